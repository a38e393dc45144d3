/*
 * Barcode payment screen that runs a fixed chain: login check, secure-pay check, account state,
 * barcode request, QR encoding on a background thread, then a countdown while it waits for a scan.
 * Replies and background results arrive as messages on handler, and the package-private methods
 * are the steps taken on them. The barcodeKey, the three bitmaps, the timer, the queued poll
 * message and the push binding make up the state that resetBarcode clears. onResume shows an image
 * that finished encoding while the screen was hidden.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 条码支付: 检查安全支付和条码账户, 取得条码 (getBarcode) 并显示为二维码, 等待收银台扫码.
 * 扫码后的交易由推送长连接 (AlipayPushLinkService) 推来, 或在 usePushLink 为 false 时轮询待付款
 * 交易得到, 然后交给安全支付付款. 条码在 timeoutMillis 之后失效.
 */
public class AlipayBarcodeDisplay extends Activity {

	/**
	 * onResume sets this again, and onDestroy clears it only if it still points here, so a newer
	 * screen's reference survives an older one being destroyed.
	 */
	static AlipayBarcodeDisplay activity = null;

	// true: 交易由推送长连接送来; false: 轮询待付款交易
	static boolean usePushLink = true;

	// 背景图: key -> drawable
	static Map<String, Integer> backImageIds = new HashMap<String, Integer>();
	static {
		backImageIds.put("black", R.drawable.bg_black);
		backImageIds.put("org", R.drawable.bg_org);
	}

	// 条码支付在推送连接上的应用号
	private static final int PUSH_APP_ID = 1;
	/**
	 * Five seconds between polls of the waiting-payment list.
	 */
	private static final long POLL_PERIOD = 5 * 1000;
	// BarcodeRefreshTask 每分钟走一格
	private static final long TICK_PERIOD = 100 * 600;

	Handler handler = new BarcodeHandler(this);
	ResponseChecker errorHandler = new ResponseChecker(this);
	UserDataStore userStore;

	int errorType = 0;
	int pushStatus = 0;
	String barcodeKey = null;
	// 条码内容编成的二维码
	Bitmap barcodeImage = null;
	// 显示在页面上的二维码
	Bitmap barcodeBitmap = null;
	// 页面不在前台时编好的二维码, 回到前台时显示
	Bitmap pendingImage = null;
	boolean isDisplayed = false;
	String backImageKey = "black";
	int backImageResId = R.drawable.bg_black;

	ProgressBar progressBar;
	int elapsedMinutes = 0;
	int timeoutMillis = 5 * 60 * 1000;
	boolean refreshing = false;

	IPushLinkService pushLinkService = null;

