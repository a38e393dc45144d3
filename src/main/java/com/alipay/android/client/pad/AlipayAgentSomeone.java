/*
 * Screen for naming another account to pay on the user's behalf. onCreate builds the form, offers
 * stored contact accounts as auto-complete suggestions and copies bizNo and bizType from the
 * launching intent into static fields. submitAgentPay checks the typed account and either sends a
 * peer-pay request through the shared PadRequestManager or shows an error dialog.
 * handleAgentPayResponse and showResultDialog deal with the reply. The static methods take the
 * activity as an argument, so the separate handler and listener objects created here can call
 * them. A contact picked on another screen returns through onActivityResult and fills the account
 * field.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class AlipayAgentSomeone extends Activity{
	/**
	 * Static, so every instance shares them. Each onCreate overwrites them from the intent extras,
	 * and submitAgentPay sends the values stored by the most recently created screen.
	 */
	static String bizNo = null;
	static String bizType = null;
	
	public static Activity currentActivity = null;
	TextView titleView = null;
	private ImageView backButton = null;

	AutoCompleteTextView accountInput = null;
	TextView amountView = null;	
	RelativeLayout suggestLayout = null;
	CheckBox rememberCheck = null; 
	
	private Button submitButton = null;	
	
	String selectedName = null;
	String selectedUri = null;
	
	/**
	 * Shared singleton, so a request that is still pending belongs to the whole app and not only
	 * to this screen.
	 */
	PadRequestManager paymentManager = PadRequestManager.getInstance();
    ResponseChecker responseHandler = new ResponseChecker(this);
    ProgressDialog progressDialog = null;
    Handler messageHandler = new AgentSomeoneHandler(this);
	/**
	 * Passed as the confirm-button listener of the success dialog in showResultDialog; error
	 * dialogs get no listener.
	 */
	DialogInterface.OnClickListener cancelListener = new ResultOkDialogClickListener();
	
	public AlipayAgentSomeone() {
	}
	
	/**
	 * The pending request is cleared only when checkResponse accepts the message. The progress
	 * dialog is dismissed and nulled in every case, so the null check in submitAgentPay lets the
	 * next submit show a new one.
	 */
	static void handleAgentPayResponse(AlipayAgentSomeone someone, Message message) {
		JSONObject json = ((ResponseData) message.obj).json;
		if (someone.responseHandler.checkResponse(message)) {
			someone.paymentManager.clearRequest();
		}
		if (someone.progressDialog != null) {
			someone.progressDialog.dismiss();
			someone.progressDialog = null;
		}
	}
	
	/**
	 * Any status other than 100 shows nothing here. When no contact name was picked, the typed
	 * account text becomes selectedName before the dialog is built.
	 */
	static void showResultDialog(AlipayAgentSomeone someone, Message message) {
		ResponseData response = (ResponseData) message.obj;
		String memo = response.memo;
		// status 100: the agent payment was accepted
		if (response.status == 100) {
			if (someone.selectedName == null || someone.selectedName.equals("")) {
				someone.selectedName = someone.accountInput.getText().toString();
			}
			someone.paymentManager.showAlertDialog(someone, 
					R.drawable.ok, 
					someone.getResources().getString(R.string.AgentPayConfirmPrompt), memo, 
					someone.getResources().getString(R.string.confirm), someone.cancelListener, null, null);
		}
	}
	
	/**
	 * Result codes: -1 is a valid account (from checkAccount), -100 is the user's own logon id, -4
	 * is empty input, -2 is a bad format, and any other code gets the generic AgentAccountError
	 * text. For example, typing one's own logon id gives -1 from checkAccount, then -100, so a
	 * self-error dialog appears and no request is sent.
	 */
	static void submitAgentPay(AlipayAgentSomeone someone) {
		String account = someone.accountInput.getText().toString();
		int type;
		if (account != null && !account.equals("")) {
			type = InputValidator.checkAccount(account);
			// paying on behalf of one's own account is not allowed
			if (type == -1 && account.equals(AppConfig.logonId)) {
				type = -100;
			}
		} else {
			type = -4;
		}
		
		if (type == -1) {
			// The remember choice is sent as the string "true" or "false", not as a boolean.
			String remember = !someone.rememberCheck.isChecked() ? "false" : "true";
			someone.paymentManager.applyPeerPay(someone.messageHandler, 1120, bizNo, bizType, remember,
					someone.accountInput.getText().toString(), someone.amountView.getText().toString());
			String msg = someone.getString(R.string.AgentPayCreateSomeone);
			// Guards against stacking progress dialogs on repeated taps; handleAgentPayResponse
			// resets the field to null.
			if (someone.progressDialog == null) {
				someone.progressDialog = someone.paymentManager.showProgressDialog(someone, msg);
			}
		} else {
			String msg = someone.getString(R.string.AgentAccountError);
			switch (type) {
				case -100:
					msg = someone.getString(R.string.AgentAccountErrorSelf);
					break;
				case -4:
					msg = someone.getString(R.string.AgentAccountErrorEmpty);
					break;
				case -2:
					msg = someone.getString(R.string.AgentAccountErrorFormat);
					break;
				default:
					break;
			}
			// The error dialog is attached to someone, the instance whose input was submitted.
			someone.paymentManager.showAlertDialog(someone, 
					R.drawable.error, 
					someone.getResources().getString(R.string.error_title_1), msg, 
					someone.getResources().getString(R.string.confirm), null, null, null);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);  
	    
	    // Request code 1 is the contact-pick result. Its data URI string goes into the account
	    // field, and its "name" extra is kept for the success dialog, falling back to the field
	    // text.
	    if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                selectedUri = data.getData().toString();
                if (selectedUri != null || !selectedUri.equals(""))
                    accountInput.setText(selectedUri);
                
                selectedName = data.getStringExtra("name");
                if (selectedName == null || selectedName.equals(""))
                    selectedName = accountInput.getText().toString();
                
                String mc = selectedName;
                
                // A threshold of 1000 characters means suggestions no longer pop up over the
                // picked value, and the suggestion hint row is hidden as well.
                accountInput.setThreshold(1000);
                suggestLayout.setVisibility(View.GONE);
                
            }
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Assigned first, so the field always names the most recently created instance.
		currentActivity = this;		
		setContentView(R.layout.alipayagent_main);
		
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(R.string.title_agent);
		
		 backButton = (ImageView)findViewById(R.id.back_button);
		 backButton.setOnClickListener(new ActivityCloseClickListener(this));
		 
		 suggestLayout = (RelativeLayout) findViewById(R.id.agent_account_suggest);
		 
		 rememberCheck = (CheckBox) findViewById(R.id.remeber_check);
		 
		 accountInput = (AutoCompleteTextView) findViewById(R.id.agent_account_input);
		 accountInput.requestFocus();	
		 accountInput.setOnItemClickListener(new AgentSomeoneItemClickListener(this));
		 accountInput.addTextChangedListener(new AgentSomeoneTextWatcher(this));
		 
		 // The adapter is attached only for a non-null, non-empty list; otherwise the field offers
		 // no suggestions.
		 ArrayList<String> contactList = paymentManager.loadContactAccounts(this);
		 if (contactList != null){
		     if (contactList.size() > 0){
		         ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		                 R.layout.dropdown_list_item,  R.id.text1, contactList);
		         accountInput.setAdapter(adapter);
		     }
		 }
	
		 amountView = (TextView) findViewById(R.id.agent_amount_input);
		 
		 submitButton = (Button)this.findViewById(R.id.agent_onclick_Button);
		 submitButton.setOnClickListener(new AgentSomeoneClickListener(this));		
		 
		 Intent intent = getIntent();
		 bizNo = intent.getStringExtra("bizNo");
		 bizType = intent.getStringExtra("bizType");
		
	}
	
	protected void onDestroy() {
		super.onDestroy();
		Log.d("AlipayAgentSomeone", "onDestroy() called");
	}
	
	/**
	 * Back cancels and finishes but still returns false, so default handling runs too; Search
	 * returns true and so does nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = false;
		
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:	
				Log.w("AlipayAgentSomeone", "onKeyDown KEYCODE_BACK!");				
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
			case KeyEvent.KEYCODE_SEARCH:
				result = true;
				break;
			default:
				break;
		}
		
		return result;
	}
	
	protected void onStart() {
		super.onStart();
		Log.d("AlipayAgentSomeone", "onStart() called");
	}
	
	protected void onStop() {
		super.onStop();
	}
}
