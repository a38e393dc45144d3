/*
 * Runs the account management screen: a scrollable account summary (name, balances, points, last
 * change, bound phone) plus a settings list of four password-related entries, with the buttons
 * delegating to separate listener classes. Each onResume refreshes the summary while its view is
 * visible, unless refreshSuppressed was set since the last resume. The refresh either requests the
 * balance through messageHandler or loads cached JSON from infoLoader. handleAccountInfo and
 * handleResultMessage close the shared progress dialog. The bound phone that showAccountInfo
 * stores in AppConfig.sessionToken later decides whether pay password recovery opens.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

/***
 * 
 * @Title: AlipayAccountManage
 * @Description: 账户管理
 */
public class AlipayAccountManage extends Activity implements AdapterView.OnItemClickListener{
	
	private UserDataStore infoLoader = null;
	
	private PadRequestManager service = PadRequestManager.getInstance();
	
	ResponseChecker checker = new ResponseChecker(this);

	ProgressDialog progressDialog = null;
	JSONObject accountInfo = null;
	Handler messageHandler = new AccountManageHandler(this);
	
	ScrollView contentView = null; 				//滚动查询页面
	RelativeLayout passwordLayout = null;		//设置密码布局
	
	//账户信息
	private TextView userNameView = null;
	private TextView usableBalanceView = null;
	private TextView freezeBalanceView = null;
	private TextView couponBalanceView = null;
	private TextView bindPhoneView = null;
	private TextView pointBalanceView = null;
	private TextView lastChangeView = null;
	
	private Button rechargeButton = null;
	private Button withdrawButton = null;
	private Button checkAccountButton = null;
	private Button cardToneButton = null;
	private Button bindingPhoneButton = null;
	
	Button myAccountButton = null;		//我的账户
	Button setPasswordButton = null;	//设置密码
	
	private TableRow freezeBalanceRow = null;
	
	private Button scoreBaoButton = null;
	
	private ArrayList menuItems = new ArrayList();
	private ListView menuList = null;
	
	InputValidator safePayHelper = null;
	
	/**
	 * Set to the newest instance in onCreate and never cleared in this class.
	 */
	public static Activity current = null;

