/*
 * Shows the card activity's moreItems list as title-and-value rows, reading the list through the
 * activity on every call instead of keeping its own copy. A row's look depends on comparing its
 * value with string resources: the card name row shows an arrow instead of text, card info and
 * balance rows get their own background, and the card hint row can't be clicked.
 */
package com.alipay.android.client.pad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class CardListAdapter extends BaseAdapter {
	private SubItemCardActivity activity = null;

	CardListAdapter(final SubItemCardActivity activity) {
		this.activity = activity;
	}

	public final int getCount() {
		// Tracks moreItems as it is now, so the count changes as soon as the activity's list does.
		return activity.cardData.moreItems.size();
	}

	public final Object getItem(int position) {
		return activity.cardData.moreItems.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder = null;
		if (convertView == null) {
			holder = new CardViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.card_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.card_item_title);
			holder.value = (TextView) convertView
					.findViewById(R.id.card_item_value);
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}
		// Looked up on every call because the holder doesn't cache the arrow.
		ImageView arrowIcon = (ImageView) convertView
				.findViewById(R.id.card_item_arrow);

		CardItem item = activity.cardData.moreItems.get(position);
		// A value equal to card_name gets an empty value text and a visible arrow; any other value
		// is shown and the arrow hidden.
		if (!item.value
				.equals(activity.getResources().getString(R.string.card_name))) {
			holder.value.setText(item.value);
			arrowIcon.setVisibility(View.GONE);
		} else {
			holder.value.setText("");
			arrowIcon.setVisibility(View.VISIBLE);
		}

		// Card info and balance rows use item_bg1; every other row resets to item_bg3, which
		// recycled rows need.
		if (item.value.equals(activity.getResources().getString(
				R.string.card_info))) {
			convertView.setBackgroundResource(R.drawable.item_bg1);
		} else if (item.value.equals(activity.getResources().getString(
				R.string.balance))) {
			convertView.setBackgroundResource(R.drawable.item_bg1);
		} else {
			convertView.setBackgroundResource(R.drawable.item_bg3);
		}

		// 标题
		holder.title.setText(item.title);
		return convertView;
	}

	public final boolean isEnabled(int position) {
		boolean enable = true;
		// Only a row whose value equals card_hint is disabled; all others stay clickable.
		if (activity.cardData.moreItems.get(position).value.equals(activity.getResources()
				.getString(R.string.card_hint))){
			//卡简介项不可点击
			enable = false;
		}
		return enable;
	}
}
