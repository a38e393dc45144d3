/*
 * Adapter that shows a list of AccountDetail entries as cash-card rows. Each row names the bank
 * with the card's last four digits highlighted in bold red, followed by the remark, plus time and
 * limit text. Recycled rows reuse a TransactionViewHolder stored in the view's tag, so the child
 * lookups happen once per inflated row.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class CashcardListAdapter extends BaseAdapter  {
	
	private ArrayList cards = null;
	private Context mContext;
	private AlipayCashcardManage manage;

	public CashcardListAdapter(AlipayCashcardManage manage, Context context, ArrayList cardList) {
		this.manage = manage;
		cards = cardList;
		mContext = context;
	}

	@Override
	public final int getCount() {
		return cards.size();
	}

	@Override
	public final Object getItem(int position) {
		// Always returns null, so row data is reachable only through the cards list.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {		
		TransactionViewHolder viewHolder;
		View view;
		
		// A recycled row already carries its holder in the tag; only a new row is inflated and has
		// its children looked up.
		if (convertView == null) {
			viewHolder = new TransactionViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.alipay_cashcard_list_item, null);
			
			viewHolder.dateView = (TextView)view.findViewById(R.id.CashcardBankInfo);			
			viewHolder.titleView = (TextView)view.findViewById(R.id.CashcardTimeInfo);
			viewHolder.amountView = (TextView)view.findViewById(R.id.CashcardLimitInfo);
			viewHolder.statusView = (TextView)view.findViewById(R.id.MoreItem);	
			
			view.setTag(viewHolder);
		} else {
			view = convertView;	
			viewHolder = (TransactionViewHolder)view.getTag();
		}

		// cardNo must have at least four characters, or the substring below throws
		// StringIndexOutOfBoundsException.
		String cardNO = ((AccountDetail)cards.get(position)).cardNo;
		
		String summary = ((AccountDetail)cards.get(position)).bankName + " ("
			+ manage.getString(R.string.LastNumber) + cardNO.substring(cardNO.length() - 4) + ") " + ((AccountDetail)cards.get(position)).remark;
		// Example: bankName B, a LastNumber text of L, a cardNo ending in 1234 and remark R give
		// "B (L1234) R". indexOf takes the first "(" and the first ")", which are the added pair
		// as long as bankName holds no parenthesis. The text between them is wrapped in bold red
		// font.
		int startIndex = summary.indexOf("(");
		int endIndex = summary.indexOf(")") + 1;
		
		String prefix = summary.substring(0, startIndex);
		String data = prefix 
			+ "<b> <font color='red'>" + summary.substring(startIndex, endIndex) + "</font> </b>"
			+ summary.substring(endIndex, summary.length());
		
		viewHolder.dateView.setText(Html.fromHtml(data));
		
		viewHolder.titleView.setText(((AccountDetail)cards.get(position)).timeInfo);
		viewHolder.amountView.setText(((AccountDetail)cards.get(position)).limitInfo);
		viewHolder.statusView.setVisibility(View.GONE);
		
		return view;
	}
}