	//防止刷新界面
	boolean refreshSuppressed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.alipay_accountmanage);
		
		current = this;
		
		infoLoader = new UserDataStore(this);
		
		// The keys must be set before refreshAccounts can load the cached JSON through loadJson.
		infoLoader.setFileKeys(AppConfig.accountInfoKey, AppConfig.accountInfoCacheKey);

		safePayHelper = new InputValidator();
		contentView = (ScrollView)findViewById(R.id.MyAccountScrollView);
		passwordLayout = (RelativeLayout)findViewById(R.id.SetPasswordLayout);
		
		// Retrieve widgets
		userNameView = (TextView)findViewById(R.id.AccountNameInfo);
		usableBalanceView = (TextView)findViewById(R.id.AccountUsableBalanceInfo);
		freezeBalanceView = (TextView)findViewById(R.id.AccountQueryFreezeBalanceInfo);
		couponBalanceView = (TextView)findViewById(R.id.AccountQueryCouponBalanceInfo);
		bindPhoneView = (TextView)findViewById(R.id.AccountBindPhoneInfo);
		pointBalanceView = (TextView)findViewById(R.id.AccountPointInfo);
		lastChangeView = (TextView)findViewById(R.id.AccountLastChange);
		freezeBalanceRow = (TableRow)findViewById(R.id.freezebalancetable);
		
		myAccountButton = ((Button)findViewById(R.id.MyAccountButton));	//我的账户
		myAccountButton.setSelected(true);
		myAccountButton.setOnClickListener(new AccountTabListener(this));
		
		setPasswordButton = (Button)findViewById(R.id.SetPasswordButton); //设置密码
		setPasswordButton.setOnClickListener(new PasswordTabListener(this));
		
		scoreBaoButton = (Button)findViewById(R.id.ScoreBao);
		scoreBaoButton.setOnClickListener(new AccountManageScoreClickListener(this));
		
		rechargeButton = (Button)findViewById(R.id.RechargeButton);
		rechargeButton.setOnClickListener(new AccountDepositClickListener(this));
		
		withdrawButton = (Button)findViewById(R.id.WithdrawButton);
		withdrawButton.setOnClickListener(new OpenOutputActivityListener(this));
		
		checkAccountButton = (Button)findViewById(R.id.CheckAccount);
		checkAccountButton.setOnClickListener(new AccountQueryListener(this));
		
		cardToneButton = (Button)findViewById(R.id.CardTone);
		cardToneButton.setOnClickListener(new OpenCardClickListener(this));
		
		bindingPhoneButton = (Button)findViewById(R.id.BindingPhone);
		bindingPhoneButton.setOnClickListener(new PhoneBindClickListener());
		
		//设置画面菜单添加监听
		menuList = (ListView) findViewById(R.id.AccountManageListViewCanvas);
		menuItems.add(getString(R.string.ModifyLoginPassword));			//修改登陆密码
		menuItems.add(getString(R.string.ModifyPayPassword));			//修改支付密码
		menuItems.add(getString(R.string.GetPayPassword));				//找回支付密码			
		menuItems.add(getString(R.string.NoInputPayPassword));			//免密码支付
		// Positions 0 to 3 of this order are the cases handled in onItemClick.
		menuList.setAdapter(new TextListAdapter(this, menuItems));
		menuList.setOnItemClickListener(this);
	}	

	/**
	 * The page opened after this click only shows data, so coming back does not query the balance
	 * again.
	 */
	static void trackClick(AlipayAccountManage host) {
		host.refreshSuppressed = true;
	}

	/**
	 * Refreshes the account data: online the balance is queried, otherwise the cached JSON is shown.
	 */
	static void refreshAccounts(AlipayAccountManage host) {
		// Online, the reply is expected through messageHandler and the progress dialog stays up
		// until a reply handler dismisses it. Offline, the cached JSON is shown at once with no
		// dialog.
		if(AppConfig.tradeRecordEnabled){
			PadRequestManager.requestBalance(host.messageHandler);
			host.showProgress(host.getString(R.string.AccountQueryGettingAccountInfo));
		}else{
			host.accountInfo = host.infoLoader.loadJson();
			host.showAccountInfo(host.accountInfo);
		}
	}

	/**
	 * Shows a short hint over the screen.
	 */
	static void showMessage(AlipayAccountManage host, String message) {
		Toast.makeText(host, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Clearing the reference lets showProgress create a fresh dialog next time.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// 返回成功或结果码为"6002"时，返回页面后不刷新
	void handleResultMessage(Message message) {
		dismissProgress();
		String result = (String) message.obj;
		// Example: arg1 0 with any obj, or a non-zero arg1 with obj "6002", both skip the next
		// refresh; a null obj with a non-zero arg1 does not.
		if (message.arg1 == 0 || result != null && result.equals("6002")) {
			refreshSuppressed = true;
		}
	}

	// 处理账户信息查询结果
	void handleAccountInfo(Message message) {
		JSONObject json = ((ResponseData) message.obj).json;
		// A failed check leaves the previous accountInfo on screen, but the progress dialog is
		// closed either way.
		if (checker.checkResponse(message)) {
			accountInfo = json;
			showAccountInfo(accountInfo);
		}
		dismissProgress();
	}

	private void showProgress(String tip) {
		// A call while a dialog is already open keeps the existing one, so repeated refreshes
		// never stack dialogs.
		if (progressDialog == null)
			progressDialog = PadRequestManager.showProgressDialog(this, tip);
	}

	private void showAccountInfo(JSONObject json) {
		
		// The name comes from the request manager's userInfo map, not from the JSON passed in.
		CharSequence name = (CharSequence)service.userInfo.get("userName");
		userNameView.setText(name);
		
		// optString yields an empty string for a missing key, so an absent balance displays as
		// blank text rather than failing.
		AppConfig.deviceToken = json.optString("availableBalance");
		usableBalanceView.setText(AppConfig.deviceToken);

		String s0 = json.optString("freezeBalance");
		// The frozen row is hidden only when the value equals the freezeZero string exactly, so a
		// missing value (an empty string) still shows the row.
		if(s0.compareTo(getString(R.string.freezeZero)) != 0){
			freezeBalanceRow.setVisibility(View.VISIBLE);
			freezeBalanceView.setText(s0);
		} else {
			freezeBalanceRow.setVisibility(View.GONE);
		}
		
		couponBalanceView.setText(json.optString("couponBalance"));
		pointBalanceView.setText(json.optString("pointBalance"));
		lastChangeView.setText(json.optString("lastChangeTime"));
		
		String phoneNumber = json.optString("bindingMobileNo");
		String canBindingMobile = json.optString("canBindingMobile");
		
		// A number longer than 10 characters counts as bound. The masked form keeps the first
		// three characters and everything from the eighth on, e.g. 12345678901 becomes
		// 123****8901.
		if (phoneNumber != null && phoneNumber.length() > 10) {
			// Storing the raw number here is what lets settings entry 2 open pay password
			// recovery.
			AppConfig.sessionToken = phoneNumber;
			String tmp = StreamUtil.cleanPhoneNumber(phoneNumber);
			if (tmp.length() > 0) {
				tmp = tmp.substring(0, 3) + "****" + tmp.substring(7);
			}
			bindPhoneView.setText(tmp);
			bindingPhoneButton.setVisibility(View.GONE);
		} else {
			bindPhoneView.setText(getResources().getString(R.string.NoBindPhoneNo));
			// An empty flag hides only the button, "Y" shows it, "N" hides the whole phone row,
			// and any other value leaves visibility as it was.
			if(canBindingMobile==null || canBindingMobile.equals("")){
				bindingPhoneButton.setVisibility(View.GONE);
			}else{
				if(canBindingMobile.equals("Y"))
					bindingPhoneButton.setVisibility(View.VISIBLE);
				else if(canBindingMobile.equals("N")){
					TableRow bindingPhoneLayout = (TableRow)findViewById(R.id.AccountBindPhoneLayout);
					bindingPhoneLayout.setVisibility(View.GONE);
					bindingPhoneButton.setVisibility(View.GONE);
				}
					
			} 		
		}
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			StreamUtil.confirmExit(this);
			return true;
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// 3G devices get a separate menu resource.
		if (DeviceVersion.is3GDevice()) {
			inflater.inflate(R.menu.loginedoptionsmenu_lephone, menu);
		} else {
			inflater.inflate(R.menu.loginedoptionsmenu, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item except logout suppresses the next refresh, so returning from that item's screen
		// keeps the data already shown.
		if(item.getItemId() != R.id.LoginedMenuLogOut){
			refreshSuppressed = true;      //点击注销以外的菜单项，返回时不刷新
		}
		MenuHandler.handleMenuAction(item.getItemId(), this, service, messageHandler);
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onResume() {
		super.onResume();
		
		Log.e("AlipayAccountManage", "onResume()");

		// onResume also runs after onCreate, so the first display triggers a refresh when the
		// summary view is visible.
		if (contentView != null
				&& contentView.getVisibility() == View.VISIBLE && ! refreshSuppressed ) {
			refreshAccounts(this);
		}
		
		refreshSuppressed = false;
	}
	
	@Override
	public void onStart() {
		
		super.onStart();
		
		Log.e("AlipayAccountManage", "onStart()");
	}

	//设置画面列表监听事件
	public void onItemClick(AdapterView adapter, View view, int position,long id) {
		// Only clicks from the settings list are handled, and positions outside 0 to 3 start
		// nothing.
		if (adapter.equals(menuList)){
			
			Intent intent = null;
			switch (position){
			case 0:		//修改登陆密码
				// Both password entries open the same activity and tell it apart by the label
				// string passed as the intent data.
				intent = new Intent(this,AlipayModifyPassword.class);
				intent.setData(Uri.parse(getString(R.string.ModifyLoginPassword)));
				break;
			case 1:		//修改支付密码
				intent = new Intent(this,AlipayModifyPassword.class);
				intent.setData(Uri.parse(getString(R.string.ModifyPayPassword)));
				break;
			case 2:		//找回支付密码
				// An empty sessionToken is treated as no bound phone, so a warning is shown
				// instead of opening recovery.
				if(AppConfig.sessionToken.length() > 0){
					intent = new Intent(this,AlipayGetPaymentPassword.class);
				}else{
					//没有绑定手机，进行提示
					PadRequestManager.showAlertDialog(this,
							R.drawable.infoicon,
							getResources().getString(R.string.WarngingString),
							getResources().getString(R.string.NotBindPhoneNo),
							getResources().getString(R.string.Ensure),
							null,
							null,
							null);
					return ;
				}
				break;
			case 3:		//添加免密码面支付功能	
				new InputValidator();
				intent = new Intent(this,AlipaySafePaySetting.class);
				// The extra tells the next screen whether the safe pay component is installed, as
				// InputValidator reports it.
				boolean isInstall = InputValidator.isSafePayInstalled(this);
				if(isInstall){
					intent.putExtra("installSafePay", true);
				}else{
					intent.putExtra("installSafePay", false);
				}
				break;
			default:
				return;
			}
			startActivity(intent);
			
		}
	}



}
