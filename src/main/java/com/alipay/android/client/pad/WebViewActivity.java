/*
 * Screen that shows a web page in a WebViewController and turns trade links inside it into in-app
 * payments. The intent's amusement_type picks the page: 0 to 4 choose a query suffix, and -1 the
 * base amusement page. When setUrl sees a trade_pay.do link carrying alipay_trade_no,
 * parseTradeUrl stops loading, keeps the trade number and the decoded return_url, and queries the
 * trade detail through uiHandler. handleQueryResult starts the trade when the query succeeds, and
 * the static handlers update payStatus and the dialogs. reloadReturnUrl and onActivityResult then
 * go back to returnUrl, or to the default page when there is none.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity implements View.OnClickListener {
	/**
	 * Read from the intent's amusement_type extra by loadAmusementView, -1 when absent. It also
	 * selects the title and the default URL.
	 */
	private int amusementType;
	private String tradeNo = null;
	/**
	 * The decoded return_url of the last trade link. It is kept until a later trade link carries
	 * its own, and an empty value means the default page is reloaded instead.
	 */
	String returnUrl = "";
	/**
	 * The last page that was not a trade link, reloaded when a trade query ends with a status
	 * other than 100.
	 */
	private String currentUrl = null;	
	
	/**
	 * Created on first use by loadAmusementView or showUrl and reused afterwards, so the first
	 * call fixes its initial URL.
	 */
	WebViewController webPanel = null;
	
	PadRequestManager networkManager = PadRequestManager.getInstance();
	HashMap tradeParams = new HashMap();
	ResponseChecker messageHelper = new ResponseChecker(this);
	
	private Handler uiHandler = new WebViewHandler(this);
	
	private TextView titleView = null;
	private RelativeLayout container = null;
	
	ProgressDialog progressDialog = null;
	
	/**
	 * -5 is the resting state. handleTradeDetail moves -3 to -4 on a reply that passes the check.
	 * handlePayResult shows success only at -4 and returns to -5 in every case.
	 */
	int payStatus = -5;
	DialogInterface.OnClickListener okListener;
	
	public WebViewActivity() {
		okListener = new WebViewDialogListener(this);
	}
	
	static void reloadReturnUrl(WebViewActivity activity) {
		// The progress dialog is dismissed and cleared so a later trade link can show a fresh one.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		
		if (activity.returnUrl.length() > 0) {
			activity.webPanel.webView.loadUrl(activity.returnUrl);
		} else {
			activity.loadDefaultUrl();
		}
	}
	
	static void handleTradeDetail(WebViewActivity activity, Message message) {
		ResponseData response = (ResponseData) message.obj;
		JSONObject result = response.json;
		
		if (activity.messageHelper.checkResponse(message)) {
			// Copies the fields registered for this reply's type from the JSON into tradeParams.
			PadRequestManager.copyJsonFields(activity.networkManager.responseFields.get(response.type), result, activity.tradeParams);
			if (activity.payStatus == -3) {
				activity.payStatus = -4;
			}
		}
		
		// Dismissed whether or not the reply passed the check.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}
	
	static void handlePayResult(WebViewActivity activity, Message message) {
		if (activity.payStatus == -4) {
			activity.payStatus = -5;
			
			String memo = ((ResponseData) message.obj).memo;
			// Falls back to the PaySuccessful text when memo is null or empty.
			String text = memo != null && !memo.equals("") ? memo : activity.getResources().getString(R.string.PaySuccessful);
			
			PadRequestManager.showAlertDialog(activity, 
					R.drawable.ok, 
					activity.getResources().getString(R.string.WarngingString), 
					text, 
					activity.getResources().getString(R.string.Ensure), 
					activity.okListener, 
					null, 
					null);
			
			// Re-reads amusement_type and puts the web view back in the container. The existing
			// webPanel is reused, so no new controller is created.
			activity.loadAmusementView();
		} else {
			activity.payStatus = -5;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (DeviceVersion.is3GDevice()) {
			getWindow().addFlags(4194304);			
		}
		
		Display dd = ((android.view.WindowManager)(getSystemService("window"))).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		dd.getMetrics(dm);
		
		setContentView(R.layout.alipay_webview_320_480);	
		
		getIntent();
		
		titleView = (TextView)findViewById(R.id.AlipayTitleItemName);
		container = (RelativeLayout)findViewById(R.id.DealQueryCanvas);
		
		// Must run before the switch below, since it sets amusementType from the intent.
		loadAmusementView();
		
		if (amusementType != -1) {
			switch (amusementType) {
			case 0:
				titleView.setText(R.string.QCurrency);								
				break;
			case 1:
				titleView.setText(R.string.OnlineCard);
				break;
			case 2:
				titleView.setText(R.string.ShuangSeQiu);
				break;
			case 3:
				titleView.setText(R.string.QiLeCai);				
				break;
			case 4:
				titleView.setText(R.string.FuCai3D);				
				break;
			}
		} else {
			// For -1 this replaces the AmusementTitle text set in loadAmusementView. A type
			// outside -1 to 4 gets neither a title nor a page.
			titleView.setText(R.string.CashRegisterTitle);			
		}
	} //end onCreate
	
	final void loadAmusementView() {
		
		amusementType = getIntent().getIntExtra("amusement_type", -1);
		
		if (amusementType != -1) {
			switch (amusementType) {
			case 0:
				showUrl("?type=qb");
				break;
			case 1:
				showUrl("?type=dk");				
				break;
			case 2:
				showUrl("?type=ssq");								
				break;
			case 3:
				showUrl("?type=qlc");	
				break;
			case 4:
				showUrl("?type=d3");
				break;		
			}
		} else {
			titleView.setText(R.string.AmusementTitle);	
			// The container is emptied first because the web view may already be attached to it
			// from an earlier call, and a view that still has a parent cannot be added again.
			container.removeAllViews();
			
			if (webPanel == null) {
				webPanel = new WebViewController(this, AppConfig.getAmusementUrl());
			}
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);	
			webPanel.webView.setLayoutParams(params);				
			container.addView(webPanel.webView);
		}
	}
	
	private void showUrl(String suffix) {
		container.removeAllViews();
		
		if (webPanel == null) {
			// The suffix is used only when the controller is first created; later calls show the
			// existing page unchanged.
			webPanel = new WebViewController(this, AppConfig.getAmusementUrl() + suffix);
		}
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);	
		webPanel.webView.setLayoutParams(params);				
		container.addView(webPanel.webView);
	}
	
	private void goHome() {
		// When logged in, any existing tab screen is finished and a fresh one is started on tab 0
		// before this screen closes. Otherwise this screen simply finishes.
		if (AppConfig.loggedIn) {
			if (AlipayNavigationTabActivity.instance != null) {
				AlipayNavigationTabActivity.instance.finish();
			}
			Intent intent = new Intent(this, AlipayNavigationTabActivity.class);
			intent.putExtra("switch_tab", 0);	
			startActivity(intent);	
			finish();
		} else {
			finish();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.subjoboptionsmenu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;		

		switch (item.getItemId()) {
		case R.id.MainMenuHome:
			goHome();
			break;

		case R.id.MainMenuAbout:
			intent = new Intent(WebViewActivity.this, AlipayAbout.class);
			WebViewActivity.this.startActivity(intent);
			break;
			
		case R.id.MainMenuHelp:
			intent = new Intent(WebViewActivity.this, AlipayHelp.class);
			WebViewActivity.this.startActivity(intent);
			break;
			
		case R.id.MainMenuExit:
			StreamUtil.exitApp(this);
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes home instead of using the default back behaviour; other keys are reported as
		// not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {	
			goHome();
			return true;
		}
		return false;
	}
	
    public final void loadDefaultUrl() {    	
    	// Uses the same type-to-suffix mapping as loadAmusementView; -1 and any other value load
    	// the bare amusement URL. webPanel must already exist.
    	switch (amusementType) {
    	case 0:
    		currentUrl = AppConfig.getAmusementUrl() + "?type=qb";
    		break;
    	case 1:
    		currentUrl = AppConfig.getAmusementUrl() + "?type=dk";
    		break;
    	case 2:
    		currentUrl = AppConfig.getAmusementUrl() + "?type=ssq";
    		break;
    	case 3:
    		currentUrl = AppConfig.getAmusementUrl() + "?type=qlc";
    		break;            		
    	case 4:
    		currentUrl = AppConfig.getAmusementUrl() + "?type=d3";
    		break;		
    	default:
    		currentUrl = AppConfig.getAmusementUrl();
    		break;
    	}
    	
    	webPanel.webView.loadUrl(currentUrl);
    }
    
    // Records the page in front (the trade link itself is not a page to come back to) and
    // starts the payment when the url is a trade link.
    final void setUrl(String url) {
    	if (url.indexOf("trade_pay.do?") == -1) {
    		currentUrl = url;
    	}
    	parseTradeUrl(url);
    }
    
    public final void parseTradeUrl(String url) {
    	int tradeMarkIndex = url.indexOf("trade_pay.do?");
    	int tradeNoIndex = url.indexOf("alipay_trade_no=");
    			
    	// Both markers may appear anywhere in the url. Example:
    	// "...trade_pay.do?alipay_trade_no=123&return_url=a%252Fb" gives tradeNo "123". After two
    	// rounds of decoding ("a%2Fb", then "a/b"), returnUrl is "a/b".
    	if (tradeMarkIndex != -1 && tradeNoIndex != -1) {
    		// Stops the trade link from loading in the web view; the trade is queried through
    		// networkManager instead.
    		webPanel.webView.stopLoading();
    		
    		int index1 = url.indexOf("alipay_trade_no=", tradeNoIndex);
    		int index2 = index1 + "alipay_trade_no=".length();
    		
    		// The trade number runs to the next "&" or, if none follows, to the end of the url.
    		int tradeNoEnd = url.indexOf("&", index2);
    		tradeNo = tradeNoEnd < 0 ? url.substring(index2) : url.substring(index2, tradeNoEnd);
    		    		
    		int returnUrlIndex = url.indexOf("return_url=");
    		if (returnUrlIndex != -1) {
    			int returnUrlIndex2 = returnUrlIndex + "return_url=".length();
    			int returnUrlIndex3 = url.indexOf("&", returnUrlIndex2);
    			if (returnUrlIndex3 < 0) {
    				returnUrl = url.substring(returnUrlIndex2);
    			} else {
    				returnUrl = url.substring(returnUrlIndex2, returnUrlIndex3);
    			}
    			
    			try {
    				// Decoded twice, so a value that was encoded twice comes out plain.
    				returnUrl = URLDecoder.decode(returnUrl, "utf-8");
    				returnUrl = URLDecoder.decode(returnUrl, "utf-8");				
    			} catch (UnsupportedEncodingException uee) {
    				uee.printStackTrace();
    			}
    		} 		
    		
    		// The reply reaches uiHandler with what 63. The progress dialog is created only if
    		// none is showing, so repeated links do not stack dialogs.
    		networkManager.queryTradeDetail(uiHandler, 63, tradeNo, "");
    		if (progressDialog == null) {
    			progressDialog = PadRequestManager.showProgressDialog(this, getString(R.string.DealQueryGetingDetailInfo));
    		}
    	}
    }

    protected final void handleQueryResult(JSONObject result) {
        if (result != null) {
	        int resultStatus = 0;
	        String memo = "";
	        
	        try {
	        	// getInt throws when resultStatus is missing or not a number, and the method then
	        	// returns without acting.
	        	resultStatus = result.getInt("resultStatus");
	        	memo = result.optString("memo");
	        } catch (JSONException e) {
	        	e.printStackTrace();
	        	return;
	        }
	        
	        // 100 is the only status that starts a trade. It uses the tradeNO field just copied
	        // into tradeParams, together with the session's userName.
	        if (resultStatus == 100) {
	        	PadRequestManager.copyJsonFields(networkManager.responseFields.get("queryTradeDetail"), result, tradeParams);
	        	tradeParams.put("userName", networkManager.sessionData.get("userName"));
	            String tempTitle = getResources().getString(R.string.PleaseWait);
	            
	            if (progressDialog == null) {
	            	progressDialog = PadRequestManager.showProgressDialog(this, tempTitle);
	            }
	            
	            StreamUtil.startTrade(this, uiHandler, progressDialog, (String)tradeParams.get("tradeNO"), AppConfig.lastError, "", "trade", "");	            
	            
	        } else if (resultStatus == 604 || resultStatus == 302) {
	        	// 604 and 302 reload the last page silently. Any other status shows memo in an
	        	// alert and also reloads the page.
	        	webPanel.webView.loadUrl(currentUrl);
	        } else {
		        PadRequestManager.showAlertDialog(this, 
		        		R.drawable.infoicon, 
		        		getString(R.string.WarngingString), 
		        		memo, 
		        		getString(R.string.Ensure), 
		        		null, 
		        		null, 
		        		null);
		        
		        webPanel.webView.loadUrl(currentUrl);      	        	
	        }
        } //end if
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    	// Whatever the request or result code, the web view goes to the trade's returnUrl, or to
    	// the default page if none was given.
    	if (returnUrl.length() > 0) {
    		webPanel.webView.loadUrl(returnUrl);
    	} else {	
    		loadDefaultUrl();
    	}
    }
}
