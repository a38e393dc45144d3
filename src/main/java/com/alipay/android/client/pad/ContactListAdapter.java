/*
 * Adapts a list of ContactItem objects to rows inflated from one contact layout, reusing recycled
 * rows through a TextPairHolder stored as the view tag. getView gives each row one of two forms,
 * name and account or a refresh entry, by comparing its position with the size recorded when the
 * adapter was built.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Every row but the last shows name and account. The last row is a refresh entry showing the
 * addText field.
 */
final class ContactListAdapter extends BaseAdapter
{
	private ArrayList contacts;
	private Context context;
	/**
	 * Size captured once at construction, unlike getCount, which reads the live size; getView
	 * treats index count - 1 as the refresh row.
	 */
	private int count;

	public ContactListAdapter(Context contex, ArrayList arraylist)
	{
		super();
		contacts = arraylist;
		context = contex;
		count = contacts.size();
	}

	@Override
	public final int getCount()
	{
		return contacts.size();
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
		TextPairHolder viewHolder;
		View tempView;
		// A recycled row already carries its holder in the tag, so the layout is only inflated and
		// its views looked up when no view is given.
		if (convertView == null)
		{
			viewHolder = new TextPairHolder();
			tempView = LayoutInflater.from(context).inflate(R.layout.alipay_contactview_320_480, null);
			viewHolder.primaryView = (TextView)tempView.findViewById(R.id.ContactInfoItemName);
			viewHolder.secondaryView = (TextView)tempView.findViewById(R.id.ContactInfoItemAccount);
			tempView.setTag(viewHolder);
		} else
		{
			tempView = convertView;
			viewHolder = (TextPairHolder)tempView.getTag();
		}
		ContactItem contactInfo = (ContactItem)contacts.get(position);
		String contactsName = contactInfo.name;
		// Both branches set every visibility explicitly because a recycled row may have been the
		// refresh row before, or the reverse.
		if (position != count - 1)
		{
			viewHolder.primaryView.setVisibility(View.VISIBLE);
			viewHolder.secondaryView.setVisibility(View.VISIBLE);
			((TextView)tempView.findViewById(R.id.RefreshContacts)).setVisibility(View.GONE);
			viewHolder.primaryView.setText(contactsName);
			viewHolder.secondaryView.setText(contactInfo.account);
		} else
		{
			viewHolder.primaryView.setVisibility(View.GONE);
			viewHolder.secondaryView.setVisibility(View.GONE);
			TextView textView = (TextView)tempView.findViewById(R.id.RefreshContacts);
			textView.setVisibility(View.VISIBLE);
			textView.setText(contactInfo.addText);
		}
		return tempView;
	}
}
