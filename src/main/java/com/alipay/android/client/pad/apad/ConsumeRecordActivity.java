/*
 * Tab activity that lists trade records in a paged ListView with a footer view and four status
 * tabs. One ConsumeRecordClickListener serves all four tab buttons. selectTab maps a tab index to
 * the status string that reload passes to TradeRecordAdapter and loadNextPage passes to
 * TradeRecordManager.queryTradeList, and both receive the same handler field. onResume reloads
 * only when PageTimeTracker reports that the time kept in lastRefreshTime has expired. pageNumber
 * and the detail and empty layouts are static, so every instance shares them through setLayouts
 * and resetPageNumber.
 */
package com.alipay.android.client.pad.apad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.StreamUtil;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseChecker;
import com.alipay.android.common.PageTimeTracker;

import java.util.ArrayList;

import org.json.JSONObject;

public class ConsumeRecordActivity extends Activity {
    private long lastRefreshTime;
    private LayoutInflater inflater;
    int pageIndex;
    LinearLayout footerView;
    Button processingButton;
    Button successButton;
    Button allButton;
    Button failButton;
    ListView listView;
    TextView summaryView;
    TradeRecordAdapter adapter;
    ResponseChecker dispatcher = new ResponseChecker(this);
    /**
     * Created during construction on the main thread, so this handler delivers its messages on the
     * UI thread's looper.
     */
    Handler handler = new ConsumeRecordHandler(this);
    boolean hasMore = false;
    boolean loading = false;
    private ConsumeRecordClickListener tabListener;
    /**
     * Status sent with each query. It starts as all, matching allButton being selected in
     * onCreate, and only selectTab rewrites it.
     */
    String status = "all";
    /**
     * Static, so the page counter is shared across instances and outlives any one of them;
     * loadNextPage increments it before querying.
     */
    static int pageNumber = 1;
    boolean refreshing = false;
    /**
     * Static views set by setLayouts. showTradeDetail dereferences both, so setLayouts must run
     * before any detail is shown or a NullPointerException follows.
     */
    static LinearLayout detailLayout = null;
    static LinearLayout emptyLayout = null;

    public ConsumeRecordActivity() {
        new ArrayList<>();
    }

    public static void setLayouts(LinearLayout detailsView, LinearLayout emptyView) {
        detailLayout = detailsView;
        emptyLayout = emptyView;
    }

    /**
     * After a reset the next loadNextPage requests page 2, because it increments before it
     * queries.
     */
    public static void resetPageNumber() {
        pageNumber = 1;
    }

