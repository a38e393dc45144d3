/*
 * Top-level tab host holding two child activities, MyAlipayActivity and ConsumeRecordActivity,
 * with its own image buttons wired to one MainTabClickListener. That same listener serves the more
 * text and the popup's settings button. showPopup toggles a fold-out menu, and showConfirmDialog
 * asks before logging out. showProgress and clearProgressDialog keep at most one progress dialog
 * in the progressDialog field. The login result from the launching intent is forwarded to the
 * MyAlipayActivity tab.
 */
package com.alipay.android.client.pad.apad;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseChecker;

public class MainActivity extends TabActivity {
    private String loginResult;
    LayoutInflater inflater;
    private Button popupButton;
    Button actionButton;
    private PopupWindow popupWindow;
    Dialog dialog;
    ImageButton myAlipayButton;
    ImageButton consumeButton;
    private TextView moreText;
    ResponseChecker dispatcher = new ResponseChecker(this);
    private MainTabClickListener menuListener;
    ProgressDialog progressDialog = null;
    Handler handler = new MainHandler(this);
    TabHost tabHost;

    /**
     * Clearing the field lets the next showPopup build a new window instead of taking its dismiss
     * branch.
     */
    final void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    /**
     * Acts as a toggle on popupWindow: with no window it inflates the menu and shows it, and with
     * one it dismisses it, so two calls in a row show and then hide the menu. menuListener must
     * already be set by onCreate, or the settings button gets a null listener.
     */
    final void showPopup(View parent) {
        if (this.popupWindow == null) {
            View layout = this.inflater.inflate(R.layout.apad_fold_menu, null);
            // Focusable in touch mode so the layout can hold focus and BackKeyListener receives
            // key events such as Back.
            layout.setFocusableInTouchMode(true);
            layout.setOnKeyListener(new BackKeyListener(this));
            this.popupButton = (Button) layout.findViewById(R.id.settings);
            layout.findViewById(R.id.pad_menu_layout);
            ListView menuListView = (ListView) layout.findViewById(R.id.pad_menu_list);
            menuListView.setAdapter(new IconMenuAdapter(this));
            menuListView.setOnItemClickListener(new MainMenuItemClickListener(this, (byte) 0));
            // Width 440 pixels; height -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
            this.popupWindow = new PopupWindow(layout, 440, -2);
            // Focusable so the popup takes key input while it is shown.
            this.popupWindow.setFocusable(true);
            // Gravity 85 is Gravity.BOTTOM | Gravity.RIGHT (80 + 5), so the menu sits 10 px from
            // the right and 50 px from the bottom of the window that parent belongs to.
            this.popupWindow.showAtLocation(parent, 85, 10, 50);
            this.popupButton.setOnClickListener(this.menuListener);
        } else if (this.popupWindow != null) {
            dismissPopup();
        }
    }

    /**
     * Builds the logout dialog on owner, not on activity, so it appears over the given activity's
     * window. It does nothing when owner is null or finishing, which avoids showing a dialog on a
     * window that is closing. Each call replaces activity.dialog with a new dialog.
     */
    static void showConfirmDialog(MainActivity activity, Activity owner) {
        if (owner != null && !owner.isFinishing()) {
            activity.dialog = new Dialog(owner, R.style.back_dialog_style);
            activity.dialog.setContentView(R.layout.return_back_dialog);
            ((TextView) activity.dialog.findViewById(R.id.dialog_message)).setText(activity.getResources().getString(R.string.WantToLogOut));
            Button confirmButton = (Button) activity.dialog.findViewById(R.id.ensure);
            Button cancelButton = (Button) activity.dialog.findViewById(R.id.cancle);
            confirmButton.setOnClickListener(new LogoutClickListener(activity, owner));
            cancelButton.setOnClickListener(new DismissClickListener(activity));
            activity.dialog.show();
        }
    }

    /**
     * Dismisses the given window, then calls showPopup, whose branch depends on the popupWindow
     * field: if that field is already null a new menu is built, otherwise showPopup dismisses and
     * clears the stored window.
     */
    static void reshowPopup(MainActivity activity, PopupWindow window, View parent) {
        window.dismiss();
        activity.showPopup(parent);
    }

    /**
     * Creates a dialog only when none is stored, so repeated calls keep the first one on screen.
     */
    static void showProgress(MainActivity activity, String message) {
        if (activity.progressDialog == null) {
            PadRequestManager.getInstance();
            DialogInterface.OnCancelListener cancelListener = PadRequestManager.getInstance().cancelListener;
            DialogInterface.OnClickListener clickListener = PadRequestManager.getInstance().clickListener;
            activity.progressDialog = PadRequestManager.showProgressDialog(activity, message);
        }
    }

    /**
     * Clears the field without dismissing anything, so the caller must dismiss the dialog itself;
     * the return value is always null.
     */
    static ProgressDialog clearProgressDialog(MainActivity activity) {
        activity.progressDialog = null;
        return null;
    }

    @Override // android.app.TabActivity, android.app.ActivityGroup, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform rejects window features requested
        // after content is added; 1 is Window.FEATURE_NO_TITLE.
        requestWindowFeature(1);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed as both the value and the
        // mask.
        getWindow().setFlags(1024, 1024);
        Intent intent = getIntent();
        // Null when the launching intent has no loginResult extra; it is forwarded to the first
        // tab unchanged.
        this.loginResult = intent.getStringExtra("loginResult");
        setContentView(R.layout.apad_main);
        this.inflater = LayoutInflater.from(this);
        this.tabHost = getTabHost();
        Intent intent1 = new Intent().setClass(this, MyAlipayActivity.class);
        intent1.putExtra("loginResult", this.loginResult);
        TabHost.TabSpec spec1 = this.tabHost.newTabSpec("myAlipay").setIndicator("myAlipay", null).setContent(intent1);
        this.tabHost.addTab(spec1);
        Intent intent2 = new Intent().setClass(this, ConsumeRecordActivity.class);
        TabHost.TabSpec spec2 = this.tabHost.newTabSpec("consumeRecord").setIndicator("consumeRecord", null).setContent(intent2);
        this.tabHost.addTab(spec2);
        // The myAlipay tab opens first, so its button is marked selected below to match.
        this.tabHost.setCurrentTabByTag("myAlipay");
        this.myAlipayButton = (ImageButton) findViewById(R.id.myalipay_btn);
        this.consumeButton = (ImageButton) findViewById(R.id.consumerecord_btn);
        this.moreText = (TextView) findViewById(R.id.more_btn);
        this.menuListener = new MainTabClickListener(this, (byte) 0);
        this.myAlipayButton.setOnClickListener(this.menuListener);
        this.myAlipayButton.setSelected(true);
        this.consumeButton.setOnClickListener(this.menuListener);
        this.moreText.setOnClickListener(this.menuListener);
    }
}
