/*
 * Applies the choice from filter dialog 1: choices 0 to 4 map to the request states all,
 * processing, tradeSuc, tradeFail and waitPay. Each choice sets tabIndex, shows that tab's title,
 * replaces pageState with a new RequestState, then resets paging, empties the items and refreshes
 * through activity.self. Any other choice changes nothing, but the dialog is still dismissed.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class DealFilterDialogListener implements DialogInterface.OnClickListener {
	private SubItemDealQueryActivity activity = null;

	DealFilterDialogListener(final SubItemDealQueryActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.tabIndex = 0;
			activity.titleText.setText(activity.tabTitles[activity.tabIndex]);
			// tabIndex doubles as the index into tabTitles, so choice 2 shows tabTitles[2] and
			// requests state tradeSuc.
			activity.pageState = new RequestState("all");
			activity.self.resetPaging();
			// Items are cleared before refreshList, so the refresh starts from an empty list under
			// the new filter.
			activity.self.items.clear();
			activity.self.refreshList();
			break;
			
		case 1:
			activity.tabIndex = 1;
			activity.titleText.setText(activity.tabTitles[activity.tabIndex]);
			activity.pageState = new RequestState("processing");
			activity.self.resetPaging();
			activity.self.items.clear();
			activity.self.refreshList();
			break;
			
		case 2:
			activity.tabIndex = 2;
			activity.titleText.setText(activity.tabTitles[activity.tabIndex]);
			activity.pageState = new RequestState("tradeSuc");
			activity.self.resetPaging();
			activity.self.items.clear();
			activity.self.refreshList();
			break;
			
		case 3:
			activity.tabIndex = 3;
			activity.titleText.setText(activity.tabTitles[activity.tabIndex]);
			activity.pageState = new RequestState("tradeFail");
			activity.self.resetPaging();
			activity.self.items.clear();
			activity.self.refreshList();
			break;
		
		case 4:
			activity.tabIndex = 4;
			activity.titleText.setText(activity.tabTitles[activity.tabIndex]);
			activity.pageState = new RequestState("waitPay");
			activity.self.resetPaging();
			activity.self.items.clear();
			activity.self.refreshList();
			break;

		default:
			break;
		}
		
		// Both the dialog itself and the activity's managed dialog 1 are dismissed, after
		// whichever branch ran.
		dialog.dismiss();
		activity.dismissDialog(1);
	}
}
