package com.alipay.android.client.pad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class ChargeTypeAdapter
extends BaseAdapter {
    /**
     * Elements must be CharSequence labels, and the list must not be null, since getCount reads
     * its size directly.
     */
    private ArrayList items = null;
    private Context context;

    public ChargeTypeAdapter(Context context, ArrayList arrayList) {
        this.items = arrayList;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.items.size();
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
        RankViewHolder chargeTypeViewHolder;
        if (view == null) {
            chargeTypeViewHolder = new RankViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.alipay_chargetypeitemview_320_480, null);
            chargeTypeViewHolder.text = (TextView)view.findViewById(R.id.ItemChargType1);
            chargeTypeViewHolder.icon = (ImageView)view.findViewById(R.id.ItemImage);
            view.setTag(chargeTypeViewHolder);
        } else {
            chargeTypeViewHolder = (RankViewHolder)view.getTag();
        }
        // Position alone fixes the icon, so labels must be listed in the order the icons expect: 0
        // card_tong, 1 phone_card, 2 net_bank, 3 net_po.
        chargeTypeViewHolder.text.setText((CharSequence)this.items.get(position));
        switch (position) {
            case 2: {
                chargeTypeViewHolder.icon.setBackgroundResource(R.drawable.net_bank);
                return view;
            }
            case 3: {
                chargeTypeViewHolder.icon.setBackgroundResource(R.drawable.net_po);
                return view;
            }
            case 1: {
                chargeTypeViewHolder.icon.setBackgroundResource(R.drawable.phone_card);
                return view;
            }
            case 0: {
                chargeTypeViewHolder.icon.setBackgroundResource(R.drawable.card_tong);
                return view;
            }
        }
        // For positions past 3 no background is set, so a recycled row keeps the icon of the row
        // it last showed.
        return view;
    }
}
