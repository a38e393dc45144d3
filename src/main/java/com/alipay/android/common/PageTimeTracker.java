/*
 * Static helpers with process-wide state: refreshInterval and the image map live as long as the
 * process does. The page time is kept in SettingsStore, so every screen reads the latest one.
 * saveTime records an event, and each page compares that time with its own last reload through
 * isExpired.
 */
package com.alipay.android.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alipay.android.client.pad.SettingsStore;
import com.alipay.android.imageutil.BitmapCallback;
import com.alipay.android.net.http.LogoutHelper;

import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;

/**
 * Page helpers shared by the screens: display metrics, images loaded in the background, and the
 * page time that tells the home and record pages when to reload.
 */
public final class PageTimeTracker {

	/**
	 * SettingsStore key of the page time: the time of the last page event (a sub-page closing, a
	 * payment result, a page coming to the front).
	 */
	private static final String TIME_KEY = "pageTime";

	/**
	 * A page reloads once the saved page time is more than this many milliseconds after its own
	 * last reload.
	 */
	public static long refreshInterval = 60 * 1000L;

	/**
	 * Bitmaps already loaded, by URL.
	 */
	private static final HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();

	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * Saves time (milliseconds) as the page time.
	 */
	public static void saveTime(Context context, long time) {
		// Stored as a decimal string, which isExpired parses back.
		new SettingsStore(context).putSetting(TIME_KEY, String.valueOf(time));
	}

	/**
	 * Whether the saved page time is more than refreshInterval after lastRefreshTime. False while
	 * no time has been saved.
	 */
	public static boolean isExpired(Context context, long lastRefreshTime) {
		String saved = new SettingsStore(context).getSetting(TIME_KEY);
		try {
			// Example: a saved 100000 and a last reload at 30000 differ by 70000, above 60000, so
			// the page reloads. A value that is not a number, null included, throws
			// NumberFormatException and gives false.
			return Long.parseLong(saved) - lastRefreshTime > refreshInterval;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Returns the bitmap of url if it was loaded before. Otherwise returns null, fetches url on a
	 * background thread through the app's HTTP helper and hands the bitmap to callback on that
	 * thread; a failed fetch calls nothing.
	 */
	public static Bitmap loadImage(final Context context, final String url, final BitmapCallback callback) {
		// For a null or empty url no thread is started and callback is never called.
		if (url == null || url.length() == 0) {
			return null;
		}
		// The map is locked only for the lookup. Two calls for the same uncached URL each start a
		// fetch, and the later bitmap replaces the earlier one.
		synchronized (images) {
			Bitmap bitmap = images.get(url);
			if (bitmap != null) {
				return bitmap;
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					// A new LogoutHelper shares the static cookie store, so images are fetched
					// within the current session.
					HttpEntity entity = new LogoutHelper(context).getEntity(url);
					if (entity != null) {
						InputStream in = entity.getContent();
						// decodeStream gives null for data it cannot decode, which leaves the map
						// unchanged and skips the callback.
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					synchronized (images) {
						images.put(url, bitmap);
					}
					if (callback != null) {
						callback.onBitmapLoaded(bitmap);
					}
				}
			}
		}).start();
		// The first request for a URL always returns null here, even after its fetch completes.
		return null;
	}
}