    /**
     * Reads tradeNO, receiveName and buyerAddress from the record, fills the detail panel and
     * swaps it in for the empty panel. optString returns an empty string for a missing key, so the
     * order number can show blank while name and address fall back to R.string.nothing.
     */
    static void showTradeDetail(ConsumeRecordActivity activity, JSONObject object) {
        String tradeNo = object.optString("tradeNO");
        String receiveName = object.optString("receiveName");
        String buyerAddress = object.optString("buyerAddress");
        TextView receiveNameView = (TextView) detailLayout.findViewById(R.id.receiverName);
        ((TextView) detailLayout.findViewById(R.id.orderNo)).setText(tradeNo);
        // Fall back to a placeholder text when a value is missing
        receiveNameView.setText(receiveName != null && !"".equals(receiveName)
                ? receiveName : activity.getApplicationContext().getString(R.string.nothing));
        ((TextView) detailLayout.findViewById(R.id.receiverAddress)).setText(buyerAddress != null && !"".equals(buyerAddress)
                ? buyerAddress : activity.getApplicationContext().getString(R.string.nothing));
        detailLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Indices 0 to 3 map to processing, tradeSuc, all and tradeFail, and exactly one of the four
     * buttons ends up selected. For example, index 3 sets status to tradeFail and selects only
     * failButton. Any other index changes nothing, and no reload happens here, so the list shows
     * the new status only after reload runs.
     */
    static void selectTab(ConsumeRecordActivity activity, int index) {
        switch (index) {
            case 0:
                activity.status = "processing";
                activity.processingButton.setSelected(true);
                activity.successButton.setSelected(false);
                activity.allButton.setSelected(false);
                activity.failButton.setSelected(false);
                break;
            case 1:
                activity.status = "tradeSuc";
                activity.processingButton.setSelected(false);
                activity.successButton.setSelected(true);
                activity.allButton.setSelected(false);
                activity.failButton.setSelected(false);
                break;
            case 2:
                activity.status = "all";
                activity.processingButton.setSelected(false);
                activity.successButton.setSelected(false);
                activity.allButton.setSelected(true);
                activity.failButton.setSelected(false);
                break;
            case 3:
                activity.status = "tradeFail";
                activity.processingButton.setSelected(false);
                activity.successButton.setSelected(false);
                activity.allButton.setSelected(false);
                activity.failButton.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the current time through PageTimeTracker.saveTime. It leaves lastRefreshTime
     * untouched; onResume updates that field on its own.
     */
    static void saveRefreshTime(ConsumeRecordActivity activity) {
        PageTimeTracker.saveTime(activity, System.currentTimeMillis());
    }

    /**
     * With pageNumber at 1, this requests page 2 for the current tab's status, using the
     * activity's handler.
     */
    static void loadNextPage(ConsumeRecordActivity activity) {
        pageNumber++;
        TradeRecordManager.queryTradeList(activity.handler, activity.status, pageNumber, null, 0, null);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apad_consume_records);
        this.inflater = LayoutInflater.from(this);
        this.listView = (ListView) findViewById(R.id.tab1_container);
        // The adapter gets the same handler that loadNextPage passes to TradeRecordManager.
        this.adapter = new TradeRecordAdapter(this, this.handler);
        this.footerView = (LinearLayout) this.inflater.inflate(R.layout.apad_consume_foot, null);
        // The footer is added before setAdapter because older platform versions of ListView reject
        // footers added after the adapter is set; refreshFooter re-adds it later.
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.adapter);
        this.tabListener = new ConsumeRecordClickListener(this, (byte) 0);
        this.listView.setOnScrollListener(new ConsumeRecordScrollListener(this, (byte) 0));
        this.processingButton = (Button) findViewById(R.id.tab1_processing);
        this.processingButton.setOnClickListener(this.tabListener);
        this.successButton = (Button) findViewById(R.id.tab1_success);
        this.successButton.setOnClickListener(this.tabListener);
        this.allButton = (Button) findViewById(R.id.tab1_all);
        this.allButton.setOnClickListener(this.tabListener);
        // The all tab starts selected, matching the initial status value.
        this.allButton.setSelected(true);
        this.failButton = (Button) findViewById(R.id.tab1_fail);
        this.failButton.setOnClickListener(this.tabListener);
        this.summaryView = (TextView) findViewById(R.id.tab1_summary);
        // Baseline that onResume passes to PageTimeTracker.isExpired.
        this.lastRefreshTime = System.currentTimeMillis();
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so it never finishes this tab.
        // Other keys return false without calling super, so Activity's default key handling does
        // not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConfig.debugMode) {
                StreamUtil.handleBackKey(this);
            }
            return true;
        }
        return false;
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Registers this tab with ResponseChecker each time it comes to the front, before any
        // reload could send a request.
        ResponseChecker.setActivity(this);
        // When isExpired returns true, the baseline moves to now before reload, so the next resume
        // measures its age from this refresh.
        if (PageTimeTracker.isExpired(this, this.lastRefreshTime)) {
            this.lastRefreshTime = System.currentTimeMillis();
            reload();
        }
    }

    /**
     * Refreshes the footer first, so it is attached when the adapter reloads the current status.
     */
    final void reload() {
        refreshFooter();
        this.adapter.reload(this.status);
    }

    /**
     * Removes footerView only when the list has any footer and then adds it back. Since footerView
     * is the only footer added, it ends attached exactly once; a plain add would list it twice.
     */
    final void refreshFooter() {
        if (this.listView.getFooterViewsCount() > 0) {
            this.listView.removeFooterView(this.footerView);
        }
        this.listView.addFooterView(this.footerView);
    }
}
