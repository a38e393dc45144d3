/*
 * Runnable that posts a status bar notification once InputValidator.check passes for the given
 * key. Tapping the notification opens the intent that InputValidator builds for that key.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

/**
 * This class shows a status bar notification when the check passes.
 * 
 *
 */
final class NotificationRunnable implements Runnable {
	private final String key;
	private final String tickerText;
	private final Activity activity;
	private final CharSequence title;
	private ActivityHolder holder;

	NotificationRunnable(ActivityHolder activityholder, String tkey, String ticker,
			Activity taccount, CharSequence ttitle) {
		holder = activityholder;
		key = tkey;
		tickerText = ticker;
		activity = taccount;
		title = ttitle;
	}

	public final void run() {
		if (InputValidator.check(holder.context, key)) {
			NotificationManager notificationmanager = (NotificationManager) holder.owner.activity
					.getSystemService("notification");
			Notification notification = new Notification(
					R.drawable.alipay_statusbar_info, tickerText,
					System.currentTimeMillis());
			Intent deposit = InputValidator.buildIntent(this.key);
			// The pending intent is immutable, so whoever fires it cannot fill in or change the
			// wrapped intent.
			PendingIntent contentintent = PendingIntent.getActivity(activity, 0,
					deposit, PendingIntent.FLAG_IMMUTABLE);
			// Flag 16 is Notification.FLAG_AUTO_CANCEL, which removes the notification when it is
			// tapped.
			notification.flags |= 16;
			notification
					.setLatestEventInfo(activity, title, tickerText, contentintent);
			// Because the id is fixed, a later post replaces the current notification instead of
			// adding a second one.
			notificationmanager.notify(R.string.InstallSafePay, notification);
		}
	}
}
