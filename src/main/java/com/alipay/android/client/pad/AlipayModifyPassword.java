/*
 * Changes the login or trade password in two server round trips. startModify sets state to -1,
 * requests an RSA key and shows a progress dialog. When a valid reply arrives with the state at
 * -1, onResponse sends the change request and keeps the dialog up; when a valid reply arrives with
 * the state at -2, the state moves to -3. The data string of the launching intent is both the
 * screen title and the choice between "login" and "trade". checkPassword turns the validator's
 * result codes into alert dialogs.
 */
package com.alipay.android.client.pad;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class AlipayModifyPassword extends BaseBizAppActivity {
	/**
	 * Static, so every instance shares it; addHandler appends without checking for duplicates.
	 */
	static ArrayList<Handler> handlers = new ArrayList<Handler>();
	ProgressDialog progressDialog = null;
	PadRequestManager helper = PadRequestManager.getInstance();
	/**
	 * -1 means startModify asked for the key; -2 is the starting value and is set again once the
	 * change request is sent; -3 follows a valid reply received at -2.
	 */
	int state = -2;
	
	ResponseChecker messageHandler = new ResponseChecker(this);
    Handler handler = new ModifyPasswordHandler(this); 
	private TextView titleText = null;
	EditText passwordInput = null;
	EditText confirmInput = null;
	private Button submitButton = null;
	/**
	 * Set from the intent data in onCreate; compared with the ModifyLoginPassword string to choose
	 * the password type.
	 */
	String dataString = null;
	String password = null;
	String newPassword = null;
	private CheckBox showPasswordBox = null;
	
    DialogInterface.OnClickListener confirmListener = new ModifyPasswordDialogListener(this);	

    public static void addHandler(Handler h) {
        handlers.add(h);
    }    

    /**
     * An invalid reply leaves the state as it is and dismisses the dialog; a valid reply at -1
     * sends the change request and keeps the dialog open for the second reply.
     */
    static void onResponse(AlipayModifyPassword activity, Message message) {
        boolean dismiss = true;
        boolean valid = activity.messageHandler.checkResponse(message);
        if (valid) {
            activity.helper.touchClient();
            activity.helper.touchClient();
            // state -1: the first reply arrived, now submit the password change
            if (activity.state == -1) {
                activity.state = -2;
                dismiss = false;
                // Requires dataString to be non-null, meaning the launching intent must carry
                // data; a match sends type "login", and anything else sends "trade".
                if (activity.dataString.equals(activity.getResources().getString(R.string.ModifyLoginPassword))) {
                    // Passes newPassword ahead of password, the order modifyPassword receives them
                    // in here.
                    activity.helper.modifyPassword(activity.handler, activity.newPassword, activity.password, "login");
                } else {
                    activity.helper.modifyPassword(activity.handler, activity.newPassword, activity.password, "trade");
                }
            } else if (activity.state == -2) {
                activity.state = -3;
            }
        }
        if (dismiss && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            // Clearing the field lets the next startModify create a fresh dialog.
            activity.progressDialog = null;
        }
    }

    static void showResultDialog(AlipayModifyPassword activity) {
        // Picks the login or trade success text by the same dataString comparison used when
        // sending the request.
        String message = activity.dataString.equals(activity.getResources().getString(R.string.ModifyLoginPassword))
                ? activity.getResources().getString(R.string.modify_login_password_success)
                : activity.getResources().getString(R.string.modify_trade_password_success);
        PadRequestManager.showAlertDialog(activity, R.drawable.dialog_info_icon,
                activity.getResources().getString(R.string.modify_password_title), message,
                activity.getResources().getString(R.string.botton_ok), activity.confirmListener, null, null);
    }

    static boolean checkPassword(AlipayModifyPassword activity, String value) {
        int result = InputValidator.checkPassword(value);
        boolean valid;
        // -1 means valid; -2 gives the length message, -4 gives the format message, and any other
        // code, for example 3, gives "UNKNOWN_ERROR TYPE = 3".
        if (result != -1) {
            String message = result == -2 ? activity.getResources().getString(R.string.password_error_length)
                    : result == -4 ? activity.getResources().getString(R.string.password_error_format)
                    : "UNKNOWN_ERROR TYPE = " + result;
            PadRequestManager.showAlertDialog(activity, R.drawable.dialog_info_icon,
                    activity.getResources().getString(R.string.alipay_mobile_client), message,
                    activity.getResources().getString(R.string.botton_ok), null, null, null);
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    static void startModify(AlipayModifyPassword activity) {
        // Set before the request is sent, so the reply sees -1 and continues to the change step.
        activity.state = -1;
        PadRequestManager.requestRsaKey(activity.handler, 0);
        // An already open dialog is reused rather than stacked.
        if (activity.progressDialog == null) {
            String text = activity.getResources().getString(R.string.progress_message);
            activity.progressDialog = PadRequestManager.showProgressDialog(activity, text);
        }
    }
	
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(DeviceVersion.is3GDevice())
        	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.alipay_modify_password);
        
        Intent intent = getIntent();
        // May be null when the intent has no data, which would make the later equals calls throw.
        dataString = intent.getDataString();
        
        titleText = (TextView) findViewById(R.id.loginText);
        titleText.setText(dataString);
        
        passwordInput = (EditText) findViewById(R.id.passwordText);
        confirmInput = (EditText) findViewById(R.id.confirmPasswordText);
        submitButton = (Button) findViewById(R.id.btnSubmit);

        submitButton.setOnClickListener(new ModifyPasswordClickListener(this));
        showPasswordBox= (CheckBox) findViewById(R.id.showPasswordBox);
        showPasswordBox.setOnCheckedChangeListener(new ModifyPasswordCheckListener(this));
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	if(DeviceVersion.is3GDevice())
    		inflater.inflate(R.menu.alipay_login_menu_debug_no_setting, menu);
    	else
    		inflater.inflate(R.menu.alipay_login_menu_debug, menu);
    	
    	return true;
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is consumed here; other keys take the default handling.
		boolean handled= false;
		if(keyCode==KeyEvent.KEYCODE_BACK)
    	{
			// Closes the screen directly, without the exit confirmation the login screen shows.
			finish();
			handled = true;
    	}
		return handled || super.onKeyDown(keyCode, event);
	}	    
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	// Every item id, with none handled here, goes to MenuHandler with this screen and its
    	// handler.
    	MenuHandler.handleMenuAction(item.getItemId(), this, helper, handler);
    	return false;
	}
}
