/*
 * Routes clicks on the main account screen. Tile and button clicks build an Intent for a
 * sub-screen, and the three tab clicks change tab selection and fire trade or account queries
 * through TradeHelper on the activity's handler. Intent cases only fill pendingIntent; one block
 * after the switch launches it with startActivityForResult and clears it. Recharge is the only
 * case that starts its flow directly. The navigating and systemInfoViewed flags, the tab views and
 * the filter fields are shared with MyAlipayActivity.
 */
package com.alipay.android.client.pad.apad;

import android.content.Intent;
import android.view.View;

import com.alipay.android.client.pad.AccountInfoSet;
import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.InputValidator;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.StreamUtil;
import com.alipay.android.client.pad.SubItemAccountOutputActivity;
import com.alipay.android.client.pad.SubItemAccountQueryActivity;
import com.alipay.android.client.pad.SubItemGetMoneyActivity;
import com.alipay.android.client.pad.SubItemPayActivity;
import com.alipay.android.client.pad.SubItemPhoneInputActivity;
import com.alipay.android.client.pad.SubItemPucPayActivity;

final class MenuItemClickListener implements View.OnClickListener {
	MenuItemClickListener(MyAlipayActivity activity2) {
		this.activity = activity2;

		this.pendingIntent = null;
	}

	private MyAlipayActivity activity;
	/**
	 * Holds the Intent chosen by the switch until the launch block below. Null means there is
	 * nothing to start.
	 */
	private Intent pendingIntent;

	public final void onClick(View view) {

		switch (view.getId()) {
		// Tile views are matched by drawable resource ids. A tile builds an Intent only while
		// activity.navigating is false, and sets the flag first, so repeated taps start at most
		// one screen. This listener never clears the flag.
		case R.drawable.incoming:
			if (!activity.navigating) {
				activity.navigating = true;
				this.pendingIntent = new Intent(activity,
						SubItemGetMoneyActivity.class);
			}

			break;
		case R.drawable.outcoming:
			if (!activity.navigating) {
				activity.navigating = true;
				this.pendingIntent = new Intent(activity,
						SubItemPayActivity.class);
			}

			break;
		case R.drawable.phonecharge:
			if (!activity.navigating) {
				activity.navigating = true;
				this.pendingIntent = new Intent(activity,
						SubItemPhoneInputActivity.class);
			}

			break;
		case R.drawable.water:
			if (!activity.navigating) {
				activity.navigating = true;
				this.pendingIntent = new Intent(activity,
						SubItemPucPayActivity.class);
				// All four utility tiles open the same activity and differ only in the
				// public_pay_url extra.
				this.pendingIntent.putExtra("public_pay_url", "water");
			}

			break;
		case R.drawable.electricity:
			if (!activity.navigating) {
				activity.navigating = true;
				this.pendingIntent = new Intent(activity,
						SubItemPucPayActivity.class);
				this.pendingIntent.putExtra("public_pay_url", "electric");
			}

			break;
		case R.drawable.gas:
			if (!activity.navigating) {
				activity.navigating = true;
				this.pendingIntent = new Intent(activity,
						SubItemPucPayActivity.class);
				this.pendingIntent.putExtra("public_pay_url", "gas");
			}

			break;
		case R.drawable.wideline:
			if (!activity.navigating) {
				activity.navigating = true;
				this.pendingIntent = new Intent(activity,
						SubItemPucPayActivity.class);
				this.pendingIntent.putExtra("public_pay_url", "commun");
			}

			break;
		// Unlike the tiles, these buttons skip the navigating check.
		case R.id.accountSetting:
			this.pendingIntent = new Intent(activity, AccountInfoSet.class);
			// The handler is set statically before the activity starts below.
			AccountInfoSet.setHandler(activity.handler);

			break;
		case R.id.budgetInfo:
			this.pendingIntent = new Intent(activity,
					SubItemAccountQueryActivity.class);
			break;
		case R.id.recharge:
			// Recharge does not go through pendingIntent. The deposit flow starts directly, and
			// only when InputValidator allows it.
			if (new InputValidator().check(activity, 1)) {
				StreamUtil.startTrade(activity, activity.handler, null,
						"",
						AppConfig.lastError,
						"",
						"deposit",
						"");
			}

			break;
		case R.id.withdraw:
			this.pendingIntent = new Intent(activity,
					SubItemAccountOutputActivity.class);

			break;
		case R.id.dealTip:
			activity.systemInfoViewed = true;

			activity.dealTipTab.setSelected(true);
			activity.systemInfoTab.setSelected(false);
			activity.recentTradeTab.setSelected(false);

			// Uses the activity's current status filter, tab and role, unlike the fixed arguments
			// in recentTrade below.
			TradeHelper.queryTrades(activity.handler, activity.statusFilter,
					activity.currentTab, activity.userRole, 30, null);

			TradeHelper.queryPendingTrades(activity.handler);

			break;
		case R.id.systemInfo:
			activity.systemInfoViewed = true;

			activity.dealTipTab.setSelected(false);
			activity.systemInfoTab.setSelected(true);
			activity.recentTradeTab.setSelected(false);

			TradeHelper.refreshAccount(activity.handler);

			break;
		// Unlike the other two tabs, this does not set systemInfoViewed.
		case R.id.recentTrade:

			activity.dealTipTab.setSelected(false);
			activity.systemInfoTab.setSelected(false);
			activity.recentTradeTab.setSelected(true);

			TradeHelper.queryPendingTrades(activity.handler);

			TradeHelper.queryTrades(activity.handler,
					"all", 1, null, 5,
					Integer.valueOf(4));
		}

		// Every case reaches this block. Tab clicks, recharge and guarded tiles leave
		// pendingIntent null, so nothing starts. Clearing it afterwards stops the next click from
		// relaunching a stale Intent.
		if (this.pendingIntent != null) {
			activity.startActivityForResult(
					pendingIntent,
					268435456);

			this.pendingIntent = null;
		}
	}
}
