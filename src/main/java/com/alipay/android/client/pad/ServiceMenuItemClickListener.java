/*
 * Opens a service screen when an entry of the AlipayLogin service menu is tapped. The entry's
 * first value, read from login.items at the tapped position, is a string resource ID that picks
 * the target; several services check AppConfig.loggedIn and route to AlipayGphoneLogin when logged
 * out, passing extras that say which service was chosen. An ID matching no case leaves the intent
 * null and nothing starts.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.client.pad.CreditcardRepay.AlipayCreditcardRepay;
import com.alipay.android.client.pad.webapp.webActivity;

final class ServiceMenuItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    private AlipayLogin login = null;

    ServiceMenuItemClickListener(AlipayLogin login) {
        this.login = login;

    }

    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        Intent intent = null;
        // The tapped position indexes login.items directly, so that list's order must match the
        // menu's rows, and a position past its end throws.
        switch (login.items
                .get(position).first) {
        case R.string.CreditCardRepay://信用卡还款
            // When logged in, the target screen opens directly. Otherwise the entry goes through
            // AlipayGphoneLogin, carrying the same extras where any are set.
            if (AppConfig.loggedIn) {
                intent = new Intent(login,
                        AlipayCreditcardRepay.class);
            }else{
                intent = new Intent(login,
                        AlipayGphoneLogin.class); 
            }
            break;
        case R.string.GetMoney://提现
            // Withdrawal needs a login: a logged-in user goes straight to SubItemGetMoneyActivity
            // with no extras.
            if (AppConfig.loggedIn) {
                intent = new Intent(login, SubItemGetMoneyActivity.class);
            } else {
                intent = new Intent(login,
                        AlipayGphoneLogin.class);
                // Only the logged-out path carries from_getmoney set to 1.
                intent.putExtra("from_getmoney", 1);// 从提现过来
            }
            break;
        // Recharge, the four utility bills, phone top-up and barcode pay open without any login
        // check.
        case R.string.IWantRecharg://充值
            intent = new Intent(login, SubItemPayActivity.class);
            break;
        // The four utility entries share SubItemPucPayActivity and differ only in public_pay_url:
        // water, electric, gas or commun.
        case R.string.WaterRate://支付水费
            intent = new Intent(login, SubItemPucPayActivity.class);
            intent.putExtra("public_pay_url", "water");
            break;
        case R.string.PowerRate: //支付电费
            intent = new Intent(login, SubItemPucPayActivity.class);
            intent.putExtra("public_pay_url", "electric");
            break;
        case R.string.GasRate://支付燃气费
            intent = new Intent(login, SubItemPucPayActivity.class);
            intent.putExtra("public_pay_url", "gas");
            break;
        case R.string.PhoneAndWideBand://支付固定电话或网费
            intent = new Intent(login, SubItemPucPayActivity.class);
            intent.putExtra("public_pay_url", "commun");
            break;
        case R.string.CellularPhoneRecharging://手机充值
            intent = new Intent(login, SubItemPhoneInputActivity.class);
            break;
        case R.string.BarcodePay://条码支付
            intent = new Intent(login, AlipayBarcodeDisplay.class);
            break;
        // Each lottery entry puts the same amusement_type on both branches, so the login screen
        // receives it too: QCurrency 0, OnlineCard 1, ShuangSeQiu 2, QiLeCai 3, FuCai3D 4.
        case R.string.QiLeCai://七乐彩
            if (AppConfig.loggedIn) {
                intent = new Intent(login, WebViewActivity.class);
                intent.putExtra("amusement_type", 3);
            } else {
                intent = new Intent(login, AlipayGphoneLogin.class);
                intent.putExtra("amusement_type", 3);
            }
            break;
        case R.string.QCurrency:
            if (AppConfig.loggedIn) {
                intent = new Intent(login, WebViewActivity.class);
                intent.putExtra("amusement_type", 0);
            } else {
                intent = new Intent(login, AlipayGphoneLogin.class);
                intent.putExtra("amusement_type", 0);
            }
            break;
        case R.string.OnlineCard:
            if (AppConfig.loggedIn) {
                intent = new Intent(login, WebViewActivity.class);
                intent.putExtra("amusement_type", 1);
            } else {
                intent = new Intent(login, AlipayGphoneLogin.class);
                intent.putExtra("amusement_type", 1);
            }
            break;
        case R.string.ShuangSeQiu:
            if (AppConfig.loggedIn) {
                intent = new Intent(login, WebViewActivity.class);
                intent.putExtra("amusement_type", 2);
            } else {
                intent = new Intent(login, AlipayGphoneLogin.class);
                intent.putExtra("amusement_type", 2);
            }
            break;
        case R.string.FuCai3D:
            if (AppConfig.loggedIn) {
                intent = new Intent(login, WebViewActivity.class);
                intent.putExtra("amusement_type", 4);
            } else {
                intent = new Intent(login, AlipayGphoneLogin.class);
                intent.putExtra("amusement_type", 4);
            }
            break;
        case R.string.app_lottery:
            // When logged out, the login intent also gets returnUrlKey set to webActivity; the
            // extras below go on whichever intent was chosen.
            if (AppConfig.loggedIn) {
                intent = new Intent(login, webActivity.class);
            } else {
                intent = new Intent(login, AlipayGphoneLogin.class);
                intent.putExtra(AppConfig.returnUrlKey, "webActivity");
            }
            // The url comes from AppConfig.getAokeUrl and the name is the app_lottery string.
            intent.putExtra("url", AppConfig.getAokeUrl());
            intent.putExtra("name", login.getString(R.string.app_lottery));
            break;
        }
        if (intent != null)
            login.startActivity(intent);
    }
}
