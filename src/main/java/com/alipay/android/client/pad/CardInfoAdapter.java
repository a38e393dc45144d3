/*
 * List adapter that renders each entry of the activity's cardResult.cardList, reading the list at
 * call time. Each row shows the second field as the bank name and derives its state text, icon,
 * background and clickability from the third field compared with localized status strings.
 */
package com.alipay.android.client.pad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * Adapter for the bank card list; activated cards are not selectable.
 * 
 */
final class CardInfoAdapter extends BaseAdapter {
	
    private SubItemCardActivity activity;

    CardInfoAdapter(SubItemCardActivity activity) {
    	this.activity = activity;
    }

    @Override
	public int getCount() {
		// The count follows the list size directly, so the list and this adapter must stay in step
		// through notifyDataSetChanged.
		return activity.cardResult.cardList.size();
	}

    @Override
	public Object getItem(int position) {
		return activity.cardResult.cardList.get(position);
	}

    @Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * A row is disabled only when its status equals the ACTIVATION string exactly; any other text,
     * including unknown statuses, stays clickable.
     */
    @Override
	public boolean isEnabled(int position) {
    	TextFieldsHolder obj = activity.cardResult.cardList.get(position);
		
    	if (obj.third.equals(activity.getResources().getString(R.string.CardBankActMsg_ACTIVATION))) {
    		return false;
		} else {
			return true;
		}
		
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		CardViewHolder holder;

		// Recycled rows reuse the holder stored in the tag; new rows inflate the layout and cache
		// the two text views.
		if (convertView == null) {
			holder = new CardViewHolder();
			view = LayoutInflater.from(activity).inflate(
					R.layout.alipay_card_infoitem_320_480, null);

			holder.title = (TextView) view
					.findViewById(R.id.CardInfoItemBankName);
			holder.value = (TextView) view
					.findViewById(R.id.CardInfoItemState);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CardViewHolder) view.getTag();
		}
		
		// The icon is not cached in the holder, so it is looked up on every call.
		ImageView imageView = (ImageView) view
			.findViewById(R.id.InfoItemIcon);

		TextFieldsHolder tmpObj = activity.cardResult.cardList.get(position);
		
		// For the NEW status the text is blanked and the icon shown; any other status is shown as
		// text with the icon hidden.
		if (!tmpObj.third.equals(activity.getResources().getString(R.string.CardBankActMsg_NEW))) {
			holder.value.setText(tmpObj.third);
			imageView.setVisibility(View.GONE);
		} else {
			holder.value.setText("");
			imageView.setVisibility(View.VISIBLE);
		}

		// Both branches set a background every time because a recycled view would otherwise keep
		// the previous row's background.
		if (tmpObj.third.equals(activity.getResources().getString(R.string.CardBankActMsg_UNACTIVATION))) {
			view.setBackgroundResource(R.drawable.alipay_list_iteminfo_bg);
		} else if (tmpObj.third.equals(activity.getResources().getString(R.string.CardBankActMsg_WAITSIGNUP))) {
			view.setBackgroundResource(R.drawable.alipay_list_iteminfo_bg);
		} else {
			view.setBackgroundResource(R.drawable.list_enable);
		}
		
		holder.title.setText(tmpObj.second);
		
		return view;

	}
}