	private PadRequestManager requestManager = PadRequestManager.getInstance();
	private ProgressDialog progressDialog = null;
	private View backgroundView;
	private ImageView codeView;
	private TextView numberView;
	private TextView promptView;
	private Timer timer = null;
	// 正在编码或已经编码的条码内容
	private String encodingKey = null;
	// 安全支付检查进行中 (它的结果和付款结果都走 getBarcodePushResult)
	private boolean checking = false;
	// 轮询开始时最新的待付款交易, 之后出现的新交易才是扫码产生的
	private String pollBaseline = null;
	private BarcodeBroadcastReceiver receiver;
	private PushLinkServiceConnection connection = new PushLinkServiceConnection(this);
	private boolean pushBound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_barcode_display_320_480);
		activity = this;
		userStore = new UserDataStore(this);
		// backImageKey must be one of backImageIds' keys, because unboxing the null for a missing
		// key throws NullPointerException.
		backImageResId = backImageIds.get(backImageKey);

		backgroundView = findViewById(R.id.BarCodeDisplayBG);
		codeView = (ImageView) findViewById(R.id.qrcode_img);
		numberView = (TextView) findViewById(R.id.barcode_text);
		promptView = (TextView) findViewById(R.id.bar_code_prompt);
		progressBar = (ProgressBar) findViewById(R.id.TimerProgressBar);
		codeView.setOnClickListener(new BarcodeRefreshClickListener(this));
		findViewById(R.id.ButtonUserGuide).setOnClickListener(new BarcodeGuideClickListener(this));

		receiver = new BarcodeBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alipay.pushlink.failed");
		filter.addAction("com.alipay.pushlink.initialized");
		filter.addAction("com.alipay.pushlink.reconnect");
		filter.addAction("com.alipay.pushlink.content");
		filter.addAction("com.alipay.barcode.display");
		// The receiver-flag overload exists from API 33 on; RECEIVER_NOT_EXPORTED keeps other
		// apps' broadcasts out.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

		loadPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		activity = this;
		isDisplayed = true;
		// Promotes the image encoded while the screen was hidden to the shown image and restarts
		// the countdown, so the full timeout runs from when the user can see the code.
		if (pendingImage != null) {
			barcodeImage = pendingImage;
			pendingImage = null;
			refreshBarcodeView();
			refreshBarcodeState();
			// When encodingKey already matches barcodeKey, this only sets the number text, because
			// the image has just been shown.
			updateImage(barcodeKey);
		}
	}

	@Override
	protected void onPause() {
		isDisplayed = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unbinds the push service and cancels the timer before the receiver goes, so no tick or
		// push message runs after destruction.
		resetBarcode();
		unregisterReceiver(receiver);
		dismissProgress();
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	// 未登录时先登录; 否则检查安全支付
	private void loadPage() {
		if (!AppConfig.loggedIn) {
			PadRequestManager.showAlertDialog(this, R.drawable.infoicon, getString(R.string.WarngingString),
					getString(R.string.barcode_user_login), getString(R.string.Ensure),
					new BarcodeLoginClickListener(this), null, null);
			return;
		}
		// 推送长连接不能经过 WAP 接入点 (如 cmwap)
		NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Checked only when the push link is used; with no active network or no extra info, the
		// check is skipped and the secure-pay check runs.
		if (usePushLink && network != null && network.getExtraInfo() != null
				&& network.getExtraInfo().toLowerCase().endsWith("wap")) {
			handler.sendEmptyMessage(1030);
			return;
		}
		showProgress(getString(R.string.BarcodeSafepayInit));
		// Set before starting so the first secure-pay result is read as this check's outcome; it
		// is cleared again if no check could start.
		checking = true;
		// false: no secure-pay app, and the install offer shows instead
		if (!new SecurePayClient().startSecureCheck("barcode_paycheck", handler, this)) {
			checking = false;
			dismissProgress();
		}
	}

	private void requestBarcode() {
		refreshing = true;
		showProgress(getString(R.string.BarcodeGetRequest));
		requestManager.getBarcode(handler, AppConfig.logonId);
	}

	private void showProgress(String text) {
		// Keeps a single dialog: a second call while one is showing keeps the first dialog and its
		// text.
		if (progressDialog == null) {
			progressDialog = PadRequestManager.showProgressDialog(this, text);
		}
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// 等待结束: 关闭进度框, 显示条码的倒计时条
	final void showProgressBar() {
		dismissProgress();
		progressBar.setVisibility(View.VISIBLE);
	}

	final void handleEncodeFailure() {
		stopTimer();
		encodingKey = null;
		barcodeImage = null;
		barcodeBitmap = null;
		codeView.setImageBitmap(null);
	}

	final void showEncodeFailure() {
		PadRequestManager.showAlertDialog(this, R.drawable.infoicon, getString(R.string.WarngingString),
				getString(R.string.msg_encode_barcode_failed), getString(R.string.Ensure),
				new BarcodeRetryClickListener(this), null, null);
	}

	// 在所选背景上显示二维码
	final void refreshBarcodeView() {
		backgroundView.setBackgroundResource(backImageResId);
		barcodeBitmap = barcodeImage;
		codeView.setImageBitmap(barcodeBitmap);
	}

	// 重新开始等待扫码的倒计时
	final void refreshBarcodeState() {
		stopTimer();
		elapsedMinutes = 0;
		// With the default timeout of 300000 ms and ticks of 60000 ms, the bar's maximum is 5, one
		// step per minute.
		progressBar.setMax((int) (timeoutMillis / TICK_PERIOD));
		progressBar.setProgress(0);
		promptView.setText(R.string.barcode_wait_scan);
		timer = new Timer();
		// The first tick comes after one minute and then every minute; stopTimer above ensures
		// only one countdown runs.
		timer.schedule(new BarcodeRefreshTask(this), TICK_PERIOD, TICK_PERIOD);
	}

	// 显示条码号码; 条码内容还没有编码时在后台编码成二维码
	final void updateImage(String key) {
		if (key == null) {
			return;
		}
		numberView.setText(key);
		// The same key is never encoded twice; if its image is ready but not yet on screen, it is
		// shown now.
		if (key.equals(encodingKey)) {
			if (barcodeImage != null && barcodeBitmap != barcodeImage) {
				refreshBarcodeView();
			}
			return;
		}
		encodingKey = key;
		// Cleared so the previous key's image cannot be shown for the new key while encoding runs.
		barcodeImage = null;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The QR side is three fifths of the shorter screen edge; for example, 800 by 1280 pixels
		// gives 480.
		int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 5;
		// Encoding runs off the main thread and reports back through handler; the encoded content
		// is qrcodePrefix followed by the key.
		new Thread(new BarcodeEncodeTask(handler, AppConfig.qrcodePrefix + key, size)).start();
	}

	// 扫码产生的交易 (推送的交易明细或轮询到的待付款交易) 交给安全支付
	final void startQueryPushStatus(Message msg) {
		dismissProgress();
		ResponseData reply = (ResponseData) msg.obj;
		if (!errorHandler.checkResponse(msg)) {
			return;
		}
		JSONObject deal = reply.json;
		JSONArray list = deal.optJSONArray("tradeTableList");
		if (list != null) {
			JSONObject newest = list.optJSONObject(0);
			String newestNo = newest == null ? "" : newest.optString("tradeNO");
			// The first poll reply only records the newest waiting trade as the baseline, say A,
			// and polls again. A later reply whose newest trade is still A, or empty, also polls
			// again, while a new trade B is taken as the scanned trade.
			if (pollBaseline == null) {
				pollBaseline = newestNo;
				pollLater();
				return;
			}
			if (newestNo.length() == 0 || newestNo.equals(pollBaseline)) {
				pollLater();
				return;
			}
			// From here on, the newest list entry is treated the same way as a pushed trade
			// detail.
			deal = newest;
		}
		String tradeNo = deal.optString("tradeNO");
		if (tradeNo.length() == 0) {
			PadRequestManager.showAlertDialog(this, R.drawable.infoicon, getString(R.string.WarngingString),
					getString(R.string.barcode_info_unknown), getString(R.string.Ensure), null, null, null);
			return;
		}
		// The countdown stops once a trade is found, so the code does not expire during payment.
		stopTimer();
		// 显示扫码产生的交易: 商品和金额
		promptView.setText(getString(R.string.barcode_deal_notice) + ": " + deal.optString("goodsName") + " "
				+ deal.optString("tradeMoney"));
		showProgress(getString(R.string.PleaseWait));
		// The returned dialog replaces the field, whatever startTrade did with the one passed in.
		progressDialog = StreamUtil.startTrade(this, handler, progressDialog, tradeNo, AppConfig.lastError, "",
				"trade", deal.optString("bizType"));
	}

	final int queryPushStatus() {
		if (pushLinkService == null) {
			// -1 means no service connection or a failed remote call; callers compare the result
			// only against 1.
			return -1;
		}
		try {
			return pushLinkService.getStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	final void onBarcodeResponse() {
		refreshing = false;
		dismissProgress();
	}

	// 连上推送服务, 连上之后 startPushServiceRun 绑定条码
	final void startPushLink() {
		if (pushLinkService != null) {
			startPushServiceRun();
			return;
		}
		// A bind that is already pending is not repeated; message 1031 is sent only when
		// bindService fails.
		if (!pushBound) {
			pushBound = bindService(new Intent(this, AlipayPushLinkService.class), connection,
					Context.BIND_AUTO_CREATE);
			if (!pushBound) {
				handler.sendEmptyMessage(1031);
			}
		}
	}

	// 把条码绑定到推送连接; 绑定成功时服务广播 initialized
	final void startPushServiceRun() {
		if (pushLinkService == null || barcodeKey == null) {
			return;
		}
		try {
			// Registers this package under app id 1 only when the service does not already have
			// that id enabled.
			if (!pushLinkService.isAppEnabled(PUSH_APP_ID)) {
				pushLinkService.registerApp(PUSH_APP_ID, getPackageName());
			}
			// A refused bind is reported as message 1031, the same as a RemoteException.
			if (!pushLinkService.bindApp(PUSH_APP_ID, barcodeKey)) {
				handler.sendEmptyMessage(1031);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(1031);
		}
	}

	final void startPolling() {
		pollBaseline = null;
		// Drops any queued poll so a restart never leaves two poll chains running; the null
		// pollBaseline makes the next reply a fresh baseline.
		handler.removeMessages(1033);
		handler.sendEmptyMessage(1033);
	}

	private void pollLater() {
		// No further polls are scheduled while the push link is in use, or after resetBarcode has
		// cleared the key.
		if (!usePushLink && barcodeKey != null) {
			handler.sendEmptyMessageDelayed(1033, POLL_PERIOD);
		}
	}

	// 推送来的交易 (obj 为交易 JSON) 查一次明细; 轮询时 (obj 为空) 查一次待付款交易
	final void startPollingByOnce(Message msg) {
		// A null obj marks a poll step, which asks for waiting trades only while a barcode is
		// live.
		if (msg.obj == null) {
			if (barcodeKey != null) {
				requestManager.queryTradeLists(handler, 442, "3m", "waitPay", "1", "1", "buyer");
			}
			return;
		}
		try {
			// A pushed obj must be trade JSON text; its tradeNO and bizType fetch the full detail
			// under the same code 442 that polls use.
			JSONObject deal = new JSONObject((String) msg.obj);
			showProgress(getString(R.string.BarcodePushCheck));
			requestManager.queryTradeDetail(handler, 442, deal.optString("tradeNO"), deal.optString("bizType"));
		} catch (JSONException e) {
			Log.e("AlipayBarCodeDisplay", "bad deal JSON: " + msg.obj);
			PadRequestManager.showAlertDialog(this, R.drawable.infoicon, getString(R.string.WarngingString),
					getString(R.string.barcode_info_unknown), getString(R.string.Ensure), null, null, null);
		}
	}

	// 安全支付的结果: 检查通过后查条码账户状态; 付款成功后换新条码, 失败时可再次等待扫码
	final void getBarcodePushResult(Message msg) {
		// A null result is parsed as empty text, which counts as failure; only resultStatus 9000
		// counts as success.
		PayResultParser parser = new PayResultParser(msg.obj == null ? "" : msg.obj.toString());
		boolean success = "9000".equals(parser.getValue("resultStatus"));
		if (checking) {
			checking = false;
			if (success) {
				showProgress(getString(R.string.PleaseWait));
				// A passed check moves on to the barcode account's state query before any barcode
				// is requested.
				requestManager.spAccountState(handler, AppConfig.barcodeToken);
			} else {
				PadRequestManager.showAlertDialog(this, R.drawable.infoicon, getString(R.string.WarngingString),
						getString(R.string.barcode_safepay_update), getString(R.string.Ensure),
						new BarcodeReloadClickListener(this), null, null);
			}
		} else if (success) {
			PadRequestManager.showAlertDialog(this, R.drawable.ok, getString(R.string.WarngingString),
					getString(R.string.PaySuccessful), getString(R.string.Ensure),
					new BarcodeDisplayListener(this), null, null);
		} else {
			PadRequestManager.showAlertDialog(this, R.drawable.infoicon, getString(R.string.WarngingString),
					getString(R.string.barcode_deal_error), getString(R.string.Ensure),
					new BarcodeErrorClickListener(this), null, null);
		}
	}

	// 条码账户状态 (spAccountState) 正常时取条码
	final void checkIfUpdate(Message msg) {
		if (errorHandler.checkResponse(msg)) {
			requestBarcode();
		}
	}

	final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	// 再次等待扫码: 推送时重新绑定条码 (连接未就绪时保持 -9, 连接 initialized 后再发), 否则重新轮询
	final void sendMessage() {
		refreshBarcodeState();
		if (!usePushLink) {
			errorType = -11;
			startPolling();
			return;
		}
		if (queryPushStatus() == 1) {
			errorType = -11;
		}
		// If the service is already connected, the barcode is bound again right away; otherwise a
		// bind is started or an earlier one is awaited.
		startPushLink();
	}

	// 作废当前条码: 停止计时和轮询, 断开推送服务
	final void resetBarcode() {
		stopTimer();
		handler.removeMessages(1033);
		barcodeKey = null;
		encodingKey = null;
		barcodeImage = null;
		pendingImage = null;
		// Unbinds only when bound, since unbinding a connection that is not bound throws
		// IllegalArgumentException; the service reference is dropped along with it.
		if (pushBound) {
			unbindService(connection);
			pushBound = false;
			pushLinkService = null;
		}
		codeView.setImageBitmap(null);
		numberView.setText("");
	}

	final void reloadPage() {
		resetBarcode();
		loadPage();
	}

	final void retryRequest() {
		requestBarcode();
	}

	// 付款完成后换一个新条码
	final void refresh() {
		resetBarcode();
		requestBarcode();
	}
}
