/*
 * Shows a paged list of account transactions in three tabs (all, outgoing, incoming), each with
 * its own item list, list view, load-more footer and QueryPeriod filter. refreshList builds a
 * tab's page the first time it is shown and starts a request through requestPage, which hands
 * resultHandler to the query. handleResponse stores the reply JSON and moves pageState from
 * pending to received. showQueryResult then parses the transList entries into the current tab's
 * list and calls refreshList again to bind them. pageInfo points at the active tab's filter and
 * holds the paging counters that requestPage and refreshList both read; tapping a row swaps the
 * list for a detail view, and the back key swaps it back.
 */
package com.alipay.android.client.pad;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubItemAccountQueryActivity extends BaseBizAppActivity implements AdapterView.OnItemClickListener {
    PadRequestManager queryHelper = PadRequestManager.getInstance();
    HashMap<String, String> params = new HashMap<>();
    JSONObject response = null;
    ResponseChecker messageChecker = new ResponseChecker(this);
    private Handler resultHandler = new QueryHandler(this);
    private TextView titleView = null;
    RelativeLayout contentContainer = null;
    private RelativeLayout detailView = null;
    // -7: idle, -3: request pending, -4: response received
    int pageState = -7;
    Button allTabButton = null;
    Button outTabButton = null;
    Button inTabButton = null;
    private InfiniteScrollListener scrollListener = new InfiniteScrollListener(this);
    /**
     * Items already fetched for the "in|out" tab; entries are only appended, so each new page
     * extends what the list shows.
     */
    ArrayList<AccountItem> allItems = new ArrayList<>();
    RelativeLayout allPageView = null;
    private ListView allListView = null;
    ArrayList<AccountItem> outItems = new ArrayList<>();
    RelativeLayout outPageView = null;
    private ListView outListView = null;
    ArrayList<AccountItem> inItems = new ArrayList<>();
    RelativeLayout inPageView = null;
    private ListView inListView = null;
    /**
     * The switches use 0 for the all tab, 2 for out and 3 for in; no page-view branch here handles
     * 1.
     */
    int currentTab = 0;
    private RelativeLayout listContainer = null;
    /**
     * Filter of the active tab. After a response, selectedIndex holds the page number returned,
     * page holds the server's total item count, and flag counts the items appended so far.
     */
    QueryPeriod pageInfo = null;
    QueryPeriod allFilter = new QueryPeriod("in|out");
    QueryPeriod outFilter = new QueryPeriod("out");
    QueryPeriod inFilter = new QueryPeriod("in");
    ProgressDialog progressDialog = null;
    /**
     * 1 while the detail view fills contentContainer, 0 while a tab page does; onKeyDown uses it
     * to decide between going back to the list and finishing.
     */
    private int detailShown = 0;
    /**
     * Load-more footers keyed 0, 1, 2 for the all, out and in lists, so the footer that was added
     * can be removed later.
     */
    private HashMap<Integer, View> footerViews = new HashMap<>();
    int scrollPosition = 0;

    public SubItemAccountQueryActivity() {
        String[] fields = {"date", "simpleDate", "transType", "money", "transLogId", "transInstitution", "transMemo"};
    }

    /**
     * Binds the current tab's items to its ListView. On a tab's first visit it instead inflates
     * the page, wires click and scroll listeners, marks a request pending and returns;
     * showQueryResult calls back here once data has arrived.
     */
    final void refreshList() {
        int i2 = 0;
        ArrayList<AccountItem> arrayList;
        ListView listView;
        int i3;
        switch (this.currentTab) {
            case 0:
                if (this.allPageView == null) {
                    this.allPageView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.library_list, null);
                    this.allListView = (ListView) this.allPageView.findViewById(R.id.library_grid_view);
                    this.allListView.setOnItemClickListener(this);
                    this.allListView.setOnScrollListener(this.scrollListener);
                    this.pageState = -3;
                    // The page view is now non-null, so the next call after the response skips
                    // this branch and binds the data.
                    requestPage(false);
                    return;
                }
                arrayList = this.allItems;
                listView = this.allListView;
                i3 = 0;
                break;
            case 2:
                if (this.outPageView == null) {
                    this.outPageView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.library_list, null);
                    this.outListView = (ListView) this.outPageView.findViewById(R.id.library_grid_view);
                    this.outListView.setOnItemClickListener(this);
                    this.outListView.setOnScrollListener(this.scrollListener);
                    this.pageState = -3;
                    requestPage(false);
                    return;
                }
                arrayList = this.outItems;
                listView = this.outListView;
                i3 = 1;
                break;
            case 3:
                if (this.inPageView == null) {
                    this.inPageView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.library_list, null);
                    this.inListView = (ListView) this.inPageView.findViewById(R.id.library_grid_view);
                    this.inListView.setOnItemClickListener(this);
                    this.inListView.setOnScrollListener(this.scrollListener);
                    this.pageState = -3;
                    requestPage(false);
                    return;
                }
                arrayList = this.inItems;
                listView = this.inListView;
                i3 = 2;
                break;
            default:
                // For any other tab value arrayList is null, so the size call below throws and the
                // catch block only prints the trace.
                i3 = 0;
                listView = null;
                arrayList = null;
                break;
        }
        try {
            int size = arrayList.size();
            // With no items nothing is bound; an empty result is shown by showQueryResult through
            // the library_empty view instead.
            if (size > 0) {
                // pageInfo.page holds the total count, so fewer loaded items means more pages
                // remain. For example, 20 of 45 loaded adds the footer once, and 45 of 45 removes
                // it.
                if (size < this.pageInfo.page) {
                    if (listView.getFooterViewsCount() <= 0) {
                        this.footerViews.put(Integer.valueOf(i3), (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.templete_list_load_more_footer, listView, false));
                        listView.addFooterView(this.footerViews.get(Integer.valueOf(i3)));
                    }
                } else if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(this.footerViews.get(Integer.valueOf(i3)));
                }
                // A new adapter is built on every refresh, so the list is rebuilt from the whole
                // array, and the selection below restores the position.
                AccountListAdapter accountListAdapter = new AccountListAdapter(this, arrayList);
                listView.setAdapter(accountListAdapter);
                if (this.scrollPosition > 0) {
                    // Places the list slightly above the last scroll position; a scrollPosition of
                    // 12 selects row 10, and 0 selects the first row.
                    i2 = this.scrollPosition - 2;
                }
                listView.setSelection(i2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when a response has been received (-4), and resets pageState to idle in both
     * branches, so one response is parsed at most once.
     */
    static void showQueryResult(SubItemAccountQueryActivity activity) {
        if (activity.pageState == -4) {
            activity.pageState = -7;
            ArrayList<AccountItem> items;
            switch (activity.currentTab) {
                case 0:
                    items = activity.allItems;
                    break;
                case 2:
                    items = activity.outItems;
                    break;
                case 3:
                    items = activity.inItems;
                    break;
                default:
                    items = null;
                    break;
            }
            JSONObject response = activity.response;
            QueryPeriod pageInfo = activity.pageInfo;
            Integer.valueOf(response.optString("pageCount")).intValue();
            // The reply's page number goes into selectedIndex and its totalCount into page;
            // requestPage adds one to selectedIndex for the next page and compares flag against
            // page to stop.
            pageInfo.selectedIndex = Integer.valueOf(response.optString("page"));
            pageInfo.page = Integer.valueOf(response.optString("totalCount"));
            // A zero total shows the tab's empty-text view and adds no items.
            if (pageInfo.page == 0) {
                TextView emptyView;
                switch (activity.currentTab) {
                    case 0:
                        emptyView = (TextView) activity.allPageView.findViewById(R.id.library_empty);
                        break;
                    case 2:
                        emptyView = (TextView) activity.outPageView.findViewById(R.id.library_empty);
                        break;
                    case 3:
                        emptyView = (TextView) activity.inPageView.findViewById(R.id.library_empty);
                        break;
                    default:
                        emptyView = null;
                        break;
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                try {
                    JSONArray jsonArray = response.getJSONArray("transList");
                    System.out.println("parse " + jsonArray.toString());
                    // Each parsed entry is appended to the current tab's list and bumps flag, so
                    // flag tracks how many items have been loaded across all pages so far.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AccountItem accountItem = new AccountItem((byte) 0);
                        accountItem.transLogId = jsonObject.optString("transLogId");
                        accountItem.money = jsonObject.optString("money");
                        accountItem.transMemo = jsonObject.optString("transMemo");
                        accountItem.transInstitution = jsonObject.optString("transInstitution");
                        accountItem.date = jsonObject.optString("date");
                        accountItem.simpleDate = jsonObject.optString("simpleDate");
                        accountItem.transType = jsonObject.optString("transType");
                        items.add(accountItem);
                        activity.pageInfo.flag++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Rebinding here makes the newly appended items and the footer state visible.
            activity.refreshList();
        } else {
            activity.pageState = -7;
        }
    }

    /**
     * Handles a query reply carried in message.obj. Only replies the checker accepts are stored.
     * The fields listed for the reply type are copied into params, and the JSON is kept for
     * showQueryResult.
     */
    static void handleResponse(SubItemAccountQueryActivity activity, Message message) {
        ResponseData result = (ResponseData) message.obj;
        JSONObject json = result.json;
        if (activity.messageChecker.checkResponse(message)) {
            activity.queryHelper.isReady();
            String[] keys = activity.queryHelper.responseFields.get(result.type);
            PadRequestManager padRequestManager = activity.queryHelper;
            PadRequestManager.copyJsonFields(keys, json, activity.params);
            activity.response = json;
            // Only a pending request is advanced to received, so a reply that arrives while the
            // page is idle is stored but not marked for parsing.
            if (activity.pageState == -3) {
                activity.pageState = -4;
            }
        }
        // The progress dialog is dismissed whether or not the reply passed the check, and nulled
        // so that requestPage may show a new one.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    /**
     * Marks exactly the tab buttons passed as true as selected, and replaces whatever
     * contentContainer holds with the given view.
     */
    static void switchTab(SubItemAccountQueryActivity activity, boolean allSelected, boolean outSelected, boolean inSelected, View view) {
        activity.allTabButton.setSelected(allSelected);
        activity.outTabButton.setSelected(outSelected);
        activity.inTabButton.setSelected(inSelected);
        activity.contentContainer.removeAllViews();
        activity.contentContainer.addView(view);
    }

    /**
     * Sends a request for the next page of pageInfo's filter, but only while pageState is -3. The
     * flag z is true for load-more calls, which skips the progress dialog.
     */
    final void requestPage(boolean z) {
        if (this.pageState == -3) {
            String string = getResources().getString(R.string.request_message);
            String str = this.pageInfo.period;
            String num = Integer.toString(this.pageInfo.pageSize);
            // The first request asks for page "1" when selectedIndex is -1. Once flag has reached
            // page (all items loaded) the result is null and nothing is sent. Otherwise it asks
            // for selectedIndex + 1; for example, page 2 returned with 40 of 45 items loaded
            // requests "3".
            String num2 = this.pageInfo.selectedIndex == -1 ? "1" : this.pageInfo.flag >= this.pageInfo.page ? null : Integer.toString(this.pageInfo.selectedIndex + 1);
            if (num2 == null) {
                // Returning here leaves pageState at -3.
                return;
            }
            // A dialog is shown only for non-load-more calls and only when none is already open,
            // so two requests never stack two dialogs.
            if (!z && this.progressDialog == null) {
                PadRequestManager padRequestManager = this.queryHelper;
                DialogInterface.OnCancelListener onCancelListener = this.queryHelper.cancelListener;
                DialogInterface.OnClickListener onClickListener = this.queryHelper.clickListener;
                this.progressDialog = PadRequestManager.showProgressDialog(this, string);
            }
            // The reply comes back through resultHandler, which is the path into handleResponse.
            this.queryHelper.queryTransList(this.resultHandler, str, num2, num, this.pageInfo.label);
        }
    }

    /**
     * Marks a request pending and returns the new state; requestPage sends nothing unless this has
     * been done first.
     */
    static int setRequestPending(SubItemAccountQueryActivity activity) {
        activity.pageState = -3;
        return -3;
    }

    /**
     * Fetches the next page without a progress dialog; it has effect only after setRequestPending
     * has set pageState to -3.
     */
    static void loadMore(SubItemAccountQueryActivity activity) {
        activity.requestPage(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (DeviceVersion.is3GDevice()) {
            getWindow().addFlags(4194304);
        }
        setContentView(R.layout.account_query_activity);
        this.titleView = (TextView) findViewById(R.id.queryTitle);
        this.titleView.setText(getString(R.string.library_query));
        this.listContainer = (RelativeLayout) findViewById(R.id.listContainer);
        this.contentContainer = (RelativeLayout) findViewById(R.id.contentContainer);
        this.allTabButton = (Button) findViewById(R.id.allRecord);
        this.allTabButton.setSelected(true);
        this.allTabButton.setOnClickListener(new QueryAllTabListener(this));
        this.outTabButton = (Button) findViewById(R.id.pay);
        this.outTabButton.setOnClickListener(new QueryTab2Listener(this));
        this.inTabButton = (Button) findViewById(R.id.receive);
        this.inTabButton.setOnClickListener(new QueryTab3Listener(this));
        // Starts on the all tab, so pageInfo must point at allFilter before refreshList reads it.
        this.currentTab = 0;
        this.pageInfo = this.allFilter;
        // allPageView is always null on a fresh activity, so this builds the page and sends the
        // first request before the view is attached below.
        if (this.allPageView == null) {
            refreshList();
        }
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(this.allPageView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Devices for which is3GDevice is true get the smaller menu resource.
        if (DeviceVersion.is3GDevice()) {
            menuInflater.inflate(R.menu.account_query_min_menu, menu);
            return true;
        }
        menuInflater.inflate(R.menu.account_query_menu, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        AccountItem accountItem;
        // The position comes from the tapped row. The bounds checks return null for positions past
        // the list, such as the load-more footer row, so those taps do nothing.
        if (this.currentTab != -1) {
            switch (this.currentTab) {
                case 0:
                    accountItem = i < this.allItems.size() ? this.allItems.get(i) : null;
                    break;
                case 1:
                default:
                    accountItem = null;
                    break;
                case 2:
                    accountItem = i < this.outItems.size() ? this.outItems.get(i) : null;
                    break;
                case 3:
                    accountItem = i < this.inItems.size() ? this.inItems.get(i) : null;
                    break;
            }
            if (accountItem != null) {
                if (this.detailView == null) {
                    // The detail view is inflated once and reused; each tap overwrites its text
                    // fields.
                    this.detailView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.account_query_activity_detail, null);
                }
                // The tab bar is hidden while a detail is open.
                this.listContainer.setVisibility(View.GONE);
                this.contentContainer.removeAllViews();
                this.contentContainer.addView(this.detailView);
                this.detailShown = 1;
                ((TextView) this.detailView.findViewById(R.id.detail_source)).setText(accountItem.transLogId);
                ((TextView) this.detailView.findViewById(R.id.detail_dest)).setText(accountItem.transType);
                ((TextView) this.detailView.findViewById(R.id.detail_date)).setText(accountItem.money.substring(accountItem.money.indexOf("-") + 1));
                ((TextView) this.detailView.findViewById(R.id.detail_type)).setText(accountItem.money.indexOf("-") != -1 ? getString(R.string.account_out) : getString(R.string.account_in));
                ((TextView) this.detailView.findViewById(R.id.detail_amount)).setText(accountItem.transInstitution);
                ((TextView) this.detailView.findViewById(R.id.detail_order)).setText(accountItem.date);
                ((TextView) this.detailView.findViewById(R.id.detail_memo)).setText(accountItem.transMemo);
            }
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Other keys return false without reaching the superclass.
        if (i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // With a detail open, Back restores the tab bar and the current tab's page view instead of
        // leaving; otherwise it finishes the activity.
        if (this.detailShown == 1) {
            this.listContainer.setVisibility(View.VISIBLE);
            this.contentContainer.removeAllViews();
            if (this.currentTab != -1) {
                switch (this.currentTab) {
                    case 0:
                        this.contentContainer.addView(this.allPageView);
                        break;
                    case 2:
                        this.contentContainer.addView(this.outPageView);
                        break;
                    case 3:
                        this.contentContainer.addView(this.inPageView);
                        break;
                }
            }
            this.detailShown = 0;
        } else {
            finish();
        }
        // Back is always consumed here, so the superclass never sees it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu action goes through MenuHandler with this activity's request manager and
        // handler; returning false reports the item as not consumed here.
        MenuHandler.handleMenuAction(menuItem.getItemId(), this, this.queryHelper, this.resultHandler);
        return false;
    }
}
