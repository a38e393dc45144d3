/*
 * Shows a list of named amounts and accounts, with a total and a reason, read from JSON passed in
 * the intent, and sends one signed request to confirm it. onCreate registers device info, parses
 * the "jsonObject" extra and calls showDetails, which adds one inflated row per detailContent
 * entry. The confirm button is handled by GetMoney3ClickListener. submit sends aaBatchGathring and
 * shows a progress dialog. handleResponse reacts only to status 100, showing the server memo in an
 * alert whose button is handled by GetMoney3FinishListener.
 */
package com.alipay.android.client.pad;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubItemGetMoney3Activity extends BaseBizAppActivity {

    private Button submitButton = null;
    ProgressDialog progressDialog = null;
    private TextView titleText = null;
    private JSONObject detailJson = null; 
    private String totalAmount = ""; 

    PadRequestManager requestManager = PadRequestManager.getInstance();

    ResponseChecker responseChecker = new ResponseChecker(this);

    Handler handler = new GetMoney3Handler(this);

	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DeviceVersion.is3GDevice()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		}
		// The device info is handed to the shared request manager before any request is sent.
		DeviceInfo productInfo = DeviceInfo.getInstance(this); 
		requestManager.setDeviceInfo(productInfo);
		setContentView(R.layout.activity_getmoney);
		this.titleText = (TextView) this.findViewById(R.id.TopBarTitle);
		this.titleText.setText(R.string.get_money);		
				
		String detailInfo = this.getIntent().getStringExtra("jsonObject");
		// A missing or malformed extra is caught and leaves detailJson null, and showDetails then
		// adds nothing.
		try {
			this.detailJson = new JSONObject(detailInfo); 
		} catch (Exception e){
			e.printStackTrace();
		}
		
		
        submitButton= (Button) this.findViewById(R.id.confirmButton);
        submitButton.setText(R.string.confirmReceive);
        submitButton.setOnClickListener(new GetMoney3ClickListener(this));
		this.showDetails();
	}

	private void showDetails() {
		if(detailJson != null) {
			try {
				LinearLayout contentLL = (LinearLayout)this.findViewById(R.id.detailsContent);
				
				RelativeLayout rl; 
		
				// Any missing key ends the method through the catch below. Rows added before that
				// stay on screen, and the total and reason are left unset.
				String reason = detailJson.getString("reason");
		        this.totalAmount = detailJson.getString("totalAmount");		         
		         
		        JSONArray detailJArray = detailJson.getJSONArray("detailContent");
				for(int i= 0;i < detailJArray.length();i++) {

					// Each entry gets its own inflated row, which is attached before its text is
					// set.
					rl = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.getmoney3contentitem, null); 
					contentLL.addView(rl); 
					
					JSONObject itemJson= detailJArray.getJSONObject(i);
					
					TextView amountTV = (TextView)rl.findViewById(R.id.amount3V);
					TextView nameTV = (TextView)rl.findViewById(R.id.amount3Name);
					TextView accountTV = (TextView)rl.findViewById(R.id.accountV);
					
					nameTV.setText(itemJson.getString("name"));
					// Each row's amount gets the rmbFlag string appended; the total below is shown
					// as received, without it.
					String myAmount = itemJson.getString("amount") + this.getResources().getString(R.string.rmbFlag);
					
					accountTV.setText(itemJson.getString("account"));
					amountTV.setText(myAmount);
				}
				
				TextView totalAmountTV= (TextView)this.findViewById(R.id.totalAmountValue);
				TextView reasonTV= (TextView)this.findViewById(R.id.reasonValue);
		        totalAmountTV.setText(this.totalAmount);
		        reasonTV.setText(reason);
				 
			
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	void dismissProgress() {
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	void handleResponse(Message message) {
		ResponseData result = (ResponseData) message.obj;
		// Only status 100 is acted on; any other status leaves the screen as it is, and this
		// method does not dismiss the progress dialog.
		if(result.status == 100) {
			requestManager.touchClient();
			try {
				String memo = result.json.getString("memo");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.icon);
				builder.setTitle(R.string.infotitle);
				builder.setMessage(memo);
				builder.setPositiveButton(R.string.dealCGAlertDialogComfirmBtn, new GetMoney3FinishListener(this));
				builder.show();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	void submit() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		// No parameters are added; the reply comes back on handler tagged 503.
		requestManager.sendSignedRequest("aaBatchGathring", requestParams, handler, 503);
		String dialogMessage = getResources().getString(R.string.GetMoneydoing);
		// Only one progress dialog at a time; dismissProgress clears the field so a later submit
		// can open another.
		if(progressDialog == null) {
			progressDialog = requestManager.showProgressDialog(this, dialogMessage);
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        // debugMode selects the deal-list menus, otherwise the main_menu_refresh menus; 3G devices
        // get the _temp variant of each.
        if(AppConfig.debugMode) {
	        if (DeviceVersion.is3GDevice()) {
	        	inflater.inflate(R.menu.deallist_menu_temp, menu);
	        } else {
	        	inflater.inflate(R.menu.deallist_menu, menu);
	        }
        }
        else {
	        if (DeviceVersion.is3GDevice()) {
	        	inflater.inflate(R.menu.main_menu_refresh_temp, menu);
	        } else {
	        	inflater.inflate(R.menu.main_menu_refresh, menu);
	        }
        }
        return true;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	if(handler != null) {
    		handler = null;
    	}
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes this screen directly and is consumed; other keys return false.
			finish();
			return true;
		}
		return false;
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		MenuHandler.handleMenuAction(item.getItemId(), this, this.requestManager, this.handler); 
		return false;
	}
}
