/*
 * Collects static helpers the screens share: reading streams as UTF-8 text, parsing key=value
 * result strings, passing an order to the secure-pay client, and checking and cleaning phone
 * numbers and addresses. It also covers contact lookups, keyboard and text-field helpers, exit and
 * login dialogs, a share chooser, and reading the device key and app key. The only state kept is
 * the static dialog that show() stores so its listener can dismiss it.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens.
 */
public final class StreamUtil {

	/**
	 * Reads the whole stream as UTF-8 text; the caller closes it.
	 */
	public static String readString(InputStream in) throws IOException {
		// Relies on PadRequestManager.readBytes to collect the bytes. Unlike readStream, any
		// IOException reaches the caller.
		return new String(PadRequestManager.readBytes(in), "UTF-8");
	}

	/**
	 * The share dialog last shown by show(); DismissDialogClickListener closes it.
	 */
	static AlertDialog dialog = null;

	/**
	 * Reads the stream as UTF-8 text; the caller closes it. A read error is logged and the text
	 * read up to that point is returned.
	 */
	public static String readStream(InputStream in) {
		// All bytes are gathered before decoding, so a multi-byte UTF-8 character split across two
		// 1024-byte reads still decodes whole.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			return out.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return out.toString();
		}
	}

	/**
	 * Splits text on sep into key=value pairs (split at the first '='). For the secure-pay
	 * result "resultStatus={9000};memo={}" and ";" this gives resultStatus "{9000}" and memo "{}".
	 */
	public static JSONObject parseFields(String text, String sep) {
		JSONObject fields = new JSONObject();
		// A null text gives an empty object, not null, so callers can read fields from the result
		// at once.
		if (text == null) {
			return fields;
		}
		// Pattern.quote makes sep literal, so a separator such as "|" or "." splits as plain text.
		// String.split also drops empty trailing parts.
		String[] parts = text.split(Pattern.quote(sep));
		for (String part : parts) {
			int index = part.indexOf('=');
			// Parts without '=', or with '=' at position 0, have no key and are skipped:
			// "a=1;=x;b" with ";" keeps only a = "1". The key is trimmed but the value is kept as
			// it is, and a repeated key keeps its last value.
			if (index <= 0) {
				continue;
			}
			try {
				fields.put(part.substring(0, index).trim(), part.substring(index + 1));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return fields;
	}

	/**
	 * Starts the secure-pay app on a trade: binds it, passes the order built from these values,
	 * and posts its answer to handler as what 438 (arg1 1 when resultStatus is 9000, else 2; obj
	 * the raw result). externToken is the login's extern_token; bizType is trade, deposit,
	 * confirm_goods or peer_pay; bizSubType names the kind of trade (PUC_CHARGE, peerpay_trade...).
	 * The progress dialog stays up until the handler gets the result, so it is returned to keep.
	 */
	public static ProgressDialog startTrade(Activity activity, Handler handler, ProgressDialog progressDialog,
			String tradeNo, String externToken, String extraParam, String bizType, String bizSubType) {
		// The order is a list of key="value" pairs joined by &, with each value placed inside the
		// quotes unchanged; tradeNo T1 starts the order as trade_no="T1".
		StringBuilder order = new StringBuilder();
		order.append("trade_no=\"").append(tradeNo).append("\"");
		order.append("&extern_token=\"").append(externToken).append("\"");
		order.append("&biz_type=\"").append(bizType).append("\"");
		order.append("&biz_sub_type=\"").append(bizSubType).append("\"");
		order.append("&app_name=\"").append(AppConfig.appName).append("\"");
		if (extraParam != null && extraParam.length() > 0) {
			// extraParam is appended raw after an '&', so it must already be in the same
			// key="value" form.
			order.append("&").append(extraParam);
		}
		new SecurePayClient().startSecureCheck(order.toString(), handler, activity);
		// progressDialog is handed back unchanged; this method neither shows nor dismisses it.
		return progressDialog;
	}

	/**
	 * Phone number check for the phone fields: -1 valid, -2 empty, -4 not a mobile number.
	 */
	public static int checkPhoneNumber(String phoneNumber) {
		// InputValidator's codes are renamed here: its -4 becomes -2, its -2 becomes -4, and any
		// other result gives -1. The number is trimmed before the check.
		switch (InputValidator.checkRequiredMobile(phoneNumber.trim())) {
		case -4:
			return -2;
		case -2:
			return -4;
		default:
			return -1;
		}
	}

	/**
	 * Address check: -1 valid, -4 empty, -3 longer than 100 characters.
	 */
	public static int validateAddress(String address) {
		String trimmed = address.trim();
		// Emptiness is tested on the trimmed text, so an address of only spaces counts as empty.
		// Any answer from checkRequired other than -1 becomes -4.
		if (InputValidator.checkRequired(trimmed) != -1) {
			return -4;
		}
		// The limit counts the trimmed text: 100 characters pass and 101 give -3.
		if (trimmed.length() > 100) {
			return -3;
		}
		return -1;
	}

	/**
	 * Keeps only the digits of a phone number, e.g. "138-1234 5678" gives "13812345678".
	 */
	public static String cleanPhoneNumber(String phoneNumber) {
		// Everything except the ASCII digits 0-9 is dropped, including a leading '+', so "+86 138"
		// gives "86138".
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < phoneNumber.length(); i++) {
			char c = phoneNumber.charAt(i);
			if (c >= '0' && c <= '9') {
				digits.append(c);
			}
		}
		return digits.toString();
	}

	/**
	 * Colours the part of text from open to close (both included). Null when text has no such
	 * part.
	 */
	public static SpannableStringBuilder highlight(String text, String open, String close) {
		// open is the first match and close the last, so the span covers the outermost pair. For
		// example, "pay [12] and [3]" with "[" and "]" colours "[12] and [3]" (start 4, end 15). A
		// close found only before open gives null.
		int start = text.indexOf(open);
		int end = text.lastIndexOf(close);
		if (start < 0 || end < start) {
			return null;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// The exclusive span end, end + close.length(), lies just past the closing text, so both
		// markers are coloured too.
		builder.setSpan(new ForegroundColorSpan(Color.RED), start, end + close.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * Sets how the field shows its text (null shows it plain) and keeps the cursor at the end.
	 */
	public static void setTransformationMethod(TextView view, TransformationMethod method) {
		view.setTransformationMethod(method);
		// Only an EditText takes a selection here; the cursor goes after the last character once
		// the new transformation is set.
		if (view instanceof EditText) {
			((EditText) view).setSelection(view.getText().length());
		}
	}

	/**
	 * Hides the soft keyboard that the view has open.
	 */
	public static void hideKeyboard(Context context, View view) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A missing service or a null view is skipped without error.
		if (manager != null && view != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Opens the device's contact list; the picked contact comes back to onActivityResult with
	 * requestCode.
	 */
	public static void pickContact(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * pickContact with request code 1.
	 */
	public static void pickContact(Activity activity) {
		pickContact(activity, 1);
	}

	/**
	 * The phone numbers of the contact that contactUri names (as returned by pickContact).
	 */
	public static ArrayList<String> getPhoneNumbers(Uri contactUri, Context context) {
		ArrayList<String> numbers = new ArrayList<String>();
		// Two queries are made: the first reads the contact's _ID from contactUri, and the second
		// lists every phone row with that CONTACT_ID. A null cursor, an empty first cursor or a
		// contact without numbers gives an empty list, never null.
		Cursor contact = context.getContentResolver().query(contactUri,
				new String[] { ContactsContract.Contacts._ID }, null, null, null);
		if (contact == null) {
			return numbers;
		}
		try {
			if (!contact.moveToFirst()) {
				return numbers;
			}
			String contactId = contact.getString(0);
			Cursor phones = context.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
					new String[] { contactId }, null);
			if (phones != null) {
				try {
					while (phones.moveToNext()) {
						numbers.add(phones.getString(0));
					}
				} finally {
					// Each cursor is closed in its own finally, so an exception while reading
					// numbers still closes both.
					phones.close();
				}
			}
		} finally {
			contact.close();
		}
		return numbers;
	}

	/**
	 * Asks whether to leave the app; yes runs exitApp.
	 */
	public static void confirmExit(final Activity activity) {
		// No dialog is built for a missing or already finishing screen.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.infoicon);
		builder.setTitle(activity.getResources().getString(R.string.WarngingString));
		builder.setMessage(activity.getResources().getString(R.string.ExitDialogInfo));
		builder.setPositiveButton(activity.getResources().getString(R.string.Yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						exitApp(activity);
					}
				});
		builder.setNegativeButton(activity.getResources().getString(R.string.No), null);
		builder.show();
	}

	/**
	 * Back on a screen shown inside a tab: the exit question goes to the hosting activity.
	 */
	public static void handleBackKey(Activity activity) {
		Activity parent = activity.getParent();
		// A screen embedded in a tab host has that host as its parent, and the dialog is shown
		// there; a top-level screen asks on itself.
		confirmExit(parent != null ? parent : activity);
	}

	/**
	 * Closes the screen and ends the app's process.
	 */
	public static void exitApp(Activity activity) {
		if (activity != null) {
			activity.finish();
		}
		// finish runs first; killing the process then ends every other screen and service of the
		// app in this process with it.
		Process.killProcess(Process.myPid());
	}

	/**
	 * Closes the activity.
	 */
	public static void finishActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * Starts the app again from the login screen (RestartLoginClickListener's action).
	 */
	public static void retryLogin(Activity activity) {
		// Runs the listener's positive action directly, with no dialog shown and null passed as
		// the dialog.
		new RestartLoginClickListener(activity).onClick(null, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Shares text through an app the user picks, or copies it (last row). mode 1 shares the
	 * app itself (text may be null); mode 2 shares the given text.
	 */
	public static void show(Activity activity, int mode, String text) {
		// Any mode other than 1 shares the given text, so mode 2 and other values behave alike.
		String content = mode == 1 ? activity.getString(R.string.share_content) : text;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		PackageManager packageManager = activity.getPackageManager();
		// Each app that accepts a plain-text ACTION_SEND becomes one row. The intent holds no
		// text; each row carries the content under sendcontent.
		List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (ResolveInfo app : apps) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("icons", app.loadIcon(packageManager));
			item.put("label", app.loadLabel(packageManager));
			item.put("app", app.activityInfo.packageName);
			item.put("name", app.activityInfo.name);
			item.put("sendcontent", content);
			items.add(item);
		}
		// The copy row is added last, with the app's own icon, a copytoqq entry and no app or name
		// entries.
		HashMap<String, Object> copyItem = new HashMap<String, Object>();
		copyItem.put("icons", activity.getApplicationInfo().loadIcon(packageManager));
		copyItem.put("label", activity.getString(R.string.Copy_to_share));
		copyItem.put("copytoqq", activity.getString(R.string.Copy_by_qq));
		copyItem.put("sendcontent", content);
		items.add(copyItem);

		ListView list = new ListView(activity);
		AlertDialog shareDialog = new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.share_choose)).setView(list).create();
		ShareAppAdapter adapter = new ShareAppAdapter(activity, items, intent, shareDialog);
		list.setAdapter(adapter);
		list.setOnItemClickListener(adapter);
		// Stored before showing, so the static field names the dialog on screen; a later call
		// replaces it.
		dialog = shareDialog;
		shareDialog.show();
	}

	/**
	 * A key for the remembered passwords (DES takes 8 bytes), made from this device's client id.
	 */
	public static String getDeviceKey(Context context) {
		String clientId = DeviceInfo.getInstance(context).getClientId();
		// Appending eight '0' characters first guarantees at least 8 characters, so substring
		// cannot fail. Client id "ab12" gives "ab120000", and a longer id keeps only its first 8
		// characters.
		return (clientId + "00000000").substring(0, 8);
	}

	/**
	 * The app key set as meta-data "app_key" of the application; AppConfig.appKey without it.
	 */
	public static String readAppKey(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// A missing or non-string "app_key" entry, or a failed package lookup, falls back to
			// AppConfig.appKey.
			if (metaData != null && metaData.getString("app_key") != null) {
				return metaData.getString("app_key");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return AppConfig.appKey;
	}

	/**
	 * Tells the user the session has ended; the button opens the login screen and closes the
	 * activity.
	 */
	public static void showReloginDialog(String title, String message, android.app.Activity activity) {
		// A new ResponseChecker is made only for the listener, and building it also makes this
		// activity the static currentActivity.
		PadRequestManager.showAlertDialog(activity, R.drawable.infoicon, title, message,
				activity.getString(R.string.Ensure), new LoginRedirectListener(new ResponseChecker(activity)),
				null, null);
	}
}
