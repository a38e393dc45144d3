/*
 * Central message loop for the barcode screen. It takes encoder results, push events posted by the
 * broadcast receiver, server replies and timer ticks, and moves the screen's shared fields
 * (errorType, pushStatus, barcodeKey) through them. Most branches call showProgressBar first.
 * errorType works as a small flag: -9 makes the next 1032 resend the request, -11 (set after a
 * good barcode reply) makes a 1031 failure raise an alert, and 0 means neither. Dialogs raised
 * here receive this handler, and their listeners reload the page on confirm.
 */
package com.alipay.android.client.pad;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

/**
 * This class is handler.
 * 
 *
 */
final class BarcodeHandler extends Handler {

	final AlipayBarcodeDisplay display;

	BarcodeHandler(AlipayBarcodeDisplay display) {
		this.display = display;		
	}

	public final void handleMessage(final Message msg) {
		Log.d("AlipayBarCodeDisplay", "handleMessage msg:" + msg.what);
		Log.e("AlipayBarCodeDisplay", "2 mErrorType=" + display.errorType);

		switch (msg.what) {
		case R.id.encode_failed:
			display.showProgressBar();
			display.handleEncodeFailure();
			display.showEncodeFailure();
			display.errorType = 0;
			break;
		case R.id.encode_succeeded: {
			display.showProgressBar();
			final Bitmap image = (Bitmap) msg.obj;
			Log.w("AlipayBarCodeDisplay",
					"encode_succeeded image width:" + image.getWidth() + ", height:" + image.getHeight());

			// A successful encode commits the chosen background: its resource id is looked up from
			// backImageKey, and the key is saved under barcode_backimg.
			display.backImageResId = AlipayBarcodeDisplay.backImageIds.get(display.backImageKey);
			display.userStore.setFileKeys("barcode_backimg", display.backImageKey);

			// If the screen is not yet on display, the bitmap is parked in pendingImage instead of
			// being drawn.
			if (display.isDisplayed) {
				display.barcodeImage = (Bitmap) msg.obj;
				display.refreshBarcodeView();
				display.refreshBarcodeState();
				display.updateImage(display.barcodeKey);
			} else {
				display.pendingImage = (Bitmap) msg.obj;
			}
			break;
		}
		case 442:
			display.startQueryPushStatus(msg);
			break;
		case 1031:
			display.showProgressBar();
			// A push failure is reported only while a barcode is live (-11). The flag is reset so
			// the alert appears once.
			if (display.errorType == -11) {
				display.errorType = 0;
				display.pushStatus = -1;
				PadRequestManager.showAlertDialog(AlipayBarcodeDisplay.activity, R.drawable.infoicon, display
						.getResources().getString(R.string.WarngingString),display
						.getResources().getString(R.string.BarcodePushStatusError),display
						.getResources().getString(R.string.Ensure), new BarcodePushErrorListener(this),null, null);

			}
			break;
		case 1032:
			display.showProgressBar();
			// When the push link comes up, its status is queried again. A request deferred by the
			// error dialog (-9) is sent at this point.
			display.pushStatus = display.queryPushStatus();
			if (display.errorType == -9) {
				display.handler.sendEmptyMessage(1022);
			}
			break;
		case 1023:
			display.onBarcodeResponse();
			ResponseData response = (ResponseData) msg.obj;
			JSONObject json = response.json;
			// Status 100 is the only success path: it stores the new barcode key, draws it, and
			// starts either the push link or polling. Any other status goes to the error handler.
			if (response.status == 100) {
				display.errorType = -11;
				display.barcodeKey = json.optString("barcodeKey");
				display.updateImage(display.barcodeKey);

				if (AlipayBarcodeDisplay.usePushLink) {
					display.startPushLink();
				} else {
					display.startPolling();
				}

			} else {

				display.showProgressBar();

				display.errorType = 0;
				Log.d("AlipayBarCodeDisplay",
						"handleMessage MSG_GET_BARCODE_RESP tStatus:" + response.status);
				display.errorHandler.checkResponse(msg);

			}

			break;
		case 1033:
			display.startPollingByOnce(msg);
			break;
		case 438:
		case 600:
			Log.e("AlipayBarCodeDisplay", "handleMessage CHECK_UPDATE_FINISH barcodeToken:"
					+ AppConfig.barcodeToken);
			display.showProgressBar();
			display.getBarcodePushResult(msg);
			break;

		case 601:
			display.showProgressBar();
			display.checkIfUpdate(msg);
			break;
		case 1020:
			// Each 1020 tick counts 60000 ms (100 * 600) and moves the bar by one. Example: with
			// timeoutMillis 180000, the ticks at elapsedMinutes 0 and 1 pass (60000 and 120000).
			// The next tick fails 180000 < 180000, stops the timer and shows the timeout alert.
			if ((display.elapsedMinutes + 1) * 100 * 600 < display.timeoutMillis) {
				display.progressBar.incrementProgressBy(1);
				display.elapsedMinutes++;
			} else {
				display.progressBar.incrementProgressBy(1);
				display.stopTimer();
				PadRequestManager.showAlertDialog(AlipayBarcodeDisplay.activity, R.drawable.infoicon, display
						.getResources().getString(R.string.WarngingString),display
						.getResources().getString(R.string.barcode_wait_timeout),display
						.getResources().getString(R.string.Ensure), new BarcodeTimeoutRetryListener(this),null, null);
			}
			break;

		case 1022:
			display.sendMessage();
			break;
		case 1021:
			// 1021 is posted for the barcode display broadcast. The barcode is cleared before the
			// timeout alert is shown.
			display.resetBarcode();
			PadRequestManager.showAlertDialog(AlipayBarcodeDisplay.activity, R.drawable.infoicon, display
					.getResources().getString(R.string.WarngingString),display
					.getResources().getString(R.string.barcode_wait_timeout),display
					.getResources().getString(R.string.Ensure), new BarcodeTimeoutClickListener(this),null, null);
			break;
		case 1030:
			display.errorType = 0;
			PadRequestManager.showAlertDialog(AlipayBarcodeDisplay.activity, R.drawable.infoicon, display
					.getResources().getString(R.string.WarngingString),display
					.getResources().getString(R.string.barcode_wap_unsupport),display
					.getResources().getString(R.string.Ensure), new BarcodeWapUnsupportListener(this),null, null);
			break;
		}
		super.handleMessage(msg);
	}
}
