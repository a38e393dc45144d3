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
  private ArrayList items = null;
  private Context context;

  public PhoneListAdapter(Context paramContext, ArrayList paramArrayList)
  {
    this.items = paramArrayList;
    this.context = paramContext;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    TextView localTextView1;
    TextView localTextView2;
    View localView;
    TextView localTextView3;
    if (paramView == null)
    {
      localView = LayoutInflater.from(this.context).inflate(R.layout.alipay_phonepay_more, null);
      LinearLayout localLinearLayout = (LinearLayout)localView.findViewById(R.id.PhoneLayout);
      localTextView1 = (TextView)localView.findViewById(R.id.PhoneFee);
      localTextView2 = (TextView)localView.findViewById(R.id.PhoneReal);
      localTextView3 = (TextView)localView.findViewById(R.id.PhoneFlag);
      localView.setTag(localLinearLayout);
    }
    else
    {
      paramView.getTag();
      localTextView1 = (TextView)paramView.findViewById(R.id.PhoneFee);
      localTextView2 = (TextView)paramView.findViewById(R.id.PhoneReal);
      localTextView3 = (TextView)paramView.findViewById(R.id.PhoneFlag);
      localView = paramView;
    }
    if (((BarcodeItem)this.items.get(paramInt)).itemDesc.equals("true"))
    {
      localTextView3.setVisibility(0);
      localTextView1.setTextColor(this.context.getResources().getColor(R.color.TextColorGray));
    }
    else
    {
      localTextView3.setVisibility(8);
      localTextView1.setTextColor(this.context.getResources().getColor(R.color.TextColorBlack));
    }
    localTextView1.setText(((BarcodeItem)this.items.get(paramInt)).itemId);
    localTextView2.setText(((BarcodeItem)this.items.get(paramInt)).itemType);
    return localView;
  }

  @Override
  public final boolean isEnabled(int paramInt)
  {
    return !((BarcodeItem)this.items.get(paramInt)).itemDesc.equals("true");
  }
}
