/*
 * Home screen. onCreate binds the views and routes every button, tab and grid icon click to one
 * TabClickListener. It then builds the seven service icons, sends the first buyer trade query and
 * fills the header from the loginResult JSON in the launching intent. Replies come back through
 * uiHandler (MessageHandler), which reads and writes package-visible fields here such as
 * tradeListLayout, messageList, currentTab and emptyHintShown. Sub-screens start for result with
 * one shared request code, and their return clears actionPending. On resume and on that return,
 * balance, trade status and the selected tab's list are re-requested once PageTimeTracker reports
 * lastRefreshTime as expired.
 */
package com.alipay.android.client.pad.apad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.common.PageTimeTracker;
import com.alipay.android.imageutil.BitmapCallback;
import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.StreamUtil;
import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class MyAlipayActivity extends Activity {
	/**
	 * Holds the rows of whichever trade or message tab is showing; MessageHandler clears and
	 * refills it.
	 */
	LinearLayout tradeListLayout;
	/**
	 * Paired by index with iconResIds, so both arrays must keep the same length and order.
	 */
	private int[] labelResIds = { R.string.home_appname_getmoney,
			R.string.home_appname_pay, R.string.home_appname_phone,
			R.string.home_appname_water, R.string.home_appname_electric,
			R.string.home_appname_gas, R.string.home_appname_wideband };
	private int[] iconResIds = { R.drawable.home_getmoney_icon_selector,
			R.drawable.home_pay_icon_selector,
			R.drawable.home_phone_icon_selector,
			R.drawable.home_water_icon_selector,
			R.drawable.home_electric_icon_selector,
			R.drawable.home_gas_icon_selector,
			R.drawable.home_wideband_icon_selector };

	private Button outputButton, depositButton;
	private Button infoButton;
	private Button queryButton;
    ImageView avatarView;
    private TextView userNameView;
    private TextView bindingMobileView;
    private TextView balanceView;
    private TextView lastChangeView;
	private PadRequestManager session;
	private View itemView;
    TextView tradeCountView;
    TextView msgCountView;
    TextView buyerTab;
    TextView pendingTab;
    TextView allTab;
    private LinearLayout serviceGrid;
    LinearLayout.LayoutParams itemLayoutParams;
	/**
	 * Buyer-tab query arguments, used at startup, on refresh and on a buyer tab click.
	 */
	String role = "buyer";
	String statusFilter = "waitPay|confirmGoods";
	int pageIndex = 1;
	/**
	 * MessageHandler's what-1 case fills it and clears it again after rendering.
	 */
	ArrayList<CountedLabel> messageList = new ArrayList<CountedLabel>();
	LayoutInflater inflater;
	MessageStore messageManager;
	private String loginResult;
    private JSONObject katongInfo;
    private LinearLayout couponLayout;
    /**
     * False until the buyer or pending tab is clicked; while false, empty pending and message
     * replies chain to the next request instead of showing the empty image.
     */
    boolean emptyHintShown = false;
    /**
     * Set when a grid icon starts its sub-screen and cleared in onActivityResult; until then
     * TabClickListener opens no other grid screen.
     */
    boolean actionPending = false;
    /**
     * 0 buyer, 1 pending, 2 all; MessageHandler sets it and syncs the tab views from it.
     */
    int currentTab = 0;
	/**
	 * Time of the last list refresh, checked through PageTimeTracker.isExpired.
	 */
	private long lastRefreshTime;
	private TabClickListener clickListener;
	ResponseChecker tradeHelper = new ResponseChecker(this);
	/**
	 * Created with the instance on the main thread, so the Handler dispatches on the main looper.
	 */
	Handler uiHandler = new MessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.space_home_main);
		avatarView = (ImageView) findViewById(R.id.my_head);
		tradeCountView = (TextView) findViewById(R.id.message_trade);
		msgCountView = (TextView) findViewById(R.id.message_system);
		couponLayout = (LinearLayout) findViewById(R.id.kartoon_layout);
		
        // MATCH_PARENT with a 5px right margin, shared by grid cells and message rows.
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        itemLayoutParams.rightMargin = 5;
        // Must exist before initHomeData, which attaches it to the grid icons.
        clickListener = new TabClickListener(this);
        inflater = LayoutInflater.from(this);
        session = PadRequestManager.getInstance();
        
        serviceGrid = (LinearLayout) findViewById(R.id.GridView01);
        tradeListLayout = (LinearLayout) findViewById(R.id.record_list);
        
        outputButton = (Button) findViewById(R.id.takeout_money);
        outputButton.setOnClickListener(clickListener);
        depositButton = (Button) findViewById(R.id.charge_money);
        depositButton.setOnClickListener(clickListener);
        infoButton = (Button) findViewById(R.id.other_operation);
        infoButton.setOnClickListener(clickListener);
        queryButton = (Button) findViewById(R.id.account_transact_query);
        queryButton.setOnClickListener(clickListener);
        userNameView = (TextView) findViewById(R.id.user_name);
        bindingMobileView = (TextView) findViewById(R.id.my_phone_number);
        balanceView = (TextView) findViewById(R.id.my_total_money);
        lastChangeView = (TextView) findViewById(R.id.last_operation);
        buyerTab = (TextView) findViewById(R.id.tab_buy);
        buyerTab.setOnClickListener(clickListener);
        pendingTab = (TextView) findViewById(R.id.tab_pay);
        pendingTab.setOnClickListener(clickListener);
        allTab = (TextView) findViewById(R.id.tab_all);
        allTab.setOnClickListener(clickListener);

		// Needs the views, inflater, item params and clickListener set above.
		initHomeData();
		messageManager = new MessageStore(this);
		lastRefreshTime = System.currentTimeMillis();
    }
	
    /**
     * 初始化
     */
	private void initHomeData() {
		for (int i = 0; i < iconResIds.length; i++) {
			HomeGridItem gridCell = new HomeGridItem(inflater, this, iconResIds[i], labelResIds[i]);
			itemView = gridCell.getView();
			ImageView imageView = (ImageView) itemView.findViewById(R.id.index_img);
			// The icon's view id becomes its drawable id, so TabClickListener tells the icons
			// apart by switching on R.drawable values.
			imageView.setId(iconResIds[i]);
			imageView.setOnClickListener(clickListener);
			serviceGrid.addView(itemView, itemLayoutParams);
		}
		
		// The first buyer list request goes out before the login data is read.
		TradeRecordManager.queryTradeList(uiHandler, statusFilter, pageIndex, role, 30, null);
		
		loginResult = getIntent().getStringExtra("loginResult");
		// Header data comes only from this extra; without it the header keeps its layout text.
		if (loginResult != null) {
			try {
				JSONObject loginJSON = new JSONObject(loginResult);

				String logonId = loginJSON.optString("logonId");
				String nickname = loginJSON.optString("userName");
				// optString returns "" for a missing key, so the empty check decides: no userName
				// shows logonId alone, otherwise "id (name)".
				if (nickname == null || "".equals(loginJSON.optString("userName"))) {
					nickname = logonId;
				} else {
					nickname = logonId + " ("+ loginJSON.optString("userName") + ")";
				}
				userNameView.setText(nickname);
				PadRequestManager.getInstance().getSessionData().put("logonId", loginJSON.optString("logonId"));

				String avatarPath = loginJSON.optString("userHeadImgPath");
				BitmapCallback cb = new AvatarCallback(this);
				// The bitmap loadImage returns goes straight to the callback; AvatarSetTask
				// ignores null.
				Bitmap avatar = PageTimeTracker.loadImage(this, avatarPath, cb);
	            cb.onBitmapLoaded(avatar);
				
				String balance = loginJSON.optString("availableBalance");
				if (balance != null && !"".equals(balance)) {
					// Drops the last two characters of the login balance; updateBalanceViews later
					// drops only one.
					balanceView.setText(balance.substring(0,balance.length() - 2));
				}
				
				katongInfo = findKatongInfo(loginJSON.optJSONArray("katongList"));
	            
	            msgCountView.setText(msgCountText(loginJSON.optInt("msgCount")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the first katongList entry whose activeMSG equals the menu_remind_tips string, or
	 * null when the array is null or nothing matches.
	 */
	private JSONObject findKatongInfo(JSONArray katongList) {
		if (katongList != null) {
			for (int i = 0; i < katongList.length(); i++) {
				JSONObject katongInfo = katongList.optJSONObject(i);
				String title = getResources().getString(R.string.menu_remind_tips);
				if (title.equals(katongInfo.optString("activeMSG"))) {
					return katongInfo;
				}
			}
		}
		return null;
	}

	/**
	 * Always re-requests balance and trade status, then the list of whichever tab is selected;
	 * with no tab selected only the first two go out.
	 */
	private void refreshTradeList() {
		session.requestBalance(uiHandler);
		TradeRecordManager.queryTradeStatus(uiHandler);
		if (buyerTab.isSelected()) {
			TradeRecordManager.queryTradeList(uiHandler, statusFilter, pageIndex,role, 30, null);
		} else if (allTab.isSelected()) {
			TradeRecordManager.queryTradeList(uiHandler, "all", 1, null, 5, 4);
		} else if (pendingTab.isSelected()) {
			TradeRecordManager.requestAll(uiHandler);
		}
	}
    
    /**
     * E.g. 3 gives an orange 3 followed by 条系统消息提醒.
     */
    static Spanned msgCountText(int count) {
		return Html.fromHtml("<font color='#ff7700'>" + count+ "</font>条系统消息提醒");
	}
	
    /**
     * Rebuilds couponLayout from a balance reply with up to three lines: katong bank, coupon
     * balance and frozen balance. A 40px left margin goes only on a view that follows another.
     */
    protected final void updateBalanceViews(JSONObject queryBalance) {
		couponLayout.removeAllViews();

		if (katongInfo != null) {
			TextView katongView = new TextView(MyAlipayActivity.this);
			katongView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20.0F);
			katongView.setTextColor(getResources().getColor(R.color.text_white));
			String katongString = getResources().getString(R.string.title_katongyu);
			katongString += katongInfo.optString("bankName");
			katongView.setText(katongString);
			couponLayout.addView(katongView);
		}

		String couponString = queryBalance.optString("couponBalance");
		// Values starting with 0.00 count as zero and are skipped; a missing key gives "", which
		// does not start with 0.00 and is shown.
		if (!couponString.startsWith("0.00")) {
			TextView couponView = new TextView(this);
			couponView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20.0F);
			couponView.setTextColor(getResources().getColor(R.color.text_white));
			String katongString = getResources().getString(R.string.title_discount_remain);
			katongString += couponString;
			couponView.setText(katongString);
			if (katongInfo == null) {
				couponLayout.addView(couponView);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 40;
				couponLayout.addView(couponView, params);
			}
		}

		String freezeString = queryBalance.optString("freezeBalance");
		if (!freezeString.startsWith("0.00")) {
			TextView freezeView = new TextView(this);
			freezeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20.0F);
			freezeView.setTextColor(getResources().getColor(R.color.text_white));
			String freezeTitle = getResources().getString(R.string.freeze_balance);
			freezeTitle += freezeString;
			freezeView.setText(freezeTitle);
			// The frozen line is first only when neither the katong line nor the coupon line was
			// added.
			if (katongInfo == null && couponString.startsWith("0.00")) {
				couponLayout.addView(freezeView);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 40;
				couponLayout.addView(freezeView, params);
			}
		}

		lastChangeView.setText(getString(R.string.last_month_change)+ queryBalance.optString("lastChangeTime"));

		String balanceString = queryBalance.optString("availableBalance");
		if (balanceString != null && !"".equals(balanceString)) {
			// More than 8 characters drops the size from 46px to 30px; e.g. "12345.678" (9
			// characters) gets 30px.
			if (balanceString.length() > 8) {
				balanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0F);
			} else {
				balanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 46.0F);
			}
			// Shows availableBalance without its last character.
			balanceView.setText(balanceString.substring(0,balanceString.length() - 1));
		}

		String mcn = queryBalance.optString("bindingMobileNo");
		if (mcn != null && !"".equals(mcn)) {
			// Keeps the first 3 and last 4 characters with **** between; an 11-character number
			// shows 7 of them.
			String head = mcn.substring(0, 3);
			String tail = mcn.substring(mcn.length() - 4);
			bindingMobileView.setText("绑定手机 : " + head + "****" + tail);
		} else {
			bindingMobileView.setText("绑定手机 : "+ getResources().getText(R.string.not_binding_mobile_phone));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Same request code TabClickListener passes to startActivityForResult; other codes are
		// ignored.
		if (requestCode == 268435456) {
			actionPending = false;
			if (PageTimeTracker.isExpired(this, lastRefreshTime)) {
				lastRefreshTime = System.currentTimeMillis();
				refreshTradeList();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, so it never closes this screen directly; only debugMode passes
		// it to StreamUtil.handleBackKey. Other keys return false without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (AppConfig.debugMode) {
				StreamUtil.handleBackKey(this);
			}
			return true;
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity with ResponseChecker each time it comes to the front, then saves
		// the resume time.
		ResponseChecker.setActivity(this);
		PageTimeTracker.saveTime(this, System.currentTimeMillis());
		if (PageTimeTracker.isExpired(this, lastRefreshTime)) {
			lastRefreshTime = System.currentTimeMillis();
			refreshTradeList();
		}
	}
}
