package com.alipay.android.client.pad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class SubItemAdapter
extends BaseAdapter {
    private AlipayLogin login;

    public SubItemAdapter(AlipayLogin alipayLogin) {
        this.login = alipayLogin;
    }

    @Override
    public final int getCount() {
        return this.login.items.size();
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
        SubItemViewHolder subItemViewHolder;
        View itemView;
        if (view == null) {
            subItemViewHolder = new SubItemViewHolder();
            // The login activity doubles as the Context for inflation.
            itemView = LayoutInflater.from(this.login).inflate(R.layout.subitem_layout_320_480, null);
            subItemViewHolder.icon = (ImageView)itemView.findViewById(R.id.SubItemIcon);
            // FIT_XY stretches each icon to the view bounds; it is set once per new row because
            // recycled rows keep it.
            subItemViewHolder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
            subItemViewHolder.label = (TextView)itemView.findViewById(R.id.SubItemText);
            itemView.setTag(subItemViewHolder);
        } else {
            subItemViewHolder = (SubItemViewHolder)view.getTag();
            itemView = view;
        }
        // Each element's first is the label text and its second the image resource id.
        subItemViewHolder.label.setText(this.login.items.get(position).first);
        subItemViewHolder.icon.setImageResource(this.login.items.get(position).second);
        return itemView;
    }
}
