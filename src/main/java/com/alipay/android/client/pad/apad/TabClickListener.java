/*
 * Single click handler for the home screen's buttons, tabs and grid icons, telling them apart by
 * view id. Buttons and grid icons choose an Intent in the switch. After the switch, a chosen
 * Intent is started for result with the request code that MyAlipayActivity.onActivityResult
 * checks, and nextIntent is reset. Grid icons open their screen only while activity.actionPending
 * is false, and they set it, so another tap cannot start a second screen before the first returns.
 * Tab clicks set the tab views' selection and send the matching trade queries, whose replies
 * MessageHandler renders.
 */
package com.alipay.android.client.pad.apad;

import android.content.Intent;
import android.view.View;

import com.alipay.android.client.pad.AccountInfoSet;
import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.StreamUtil;
import com.alipay.android.client.pad.InputValidator;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.SubItemAccountOutputActivity;
import com.alipay.android.client.pad.SubItemAccountQueryActivity;
import com.alipay.android.client.pad.SubItemGetMoneyActivity;
import com.alipay.android.client.pad.SubItemPayActivity;
import com.alipay.android.client.pad.SubItemPhoneInputActivity;
import com.alipay.android.client.pad.SubItemPucPayActivity;

final class TabClickListener implements View.OnClickListener {
    private MyAlipayActivity activity;
    /**
     * Holds the Intent chosen by the current click; null between clicks.
     */
    private Intent nextIntent;

    TabClickListener(MyAlipayActivity myAlipayActivity) {
        this.activity = myAlipayActivity;
        nextIntent = null;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.charge_money:
            // Deposit goes through StreamUtil.startTrade rather than an activity result, so
            // actionPending stays unchanged.
            if ((new InputValidator()).check(activity, 1)) {
                // The deposit flow starts only when InputValidator.check with 1 passes.
                StreamUtil.startTrade(activity, activity.uiHandler, null, "", AppConfig.lastError, "", "deposit", "");
            }
            break;
        case R.id.takeout_money:
            // Account buttons neither check nor set actionPending.
            nextIntent = new Intent(activity, SubItemAccountOutputActivity.class);
            break;
        case R.id.other_operation:
            nextIntent = new Intent(activity, AccountInfoSet.class);
            // AccountInfoSet receives uiHandler before its screen is launched.
            AccountInfoSet.setHandler(activity.uiHandler);
            break;
        case R.id.account_transact_query:
            nextIntent = new Intent(activity, SubItemAccountQueryActivity.class);
            break;
        // Grid icons match on drawable ids because initHomeData set each icon's view id to its
        // drawable id.
        case R.drawable.home_pay_icon_selector:
            if (!activity.actionPending) {
                activity.actionPending = true;
                nextIntent = new Intent(activity, SubItemPayActivity.class);
            }
            break;
        case R.drawable.home_getmoney_icon_selector:
            if (!activity.actionPending) {
                activity.actionPending = true;
                nextIntent = new Intent(activity, SubItemGetMoneyActivity.class);
            }
            break;
        case R.drawable.home_water_icon_selector:
            if (!activity.actionPending) {
                activity.actionPending = true;
                // Water, gas, wideband and electric share SubItemPucPayActivity and differ only in
                // the public_pay_url extra: water, gas, commun, electric.
                nextIntent = new Intent(activity, SubItemPucPayActivity.class);
                nextIntent.putExtra("public_pay_url", "water");
            }
            break;
        case R.drawable.home_gas_icon_selector:
            if (!activity.actionPending) {
                activity.actionPending = true;
                nextIntent = new Intent(activity, SubItemPucPayActivity.class);
                nextIntent.putExtra("public_pay_url", "gas");
            }
            break;
        case R.drawable.home_wideband_icon_selector:
            if (!activity.actionPending) {
                activity.actionPending = true;
                nextIntent = new Intent(activity, SubItemPucPayActivity.class);
                nextIntent.putExtra("public_pay_url", "commun");
            }
            break;
        case R.drawable.home_electric_icon_selector:
            if (!activity.actionPending) {
                activity.actionPending = true;
                nextIntent = new Intent(activity, SubItemPucPayActivity.class);
                nextIntent.putExtra("public_pay_url", "electric");
            }
            break;
        case R.drawable.home_phone_icon_selector:
            if (!activity.actionPending) {
                activity.actionPending = true;
                nextIntent = new Intent(activity, SubItemPhoneInputActivity.class);
            }
            break;
        case R.id.tab_buy:
            // Records that the user picked a tab, so empty replies show the empty image instead of
            // chaining to the next request.
            activity.emptyHintShown = true;
            int tab = 0;
            // tab is fixed at 0, so only the buyer-selected case runs.
            switch (tab) {
            case 0:
                activity.buyerTab.setSelected(true);
                activity.pendingTab.setSelected(false);
                activity.allTab.setSelected(false);
                break;
            case 1:
                activity.buyerTab.setSelected(false);
                activity.pendingTab.setSelected(true);
                activity.allTab.setSelected(false);
                break;
            case 2:
                activity.buyerTab.setSelected(false);
                activity.pendingTab.setSelected(false);
                activity.allTab.setSelected(true);
                break;
            }
            // Same buyer query as startup, followed by a trade status request.
            TradeRecordManager.queryTradeList(activity.uiHandler, activity.statusFilter, activity.pageIndex, activity.role, 30, null);
            TradeRecordManager.queryTradeStatus(activity.uiHandler);
            break;
        case R.id.tab_pay:
            // Pending tab: select it and request its data through requestAll.
            activity.emptyHintShown = true;
            tab = 1;
            switch (tab) {
            case 0:
                activity.buyerTab.setSelected(true);
                activity.pendingTab.setSelected(false);
                activity.allTab.setSelected(false);
                break;
            case 1:
                activity.buyerTab.setSelected(false);
                activity.pendingTab.setSelected(true);
                activity.allTab.setSelected(false);
                break;
            case 2:
                activity.buyerTab.setSelected(false);
                activity.pendingTab.setSelected(false);
                activity.allTab.setSelected(true);
                break;
            }
            TradeRecordManager.requestAll(activity.uiHandler);
            break;
        case R.id.tab_all:
            // The all tab leaves emptyHintShown unchanged.
            tab = 2;
            switch (tab) {
            case 0:
                activity.buyerTab.setSelected(true);
                activity.pendingTab.setSelected(false);
                activity.allTab.setSelected(false);
                break;
            case 1:
                activity.buyerTab.setSelected(false);
                activity.pendingTab.setSelected(true);
                activity.allTab.setSelected(false);
                break;
            case 2:
                activity.buyerTab.setSelected(false);
                activity.pendingTab.setSelected(false);
                activity.allTab.setSelected(true);
                break;
            }
            TradeRecordManager.queryTradeStatus(activity.uiHandler);
            // Same all-trades query refreshTradeList sends for the all tab.
            TradeRecordManager.queryTradeList(activity.uiHandler, "all", 1, null, 5, 4);
            break;
        default:
            break;
        }

        // Nothing starts after a tab or deposit click, or when actionPending blocked a grid icon.
        if (nextIntent != null) {
            activity.startActivityForResult(nextIntent, 268435456);
            // Reset so the next click starts nothing unless it chooses a new Intent.
            nextIntent = null;
        }
    }

}
