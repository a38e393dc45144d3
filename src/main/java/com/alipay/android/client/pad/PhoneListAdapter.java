/*
 * Renders a list of BarcodeItem records as alipay_phonepay_more rows, using each item's fields as
 * display text: itemId goes into PhoneFee, itemType into PhoneReal, and itemDesc equal to "true"
 * marks the row. getView and isEnabled both read that flag, so a marked row is grayed, shows its
 * flag view and cannot be clicked. getItem returns null for every position, so callers must look
 * items up in their own list by position.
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

final class PhoneListAdapter extends BaseAdapter
{
  /**
   * Held by reference, so getCount and each row read the owner's list live, and changes show after
   * notifyDataSetChanged.
   */
  private ArrayList items = null;
  private Context context;

  public PhoneListAdapter(Context adapterContext, ArrayList phoneItems)
  {
    this.items = phoneItems;
    this.context = adapterContext;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    TextView feeView;
    TextView realView;
    View rowView;
    TextView flagView;
    // A row is inflated only when no recycled view is supplied; otherwise the three TextViews are
    // found again on the recycled view, because the tag holds only the layout.
    if (convertView == null)
    {
      rowView = LayoutInflater.from(this.context).inflate(R.layout.alipay_phonepay_more, null);
      LinearLayout phoneLayout = (LinearLayout)rowView.findViewById(R.id.PhoneLayout);
      feeView = (TextView)rowView.findViewById(R.id.PhoneFee);
      realView = (TextView)rowView.findViewById(R.id.PhoneReal);
      flagView = (TextView)rowView.findViewById(R.id.PhoneFlag);
      // The tag is the PhoneLayout container, not the TextViews.
      rowView.setTag(phoneLayout);
    }
    else
    {
      convertView.getTag();
      feeView = (TextView)convertView.findViewById(R.id.PhoneFee);
      realView = (TextView)convertView.findViewById(R.id.PhoneReal);
      flagView = (TextView)convertView.findViewById(R.id.PhoneFlag);
      rowView = convertView;
    }
    // Both branches set visibility and colour, so a recycled row never keeps the state of the item
    // it showed before.
    if (((BarcodeItem)this.items.get(position)).itemDesc.equals("true"))
    {
      flagView.setVisibility(View.VISIBLE);
      feeView.setTextColor(this.context.getResources().getColor(R.color.TextColorGray));
    }
    else
    {
      flagView.setVisibility(View.GONE);
      feeView.setTextColor(this.context.getResources().getColor(R.color.TextColorBlack));
    }
    feeView.setText(((BarcodeItem)this.items.get(position)).itemId);
    realView.setText(((BarcodeItem)this.items.get(position)).itemType);
    return rowView;
  }

  @Override
  public final boolean isEnabled(int position)
  {
    // The disabled rows are the same "true" rows that getView grays out; a null itemDesc would
    // throw here.
    return !((BarcodeItem)this.items.get(position)).itemDesc.equals("true");
  }
}
