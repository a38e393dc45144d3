/*
 * Checks gateway replies for a screen, turns failed ones into dialogs, and keeps a static pointer
 * to the screen in front. A screen builds a ResponseChecker, which registers it as
 * currentActivity, then passes each reply Message to checkResponse or preHandleMessage. The dialog
 * listeners are given this checker. The other methods serve screens and listeners: opening the SMS
 * app, returning a result, finishing through the handler, and opening the login screen for a
 * callback.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * Checks a screen's reply (a ResponseData in Message.obj). resultStatus 100 passes. 202 (session
 * expired) shows a dialog whose button opens the login screen. Any other status shows the
 * server's memo, and the button closes the screen when the status is 608. An "update" reply that
 * carries a downloadURL offers the download instead.
 */
public class ResponseChecker {
    /** The screen in front; message 8 on handler finishes it. */
    static Activity currentActivity = null;

    public Activity activity;

    /**
     * Created as a field initialiser, so it exists before the constructor body assigns activity.
     */
    public Handler handler = new PadActivityHandler(this);

    /**
     * Status of the reply last passed to checkResponse; it stays set until the next check.
     */
    int resultStatus;

    /** Set when the user answers a 202 (session expired) dialog: the session must be logged in again. */
    boolean needRelogin;

    private boolean showAlert = true;

    /**
     * Every new checker also becomes the static currentActivity, including one made only to show a
     * dialog.
     */
    public ResponseChecker(Activity activity) {
        this.activity = activity;
        currentActivity = activity;
    }

    public static void setActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Runs checkResponse and drops its result, for callers that want the dialogs but not the pass
     * flag.
     */
    static void preHandleMessage(ResponseChecker checker, Message msg) {
        checker.checkResponse(msg);
    }

    /** false keeps the memo dialog of a failed reply from showing (202 and update still show). */
    public void setShowAlert(boolean showAlert) {
        this.showAlert = showAlert;
    }

    /** Returns true when resultStatus is 100; otherwise tells the user (see the class comment). */
    public boolean checkResponse(Message msg) {
        ResponseData reply = (ResponseData) msg.obj;
        resultStatus = reply.status;
        String memo = reply.memo;
        if (resultStatus != 100 && (memo == null || memo.length() == 0)) {
            // No reply at all is a network failure; a reply without memo is a server error.
            memo = activity.getString(reply.json == null ? R.string.CheckNetwork
                    : R.string.ServerUnknownError);
        }

        // Branch order matters. A 202 always shows the login dialog, even with showAlert off, and
        // an update offer takes the place of the error dialog. A status-100 update reply shows its
        // offer and still returns true. Example: status 202 with an empty memo and a json present
        // puts the ServerUnknownError text in the login dialog and returns false.
        if (resultStatus == 202) {
            PadRequestManager.showAlertDialog(activity, R.drawable.infoicon,
                    activity.getString(R.string.WarngingString), memo,
                    activity.getString(R.string.Ensure), new LoginRedirectListener(this), null, null);
        } else if ("update".equals(reply.type) && reply.json != null
                && reply.json.optString("downloadURL").length() > 0) {
            PadRequestManager.showAlertDialog(activity, R.drawable.infoicon,
                    activity.getString(R.string.confirm_update_hint), memo,
                    activity.getString(R.string.Ensure), new DownloadClickListener(this, reply),
                    activity.getString(R.string.Cancel), null);
        } else if (resultStatus != 100 && showAlert) {
            PadRequestManager.showAlertDialog(activity, R.drawable.infoicon,
                    activity.getString(R.string.WarngingString), memo,
                    activity.getString(R.string.Ensure), new ErrorDialogListener(this), null, null);
        }
        return resultStatus == 100;
    }

    /**
     * Message 110 is the confirmMobilePay reply: when it passed, the SMS it names (smsContent to
     * smsCode) is opened in the messaging app for the user to send.
     */
    void handleResult(Message msg) {
        ResponseData reply = (ResponseData) msg.obj;
        if (reply.status == 100 && reply.json != null) {
            // smsCode becomes the recipient of an smsto URI and smsContent the prefilled body;
            // optString gives "" for a missing key. Nothing starts unless the status is 100 and
            // json is present.
            Intent intent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("smsto:" + reply.json.optString("smsCode")));
            intent.putExtra("sms_body", reply.json.optString("smsContent"));
            activity.startActivity(intent);
        }
    }

    /** Hands RESULT_OK, with the intent the screen was started with, back to the screen that started it. */
    void setBackForResult() {
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
    }

    /** Closes the screen unless it is one of the screens that stay open (see ActivityFinishChecker). */
    void finishOtherActivity() {
        // Posted rather than run now, so the check happens after the current work on the handler's
        // thread finishes.
        handler.post(new ActivityFinishChecker(this));
    }

    /**
     * Opens the login screen for a result, its data naming this screen, so that a passed login
     * comes back here (see AlipayGphoneLogin.redirectIfNeeded).
     */
    void startActivityForCallback() {
        Intent intent = new Intent(activity, AlipayGphoneLogin.class);
        // The data is only the simple class name, for example AlipayCashcardAdd, parsed as a
        // relative URI; the request code is 0.
        intent.setData(Uri.parse(activity.getClass().getSimpleName()));
        activity.startActivityForResult(intent, 0);
    }
}
