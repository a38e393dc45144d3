/*
 * Adapter over the activity's products array that shows each product's name in an l_lv_option row.
 * When the activity's mode is "0", only the first row is enabled and the rows after it get the
 * black background. In any other mode every row is enabled and uses select_item_bg. Products and
 * mode are read from the activity on every call, so changes show without rebuilding the adapter.
 */
package com.alipay.android.client.pad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OptionsAdapter extends BaseAdapter
{
    /**
     * nameView and container hold the views of the row bound most recently and are overwritten by
     * each getView call.
     */
    private TextView nameView;
    private LinearLayout container;

    private SubItemPucPayActivity pucPayActivity;


    private OptionsAdapter( final SubItemPucPayActivity activity )
    {
        this.pucPayActivity = activity;
    }


    OptionsAdapter( final SubItemPucPayActivity activity, final byte ignored )
    {
        this( activity );
    }


    public final int getCount()
    {
        int length;

        // The count follows the length of the current products array.
        length = this.pucPayActivity.products.length;
        return length;
    }


    public final Object getItem( final int index )
    {
        return null;
    }


    public final long getItemId( final int index )
    {
        return index;
    }


    public final View getView( final int itemIndex, View itemView, final ViewGroup parent )
    {
        if ( itemView == null )
        {
            itemView = LayoutInflater.from( this.pucPayActivity ).inflate( R.layout.l_lv_option, null );
            this.container = (LinearLayout)itemView.findViewById( R.id.linearLayout_container );
            this.nameView = (TextView)itemView.findViewById( R.id.textView_name );
            itemView.setTag( this.container );
        }
        else
        {
            // The tag set at inflation is the row's container, so the name view is found inside
            // it.
            this.container = (LinearLayout)itemView.getTag();
            this.nameView = (TextView)this.container.findViewById( R.id.textView_name );
        }

        // When products is null, the name is not set, and a recycled row keeps the text it had
        // before.
        if ( this.pucPayActivity.products != null )
            this.nameView.setText( (CharSequence)this.pucPayActivity.products[itemIndex].name );

        // Example in mode "0": row 0 gets select_item_bg while rows 1 and 2 get black_bg. In mode
        // "1" all three rows get select_item_bg.
        if ( itemIndex != 0 )
        {
            if ( this.pucPayActivity.mode.equals( "0" ) )
                this.container.setBackgroundResource( R.drawable.black_bg );
            else
                this.container.setBackgroundResource( R.drawable.select_item_bg );
        }
        else
            this.container.setBackgroundResource( R.drawable.select_item_bg );

        return itemView;
    }


    public final boolean isEnabled( final int position )
    {
        // This matches the background choice above: the black rows in mode "0" are exactly the
        // disabled ones.
        return ( !this.pucPayActivity.mode.equals( "0" ) ) || ( position == 0 );
    }
}
