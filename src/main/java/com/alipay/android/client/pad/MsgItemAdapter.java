/*
 * Shows a list of MenuHandler entries in alipay_msgitemview_320_480 rows, each with a label, a
 * value and a check box. Inflated rows keep their two text views in a TextViewHolder2 tag so
 * recycled rows skip those lookups; every bind then refreshes the texts, the check state and the
 * check box's tag, which lets msgView.clickListener find the clicked entry.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;

public final class MsgItemAdapter extends BaseAdapter {
    private AlipayViewMsg msgView = null;
    private ArrayList items = null;

    private Context context = null;

    public MsgItemAdapter(AlipayViewMsg msgView, Context context, ArrayList list) {
        this.msgView = msgView;
        this.items = list;
        this.context = context;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final Object getItem(int position) {
        return null;
    }

    public final int getCount() {
        return items.size();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflate = null;

        TextViewHolder2 holder = null;
        View rootView = convertView;
        if (rootView == null) {
            holder = new TextViewHolder2();

            inflate = LayoutInflater.from(context);
            rootView = inflate.inflate(R.layout.alipay_msgitemview_320_480,
                    null);
            holder.labelView = (TextView) rootView
                    .findViewById(R.id.DetailInfoItemTopic);
            holder.valueView = (TextView) rootView
                    .findViewById(R.id.DetailInfoItemDate);

            CheckedTextView ck = (CheckedTextView) rootView
                    .findViewById(R.id.DetailInfoItemIcon);
            // The click listener is attached once when the row is inflated and stays with the
            // recycled check box.
            ck.setOnClickListener(msgView.clickListener);

            rootView.setTag(holder);
        } else {
            holder = (TextViewHolder2) rootView.getTag();
        }
        // The label shows the entry's url and the value shows its title.
        holder.labelView
                .setText(((MenuHandler) items.get(position)).url);
        holder.valueView
                .setText(((MenuHandler) items.get(position)).title);

        CheckedTextView ck = (CheckedTextView) rootView
                .findViewById(R.id.DetailInfoItemIcon);
        ck.setTag(items.get(position));
        // Setting the check state on every bind keeps a recycled row from showing the previous
        // entry's state.
        ck.setChecked((((MenuHandler) items.get(position)).checked));
        return rootView;
    }
}
