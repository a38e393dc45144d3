/*
 * Groups two jobs. The static checks validate form input and return -1 when valid, -4 when empty,
 * and -2 when malformed (-3 for a real name of the wrong length). The instance methods guard a
 * payment or top-up. check(Activity, int) tests whether the secure-pay app is installed and, if it
 * is not, offers to download it on a background thread. That work later posts back to handler,
 * which shows an install notification and opens the installer once the saved file proves to be a
 * package. The activity field is shared between check and handler, so check must run before the
 * handler's message arrives.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.net.http.LogoutHelper;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InputValidator {
	String message;
	ContactDetailHolder[] items;

	/**
	 * The action that the secure-pay app's service answers to.
	 */
	static final String SAFE_PAY_ACTION = "com.alipay.android.app.IAlixPay";

	/**
	 * The screen that asked for the secure-pay check.
	 */
	Activity activity;

	/**
	 * Gets 439 from SendResultRunnable once the secure-pay app has been fetched (obj its path,
	 * arg1 the check's mode); it offers the downloaded app for installing.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A message with any other what, or one arriving before check has stored an activity,
			// is dropped.
			if (msg.what != 439 || activity == null) {
				return;
			}
			String path = (String) msg.obj;
			// An arg1 of 1 selects the top-up wording; anything else selects the payment wording,
			// matching the mode given to check.
			String ticker = activity.getString(msg.arg1 == 1 ? R.string.confirm_install_charge
					: R.string.confirm_install_pay);
			// The notification runs synchronously on the main thread before the install screen is
			// started.
			new NotificationRunnable(new ActivityHolder(activity.getApplicationContext(), InputValidator.this),
					path, ticker, activity, activity.getString(R.string.InstallSafePay)).run();
			// The installer opens only if the file exists and PackageManager can parse it as an
			// archive. A failed or partial download therefore goes no further.
			if (check(activity, path)) {
				activity.startActivity(buildIntent(path));
			}
		}
	};
	
	public InputValidator() {
	}
	
	/**
	 * Both non-public constructors end here, leaving message empty and items null. The public
	 * constructor leaves both at their default of null.
	 */
	private InputValidator(byte marker) {
		message = "";
		items = null;
	}
	
	InputValidator(char marker) {
		this((byte) 0);
	}
	
	/**
	 * The secure-pay check before a payment (mode 0) or a top-up (mode 1): true when the
	 * secure-pay app is installed. Otherwise it offers to fetch and install the app and
	 * returns false.
	 */
	public boolean check(final Activity activity, final int mode) {
		// Stored for handler, which needs it when the download finishes.
		this.activity = activity;
		if (isSafePayInstalled(activity)) {
			return true;
		}
		// The package is saved under a fixed name in the app's cache directory, so a later
		// download overwrites it.
		final String path = activity.getCacheDir().getAbsolutePath() + "/safepay.apk";
		new AlertDialog.Builder(activity)
				.setIcon(R.drawable.infoicon)
				.setTitle(activity.getString(R.string.confirm_install_hint))
				.setMessage(activity.getString(mode == 1 ? R.string.confirm_install_charge
						: R.string.confirm_install_pay))
				.setPositiveButton(activity.getString(R.string.Ensure), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The fetch runs off the main thread. check has already returned false by
						// then, so the caller sees false whatever the user chooses.
						new Thread(new SendResultRunnable(InputValidator.this, activity, path, mode)).start();
					}
				})
				.setNegativeButton(activity.getString(R.string.Cancel), null)
				.show();
		return false;
	}

	/**
	 * Whether an installed app offers the secure-pay service.
	 */
	public static boolean isSafePayInstalled(Context context) {
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(new Intent(SAFE_PAY_ACTION), 0);
		// Installed means at least one service resolves the action; a null or empty result counts
		// as not installed.
		return services != null && !services.isEmpty();
	}

	/**
	 * Whether path holds a downloaded app package.
	 */
	public static boolean check(Context context, String path) {
		// getPackageArchiveInfo returns null for a file that is not a readable package, so the
		// file existing is not enough.
		return new File(path).exists() && context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
	}

	/**
	 * An intent that installs the package at a local path, or opens a web address.
	 */
	public static Intent buildIntent(String target) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A leading slash marks a local file, which is typed as a package so the installer opens
		// it; anything else is parsed as a URI. FLAG_ACTIVITY_NEW_TASK lets the intent be started
		// from a non-activity context.
		if (target.startsWith("/")) {
			intent.setDataAndType(Uri.fromFile(new File(target)), "application/vnd.android.package-archive");
		} else {
			intent.setData(Uri.parse(target));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * The "update" request for the secure-pay app, with the version installed ("" for none).
	 */
	static String createRequest(Context context, String path) {
		String version = "";
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(new Intent(SAFE_PAY_ACTION), 0);
		try {
			// The version comes from the package of the first service that answers the action. It
			// stays empty if none answers or that package cannot be found.
			if (services != null && !services.isEmpty()) {
				PackageInfo info = context.getPackageManager().getPackageInfo(
						services.get(0).serviceInfo.packageName, 0);
				version = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		JSONObject request = new JSONObject();
		try {
			request.put("operationType", "update");
			request.put("clientID", DeviceInfo.getInstance(context).getClientId());
			request.put("productID", SAFE_PAY_ACTION);
			request.put("productVersion", version);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

	/**
	 * Sends the request to the secure-pay gateway; the reply body, or null.
	 */
	static String getResponse(String request) {
		return new LogoutHelper(AppConfig.mspUrl, AlipayApplication.instance).sendRequest(request);
	}

	/**
	 * Saves the app that the reply's downloadURL names at path.
	 */
	static void processResponse(String response, String path) {
		try {
			String url = new JSONObject(response).optString("downloadURL");
			// optString yields an empty string when downloadURL is missing, and the method then
			// ends without writing a file.
			if (url.length() == 0) {
				return;
			}
			HttpEntity entity = new LogoutHelper(url, AlipayApplication.instance).getEntity(url);
			if (entity == null) {
				return;
			}
			FileOutputStream out = new FileOutputStream(path);
			try {
				// The stream is closed in finally even if writing fails. An IOException is then
				// only logged, and the file may be left partial.
				entity.writeTo(out);
			} finally {
				out.close();
			}
			// Makes the file readable by all users, so the installer, which runs as another app,
			// can open it inside this app's cache directory.
			new File(path).setReadable(true, false);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Password check: -1 valid, -4 empty, -2 not 6 to 20 characters.
	 */
	public static int checkPassword(String password) {
		// Emptiness is checked before length, so an empty string gives -4 rather than -2. No
		// trimming is done, so spaces count: 5 characters give -2 and 6 give -1.
		if (password.length() == 0) {
			return -4;
		}
		if (password.length() < 6 || password.length() > 20) {
			return -2;
		}
		return -1;
	}

    public static int checkAccount(String account) {
    	account = account.trim();
    	
    	if (account.length() <= 0) {
    		return -4;
    	}
    	
		if (account.contains("@")) {
	        String patternValue = "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$";
	
	        Pattern pattern = Pattern.compile(patternValue);
	        Matcher matcher = pattern.matcher(account);		
	        
	        if (!matcher.matches()) {
	        	return -2;
	        }			
		} else {
			if (!isMobileNumber(account)) {
				return -2;
			}
		}
		return -1;
    }
    
	public static StatusHolder validateMoney(Context context, String money) {
		// Unlike the int checks, this reports through StatusHolder: success stays false, and
		// message explains an empty or badly formatted amount.
		StatusHolder status = new StatusHolder();
		money = money.trim();
		
		if (money.length() <= 0) {
			status.message = context.getString(R.string.AmountEmpty);
		} else if (isMoneyValue(money)) {
			status.success = true;
		} else {
			status.message = context.getString(R.string.StrMoneyFormatError);
		}
		return status;
	}	
	
	
    /**
     * checkRequired, checkRequiredText and checkRequiredValue behave alike. Only an empty string
     * gives -4, and whitespace alone counts as filled.
     */
    public static int checkRequired(String value) {
    	if (value.length() == 0) {
    		return -4;
    	}
    	return -1;
    }
    
	public static int checkRequiredText(String name) {
    	if (name.length() == 0) {
    		return -4;
    	}
    	return -1;
	}
	
    public static int checkRequiredValue(String password) {
    	if (password.length() == 0) {
    		return -4;
    	}
    	return -1;
    }
    
    /**
     * No trimming is done here, so surrounding spaces make a number fail the mobile pattern with
     * -2.
     */
    public static int checkRequiredMobile(String mobile) {
    	if (mobile.length() == 0) {
    		return -4;  
    	} else if (!isMobileNumber(mobile)) {
    		return -2;
    	} else {
        	return -1;
    	}
    }
    
    public static int checkMoneyFormat(String money) {
    	// Example: " 12.5 " trims to "12.5" and gives -1, while "0" gives -2.
    	money = money.trim();
    	
    	if (money.length() == 0) {
    		return -4;  
    	} else if (!isMoneyValue(money)) {
    		return -2;
    	} else {
        	return -1;
    	}
    }
    
    public static int checkRealName(String name) {
    	// After trimming, a length outside 2 to 32 gives -3 before the pattern runs. The pattern
    	// then passes only CJK ideographs U+4E00 to U+9FA5 and uppercase A to Z, so a lowercase or
    	// spaced name gives -2.
    	name = name.trim();
    	
        if (name.length() == 0) {
            return -4;
        } else if (name.length() < 2 || name.length() > 32) {
        	return -3;
        } else {
            String realNameRegex = "^[\\u4E00-\\u9FA5A-Z]{2,32}$";
            Pattern p = Pattern.compile(realNameRegex);
            Matcher m = p.matcher(name);
            
            if (!m.matches()) {
                return -2;
            } else {
                return -1;
            }
        }
    }
    
    public static int checkIdCard(String idcard) {
    	idcard = idcard.trim();
    	
        if (idcard.length() == 0) {
            return -4;
        } else {
            // matches() needs the whole string to fit: either 15 digits, or 17 digits followed by
            // a digit or x/X. So 18 characters ending in X give -1.
            Pattern pattern = Pattern.compile("\\d{15}$|\\d{17}[0-9xX]{1}");
            Matcher matcher = pattern.matcher(idcard);
            
            if (!matcher.matches()) {
                return -2;
            } else {
                return -1;
            }
        }
    }
    
    private static boolean isMobileNumber(String target) {
        // Exactly eleven digits starting with 1; matches() rejects any extra characters.
        Pattern p = Pattern.compile("1\\d{10}");
        Matcher m = p.matcher(target);
        return m.matches();
    }
    
	private static boolean isMoneyValue(String toNumber) {
		// Three forms pass: a whole number not starting with 0, optionally with one or two
		// decimals; 0.d with d from 1 to 9; or 0.dd whose last digit is not 0. So "12.5" and
		// "0.05" pass, while "0", "012" and "1.234" fail.
		String value = "^[1-9]\\d*(([\\.]?[0-9]{1,2})?)$|^[0][\\.][1-9]$|^[0][\\.]([0-9][1-9])$"; 
		Pattern reg = Pattern.compile(value);
		Matcher m = reg.matcher(toNumber);
		
		if (m.matches()) {
			return true;
		}
		return false;
	}
}
