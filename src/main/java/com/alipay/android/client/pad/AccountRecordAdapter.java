/*
 * Feeds a list view with account records: each row shows a record's date, its count joined to its
 * unit, and its amount coloured by sign. Rows are recycled through a TextViewHolder kept in the
 * view tag, so the three lookups by id happen once per inflated row and later calls only reset
 * text and colour.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class AccountRecordAdapter
extends BaseAdapter {
    /**
     * Raw list whose elements getView casts one by one to AccountRecord; null is allowed and
     * counts as zero rows, so getView is then never asked for a row.
     */
    private ArrayList items = null;
    private Context context = null;

    public AccountRecordAdapter(Context context, ArrayList arrayList) {
        this.items = arrayList;
        this.context = context;
    }

    @Override
    public final int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View itemView;
        TextViewHolder textViewHolder;
        if (view == null) {
            textViewHolder = new TextViewHolder();
            // Inflated with a null parent, so the list view supplies the layout params when the
            // row is attached.
            itemView = LayoutInflater.from(this.context).inflate(R.layout.account_info_item, null);
            textViewHolder.labelView = (TextView)itemView.findViewById(R.id.simpleDate);
            textViewHolder.valueView = (TextView)itemView.findViewById(R.id.transInfo);
            textViewHolder.subtitleView = (TextView)itemView.findViewById(R.id.money);
            itemView.setTag(textViewHolder);
        } else {
            textViewHolder = (TextViewHolder)view.getTag();
            itemView = view;
        }
        textViewHolder.labelView.setText(((AccountRecord)this.items.get(position)).date);
        // Count and unit are joined with no separator: count 3 with unit "x" shows as "3x".
        textViewHolder.valueView.setText(String.valueOf(((AccountRecord)this.items.get(position)).count) + ((AccountRecord)this.items.get(position)).unit);
        // The amount must not be null, since its text is searched for a minus sign before it is
        // shown.
        String amount = ((AccountRecord)this.items.get(position)).amount;
        // negative amounts are shown in orange, others in green
        if (amount.indexOf("-") != -1) {
            // A minus sign anywhere in the text counts, so "-5.00" and "5.00-" both take this
            // colour.
            textViewHolder.subtitleView.setTextColor(Color.parseColor("#ffff6600"));
        } else {
            textViewHolder.subtitleView.setTextColor(Color.parseColor("#ff55aa00"));
        }
        textViewHolder.subtitleView.setText(amount);
        return itemView;
    }
}
