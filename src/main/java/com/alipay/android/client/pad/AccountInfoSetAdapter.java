/*
 * Shows each string in a list as the item_title text of a row inflated from account_info_set_item.
 * getItem returns null and getItemId echoes the position, so callers read data from their own
 * list; getView reuses recycled rows.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

// 类似列表的基本适配器
final class AccountInfoSetAdapter extends BaseAdapter {

    public AccountInfoSetAdapter(Context context, ArrayList itemlist) {
        items = itemlist;
        this.context = context;

    }

    private ArrayList items = null;

    private Context context = null;

    public final long getItemId(int position) {
        return position;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View mView = null;
        if (convertView == null) {

            LayoutInflater inflate = LayoutInflater.from(context);
            mView = (RelativeLayout) inflate.inflate(
                    R.layout.account_info_set_item, null);
            // Tagging the row with itself lets the getTag call below return the row for both new
            // and recycled views.
            mView.setTag(mView);
        } else {
            mView = convertView;
        }
        RelativeLayout mr = (RelativeLayout) mView.getTag();
        TextView welcome = (TextView) mr.findViewById(R.id.item_title);
        // Each item must be a String, or the cast throws ClassCastException.
        welcome.setText(((String) items.get(position)).toString());

        return mView;
    }

}
