/*
 * Checkout screen whose behaviour depends on the "cashRegister" intent extra: mode 2 pays a bill,
 * mode 4 confirms received goods, and any other value pays a trade. onCreate passes extras to
 * bindDetails, which fills or hides each detail row. It also sets the shared payType, channel
 * fields and checkboxes, which submit later reads. Pressing confirm goes through onClick,
 * sometimes via a warning dialog, to submit. submit checks the payment-source choices and the
 * password, sends one of three request kinds with messageHandler and shows a progress dialog.
 * handleTradeResponse handles the reply, and closeWithSuccess finishes the screen with RESULT_OK.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlipayCashRegister extends Activity implements View.OnClickListener{
    PadRequestManager paymentManager = PadRequestManager.getInstance();	
	/**
	 * Receives the response fields copied by copyJsonFields after a successful reply.
	 */
	HashMap<String, String> channelNames = new HashMap<String, String>();
    ResponseChecker responseHandler = new ResponseChecker(this);
    
    private Handler messageHandler = new CashRegisterHandler(this);
       
    private TextView titleView = null;
    private CheckBox couponCheck = null;
    private CheckBox balanceCheck = null;    
    private Spinner channelSpinner = null;
    private ArrayAdapter<String> channelAdapter = null;
    /**
     * Parallel lists: index i matches spinner item i. They are cleared and refilled together in
     * bindDetails.
     */
    ArrayList<String> channelIds = new ArrayList<String>();
    ArrayList<String> channelStates = new ArrayList<String>();
    /**
     * The current payment channel. bindDetails sets both fields when the list has exactly one
     * entry, and submit blanks channelId unless the balance box is checked.
     */
    String channelId = null;
    String channelState = null;
    
    ProgressDialog progressDialog = null;

    private Bundle extras = null;
    private String payPassword = null;
    /**
     * Parsed from the channelState extra. It stays 0 when that extra is null or empty, which hides
     * the channel row and leaves balanceCheck null.
     */
    private int payType = 0;
    int registerMode = 0;
	
    DialogInterface.OnClickListener closeListener = new CashRegisterResultDialogListener(this);
    
    /**
     * After a successful check, the field list stored under response.type is copied into
     * channelNames. The dialog title is a fixed success string in mode 2 and the server memo
     * otherwise. The progress dialog is dismissed whether or not the check passed.
     */
    static void handleTradeResponse(AlipayCashRegister register, Message message) {
        ResponseData response = (ResponseData) message.obj;
        int status = response.status;
        JSONObject json = response.json;
        if (register.responseHandler.checkResponse(message)) {
            register.paymentManager.clearRequest();
            String[] fields = register.paymentManager.responseFields.get(response.type);
            register.paymentManager.copyJsonFields(fields, json, register.channelNames);
            String memo = response.memo;
            String title = register.registerMode == 2 ? register.getResources().getString(R.string.PaySuccessful) : memo;
            register.paymentManager.showAlertDialog(register, 
                    R.drawable.ok, 
                    title, null, 
                    register.getResources().getString(R.string.confirm), register.closeListener, null, null);
        }
        if (register.progressDialog != null) {
            register.progressDialog.dismiss();
            register.progressDialog = null;
        }
    }
    
    static void closeWithSuccess(AlipayCashRegister register) {
        register.setResult(RESULT_OK);
        register.finish();
    }
      
    /**
     * Each text argument is shown trimmed, or its row is hidden when it is null or empty. Callers
     * place values by position: mode 4 passes the platform-agent string as seller and sellerName
     * as agentAccount, and mode 2 passes billNO as agentAccount.
     */
    private void bindDetails(String goods, String seller, String agentAccount, 
                            String buyer, String needAmount, String balance,
                            String needCoupon, String channelState, String channelList)
    {
        TextView goodsView = null;
        
        goodsView = (TextView) findViewById(R.id.cashregister_goods_text);
        if (goods == null || goods.equals(""))
            ((RelativeLayout)this.findViewById(R.id.cashregister_display_goods))
            			 .setVisibility(View.GONE);
        else
            goodsView.setText(goods.trim());
        
        TextView fixAccountView = (TextView)findViewById(R.id.cashregister_fixAccount_title);
        if (registerMode == 4) {
        	fixAccountView.setText(getResources().getString(R.string.cashregister_fixAccount_confirm));
        }else {
        	fixAccountView.setText(getResources().getString(R.string.cashregister_fixAccount));
        }
                
        TextView sellerView = null;
        sellerView = (TextView) findViewById(R.id.cashregister_seller_text);        
        if (seller == null || seller.equals("")) {
            ((RelativeLayout)this.findViewById(R.id.cashregister_display_seller))
                         .setVisibility(View.GONE);
        }
        else {    
            sellerView.setText(seller.trim());
        }
        
        TextView agentView = null;
        agentView = (TextView) findViewById(R.id.cashregister_agent_text);
        if (agentAccount == null || agentAccount.equals("")) {
            ((RelativeLayout)this.findViewById(R.id.cashregister_display_agent))
                         .setVisibility(View.GONE);
        }else {
            agentView.setText(agentAccount.trim());
        }
        
        TextView buyerView = null;
        buyerView = (TextView) findViewById(R.id.cashregister_buyer_text);
        if (buyer == null || buyer.equals("")) {
            ((RelativeLayout)this.findViewById(R.id.cashregister_display_buyer))
                         .setVisibility(View.GONE);
        }
        else {
            buyerView.setText(buyer.trim());
        }
        
        TextView amountView = null;
        amountView = (TextView) findViewById(R.id.cashregister_amount_text);
        if (needAmount == null || needAmount.equals("")) {
            ((RelativeLayout)this.findViewById(R.id.cashregister_display_amount))
                         .setVisibility(View.GONE);
        }
        else {
            amountView.setText(needAmount.trim());
        }
        
        TextView balanceView = null;
        balanceView = (TextView) findViewById(R.id.cashregister_balance_text);
        if (balance == null || balance.equals("")) {
            ((RelativeLayout)this.findViewById(R.id.cashregister_balance))
                         .setVisibility(View.GONE);
        }
        else {
            balanceView.setText(balance.trim());
        }
        
        TextView couponView = null;
        couponView = (TextView) findViewById(R.id.cashregister_coupon_text);
        // Only the exact string "true" shows the coupon row, and then the couponAmount extra must
        // be present. couponCheck is looked up only here, so it stays null otherwise, and that
        // null decides which validation branch submit takes.
        if (needCoupon != null && needCoupon.equals("true")){
            couponView.setText(extras.getString("couponAmount").trim()+getResources().getString(R.string.yuanyi));
        	couponCheck = (CheckBox)findViewById(R.id.cashregister_coupon_check);	
        }
        else {
            RelativeLayout coupon = (RelativeLayout) findViewById(R.id.cashregister_coupon);
            coupon.setVisibility(View.GONE);
        }
        
        RelativeLayout channelRow = (RelativeLayout) findViewById(R.id.cashregister_channel);
        
        // A non-numeric value throws NumberFormatException, which the JSONException handler below
        // does not catch.
        if (channelState != null && !channelState.equals(""))
            payType = Integer.parseInt(channelState);
        
        // Any nonzero payType enables the balance checkbox. The channel list is a JSON array of
        // objects with desc, Id and channelState. More than one entry shows a spinner, exactly one
        // shows fixed text and sets channelId and channelState, and none hides the row.
        if (payType != 0) {
	        try{
				balanceCheck = (CheckBox) findViewById(R.id.cashregister_balance_check);	
	        	
		        if (channelList == null || channelList.equals(""))
		            channelRow.setVisibility(View.GONE);
	        	else {	        		
					JSONArray channelListJson = new JSONArray(channelList);
					if (channelListJson.length() > 1) {
						((LinearLayout)findViewById(R.id.cashregister_channel_list)).setVisibility(View.VISIBLE);
						
						channelSpinner = (Spinner) findViewById(R.id.cashregister_channel_spinner);
						
						channelAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_list_item2);						
						channelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						
						// Cleared first, so binding again does not append duplicates to the lists.
						channelIds.clear();
						channelStates.clear();
						
						for (int i = 0; i < channelListJson.length(); i ++) {
							channelAdapter.add(channelListJson.getJSONObject(i).getString("desc"));
							channelIds.add(channelListJson.getJSONObject(i).getString("Id"));
							channelStates.add(channelListJson.getJSONObject(i).getString("channelState"));
						}						
						channelSpinner.setAdapter(channelAdapter);
						channelSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
						
						
						if (channelRow.getVisibility() == View.GONE)
				            channelRow.setVisibility(View.VISIBLE);
					}
					else if (channelListJson.length() == 1) {
					    
						((LinearLayout)findViewById(R.id.cashregister_channel_only)).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.cashregister_channel_text)).setText(channelListJson.getJSONObject(0).getString("desc"));
						channelId = channelListJson.getJSONObject(0).getString("Id");
						this.channelState = channelListJson.getJSONObject(0).getString("channelState");
						if (channelRow.getVisibility() == View.GONE)
				            channelRow.setVisibility(View.VISIBLE);
					}
					else {
					    
					    channelRow.setVisibility(View.GONE);
				    }
	        	}
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
        }
        else
            channelRow.setVisibility(View.GONE);
        
		Button btnConfirm = (Button) findViewById(R.id.cashregister_onclick_Button);
		btnConfirm.setOnClickListener(this);
		// Mode 4 labels the button as a check-and-pay action, and every other mode as immediate
		// payment.
		if (registerMode == 4) {
			btnConfirm.setText(getResources().getString(R.string.paytype_checkpay));
		}else {
			btnConfirm.setText(getResources().getString(R.string.paytype_immediate));
		}
    }
        
    public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cashregister_onclick_Button:
			    // A trade type that contains the instant-payment marker phrase gets a warning
			    // dialog whose confirm button goes to RegisterConfirmListener. Any other trade
			    // type, or a missing one, submits straight away.
			    String tradeType = extras.getString("tradeType");
			    boolean mTag = false;
			    mTag = tradeType != null ? tradeType.contains("即时到账") : false;
			    if(mTag){
			        AlertDialog.Builder alert = new AlertDialog.Builder(this);  
			        alert.setIcon(android.R.drawable.ic_dialog_alert);
			        alert.setTitle(getResources().getString(R.string.dialog_title_instant_pay));
			        alert.setMessage(getResources().getString(R.string.dialog_context_instant_pay));
			        alert.setPositiveButton(R.string.confirm, new RegisterConfirmListener(this));
			        alert.setNegativeButton(getResources().getString(R.string.cancel), new CancelDialogListener());
			        alert.show();
			        
			    }
			    else{
			        submit();
			    }
				break;
			default :
			    break;
		}
	}
    
	/**
	 * Checks run in a fixed order: payment-source rules first, then the password, then the request
	 * is sent and the progress dialog shown. Any failed check shows an error dialog and returns
	 * before a request is built.
	 */
	final void submit() {
        String msg = "";
        
        EditText pwdInput = (EditText) findViewById(R.id.cashregister_password_text);
            payPassword = pwdInput.getText().toString();
        
        // With both boxes present: payType 1 needs balance, 2 needs coupon, 3 needs at least one,
        // 4 needs at least one, and 5 is always rejected. channelState "5" or "2" swaps in the
        // not-supported message. For example, payType 3 with coupon off, balance on and
        // channelState "2" gives coupon_and_income_not_supported.
        if(couponCheck != null && balanceCheck != null )
        {
            switch (payType) {
                case 1:
                    if (!balanceCheck.isChecked())
                        if ( "5".equals(channelState) )
                        {
                            msg = getString(R.string.coupon_and_income_not_supported);
                        }
                        else
                        {
                            msg = getString(R.string.select_trading_category_account);
                        }
                    break;
                case 2:
                    if (!couponCheck.isChecked())
                        msg = getString(R.string.select_give_coupon);
                    break;
                case 3:
                    if (!couponCheck.isChecked() && !balanceCheck.isChecked()) {
                        msg = getString(R.string.select_give_coupon_and_account);
                    }
                    else if (!couponCheck.isChecked() && balanceCheck.isChecked() && "2".equals(channelState)) {
                        msg = getString(R.string.coupon_and_income_not_supported);
                    }
                    break;
                case 4:
                    if (!couponCheck.isChecked() && !balanceCheck.isChecked()){
                        if ( "5".equals(channelState) )
                        {
                            msg = getString(R.string.coupon_and_income_not_supported);
                        }
                        else
                        {
                            msg = getString(R.string.select_give_coupon_or_account);
                        }
                    }
                    break;
                case 5:
                    msg = getString(R.string.select_trading_gold);
                    break;
            }
        }
        else if(couponCheck != null)
        {
            switch (payType) {
                case 2:
                case 3:
                    if (!couponCheck.isChecked())					
                        msg = getString(R.string.select_give_coupon);
                    break;
                case 5:
                    msg = getString(R.string.select_trading_gold);
                    break;
            }
        }
        else if(balanceCheck != null)
        {
            switch (payType) {
                case 1:
                case 3:
                    if (!balanceCheck.isChecked())
                        msg = getString(R.string.select_trading_category_account);
                    break;
                case 5:
                    msg = getString(R.string.select_trading_gold);
                    break;
            }
        }
        
        if (!msg.equals("")){
            paymentManager.showAlertDialog(AlipayCashRegister.this, 
                    R.drawable.error, 
                    getResources().getString(R.string.error_title_1), msg, 
                    getResources().getString(R.string.confirm), null, null, null);
            return;
        }
        
        // -1 means the password passed. -2 and -4 map to resource messages, and any other code
        // shows its number; for example -3 gives "UNKNOWN_ERROR TYPE = -3".
        int type = InputValidator.checkPassword(payPassword);
        if (type != -1)
        {
            msg = "UNKNOWN_ERROR TYPE = "+ type;
            
            if (type == -2)
                msg = getResources().getString(R.string.error_context17);
            else if (type == -4)
                msg = getResources().getString(R.string.error_context9);
            
            paymentManager.showAlertDialog(AlipayCashRegister.this, 
                    R.drawable.error, 
                    getResources().getString(R.string.error_title_1), msg, 
                    getResources().getString(R.string.confirm), null, null, null);
            
            return;
        }
        
        // Without a checked balance box, the request carries an empty channel even when a channel
        // was chosen.
        if (balanceCheck == null || !balanceCheck.isChecked())
            channelId = "";
        
        // Mode 2 pays the bill with the channel but no coupon, mode 4 sends only the trade number
        // and password, and other modes send the coupon flag "Y" or "N" with couponAmount and
        // channel.
        if ( registerMode == 2 )
        {
        	String billNo = extras.getString("billNO");
            paymentManager.pucPay(messageHandler, billNo, payPassword, channelId);  
        }
        else if ( registerMode == 4 )
        {
        	paymentManager.confirmGoods(messageHandler, extras.getString("tradeNO"), payPassword);
        }
        else 
        {
            String cCoup;
            
            if (couponCheck != null && couponCheck.isChecked())
                cCoup = "Y";
            else
                cCoup = "N";

            if(extras != null) {
	            paymentManager.tradePay(messageHandler,
	            		extras.getString("tradeNO"),
	            		payPassword, cCoup, extras.getString("couponAmount"), 
	            								channelId);
            }
        }
        
        // The progress text is the payment text for mode 0, the service-control text for mode 4,
        // and the waiting text for every other mode, including 2.
        if (registerMode == 0)
            msg = getResources().getString(R.string.tip_submit_payment_info);
        else if (registerMode == 4)
        	msg = getResources().getString(R.string.tip_submit_servicecsntrol_info);
        else
            msg = getResources().getString(R.string.tip_waitting_for_receive);
        
        // Keeps repeated submits from opening more than one progress dialog; handleTradeResponse
        // resets the field to null.
        if (progressDialog == null)
        {
            progressDialog = paymentManager.showSimpleProgressDialog(this, msg);
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.alipaycashregister_main);
		
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(R.string.title_cashregister);
		
		Intent intent = getIntent();
		extras = intent.getExtras();
		
        // getInt returns 0 when the key is absent, which selects the trade-payment branch below.
        registerMode = extras.getInt("cashRegister");
        
        if ( registerMode == 4)
        {
        	bindDetails(extras.getString("goodsName"), 
        				getResources().getString(R.string.alipay_platrade_agent), 
                        extras.getString("sellerName"),
                        extras.getString("userName"), extras.getString("payMoney"), 
                        extras.getString("balance"), extras.getString("supportedByCoupon"), 
                        extras.getString("channelState"), extras.getString("katongList"));
        }
        else if ( registerMode == 2 )
        {
            bindDetails(extras.getString("goodsName"), 
                         extras.getString("sellerName"),
                         extras.getString("billNO"), extras.getString("userName"), 
                         extras.getString("totalFee"), extras.getString("availableBalance"), 
                         extras.getString("supportedByCoupon"), 
                         extras.getString("channelState"), extras.getString("katongList"));
        }
        
        else
        {
            bindDetails(extras.getString("goodsName"), 
            			extras.getString("partnerName"), 
                         extras.getString("sellerName"),
                         extras.getString("userName"), 
                         extras.getString("payMoney"), 
                         extras.getString("balance"), 
                         extras.getString("supportedByCoupon"), 
                         extras.getString("channelState"), 
                         extras.getString("katongList"));
        }
	}

	/**
	 * Back cancels the checkout with RESULT_CANCELED and consumes the key; every other key falls
	 * through to default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:				
				setResult(Activity.RESULT_CANCELED);
				finish();
				result = true;
				break;
			default:
				break;
		}
		
		return result;
	}
	
}
