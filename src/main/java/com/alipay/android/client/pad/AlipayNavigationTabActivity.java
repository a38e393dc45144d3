/*
 * Builds the main four-tab screen shown after login. onCreate adds the Alipay home,
 * trade-reminder, consumption-record and account-management tabs, each backed by its own activity,
 * then selects the tab index passed in the switch_tab extra. onStart restyles every tab's title,
 * icon, underline strips and background each time the screen becomes visible, then installs a
 * TabChangeListener. The tab host, the tab widget and the running instance sit in static fields,
 * so static code reaches them only after onCreate has run. Both lifecycle methods set
 * AppConfig.loggedIn.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 主界面Activity
 */
public class AlipayNavigationTabActivity extends TabActivity implements TabHost.OnTabChangeListener {

    /**
     * Assigned in onCreate to the newest instance; this class never resets it when the activity is
     * destroyed.
     */
    public static Activity instance = null;

    /**
     * Static so highlightSecondTab can reach it; stays null until onCreate assigns it.
     */
    private static TabHost tabHost = null;

    private static TabWidget tabWidget = null;

    /**
     * Reflection handles for the widget's private underline drawables, looked up again on every
     * pass of onStart's loop.
     */
    private Field leftStripField;

    private Field rightStripField;

    /**
     * Counts all entries of tradeTableList and subtracts those with buyer "1" and tradeStatus
     * WAIT_BUYER_PAY; e.g. 5 entries of which 2 match give 3. A missing array yields 0. An entry
     * without buyer or tradeStatus makes getString throw, so the trace is printed and 0 is
     * returned.
     */
    private static int countUnpaidTrades(String xmlstring) {
        int unfinished = 0;
        try {
            // 解析
            JSONArray array = new JSONObject(xmlstring).optJSONArray("tradeTableList");
            if (array != null) {

                int bought = 0; // 已购
                for (int i = 0; i < array.length(); i++) {
                    JSONObject homeTradeTable = array.getJSONObject(i);
                    if (homeTradeTable.getString("buyer").equals("1")
                            && homeTradeTable.getString("tradeStatus").equals("WAIT_BUYER_PAY")) {
                        bought++;
                    }
                }
                unfinished = array.length() - bought;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return unfinished;
    }

    /**
     * Depends on tabWidget from onCreate; called before that it throws NullPointerException. Child
     * 1 is the trade-reminder tab.
     */
    public static void highlightSecondTab() {

        tabWidget.getChildAt(1);
    }

    @Override
    protected void onCreate(Bundle icicle) {

        super.onCreate(icicle);

        instance = this;

        // Applied after super.onCreate but before setContentView, so the inflated layout uses the
        // light full-screen style.
        setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);

        setContentView(R.layout.tab_main);
        tabHost = getTabHost();
        // Temporary: onStart replaces this with a TabChangeListener, so the empty onTabChanged
        // here only hears changes made before the first onStart, such as the setCurrentTab at the
        // end of this method.
        tabHost.setOnTabChangedListener(this);
        tabWidget = getTabWidget();

        AppConfig.loggedIn = true;
        // 判断是否为3g设备
        if (DeviceVersion.is3GDevice()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            // LayoutParams sizes are in pixels, so on 3G devices the tab bar is a fixed 64 pixels
            // high and full width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 64);// 修改TabWidget高度
            tabWidget.setLayoutParams(lp);
        }

        // The launching intent must carry extras; with none, b is null and the getString call
        // throws.
        Bundle b = getIntent().getExtras();
        String mNewStringData = b.getString("extraData");
        if (mNewStringData != null && mNewStringData.length() > 0) {
            countUnpaidTrades(mNewStringData);
        }

        // 支付宝主页
        Intent intent = new Intent();
        intent.setClass(AlipayNavigationTabActivity.this, AlipayLogin.class);
        intent.putExtra("buttongone", 1);
        // Tabs are indexed in the order they are added: 0 home, 1 trade reminders, 2 consumption
        // records, 3 account management. The switch_tab extra below uses these indexes.
        tabHost.addTab(tabHost.newTabSpec("alipay_app").setIndicator(getString(R.string.nav_alipay_text),
                getResources().getDrawable(R.drawable.app_novatag)).setContent(intent));

        // 交易提醒
        Intent intent_finish_trade = new Intent();
        b = getIntent().getExtras();
        // The trade-reminder tab receives every extra of the launching intent, extraData included.
        intent_finish_trade.putExtras(b);
        intent_finish_trade.setClass(this, AlipayMsgActivity.class);
        tabHost.addTab(tabHost.newTabSpec("trading_remind").setIndicator(getString(R.string.nav_buss_text),
                getResources().getDrawable(R.drawable.msg_novatag)).setContent(intent_finish_trade));

        // 消费记录
        Intent intent_lifedeal = new Intent();
        intent_lifedeal.setClass(AlipayNavigationTabActivity.this, SubItemDealQueryActivity.class);
        tabHost.addTab(tabHost.newTabSpec("records_consumption").setIndicator(getString(R.string.nav_consum_text),
                getResources().getDrawable(R.drawable.deal_novatag)).setContent(intent_lifedeal));

        // 账户管理
        Intent intent_contact = new Intent();
        intent_contact.setClass(AlipayNavigationTabActivity.this, AlipayAccountManage.class);
        tabHost.addTab(tabHost.newTabSpec("account_management").setIndicator(getString(R.string.nav_contact_text),
                getResources().getDrawable(R.drawable.more_novatag)).setContent(intent_contact));

         // A missing switch_tab gives -1, which falls back to tab 0; the check-code screen's
         // cancel dialog passes 0 to land on home.
         int tabIndex = getIntent().getIntExtra("switch_tab",
         -1);
         if (tabIndex != -1) {
         tabHost.setCurrentTab(tabIndex);
         } else {
         tabHost.setCurrentTab(0);
         }

    }

    /**
     * Empty; it only receives tab changes made before onStart installs TabChangeListener.
     */
    public void onTabChanged(String arg0) {
    }

    protected void onDestroy() {
        Log.i("NavigationTab", "--------onDestroy()--------");
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();

        Log.d("NavigationTab", "Stopping PushLink service");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set again on every start, not only on first creation.
        AppConfig.loggedIn = true;

        // Runs on every onStart, so the styling is reapplied whenever the screen returns to view.
        // It expects each indicator to hold the standard title and icon views.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            final TextView tabTextView = (TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title);
            tabTextView.setTextColor(this.getResources().getColorStateList(R.drawable.apptab_text_color));
            if (DeviceVersion.is3GDevice()) {
                // 3G devices keep the default padding with size 10; other devices use 13 and raise
                // the title with a top padding of -2.
                tabTextView.setTextSize(10);
            }
            else {
                tabTextView.setTextSize(13);
                tabTextView.setPadding(tabTextView.getPaddingLeft(), -2, tabTextView.getPaddingRight(),
                        tabTextView.getPaddingBottom());
            }

            final ImageView tabImageView = (ImageView) tabWidget.getChildAt(i).findViewById(android.R.id.icon);

            // Build.VERSION.SDK is a string parsed to an int. Level 3 gets a top icon padding of
            // 12, otherwise 3G devices get -1, otherwise the first tab gets 10 and the rest 6.
            if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() == 3) {
                tabImageView.setPadding(tabImageView.getPaddingLeft(), 12, tabImageView.getPaddingRight(),
                        tabImageView.getPaddingBottom());
            }
            else if (DeviceVersion.is3GDevice()) {
                tabImageView.setPadding(tabImageView.getPaddingLeft(), -1, tabImageView.getPaddingRight(),
                        tabImageView.getPaddingBottom());
            }
            else {
                if (i == 0) {
                    tabImageView.setPadding(tabImageView.getPaddingLeft(), 10, tabImageView.getPaddingRight(),
                            tabImageView.getPaddingBottom());
                }
                else {
                    tabImageView.setPadding(tabImageView.getPaddingLeft(), 6, tabImageView.getPaddingRight(),
                            tabImageView.getPaddingBottom());
                }
            }

            // The private underline fields are named mBottomLeftStrip/mBottomRightStrip before API
            // 8 and mLeftStrip/mRightStrip from 8 on. A failed lookup or set is printed and the
            // default strips stay. The strips belong to the widget, so every pass sets the same
            // two fields.
            if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() < 8) {
                try {
                    leftStripField = tabWidget.getClass().getDeclaredField("mBottomLeftStrip");
                    rightStripField = tabWidget.getClass().getDeclaredField("mBottomRightStrip");
                    if (!leftStripField.isAccessible()) {
                        leftStripField.setAccessible(true);
                    }
                    if (!rightStripField.isAccessible()) {
                        rightStripField.setAccessible(true);
                    }
                    leftStripField.set(tabWidget, getResources().getDrawable(R.drawable.tab_line_active));
                    rightStripField.set(tabWidget, getResources().getDrawable(R.drawable.tab_line_active));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                try {
                    leftStripField = tabWidget.getClass().getDeclaredField("mLeftStrip");
                    rightStripField = tabWidget.getClass().getDeclaredField("mRightStrip");
                    if (!leftStripField.isAccessible()) {
                        leftStripField.setAccessible(true);
                    }
                    if (!rightStripField.isAccessible()) {
                        rightStripField.setAccessible(true);
                    }
                    leftStripField.set(tabWidget, getResources().getDrawable(R.drawable.tab_line_active));
                    rightStripField.set(tabWidget, getResources().getDrawable(R.drawable.tab_line_active));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Applied after the strip step, so every indicator gets the tab_normal background
            // whatever the reflection outcome.
            tabWidget.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_normal));

        }

        // A new TabChangeListener is built on each start and replaces the previous listener,
        // including this activity.
        tabHost.setOnTabChangedListener(new TabChangeListener());
    }
}
