/*
 * Shows a paged list of trades for one of five filter tabs, and runs its requests through a single
 * integer state, pendingState. resetForTab builds a fresh RequestState, clears items and calls
 * refreshList. On first load for a tab, refreshList sets pendingState to -5 and calls requestPage
 * to ask for a page. When handleResponse accepts the reply it stores it in response and moves -5
 * to -6, which showTradeList consumes to append records and redraw. Tapping a row either loads the
 * next page or opens the detail screen, and confirming goods goes from -3 to -4 and then to
 * showConfirmGoodsAlert. The static skipReload flag lets onResume skip the reload once after
 * returning from those screens.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubItemDealQueryActivity extends Activity implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener {
	
	TextView emptyView;
	PadRequestManager requestManager = PadRequestManager.getInstance();
	HashMap<String, String> params = new HashMap<String, String>();
	JSONObject response = null;
	ResponseChecker responseChecker = new ResponseChecker(this);
    private Handler handler = new DealHandler(this);
    SubItemDealQueryActivity self = null;
    private ProgressDialog progressDialog = null;

    private String inputText = "";
    RelativeLayout topLayout = null;
    ViewGroup contentContainer = null;
    RelativeLayout retryLayout = null;
    private ScrollView typeMenuView = null;
    private ScrollView actionMenuView =  null;
    private ScrollView inputView = null;
    DealStatusMapper statusMapper = null;
    /**
     * Paging for the current tab: index is the last page received and makes requestPage ask for
     * page 1 while it is -1, count is the server's totalCount, and flags is the number of records
     * added so far.
     */
    RequestState pageState = null;

    /**
     * Request state: -8 is idle, -5 is a list page in flight, -6 is a list reply ready, -7 selects
     * the detail request in requestPage, -3 is a confirm-goods request and -4 its reply.
     */
    int pendingState = -8;
    TextView titleText = null;
    TradeDetail selectedItem = null;
    /**
     * Rows for the list adapter: parsed trades plus, while more records remain, one empty
     * TradeDetail at the end as the load-more row; showTradeList changes it while holding its
     * lock.
     */
    ArrayList<TradeDetail> items = new ArrayList<TradeDetail>();
    /**
     * Null means the current tab has not asked for its first page yet; refreshList inflates it at
     * that point and starts the load.
     */
    RelativeLayout footerView = null;
    private ListView listView = null;
    /**
     * Filled from the same filter_type array the filter dialog lists, so tabIndex indexes both;
     * resetForTab handles indexes 0 to 4 only.
     */
    String tabTitles[]= null;
    int tabIndex = 0;
    int selectedIndex = 0;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On devices DeviceVersion reports as 3G, the window asks to dismiss the keyguard.
		if (DeviceVersion.is3GDevice()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		}        
		self = this;
        statusMapper = new DealStatusMapper(self);
        setContentView(R.layout.activity_deallist_all);
						
        this.intent = getIntent();
        contentContainer = (ViewGroup)findViewById(R.id.dealListContentContainer);
        // Stays hidden until a reply has been handled and one of the result methods makes it
        // visible.
        contentContainer.setVisibility(View.INVISIBLE);
        listView = (ListView)contentContainer.findViewById(R.id.transList);
        
        // top entry
        topLayout = (RelativeLayout)findViewById(R.id.dealListTopLayout);
        findViewById(R.id.filterType);
        retryLayout = (RelativeLayout)findViewById(R.id.topRetryLayout);
		titleText = (TextView)findViewById(R.id.DealQueryCond);
		retryLayout.setOnClickListener(new DealFilterClickListener(this));
		
		String strType = intent.getDataString();
		// These three menu views are inflated but not attached here; their buttons all go to
		// onClick.
		typeMenuView = (ScrollView) LayoutInflater.from(this).inflate(R.layout.deallist_type_menu_temp, null);
		Button typeBtn = (Button) typeMenuView.findViewById(R.id.dealTypeBtn);
		typeBtn.setOnClickListener(this);		
		actionMenuView = (ScrollView) LayoutInflater.from(this).inflate(R.layout.deallist_action_confirmgoods_menu_temp, null);
		Button confirmBtn = (Button) actionMenuView.findViewById(R.id.dealConfirmGoodsBtn);
		confirmBtn.setOnClickListener(this);		
		inputView = (ScrollView) LayoutInflater.from(this).inflate(R.layout.deallist_action_confirmgoods_temp, null);
		Button confirmNdBtn = (Button) inputView.findViewById(R.id.dealConfirmGoodsNdBtn);
		confirmNdBtn.setOnClickListener(this);
				
		tabTitles = getResources().getStringArray(R.array.filter_type);		
		// Matches tabIndex 0, which the filter dialog also preselects.
		titleText.setText(tabTitles[0]);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Only id 1, the single-choice filter picker, is built; any other id yields null.
		switch(id) {
		
		// deal type select dialog
		case 1:
			DealFilterDialogListener dealFilterDialogListener 
				= new DealFilterDialogListener(this);
			dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.dealFilterSelectNoticeTitle)
				.setSingleChoiceItems(R.array.filter_type, 0, dealFilterDialogListener).create();
			break;
        default:
            dialog = null;
		}
		return dialog;
	}
	
	final void resetForTab() {
		// Each known tab gets a fresh RequestState under its server label. For example, tab 2 uses
		// "tradeSuc". Clearing footerView and items then makes refreshList request page 1 from
		// scratch. An index outside 0 to 4 changes nothing.
		switch(tabIndex) {
		case 0:
			pageState = new RequestState("all");
			footerView = null;
			items.clear();
			refreshList();
			break;
		case 1:
			pageState = new RequestState("processing");
			footerView = null;
			items.clear();
			refreshList();
			break;
		case 2:
			pageState = new RequestState("tradeSuc");
			footerView = null;
			items.clear();
			refreshList();
			break;
		case 3:
			pageState = new RequestState("tradeFail");
			footerView = null;
			items.clear();
			refreshList();
			break;
		case 4:
			pageState = new RequestState("waitPay");
			footerView = null;
			items.clear();
			refreshList();
			break;
		}
	}

	/**
	 * Makes the next refreshList start the tab over with a fresh first-page request.
	 */
	final void resetPaging() {
		footerView = null;
	}

	/**
	 * Returns the filter to its first entry (all), so the next resetForTab reloads that tab.
	 */
	final void clearFilter() {
		tabIndex = 0;
		titleText.setText(tabTitles[tabIndex]);
	}

	void showTradeList() {
		// Runs its main branch only when a list reply is waiting (-6); any other state just
		// returns to idle and shows the content.
		if (pendingState == -6) {
			pendingState = -8;
			contentContainer.setVisibility(View.VISIBLE);
			synchronized (items) {
				JSONObject result = response;
				ArrayList<TradeDetail> list = items;
				RequestState state = pageState;
				if (list != null) {
					// drop the "load more" row before appending the next page
					if (state.index != -1 && pageState.flags < state.count) {
						list.remove(list.size() - 1);
					}
					Integer.valueOf(result.optString("pageCount")).intValue();
					// page and totalCount arrive as numeric strings; page becomes the index that
					// the next request adds one to.
					state.index = Integer.valueOf(result.optString("page"));
					state.count = Integer.valueOf(result.optString("totalCount"));
					if (state.count == 0) {
						// emptyView was looked up by refreshList before this list request was
						// sent.
						emptyView.setText(R.string.HaveNoConsumptionRecords);
					}
					try {
						JSONArray tradeArray = result.getJSONArray("tradeTableList");
						for (int i = 0; i < tradeArray.length(); i++) {
							JSONObject tradeJson = tradeArray.getJSONObject(i);
							TradeDetail record = new TradeDetail();
							record.fromJson(tradeJson);
							String tradeStatus = tradeJson.optString("tradeStatus");
							// The server's status string is mapped to a numeric code kept in
							// count, which requestPage and handleTradeDetail test against 0 and 4.
							record.count = statusMapper.getDealStatusCode(tradeStatus);
							list.add(record);
							// flags counts real records, so it is also the position the load-more
							// row takes. For example, totalCount 25 with ten records on page 1
							// leaves flags at 10 and the placeholder at position 10, and the next
							// request asks for page 2.
							pageState.flags++;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// an empty record serves as the "load more" row
					if (pageState.flags < state.count) {
						list.add(new TradeDetail());
					}
				}
			}
			// The footer exists by now, so refreshList rebinds the adapter instead of sending
			// another request.
			refreshList();
		} else {
			pendingState = -8;
			contentContainer.setVisibility(View.VISIBLE);
			requestManager.isReady();
		}
	}

	void handleResponse(Message message) {
		ResponseData result = (ResponseData) message.obj;
		int status = result.status;
		JSONObject json = result.json;
		// Only replies the checker accepts are stored; a rejected one leaves pendingState where it
		// was.
		if (responseChecker.checkResponse(message)) {
			requestManager.isReady();
			// Copies the fields registered for this reply type from the reply into params.
			String[] keys = requestManager.responseFields.get(result.type);
			PadRequestManager.copyJsonFields(keys, json, params);
			response = json;
			// Each waiting state moves to its result state: -1 to -2, -3 to -4, -5 to -6 and -7 to
			// -8. showResultAlert, showConfirmGoodsAlert, showTradeList and handleTradeDetail each
			// test for one of those values.
			if (pendingState == -1) {
				pendingState = -2;
			} else if (pendingState == -3) {
				pendingState = -4;
			} else if (pendingState == -5) {
				pendingState = -6;
			} else if (pendingState == -7) {
				pendingState = -8;
			}
		}
	}

	final void openItem(TradeDetail item, int actionIndex) {
		if(selectedIndex != actionIndex) {
			selectedIndex = actionIndex;
		}
		// Only a record with buyer 0 and payState 0 goes into the pay flow; startTrade returns the
		// progress dialog to keep. Everything else opens the detail screen, with skipReload set so
		// returning does not wipe the list.
		if(item.buyer == 0 && item.paid == 0) {
	        progressDialog = StreamUtil.startTrade(this, this.handler, progressDialog, item.tradeNo, AppConfig.lastError, "", "trade", item.bizType);
		}
		else {
			dismissProgress();
			SubItemDealQueryActivity.skipReload = true;
			openDetail();
		}
	}
	
	final void refreshList() {		
		// An existing adapter is notified first, so the view reflects changes to items right away.
		if(listView.getAdapter() != null) {
			((DealListAdapter)listView.getAdapter()).notifyDataSetChanged();
		}
		
		// First call for a tab: build the footer, hook up row clicks, find the empty message and
		// ask for the first page; once the reply arrives, showTradeList calls back here with the
		// footer set.
		if(footerView == null) {
			footerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.footer, null);
			listView.setOnItemClickListener(this);
		 	emptyView = (TextView)findViewById(R.id.emptyListMsg);
		 	pendingState = -5;
		 	requestPage();		 	
		}
		
		else if(items.size() > 0) {
			// A new adapter is bound on every redraw, and the list scrolls to position flags, the
			// row just after the loaded records, which is the load-more row when there is one.
			DealListAdapter adapter = new DealListAdapter(this, this, items);
			listView.setAdapter(adapter);
			listView.setSelection(pageState.flags);
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		else {
			// With the footer set but no rows, the empty-list message replaces the list.
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		
	}

	void handleTradeDetail() {
		// A detail reply leaves pendingState at -8, so this branch parses response into the
		// selected record and passes it to openItem with action 0.
		if (pendingState == -8) {
			pendingState = -8;
			// Status codes 0 and 4 keep the content hidden; requestPage uses the same test.
			if (selectedItem.count != 0 && selectedItem.count != 4) {
				contentContainer.setVisibility(View.VISIBLE);
			}
			JSONObject result = response;
			TradeDetail item = selectedItem;
			if (item != null) {
				System.out.println("parse " + result.toString());
				item.fromJson(result);
			}
			openItem(selectedItem, 0);
		} else {
			dismissProgress();
			pendingState = -8;
			contentContainer.setVisibility(View.VISIBLE);
		}
	}

	void showResultAlert(Message message) {
		// -2 is reached only from -1 through handleResponse; the alert shows the server memo, and
		// its button runs retryListener.
		if (pendingState == -2) {
			pendingState = -8;
			String memo = ((ResponseData) message.obj).memo;
			requestManager.showAlertDialog(this, R.drawable.ok,
					getResources().getString(R.string.dealCGAlertDialogTitle), memo,
					getResources().getString(R.string.dealCGAlertDialogComfirmBtn), retryListener, null, null);
		} else {
			pendingState = -8;
			contentContainer.setVisibility(View.VISIBLE);
		}
	}
	
	public static boolean skipReload = false;
	final void requestPage() {
		boolean isRequest = false;
		String dialogMessage = "";
		// The content hides while a request runs, unless the selected record's status code is 0 or
		// 4.
		if(selectedItem == null || (selectedItem.count != 0 && selectedItem.count != 4)) {
			contentContainer.setVisibility(View.INVISIBLE);
		}
		if(pendingState == -7) {
			dialogMessage = getResources().getString(R.string.dealLoadingDialogMsg2);
			// A peerpay record whose buyer value is 2 uses the peer-pay detail call with reply
			// code 66; any other record uses queryTradeDetail with 63.
			if (selectedItem.bizType != null && selectedItem.bizType.equals("peerpay") && selectedItem.buyer == 2 ) {
				requestManager.peerPayDetail(handler, 66,
						selectedItem.tradeNo, selectedItem.bizType);
			} else{
				requestManager.queryTradeDetail(handler, 63,
						selectedItem.tradeNo, selectedItem.bizType);
			}
			
			isRequest = true;
		}
		else if(pendingState == -5) {
			dialogMessage = getResources().getString(R.string.dealLoadingDialogMsg);
			String tradeTypeStr = pageState.label;
			String typeFlag = Integer.toString(pageState.kind);
			String pageIndex = null;
			// With index -1, page 1 is requested. Otherwise the next page is requested only while
			// flags is below count. Once all records are loaded, nothing is sent and no dialog
			// appears.
			if(pageState.index == -1) {
				pageIndex = "1";
			}
			else if(pageState.flags < pageState.count) {
				pageIndex = Integer.toString(pageState.index + 1);
			}
			else return;
			requestManager.queryTradeLists(handler, 62, "3m", tradeTypeStr, pageIndex, typeFlag, "seller|buyer");
			isRequest = true;
		}
		else if(pendingState == -3) {
			dialogMessage = getResources().getString(R.string.dealConfirmGoodsDialogMsg);
			// inputText is the text onClick checked before it moved the state to -3.
			requestManager.confirmGoods(handler, selectedItem.tradeNo, inputText);
		}
		
		// A progress dialog opens only for detail and list requests, and only if none is already
		// showing; dismissProgress clears the field so a later request can open one.
		if(isRequest) {
			if(progressDialog == null) {
				progressDialog = requestManager.showProgressDialog(this, dialogMessage);
			}
		}
	}

	void showConfirmGoodsAlert(Message message) {
		// -4 follows a confirm-goods request; the alert's button runs errorListener.
		if (pendingState == -4) {
			pendingState = -8;
			String memo = ((ResponseData) message.obj).memo;
			requestManager.showAlertDialog(this, R.drawable.ok,
					getResources().getString(R.string.dealCGAlertDialogTitle), memo,
					getResources().getString(R.string.dealCGAlertDialogComfirmBtn), errorListener, null, null);
		} else {
			pendingState = -8;
			contentContainer.setVisibility(View.VISIBLE);
		}
	}

	void handlePayResult(Message message) {
		String resultCode = (String) message.obj;
		int resultType = message.arg1;
		// A result type of 0 or the code "6002" sets skipReload, so onResume keeps the current
		// list; type 2 leaves the progress dialog open.
		if (resultType == 0 || resultCode != null && resultCode.equals("6002")) {
			SubItemDealQueryActivity.skipReload = true;
		}
		if (resultType != 2) {
			dismissProgress();
		}
	}

	void goBack() {
		StreamUtil.handleBackKey(this);
	}

	void showFooterView() {
		topLayout.setVisibility(View.GONE);
		// Replaces all content with the footer view and shows the retry layout, whose click
		// listener was set in onCreate.
		contentContainer.removeAllViews();
		retryLayout.setVisibility(View.VISIBLE);
		contentContainer.addView(footerView);
		selectedIndex = 0;
	}
	
	

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override    
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.dealTypeBtn:
   			openItem(selectedItem, 1);
    		break;
		case R.id.dealConfirmGoodsBtn:
			openItem(selectedItem, 0);
			break;
		case R.id.dealConfirmGoodsNdBtn:
			TradeDetail item = this.selectedItem;
			// Ignored while a confirm-goods request is pending (-3), so repeated taps send only
			// one request.
			if(pendingState != -3) {
				inputText =  ((EditText) inputView.findViewById(R.id.confirmGoodsInputText)).getText().toString();
				// checkPassword returns -1 for valid input; -2 and -4 pick the dealCGNeedContent
				// and dealCGNeedInt messages, and any other code is shown as a number.
				int validMode = InputValidator.checkPassword(inputText);
				if(validMode != -1) {
					String alertDialogTitle = getResources().getString(R.string.dealCGAlertDialogTitle);
					String alertDialogConfirmBtn = getResources().getString(R.string.dealCGAlertDialogComfirmBtn);
					String alertDialogMsg = null;
					if(validMode == -2) {
						alertDialogMsg =  getResources().getString(R.string.dealCGNeedContent);
					}
					else if(validMode == -4){
						alertDialogMsg =  getResources().getString(R.string.dealCGNeedInt);	
					}
					else{
						alertDialogMsg = "UNKNOWN_ERROR TYPE = " + validMode;
					}
					requestManager.showAlertDialog(this, R.drawable.icon,
							alertDialogTitle, alertDialogMsg, alertDialogConfirmBtn,
							null, null, null);				
					pendingState = -8;
				}
				else {
					// Valid input moves the state to -3, so requestPage sends confirmGoods with
					// inputText.
					pendingState = -3;
					requestPage();
				}
			}
			break;
		}
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {    
	 	// The tapped row becomes selectedItem, even when it is the empty load-more row.
	 	this.selectedItem = items.get(position);
	 	 
	 // While more records remain, the row at position flags is the load-more placeholder, and
	 // tapping it asks for the next page unless one is already loading. Any other row opens the
	 // detail screen unless a detail request is pending, with skipReload set so onResume keeps the
	 // list.
	 if(pageState.flags < this.pageState.count && position == pageState.flags) {
		 if(this.pendingState != -5){
			 this.pendingState = -5;
			 requestPage();
		 }
	 } else if(selectedItem != null && this.pendingState != -7){
		 SubItemDealQueryActivity.skipReload = true;
		 openDetail();
	 }

    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes to StreamUtil and is always consumed; other keys return false without
			// reaching the superclass.
			StreamUtil.handleBackKey(this); 
			return true;
		}
		return false;
	}
	
    /* (non-Javadoc)
     * @see android.view.MenuItem.OnMenuItemClickListener#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item except refresh sets skipReload, so the next onResume keeps the list;
        // MenuHandler performs the action itself.
        if (item.getItemId() != R.id.menu_refresh) {
            SubItemDealQueryActivity.skipReload = true;
        }
        MenuHandler.handleMenuAction(item.getItemId(), this, requestManager, handler);
        return false;
    }
	
    /* (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are never consumed: every path ends in return false.
        switch (v.getId()) {
		case 0:			
            break;
        default:
        	
		}
        return false;
    }
    /* (non-Javadoc)------------------------- Option Menu -----------------------------------
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // 3G devices get the _temp variant of the deal-list menu.
        if (DeviceVersion.is3GDevice()) {        	
        	inflater.inflate(R.menu.deallist_menu_temp, menu);
        } else {
        	inflater.inflate(R.menu.deallist_menu, menu);
        }
        return true;
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
	    // Request code 1 is the detail screen opened by openDetail. onActivityResult runs before
	    // onResume, so any result other than 1 reloads the tab here, while the skipReload set
	    // before opening stops onResume from reloading again.
	    if(requestCode == 1 && resultCode != 1) {
	    	resetForTab();
	    }
    }      

	void openDetail() {
		Intent detailIntent = new Intent(this, AlipayDealDetailInfoActivity.class);
		detailIntent.putExtra("tradeNo", selectedItem.tradeNo);
		detailIntent.putExtra("tradeStatusMemo", selectedItem.tradeStatusMemo);
		detailIntent.putExtra("bizType", selectedItem.bizType);
		// The numeric status code from statusMapper travels under the key resultType.
		detailIntent.putExtra("resultType", selectedItem.count);
		detailIntent.putExtra("buyer", selectedItem.buyer);
		startActivityForResult(detailIntent, 1);
	}
    


	private Intent intent = null;



  

	final void dismissProgress() {
		// Does nothing when no dialog is showing; clearing the field lets requestPage and
		// startTrade open a new one.
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// skipReload is static and shared by all instances. It suppresses one reload and is
			// always cleared afterwards; while it is false, the current tab is reset and its first
			// page requested. Any exception thrown during the reload is swallowed.
			if(!SubItemDealQueryActivity.skipReload) {
				this.resetForTab();
			}
			SubItemDealQueryActivity.skipReload = false;
		}
		catch(Exception e) {
		}
	}
	    
	/**
	 * Alert button handlers: retryListener serves showResultAlert and errorListener serves
	 * showConfirmGoodsAlert.
	 */
	DialogInterface.OnClickListener retryListener = new DealConfirmListener(this);
	DialogInterface.OnClickListener errorListener = new DealResetListener(this);

	{
		new TradeDetail();
		new DealDetailListener(this);
	}

	
}
