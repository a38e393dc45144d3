package com.alipay.android.client.pad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class StringListAdapter extends BaseAdapter
{
  private Context context;
  private ArrayList<String> items = null;

  public StringListAdapter(Context context, ArrayList items)
  {
    this.items = items;
    this.context = context;
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int position)
  {
    return null;
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    TextView textView;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(2130903119, null);
      LinearLayout layout = (LinearLayout)convertView.findViewById(2131166023);
      textView = (TextView)convertView.findViewById(2131166024);
      convertView.setTag(layout);
    }
    else
    {
      textView = (TextView)((LinearLayout)convertView.getTag()).findViewById(2131166024);
    }
    String text = this.items.get(position).toString();
    textView.setText(text);
    return convertView;
  }
}
