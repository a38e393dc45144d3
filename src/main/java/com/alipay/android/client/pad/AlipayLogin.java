/*
 * Entry screen: on a launcher start outside debug mode it reads the app key and checks the most
 * recent saved login, first under "alipay" and then under "taobao", and starts AlipayGphoneLogin
 * when that record has both a label and a summary. It then builds the layout, connects the login
 * and register buttons, and outside debug mode shows the licence, security-warning and first-run
 * service-statement dialogs as their settings require. Finally it fills the service grid from the
 * paired label and icon arrays. Menu item 1 opens AlipayRegister; any other item goes to
 * MenuHandler along with the shared request manager and this screen's handler.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class AlipayLogin extends Activity {
	/**
	 * Static so other code can reach the current login screen; onCreate sets it to this, and
	 * onOptionsItemSelected passes it to MenuHandler instead of this.
	 */
	public static Activity activity = null;
	private GridView gridView = null;
	private Button loginButton = null;
	private Button registerButton = null;
	private ImageView logoImage = null;
	
	private RelativeLayout focusLayout = null;
	private RelativeLayout bottomLayout = null;
	private RelativeLayout topLayout = null;
	
	/**
	 * Shared singleton request manager; onCreate gives it the device info, and onResponse hides
	 * its progress indicator.
	 */
	PadRequestManager helper = PadRequestManager.getInstance();
	ResponseChecker messageHandler = new ResponseChecker(this);
	/**
	 * Message handler for this screen; it is passed to MenuHandler with each menu action.
	 */
	private Handler handler = new LoginHandler(this); 
	/**
	 * Grid entries, one label/icon pair per shown service, filled by setupItems.
	 */
	ArrayList<PairHolder> items = new ArrayList<PairHolder>();
	
	/**
	 * Parallel to iconIds: entry i here takes iconIds[i], so both arrays must keep the same order
	 * and length (eleven entries each).
	 */
	private int[] labelIds = { 
			R.string.accounts_mobile_account, 
			R.string.alipay_manager, 
			R.string.accounts_budget_list, 
			R.string.sceneapp_localhost, 
			R.string.accounts_icbc_ec,  
			R.string.accounts_merchantservice,  
			R.string.accounts_fund_payment,  
			R.string.accounts_consume_authorize, 
			R.string.accounts_repayment, 
			R.string.accounts_credit_card, 
			R.string.setting_exit
	};
	
	private int[] iconIds = { 
			R.drawable.input_lock, 
			R.drawable.alipay_login_account, 
			R.drawable.transfer_accounts, 
			R.drawable.delete_icon, 
			R.drawable.transfer_accounts_spdb, 
			R.drawable.small_order, 
			R.drawable.invest_insurance_icon, 
			R.drawable.trans_merchant, 
			R.drawable.people_pic, 
			R.drawable.extend_icon, 
			R.drawable.green_icon
	};



	private View.OnClickListener loginClickListener  = new LoginLaunchClickListener(this);

	private View.OnClickListener registerClickListener = new RegisterClickListener(this);
	
	/**
	 * Builds the grid entries, leaving out the local-scene entry when a licence is required and
	 * the exit entry unless test mode is on, then attaches the click listener and adapter.
	 */
	private void setupItems() {
		for(int i = 0; i < labelIds.length; ++i)	{
			if(FeatureConfig.licenseRequired && labelIds[i] == R.string.sceneapp_localhost)
				continue;
			if(! AppConfig.secureMode && labelIds[i] == R.string.accounts_offline_mode)
				continue;
			if(! AppConfig.testMode  && labelIds[i] == R.string.setting_exit)
				continue;
			
			PairHolder item = new PairHolder();
			item.first = labelIds[i];
			// Pairing by index is why iconIds must be at least as long as labelIds, or this throws
			// ArrayIndexOutOfBoundsException.
			item.second = iconIds[i];
			items.add(item);
		}
		
		gridView.setOnItemClickListener(new ServiceMenuItemClickListener(this));
		gridView.setAdapter(new SubItemAdapter(this));
	}

	/**
	 * Lets the checker validate a reply; the progress indicator is hidden only when checkResponse
	 * returns true.
	 */
	static void onResponse(AlipayLogin login, Message message) {
		if(login.messageHandler.checkResponse(message)) {
			login.helper.hideProgress();
		}
	}

	// Asks the launcher to place a shortcut to this activity on the home screen.
	static void addShortcut(AlipayLogin login) {
		Intent launchIntent = new Intent(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent.setComponent(new ComponentName(login.getPackageName(), ".AlipayLogin"));
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, login.getString(R.string.app_name));
		// Asks the launcher not to add a second shortcut when one with this name already exists.
		shortcutIntent.putExtra("duplicate", false);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(login, R.drawable.icon));
		login.sendBroadcast(shortcutIntent);
	}
		
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent launchIntent = getIntent();
        // The saved-login check runs only for launches whose action is MAIN, compared ignoring
        // case; other intents go straight to building the screen.
        if(launchIntent.getAction() != null && launchIntent.getAction().equalsIgnoreCase(Intent.ACTION_MAIN)) {
        	boolean logined = false;
        	if(AppConfig.debugMode){
        		// finish() only schedules the close, so the rest of onCreate, including layout and
        		// grid setup, still runs in debug mode.
        		finish();
        	}
        	else {
                AppConfig.appKey = StreamUtil.readAppKey(this);
        		
        		//如果用户已经登录，则跳转到账户管理
            	RecentLoginDb db = new RecentLoginDb(this);
            	// Prefers the latest "alipay" record, falls back to the latest "taobao" one, and
            	// uses a fresh ConfigItem when neither exists.
            	ConfigItem alipaych = db.findLatest("alipay");
            	if(alipaych == null) {
            		ConfigItem taobaoch = db.findLatest("taobao");
            		if(taobaoch == null)
            			alipaych = new ConfigItem();
            		else
                		alipaych = taobaoch;
            	}

            	// The database is closed before any activity is started, because it is not used
            	// again in this method.
            	db.database.close();
            	//如果在平台上已经登录过则直接进入。
            	logined = alipaych.label.length() > 0 && alipaych.summary.length() > 0;
            	if(logined)
            		startActivity(new Intent(this, AlipayGphoneLogin.class));//直接进入账户管理
        	}
        }
        
		if(DeviceVersion.is3GDevice())
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		// Reset from resources on every creation, whichever branch ran above.
		AppConfig.token = getResources().getString(R.string.goto_account_page_token);

        activity = this;
        DeviceInfo userinfo = DeviceInfo.getInstance(this);
        helper.setDeviceInfo(userinfo);
        setContentView(R.layout.alipay_login);

        topLayout = (RelativeLayout) findViewById(R.id.lgLyout);
        logoImage = (ImageView) findViewById(R.id.logo_img);
        focusLayout = (RelativeLayout) findViewById(R.id.focusLayout);
		// Gives initial focus to this layout rather than to one of the buttons or the grid.
		focusLayout.requestFocus();
		
        gridView = (GridView) findViewById(R.id.item_grid);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomRelative);
        loginButton = (Button) findViewById(R.id.lgBn);
        registerButton = (Button) findViewById(R.id.rgBn);
        
        loginButton.setOnClickListener(loginClickListener);
        registerButton.setOnClickListener(registerClickListener);
        // Debug mode shows only the logo; otherwise the top and bottom bars show and the logo
        // stays invisible but still takes its space.
        if(AppConfig.debugMode)
        {
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            logoImage.setVisibility(View.VISIBLE);
        }
        else
        {
            bottomLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.INVISIBLE);
                        
            SettingsStore store = new SettingsStore(this);
            // Any value other than "1" shows the security warning below, so getSetting must not
            // return null for this key, nor for "license".
            final String loginCount = store.getSetting("firstloginsam");
            
            // Agreeing goes to LicenseClickListener; disagreeing or cancelling goes to the finish
            // listeners.
            if(FeatureConfig.licenseRequired && !store.getSetting("license").equals("1")) {
            	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle(R.string.license_dialog_title);
				dialog.setCancelable(true);

				dialog.setPositiveButton(R.string.agree, new LicenseClickListener(this));

				dialog.setNegativeButton(R.string.disagree, new FinishOnClickListener(this));

				dialog.setOnCancelListener(new FinishOnCancelListener(this));

				dialog.setOnKeyListener(new SearchKeyListener());

				dialog.setMessage(R.string.license_content);
				dialog.create().show();
            }
            
            if(!loginCount.equals("1")&& FeatureConfig.securityWarningEnabled) {
            	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(R.string.security_key_warnning);
                dialog.setPositiveButton(R.string.botton_ok, null);
                dialog.show();
			}
            
            // The empty private file "alipay_client" marks the service statement as seen: it is
            // created right after the dialog is shown, so later launches skip the dialog.
            if(!getFileStreamPath("alipay_client").exists()){
            	new AlertDialog.Builder(this).setTitle(R.string.alipay_mobile_client)
          				.setMessage(R.string.alipay_client_service_statement)
          				.setPositiveButton(R.string.botton_ok, new LoginDialogClickListener(this))
          				.setNegativeButton(R.string.botton_no, null).show();
            	
            	try {
					openFileOutput("alipay_client", Context.MODE_PRIVATE);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
            }
        }
              
		// Runs in both modes and must come after gridView is assigned, since setupItems sets the
		// grid's listener and adapter.
		setupItems();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	
    	// Four menus, chosen by debug mode and by whether the device is a 3G device; only the
    	// non-debug, non-3G case adds the extra sign-in item.
    	if(AppConfig.debugMode) {
    		if(DeviceVersion.is3GDevice())
    			inflater.inflate(R.menu.alipay_login_menu_debug_no_setting, menu);
    		else
    			inflater.inflate(R.menu.alipay_login_menu_debug, menu);
    	}
    	else {
    		if(DeviceVersion.is3GDevice())
    			inflater.inflate(R.menu.alipay_login_menu_no_setting, menu);
    		else {
    			// Register entry, handled in onOptionsItemSelected
            	MenuItem item = menu.add(Menu.NONE, 1, 0, R.string.action_sign_in);
                item.setIcon(R.drawable.alipay_professional_li);
            	
                
    			inflater.inflate(R.menu.alipay_login_menu, menu);
    		}
    	}
    	
    	return true;
    }
    
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back always goes through confirmExit in both branches and is consumed; other keys return
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(AppConfig.debugMode)
			{
				StreamUtil.confirmExit(this);
				handled = true;
			}
			else
			{
				StreamUtil.confirmExit(this);
				handled = true;	
			}
		}
		return handled;
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//为菜单增加注册功能，跳转到注册页面
		if(1 == item.getItemId()) {
			startActivity(new Intent(this, AlipayRegister.class));
		}
		else {
	    	MenuHandler.handleMenuAction(item.getItemId(), activity, helper, handler);
		}
    	
    	// Returns false in both branches, after the action has already been started.
    	return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}   
}
