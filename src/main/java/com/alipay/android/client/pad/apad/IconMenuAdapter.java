/*
 * Adapter for a fixed menu of icons and labels, with one entry per index of two parallel arrays.
 * The arrays hold drawable and string resource ids. getView inflates a cell layout or reuses the
 * recycled view, then sets the icon background and label text from the entry at that position.
 */
package com.alipay.android.client.pad.apad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconMenuAdapter extends BaseAdapter {
    private TextView label;
    private LayoutInflater inflater;
    private ImageView icon;
    private Context context;
    /**
     * Must have the same length as labelIds. getCount uses this array's length, so a shorter
     * labelIds would make getView throw ArrayIndexOutOfBoundsException.
     */
    private int[] iconIds;
    private int[] labelIds;

    public IconMenuAdapter(final Context context) {
        super();
        this.iconIds = new int[]{2130837685, 2130837677, 2130837665, 2130837828, 2130837504, 2130837633, 2130837814};
        this.labelIds = new int[]{2131231646, 2131231647, 2131231648, 2131231649, 2131231650, 2131231651, 2131231652};
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public final int getCount() {
        return this.iconIds.length;
    }

    /**
     * No item objects are kept, so callers get null and must work from the position.
     */
    public final Object getItem(final int position) {
        return null;
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, final View view, final ViewGroup viewGroup) {
        View inflate = view;
        if (view == null) {
            inflate = this.inflater.inflate(2130903162, null, false);
        }
        // The icon and label fields are overwritten on each call, so they hold only the views of
        // the cell bound most recently.
        this.icon = (ImageView) inflate.findViewById(2131166253);
        this.label = (TextView) inflate.findViewById(2131166254);
        this.icon.setBackgroundDrawable(this.context.getResources().getDrawable(this.iconIds[position]));
        this.label.setText(this.labelIds[position]);
        return inflate;
    }
}
