/*
 * Adapter that shows a list of ItemEntry rows, each inflated from l_lv_type with a title and a
 * description. A row whose highlighted field is the string "true" shows the recType label, gets a
 * red title and is disabled. Every other row hides the label and uses dark blue. The list passed
 * in is kept by reference, so later changes to it show on the next redraw.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class ItemListAdapter extends BaseAdapter
{
    private ArrayList< ItemEntry > items;
    private Context context;


    /**
     * itemList is a raw ArrayList and is expected to hold ItemEntry objects, because each row read
     * casts its element to ItemEntry.
     */
    public ItemListAdapter( Context context, final ArrayList itemList )
    {
        this.items = null;
        this.items = itemList;
        this.context = context;
    }


    public final int getCount()
    {
        return this.items.size();
    }


    public final Object getItem( final int index )
    {
        return null;
    }


    /**
     * Row ids are simply the row positions.
     */
    public final long getItemId( final int index )
    {
        return index;
    }


    public final View getView( final int itemIndex, View itemView, final ViewGroup parent )
    {
        TextView mainTitle, subTitle, recType;
        // Recycled rows skip inflation but still look up the three text views again, because the
        // tag holds only the row's LinearLayout.
        if ( itemView == null )
        {
            itemView = LayoutInflater.from( this.context ).inflate( R.layout.l_lv_type, null );
            final LinearLayout entryView = (LinearLayout)itemView.findViewById( R.id.lv_bjtype_relativelayout );
            mainTitle = (TextView)itemView.findViewById( R.id.lv_bjtype_textview );
            subTitle = (TextView)itemView.findViewById( R.id.lv_bjtype_textview2 );
            recType = (TextView)itemView.findViewById( R.id.lv_bjtype_textviewrec );
            itemView.setTag( entryView );
        }
        else
        {
            itemView.getTag();
            mainTitle = (TextView)itemView.findViewById( R.id.lv_bjtype_textview );
            subTitle = (TextView)itemView.findViewById( R.id.lv_bjtype_textview2 );
            recType = (TextView)itemView.findViewById( R.id.lv_bjtype_textviewrec );
        }

        // This is an exact, case-sensitive match, so only "true" marks a row; "True" or "1" gives
        // a normal row.
        if ( this.items.get( itemIndex ).highlighted.equals( "true" ) )
        {
            // The recType label takes no space on normal rows.
            recType.setVisibility( View.VISIBLE );
            mainTitle.setTextColor( this.context.getResources().getColor( R.color.pad_red ) );
        }
        else
        {
            recType.setVisibility( View.GONE );
            mainTitle.setTextColor( this.context.getResources().getColor( R.color.pad_darkblue ) );
        }

        mainTitle.setText( (CharSequence)this.items.get( itemIndex ).title );
        subTitle.setText( (CharSequence)this.items.get( itemIndex ).description );
        return itemView;
    }


    /**
     * Highlighted rows report as disabled, so the list delivers no clicks for them. This test must
     * stay in step with the one in getView.
     */
    public final boolean isEnabled( final int position )
    {
        return !this.items.get( position ).highlighted.equals( "true" );
    }
}
