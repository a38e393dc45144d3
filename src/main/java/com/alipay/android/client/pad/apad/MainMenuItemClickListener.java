/*
 * Runs the rows of the settings popup. The popup is always closed before a row acts. Rows that
 * show a page build a new PopupWindow on the bottom bar and hand that window and the anchor to
 * per-page listener classes, whose back button can reopen the menu. Check for updates only sends
 * the request and leaves its progress dialog for the reply handler to close. Log out and exit runs
 * its three steps in a fixed order.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.android.client.pad.DeviceInfo;
import com.alipay.android.client.pad.LogoutTask;
import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.StreamUtil;
import com.alipay.android.net.http.LogoutHelper;

/**
 * Rows of the settings popup, in IconMenuAdapter order: 0 help, 1 feedback, 2 check for updates,
 * 3 share, 4 about, 5 switch user, 6 log out and exit. Every row closes the menu first. Help,
 * feedback and about open a page in the menu's place; its back button brings the menu back and
 * any key closes it.
 */
final class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
	MainActivity activity;

	MainMenuItemClickListener(MainActivity activity, byte unused) {
		this.activity = activity;
	}

	/**
	 * Shows page where the menu was: 440 px wide, bottom right, like MainActivity.showPopup.
	 */
	private PopupWindow showPage(View page, View anchor) {
		// Focusable in touch mode so the page's key listener receives keys.
		page.setFocusableInTouchMode(true);
		// A height of -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the page is only as tall as
		// its content.
		PopupWindow popup = new PopupWindow(page, 440, -2);
		popup.setFocusable(true);
		// Gravity 85 is Gravity.BOTTOM | Gravity.RIGHT (80 | 5); the offsets place the page 10 px
		// from the right edge and 50 px from the bottom.
		popup.showAtLocation(anchor, 85, 10, 50);
		return popup;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The menu's own views leave with its window, so the pages and the menu that comes back
		// are anchored on the bottom bar.
		View anchor = activity.findViewById(R.id.more_btn);
		// Only one popup shows at a time: the menu goes before any page or dialog takes its place.
		activity.dismissPopup();
		View page;
		PopupWindow popup;
		switch (position) {
		case 0:
			page = activity.inflater.inflate(R.layout.helper_center_dialog, null);
			((TextView) page.findViewById(R.id.dialogTitle)).setText(R.string.helperText);
			popup = showPage(page, anchor);
			page.setOnKeyListener(new PopupDismissOnKeyListener(popup));
			page.findViewById(R.id.btn_back).setOnClickListener(new PopupActionClickListener(this, popup, anchor));
			break;
		case 1:
			page = activity.inflater.inflate(R.layout.user_feedback_dialog, null);
			((TextView) page.findViewById(R.id.dialog_tiltel)).setText(R.string.feedbackText);
			popup = showPage(page, anchor);
			page.setOnKeyListener(new PopupDismissOnKeyListenerB(popup));
			page.findViewById(R.id.btn_back).setOnClickListener(new PopupActionClickListenerB(this, popup, anchor));
			// The submit listener gets the category group and the text field themselves, so it
			// reads what is chosen and typed at the moment of the tap.
			page.findViewById(R.id.sendContent).setOnClickListener(new FeedbackSubmitClickListener(this,
					(RadioGroup) page.findViewById(R.id.feedbackCategory),
					(EditText) page.findViewById(R.id.userFeedBackText)));
			break;
		case 2:
			// MainHandler closes the progress dialog when the reply comes; ResponseChecker offers
			// the download when the reply carries one.
			MainActivity.showProgress(activity, activity.getString(R.string.UpdateLoginInfo));
			PadRequestManager.getInstance().checkUpdate(activity.handler);
			break;
		case 3:
			StreamUtil.show(activity, 1, null);
			break;
		case 4:
			page = activity.inflater.inflate(R.layout.about_dialog, null);
			((TextView) page.findViewById(R.id.dialogTitle)).setText(R.string.aboutText);
			((TextView) page.findViewById(R.id.aboutInfo)).setText(activity.getString(R.string.AboutVersionName)
					+ DeviceInfo.getInstance(activity).getVersionName());
			popup = showPage(page, anchor);
			page.setOnKeyListener(new PopupDismissOnKeyListenerC(popup));
			page.findViewById(R.id.btn_back).setOnClickListener(new PopupActionClickListenerC(this, popup, anchor));
			break;
		case 5:
			MainActivity.showConfirmDialog(activity, activity);
			break;
		case 6:
			// LogoutTask runs on its own thread, so exitApp does not wait for it. Clearing the
			// static cookie store afterwards drops the session for every LogoutHelper.
			new Thread(new LogoutTask(activity)).start();
			LogoutHelper.logout();
			StreamUtil.exitApp(activity);
			break;
		// Any other position does nothing more, though the menu has already been closed.
		default:
			break;
		}
	}
}
