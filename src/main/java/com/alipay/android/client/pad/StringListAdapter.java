/*
 * Shows each element of its list in a settings item row whose title view displays the element's
 * toString().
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
    // Returns null; callers read the list themselves by position.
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
      convertView = LayoutInflater.from(this.context).inflate(R.layout.alipay_setting_iteminfo, null);
      LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.SettingItemLayout);
      textView = (TextView)convertView.findViewById(R.id.ItemTitleInfo);
      // The tag is the row's layout, not a holder, so reuse looks the title view up again through
      // it.
      convertView.setTag(layout);
    }
    else
    {
      textView = (TextView)((LinearLayout)convertView.getTag()).findViewById(R.id.ItemTitleInfo);
    }
    // A null element would throw here, since toString() is called on it.
    String text = this.items.get(position).toString();
    textView.setText(text);
    return convertView;
  }
}
