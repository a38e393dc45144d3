/*
 * Drives the tablet login screen: it checks the account, password and check-code input, runs an
 * update check, requests a key, sends the login, then stores the returned session values and moves
 * on to the next screen. The static steps attemptLogin, handleUpdateCheckResult, handleResponse,
 * continueLogin and handleLoginResult each take the activity as a parameter. They share the
 * integer loginState as a step counter, so each step can tell whether a reply belongs to it. Two
 * login types, alipay and taobao, share one set of views; switchLoginType and saveLoginType swap
 * the links, check-code images and remembered account for the chosen type. Results leave through
 * static AppConfig fields, saved settings, the recent-login database, and either a started
 * activity or setResult.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.client.pad.apad.TradeHelper;
import com.alipay.android.client.pad.webapp.webActivity;
import com.alipay.android.core.startup.AppInitializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the login screen, which also acts as its own tab content factory.
 */
public class AlipayGphoneLogin extends Activity implements TabHost.TabContentFactory {
   static String sCurrentMessage = "";
   /**
    * Shared request manager: the login goes through it, its session data supplies clientID, and
    * its text field receives the typed account name.
    */
   PadRequestManager loginService = PadRequestManager.getInstance();
   /**
    * Judges each reply in handleResponse; its boolean result decides whether loginState advances.
    */
   ResponseChecker loginResponseHandler = new ResponseChecker(this);
   boolean resumed = false;
   boolean requestPending = false;
   /**
    * Handler given to the update check, the key request and the login request, so all their
    * replies arrive at this one handler.
    */
   Handler loginHandler = new LoginMessageHandler(this);
   /**
    * Handler given to queryInBackground in showCheckCode, so check-code images are fetched off the
    * calling thread.
    */
   Handler checkCodeHandler = new BitmapMessageHandler(this);
   AutoCompleteTextView accountEdit = null;
   private RecentFilterAdapter accountAdapter;
   public View contentView = null;
   String accountName = "";
   EditText passwordEdit = null;
   String password = "";
   String checkCodeInput = "";
   /**
    * Animated loading dialog, built at most once per attempt in handleUpdateCheckResult and set
    * back to null whenever it is dismissed, so the next attempt builds a new one.
    */
   Dialog loadingDialog;
   private LinearLayout serverEnvLayout = null;
   /**
    * Last instance that ran onCreate; showConfirmDialog and handleLoginResult build dialogs and
    * read resources through it rather than through the login argument.
    */
   public static Activity activeInstance = null;
   Button loginButton = null;
   CheckBox rememberPasswordBox = null;
   ProgressDialog progressDialog = null;
   private SettingsStore prefStore;
   // -5 idle, -1 update check passed, -2 session ready, -3 login sent, -4 login accepted
   int loginState = -5;
   private ImageView accountIcon = null;
   TextView accountLabel = null;
   TextView passwordLabel = null;
   private TextView retrievePasswordLink = null;
   private TextView registerLink = null;
   Button alipayTabButton = null;
   Button taobaoTabButton = null;
   RelativeLayout checkCodeLayout = null;
   /**
    * Whether a check-code entry is on screen for the taobao type; switchLoginType and
    * saveLoginType show or hide checkCodeLayout from it, and attemptLogin then demands a non-empty
    * code.
    */
   boolean taobaoCheckCodeShown = false;
   boolean checkCodeRequired = false;
   /**
    * Set when a reply carries a loginCheckCodeUrl; later failed replies without a new URL refetch
    * the stored one.
    */
   boolean loginCheckCodeRequired = false;
   boolean alipayCheckCodeShown = false;
   private ImageView checkCodeImage = null;
   EditText checkCodeEdit = null;
   String checkCodeId = "";
   String checkCodeUrl = "";
   /**
    * Last image for each login type, kept so switching tabs can show it again without a new fetch.
    */
   Bitmap taobaoCheckCodeBitmap = null;
   Bitmap alipayCheckCodeBitmap = null;
   String loginCheckCodeUrl = "";
   /**
    * Recent-login store keyed by login type; switchLoginType reads the latest record for a type
    * and loginWithPassword writes one.
    */
   public RecentLoginDb accountDatabase = null;
   /**
    * onCreate sets exactly one of these two flags; continueLogin sends nothing if neither is true.
    */
   public boolean isTaobaoLogin = false;
   public boolean isAlipayLogin = false;
   /**
    * Intent that started the activity, captured in onCreate; redirectIfNeeded reads its data to
    * choose where to go after login.
    */
   private Intent launchIntent = null;

   public AlipayGphoneLogin() {
      String[] serverEnvNames = new String[]{"d132开发环境", "d131开发环境", "sit测试环境", "预发布环境", "线上环境"};
      new ServerEnvSelectListener(this);
   }

   /**
    * Shows the given bitmap in the check-code view, which exists only after onCreate has run
    * findViewById.
    */
   private void setCheckCodeImage(Bitmap bitmap) {
      this.getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
      this.checkCodeImage.setImageBitmap(bitmap);
   }

   /**
    * Static forwarder, so code that holds only the activity reference can set the private
    * check-code image.
    */
   static void applyCheckCodeImage(AlipayGphoneLogin login, Bitmap bitmap) {
      login.setCheckCodeImage(bitmap);
   }

   // Either asks the user to install or update, or goes on with the login
   static void handleUpdateCheckResult(AlipayGphoneLogin login, Message message) {
      Bundle data = (Bundle)message.obj;
      int needUpdate = data.getInt("needupdate");
      // Any value other than 0 or 1 lets the login continue; attemptLogin posts 3 when no check is
      // due, so that case always ends here.
      if(needUpdate != 0 && needUpdate != 1) {
         // Guards against a second result for the same attempt: once the state is -1, the key
         // request is not sent again.
         if(login.loginState != -1) {
            // Fields are read again so they match what is on screen when the check finished.
            login.accountName = login.accountEdit.getText().toString();
            login.password = login.passwordEdit.getText().toString();
            login.loginState = -1;
            // The key reply goes to loginHandler; on success handleResponse moves -1 to -2 and
            // keeps the dialog open.
            PadRequestManager.requestRsaKey(login.loginHandler, 0);
            // Only one loading dialog exists at a time; an existing one is kept instead of
            // stacking another.
            if(login.loadingDialog == null) {
               login.loadingDialog = new Dialog(login, R.style.back_dialog_style);
               login.loadingDialog.setContentView(R.layout.login_loading);
               ImageView loadingImage = (ImageView)login.loadingDialog.findViewById(R.id.loadingImage);
               loadingImage.setBackgroundResource(R.drawable.login_loading);
               AnimationDrawable animation = (AnimationDrawable)loadingImage.getBackground();
               // The animation is handed to a pre-draw listener instead of being started here.
               loadingImage.getViewTreeObserver().addOnPreDrawListener(new AnimationStartOnPreDrawListener(animation));
               login.loadingDialog.show();
            }
         }
      } else {
         // Update branch: 0 offers to install the package at cachePath, and 1 says an update is
         // required, naming both versions.
         String cachePath = data.getString("cachepath");
         int updateType = data.getInt("needupdate");
         AlertDialog.Builder builder = new AlertDialog.Builder(login);
         builder.setIcon(R.drawable.infoicon);
         if(updateType == 0) {
            TradeHelper.resetBatchState();
            builder.setTitle(login.getResources().getString(R.string.confirm_install_hint));
            builder.setMessage(login.getResources().getString(R.string.confirm_install_pay));
            builder.setPositiveButton(R.string.Ensure, new ApkInstallConfirmListener(login, login, cachePath));
            builder.setNegativeButton(login.getResources().getString(R.string.Cancel), new LoginDialogDismissListener(login, login));
         } else {
            String serverVersion = data.getString("serverversion");
            String currentVersion = data.getString("nowversion");
            // The format arguments go in as the current version first and the server version
            // second.
            String updateMessage = String.format(login.getResources().getString(R.string.confirm_must_update), currentVersion, serverVersion);
            builder.setTitle(login.getResources().getString(R.string.confirm_update_hint));
            builder.setMessage(updateMessage);
            builder.setPositiveButton(R.string.Ensure, new ApkInstallDialogListener(cachePath, login));
            builder.setNegativeButton(login.getResources().getString(R.string.Cancel), new UpdateCancelListener(login));
         }

         builder.show();
      }

   }

   /**
    * Final step: at -4 the reply is a successful login, so its fields go to AppConfig, the account
    * is saved and the next screen is chosen. In any other state the reply is treated as a failure,
    * and only check-code prompts are handled.
    */
   static void handleLoginResult(AlipayGphoneLogin login, ResponseData result) {
      JSONObject response = result.json;
      String message = result.memo;
      if(login.loginState == -4) {
         // Reset to idle first, so a later reply cannot run this success path twice.
         login.loginState = -5;
         // optString returns an empty string for a missing key, so a missing field stores an empty
         // string in AppConfig.
         String userName = response.optString("userName");
         if(userName != null) {
            AppConfig.userName = userName;
         }

         String logonId = response.optString("logonId");
         if(logonId != null) {
            AppConfig.logonId = logonId;
         }

         String mobileNo = response.optString("mobileNo");
         if(mobileNo != null) {
            AppConfig.sessionToken = mobileNo;
         }

         String loginToken = response.optString("loginToken");
         if(loginToken != null) {
            AppConfig.loginToken = loginToken;
         }

         String barcodeToken = response.optString("barcodePayToken");
         Log.e("AlipayGphoneLogin", "loginFinish barcodeToken received:" + (barcodeToken != null && !barcodeToken.equals("")));
         // Unlike the fields above, the barcode token and QR prefix are stored only when
         // non-empty, so an earlier value survives a reply without them.
         if(barcodeToken != null && !barcodeToken.equals("")) {
            AppConfig.barcodeToken = barcodeToken;
         }

         Log.e("AlipayGphoneLogin", "loginFinish STR_BARCODETOKEN set:" + (AppConfig.barcodeToken != null && !AppConfig.barcodeToken.equals("")));
         String qrcodePrefix = response.optString("qrcodePrefix");
         Log.e("AlipayGphoneLogin", "loginFinish qrcodePrefix:" + qrcodePrefix);
         if(qrcodePrefix != null && !qrcodePrefix.equals("")) {
            AppConfig.qrcodePrefix = qrcodePrefix;
         }

         // The typed password is saved only when remember is checked; otherwise an empty one is
         // stored, which switchLoginType later reads as not remembered.
         if(login.rememberPasswordBox.isChecked()) {
            login.loginWithPassword(login.accountName, login.password);
         } else {
            login.loginWithPassword(login.accountName, "");
         }

         // Persists which tab was used, so the next onCreate opens on it.
         login.saveLoginType();
         AppConfig.loggedIn = true;
         AppConfig.lastError = response.optString("extern_token");
         String extraData = response.optString("extraData");
         String loginResult = response.toString();
         String serverTime = response.optString("loginServerTime");

         // A missing showModule or a non-string xshsh throws into the catch, leaving
         // showXshshModule unchanged.
         try {
            JSONObject showModule = response.getJSONObject("showModule");
            if(showModule != null) {
               String xshsh = (String)showModule.get("xshsh");
               if(xshsh != null && xshsh.equals("Y")) {
                  AppConfig.showXshshModule = true;
               } else {
                  AppConfig.showXshshModule = false;
               }
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }

         SettingsStore prefs = new SettingsStore(login);
         // This server time becomes the startDateTime of the next sendLoginRequest.
         prefs.putSetting("loginServerTime", serverTime);
         String lastUpdateVersion = prefs.getSetting("lastupdateversion");
         String existNewVersion = response.optString("existNewVersion");
         String currentVersion = response.optString("currentProductVersion");
         // The optional update prompt appears once per product version. lastupdateversion records
         // the version already offered: offering 3.1 stores 3.1, and a later login that reports
         // 3.1 skips the prompt.
         if(existNewVersion.compareTo("1") == 0 && currentVersion != null && !currentVersion.equals("") && !lastUpdateVersion.equalsIgnoreCase(currentVersion)) {
            prefs.putSetting("lastupdateversion", currentVersion);
            login.showConfirmDialog(result, activeInstance.getResources().getString(R.string.WarngingString), message, loginResult, serverTime, false);
         } else if(existNewVersion.compareTo("2") == 0) {
            login.showConfirmDialog(result, activeInstance.getResources().getString(R.string.WarngingString), message, extraData, serverTime, true);
         } else {
            // With no prompt, a pending redirect wins; otherwise the main activity starts with the
            // raw login JSON and the server time.
            if(login.redirectIfNeeded()) {
               Log.i("AlipayGphoneLogin", "gotoReqActivity OK!");
               // This return skips the dialog dismissal below.
               return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("loginResult", loginResult);
            bundle.putString("loginServerTime", serverTime);
            TradeHelper.startMainActivity(login, bundle);
            login.finish();
         }

         // In the other three branches the dialogs close after the prompt or the next screen has
         // been started.
         if(login.progressDialog != null) {
            login.progressDialog.dismiss();
            login.progressDialog = null;
         }

         if(login.loadingDialog != null) {
            login.loadingDialog.dismiss();
            login.loadingDialog = null;
         }
      } else {
         boolean dismissDialogs;
         // A null JSON leaves nothing to inspect, so the dialogs simply close and loginState is
         // left as it was.
         if(response != null) {
            login.loginState = -5;
            String newCheckCodeId = response.optString("checkCodeId");
            String newCheckCodeUrl = response.optString("checkCodeUrl");
            // A new check code needs both an id and a URL; with only one of them, the earlier code
            // is refetched if one is required.
            if(newCheckCodeId.length() > 0 && newCheckCodeUrl.length() > 0) {
               login.checkCodeId = newCheckCodeId;
               login.checkCodeUrl = newCheckCodeUrl;
               login.checkCodeRequired = true;
               login.showCheckCode(login.checkCodeUrl);
               // The dialogs stay open while a check-code image is being fetched.
               dismissDialogs = false;
            } else if(login.checkCodeRequired) {
               login.showCheckCode(login.checkCodeUrl);
               dismissDialogs = false;
            } else {
               dismissDialogs = true;
            }

            // The login check code is tracked apart from the one above; either one pending keeps
            // the dialogs open.
            String newLoginCheckCodeUrl = response.optString("loginCheckCodeUrl");
            if(newLoginCheckCodeUrl.length() > 0) {
               login.loginCheckCodeUrl = newLoginCheckCodeUrl;
               login.loginCheckCodeRequired = true;
               login.showCheckCode(login.loginCheckCodeUrl);
               dismissDialogs = false;
            } else if(login.loginCheckCodeRequired) {
               login.showCheckCode(login.loginCheckCodeUrl);
               dismissDialogs = false;
            }
         } else {
            dismissDialogs = true;
         }

         if(dismissDialogs) {
            if(login.progressDialog != null) {
               login.progressDialog.dismiss();
               login.progressDialog = null;
            }

            if(login.loadingDialog != null) {
               login.loadingDialog.dismiss();
               login.loadingDialog = null;
            }
         }
      }

   }

   /**
    * Yes hands the whole result to the update listener. No continues the login with resultData,
    * serverTime and the forceUpdate flag. The builder uses activeInstance, so onCreate must have
    * run; any failure only prints the trace.
    */
   final void showConfirmDialog(ResponseData result, String title, String message, String resultData, String serverTime, boolean forceUpdate) {
      try {
         AlertDialog.Builder builder = new AlertDialog.Builder(activeInstance);
         builder.setIcon(R.drawable.infoicon);
         builder.setTitle(title);
         builder.setMessage(message);
         builder.setPositiveButton(R.string.Yes, new UpdateDownloadDialogListener(result));
         builder.setNegativeButton(R.string.No, new LoginResultDialogListener(this, forceUpdate, resultData, serverTime));
         builder.show();
      } catch (Exception exception) {
         exception.printStackTrace();
      }

   }

   /**
    * Records the account and its password, encrypted by DesCipher with AppConfig.signKey, under
    * the current login type; an empty password gives a record with nothing remembered. Errors are
    * ignored, so a failed save never stops the login.
    */
   final void loginWithPassword(String account, String password) {
      try {
         if(this.isTaobaoLogin) {
            this.accountDatabase.saveRecord(account, DesCipher.encrypt(password, AppConfig.signKey), "taobao");
         } else {
            this.accountDatabase.saveRecord(account, DesCipher.encrypt(password, AppConfig.signKey), "alipay");
         }
      } catch (Exception exception) {
         ;
      }

   }

   /**
    * Sends the login through padLogin together with an extra JSON query for page 1, five items, of
    * waitPay trades. continueLogin fills at most one of the two check-code arguments.
    */
   final void sendLoginRequest(String account, String password, String taobaoCheckCode, String alipayCheckCode) {
      try {
         JSONObject request = new JSONObject();
         request.put("operationType", "queryTradeLists");
         request.put("clientID", this.loginService.sessionData.get("clientID"));
         request.put("queryTradeType", "waitPay");
         request.put("pageCount", 5);
         request.put("nextPage", 1);
         request.put("channels", new SettingsStore(this).getSetting("channels"));
         this.prefStore = new SettingsStore(this);
         String startDateTime = this.prefStore.getSetting("loginServerTime");
         // With no server time saved from an earlier login, a fixed start date is sent.
         if(startDateTime == null || startDateTime.equals("")) {
            startDateTime = "2010-01-01 01:01:01";
         }

         request.put("startDateTime", startDateTime);
         this.loginService.padLogin(this.loginHandler, account, password, this.checkCodeId, taobaoCheckCode, alipayCheckCode, request, this.isTaobaoLogin);
         // Cleared after sending, so a check-code id is used for one attempt only.
         this.checkCodeId = "";
      } catch (JSONException exception) {
         exception.printStackTrace();
      }

   }

   /**
    * Maps a server URL to a position from 0 to 4 by comparing it with five AppConfig values in
    * order; the first equal one wins, and -1 means no match. envName must not be null.
    */
   static int indexOfServerEnv(String envName) {
      int index = -1;
      if(envName.equals(AppConfig.serverUrl)) {
         index = 0;
      } else if(envName.equals(AppConfig.backupServerUrl)) {
         index = 1;
      } else if(envName.equals(AppConfig.backupServerUrl2)) {
         index = 2;
      } else if(envName.equals(AppConfig.envPreRelease)) {
         index = 3;
      } else if(envName.equals(AppConfig.envOnline)) {
         index = 4;
      }

      return index;
   }

   /**
    * Refreshes the screen for the type in isTaobaoLogin: links and check-code area first, then the
    * account and remembered password from the latest record of that type.
    */
   final void switchLoginType() {
      String loginType;
      if(this.isTaobaoLogin) {
         loginType = "taobao";
         this.registerLink.setVisibility(View.INVISIBLE);
         this.retrievePasswordLink.setVisibility(View.INVISIBLE);
         if(this.taobaoCheckCodeShown) {
            this.checkCodeLayout.setVisibility(View.VISIBLE);
            if(this.taobaoCheckCodeBitmap != null) {
               this.setCheckCodeImage(this.taobaoCheckCodeBitmap);
            }

            // Old input is cleared because it was typed for a different image.
            this.checkCodeEdit.setText("");
         } else {
            this.checkCodeLayout.setVisibility(View.GONE);
         }
      } else {
         loginType = "alipay";
         this.registerLink.setVisibility(View.VISIBLE);
         this.retrievePasswordLink.setVisibility(View.VISIBLE);
         if(this.alipayCheckCodeShown) {
            this.checkCodeLayout.setVisibility(View.VISIBLE);
            if(this.alipayCheckCodeBitmap != null) {
               this.setCheckCodeImage(this.alipayCheckCodeBitmap);
            }

            this.checkCodeEdit.setText("");
         } else {
            this.checkCodeLayout.setVisibility(View.GONE);
         }
      }

      ConfigItem latest = this.accountDatabase.findLatest(loginType);
      // With no saved account for this type, an empty ConfigItem fills the fields instead.
      if(latest == null) {
         latest = new ConfigItem();
      }

      this.accountEdit.setText("");
      this.passwordEdit.setText("");
      this.rememberPasswordBox.setChecked(false);
      // A threshold of 100 characters keeps the suggestion list from opening when the saved
      // account is set just below.
      this.accountEdit.setThreshold(100);
      this.accountEdit.setText(latest.label);
      StreamUtil.hideKeyboard(this, this.accountEdit);

      String storedPassword;
      try {
         // An empty stored password means remember was off; the checkbox stays unchecked from the
         // reset above.
         if(latest.summary.equals("")) {
            storedPassword = "";
            this.passwordEdit.setText(latest.summary);
         } else {
            // Decryption uses the same key as loginWithPassword; a null result leaves the password
            // blank and the box unchecked.
            storedPassword = DesCipher.decrypt(latest.summary, AppConfig.signKey);
            if(storedPassword != null) {
               this.passwordEdit.setText(storedPassword);
            }
         }

         if(storedPassword != null) {
            CheckBox checkBox = this.rememberPasswordBox;
            boolean remembered = false;
            // The box is ticked only for a non-empty decrypted password.
            if(storedPassword.length() > 0) {
               remembered = true;
            }

            checkBox.setChecked(remembered);
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }

   }

   /**
    * Runs after the key reply. Only at -2 does it move to -3 and send the login, putting the check
    * code in the slot of the active type; any other state drops back to idle, so a stray call
    * sends nothing.
    */
   static void continueLogin(AlipayGphoneLogin login) {
      if(login.loginState == -2) {
         login.loginState = -5;
         login.loginState = -3;
         if(login.isTaobaoLogin) {
            login.sendLoginRequest(login.accountName, login.password, login.checkCodeInput, "");
         } else if(login.isAlipayLogin) {
            login.sendLoginRequest(login.accountName, login.password, "", login.checkCodeInput);
         }
      } else {
         login.loginState = -5;
      }

   }

   /**
    * Shared reply step for the key request and the login. The checker decides success, the button
    * is re-enabled either way, and loginState moves from -1 to -2 or from -3 to -4.
    */
   static void handleResponse(AlipayGphoneLogin login, Message message) {
      boolean success = login.loginResponseHandler.checkResponse(message);
      login.loginButton.setClickable(true);
      boolean dismissDialogs;
      if(success) {
         if(login.loginState == -1) {
            login.loginState = -2;
            dismissDialogs = false;
         } else if(login.loginState == -3) {
            login.loginState = -4;
            dismissDialogs = true;
         } else {
            dismissDialogs = true;
         }
      } else if(!success && login.loginState == -3) {
         dismissDialogs = false;
      } else {
         dismissDialogs = true;
      }

      if(dismissDialogs) {
         if(login.progressDialog != null) {
            login.progressDialog.dismiss();
            login.progressDialog = null;
         }

         if(login.loadingDialog != null) {
            login.loadingDialog.dismiss();
            login.loadingDialog = null;
         }
      }

   }

   /**
    * Stores logintype and reapplies the same link and check-code visibility as switchLoginType,
    * without touching the inputs. commit writes synchronously, so the value is saved before
    * onKeyDown goes on to exit.
    */
   final void saveLoginType() {
      SharedPreferences preferences = (new SettingsStore(this)).prefs;
      if(this.isTaobaoLogin) {
         preferences.edit().putString("logintype", "taobao").commit();
         this.registerLink.setVisibility(View.INVISIBLE);
         this.retrievePasswordLink.setVisibility(View.INVISIBLE);
         if(this.taobaoCheckCodeShown) {
            this.checkCodeLayout.setVisibility(View.VISIBLE);
         } else {
            this.checkCodeLayout.setVisibility(View.GONE);
         }
      } else {
         preferences.edit().putString("logintype", "alipay").commit();
         this.registerLink.setVisibility(View.VISIBLE);
         this.retrievePasswordLink.setVisibility(View.VISIBLE);
         if(this.alipayCheckCodeShown) {
            this.checkCodeLayout.setVisibility(View.VISIBLE);
         } else {
            this.checkCodeLayout.setVisibility(View.GONE);
         }
      }

   }

   /**
    * Measuring with 0, which means unspecified, gives each view its natural size. The edit text
    * then gets left padding of label width plus 5 and right padding of icon width plus 5: an 80
    * pixel label and a 30 pixel icon give 85 and 35, so typed text sits between them.
    */
   final void adjustAccountPadding() {
      this.accountLabel.measure(0, 0);
      this.accountIcon.measure(0, 0);
      this.accountEdit.measure(0, 0);
      this.accountEdit.setPadding(5 + this.accountLabel.getMeasuredWidth(), this.accountEdit.getPaddingTop(), 5 + this.accountIcon.getMeasuredWidth(), this.accountEdit.getPaddingBottom());
   }

   /**
    * Only forgets the loading dialog; it does not dismiss it.
    */
   static void clearLoadingDialog(AlipayGphoneLogin login) {
      login.loadingDialog = null;
   }

   /**
    * Only forgets the progress dialog; it does not dismiss it.
    */
   static void resetLoginView(AlipayGphoneLogin login) {
      login.progressDialog = null;
   }

   /**
    * Reads a comma-separated account list from a file in the app's userid folder, so "a,b" gives a
    * two-element array. A missing or empty file returns null.
    */
   private String[] loadAutoCompleteAccounts() {
      File file = new File("/data/data/" + this.getPackageName() + "/files/" + "userid" + "/", "autocompleteforuser");
      String[] accounts = null;
      if(file.exists()) {
         try {
            FileInputStream stream = new FileInputStream(file);
            StringTokenizer tokenizer = new StringTokenizer(StreamUtil.readStream(stream), ",");
            // The array is sized from the token count before any token is consumed, so it matches
            // the loop below.
            if(tokenizer.countTokens() > 0) {
               accounts = new String[tokenizer.countTokens()];
            }

            int index = 0;

            while(tokenizer.hasMoreTokens()) {
               accounts[index] = tokenizer.nextToken();
               ++index;
            }
         } catch (FileNotFoundException exception) {
            accounts = null;
         }
      }

      return accounts;
   }

   /**
    * Chooses where a successful login goes when the caller asked for a target. It returns true
    * once it has started that screen or set a result and finished; false lets the caller open the
    * main screen. Checks run in order: intent data, from_getmoney, returnUrlKey, then
    * amusement_type.
    */
   final boolean redirectIfNeeded() {
      boolean redirected = false;
      // Any open AlipayLogin activity is finished first, whether or not a redirect follows.
      if(AlipayLogin.activity != null) {
         AlipayLogin.activity.finish();
      }

      if(this.launchIntent.getData() != null && !this.launchIntent.getData().equals("")) {
         // For these three names the caller receives the starting intent back with RESULT_OK (-1),
         // and this activity closes.
         if(!this.launchIntent.getData().toString().equals("SubItemPayActivity") && !this.launchIntent.getData().toString().equals("SubItemPhoneInputActivity") && !this.launchIntent.getData().toString().equals("SubItemPucPayActivity")) {
            // Data values other than these fall through to the extra-based checks below.
            if(this.launchIntent.getData().toString().equals("AlipayBarcodeDisplay")) {
               this.startActivity(new Intent(this, AlipayBarcodeDisplay.class));
               this.finish();
               return true;
            }
         } else {
            this.setResult(-1, this.getIntent());
            this.finish();
            return true;
         }
      }

      Intent intent = this.getIntent();
      if(intent.getIntExtra("from_getmoney", -1) == 1) {
         this.startActivity(new Intent(this, SubItemGetMoneyActivity.class));
         this.finish();
         redirected = true;
      } else {
         String returnTarget = intent.getStringExtra(AppConfig.returnUrlKey);
         if(returnTarget != null && returnTarget.equals("webActivity")) {
            // With a call_back_url the caller receives the intent back; without one, the web page
            // opens here with the url and name extras.
            if(intent.getStringExtra("call_back_url") == null) {
               Intent webIntent = new Intent(this, webActivity.class);
               webIntent.putExtra("url", intent.getStringExtra("url"));
               webIntent.putExtra("name", intent.getStringExtra("name"));
               this.startActivity(webIntent);
            } else {
               this.setResult(-1, intent);
            }

            this.finish();
            redirected = true;
         } else {
            String returnValue = this.getIntent().getStringExtra(AppConfig.returnUrlKey);
            boolean returned = false;
            // Any other return target is handed back with result code 10 and the target under the
            // same extra key.
            if(returnValue != null) {
               Intent resultIntent = new Intent();
               resultIntent.putExtra(AppConfig.returnUrlKey, returnValue);
               this.setResult(10, resultIntent);
               this.finish();
               returned = true;
            }

            if(returned) {
               redirected = true;
            } else {
               int amusementType = this.getIntent().getIntExtra("amusement_type", -1);
               boolean started = false;
               // Values 0 to 4 are copied onto the new intent; any other value, such as 7, still
               // opens WebViewActivity but without the extra.
               if(amusementType != -1) {
                  Intent amusementIntent = new Intent(this, WebViewActivity.class);
                  switch(amusementType) {
                  case 0:
                     amusementIntent.putExtra("amusement_type", 0);
                     break;
                  case 1:
                     amusementIntent.putExtra("amusement_type", 1);
                     break;
                  case 2:
                     amusementIntent.putExtra("amusement_type", 2);
                     break;
                  case 3:
                     amusementIntent.putExtra("amusement_type", 3);
                     break;
                  case 4:
                     amusementIntent.putExtra("amusement_type", 4);
                  }

                  this.startActivity(amusementIntent);
                  this.finish();
                  started = true;
               }

               if(started) {
                  redirected = true;
               }
            }
         }
      }

      return redirected;
   }

   static void markTaobaoCheckCodeShown(AlipayGphoneLogin login) {
      login.taobaoCheckCodeShown = true;
   }

   static void markAlipayCheckCodeShown(AlipayGphoneLogin login) {
      login.alipayCheckCodeShown = true;
   }

   // Validates the input, then checks for an update before the login goes on
   static void attemptLogin(AlipayGphoneLogin login) {
      login.accountName = login.accountEdit.getText().toString();
      login.password = login.passwordEdit.getText().toString();
      login.checkCodeInput = login.checkCodeEdit.getText().toString();
      // The account is published to SettingsStore and the request manager before validation, so
      // they hold it even when validation fails.
      SettingsStore.currentAccount = login.accountName;
      login.loginService.text = login.accountName;
      int accountCheck = InputValidator.checkAccount(login.accountName);
      // For taobao only -4, shown with the NoEmptyAccountName text, stops the login; every other
      // code becomes the pass value -1.
      if(login.isTaobaoLogin && accountCheck != -4) {
         accountCheck = -1;
      }

      if(accountCheck != -1) {
         // -2 and -4 have their own messages; any other code is shown raw, so 5 shows
         // UNKNOWN_ERROR TYPE = 5.
         String warning = accountCheck == -2 ? login.getResources().getString(R.string.WarningInvalidAccountName)
               : accountCheck == -4 ? login.getResources().getString(R.string.NoEmptyAccountName)
               : "UNKNOWN_ERROR TYPE = " + accountCheck;
         PadRequestManager.showAlertDialog(login, R.drawable.infoicon, login.getResources().getString(R.string.WarngingString), warning, login.getResources().getString(R.string.Ensure), null, null, null);
         login.loginState = -5;
      } else {
         int passwordCheck = InputValidator.checkPassword(login.password);
         if(passwordCheck != -1) {
            String warning = passwordCheck == -2 ? login.getResources().getString(R.string.WarningInvalidLoginPassword)
                  : passwordCheck == -4 ? login.getResources().getString(R.string.NoEmptyPassword)
                  : "UNKNOWN_ERROR TYPE = " + passwordCheck;
            PadRequestManager.showAlertDialog(login, R.drawable.infoicon, login.getResources().getString(R.string.WarngingString), warning, login.getResources().getString(R.string.Ensure), null, null, null);
            login.loginState = -5;
         } else if((login.isTaobaoLogin && login.taobaoCheckCodeShown || login.isAlipayLogin && login.alipayCheckCodeShown) && login.checkCodeInput.length() == 0) {
            PadRequestManager.showAlertDialog(login, R.drawable.infoicon, login.getResources().getString(R.string.WarngingString), login.getString(R.string.checkcodeerr), login.getResources().getString(R.string.Ensure), null, null, null);
            login.loginState = -5;
         } else {
            // The button stays unclickable until handleResponse enables it again.
            login.loginButton.setClickable(false);
            UpdateChecker updateChecker = new UpdateChecker();
            Handler handler = login.loginHandler;
            login.getResources().getString(R.string.UpdateLoginInfo);
            updateChecker.context = login;
            File cacheDir = login.getCacheDir();
            String apkPath = cacheDir.getAbsolutePath() + "/temp.apk";
            boolean checkUpdate = UpdateChecker.shouldCheckUpdate(login);
            SettingsStore prefs = new SettingsStore(login);
            // When no check is due, a needupdate of 3 is posted straight to loginHandler, so the
            // login continues without a network check.
            if(!checkUpdate) {
               Bundle bundle = new Bundle();
               bundle.putInt("needupdate", 3);
               bundle.putString("cachepath", apkPath);
               Message message = new Message();
               message.what = 442;
               message.obj = bundle;
               handler.sendMessage(message);
            } else {
               // Otherwise the check runs on its own thread and reports to the same handler.
               new Thread(new UpdateCheckTask(updateChecker, prefs, login, apkPath, handler)).start();
            }
         }
      }

   }

   static void openRegister(AlipayGphoneLogin login) {
      login.startActivity(new Intent(login, AlipayRegister.class));
   }

   static void openRetrievePassword(AlipayGphoneLogin login) {
      login.startActivity(new Intent(login, AlipayGetLoginPassword.class));
   }

   /**
    * Empties the account, password and remember box, then shows a short toast; the saved record is
    * not touched.
    */
   protected final void clearInputs() {
      this.accountEdit.setText("");
      this.passwordEdit.setText("");
      this.rememberPasswordBox.setChecked(false);
      Toast.makeText(this, this.getString(R.string.delete_success), 0).show();
   }

   /**
    * Fetches the image at url in the background; the result goes to checkCodeHandler, not to the
    * login steps.
    */
   public final void showCheckCode(String url) {
      PadRequestManager.getInstance().queryInBackground(this.checkCodeHandler, url);
   }

   /**
    * Each tag gets a newly inflated copy of the login layout with no parent, separate from the
    * view set in onCreate, so the fields found there do not belong to it.
    */
   @Override
   public View createTabContent(String tag) {
      return LayoutInflater.from(this).inflate(R.layout.alipay_login_320_480, null);
   }

   /**
    * Order matters: activeInstance and signKey are set before anything that builds dialogs or
    * decrypts, all views are found next, and switchLoginType runs last to fill the fields for the
    * saved login type.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(DeviceVersion.is3GDevice()) {
         this.getWindow().addFlags(4194304);
      }

      activeInstance = this;
      AppConfig.signKey = StreamUtil.getDeviceKey(this);
      this.accountDatabase = new RecentLoginDb(this);
      this.launchIntent = this.getIntent();
      DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
      this.loginService.setDeviceInfo(deviceInfo);
      AppInitializer.init();
      (new SettingsStore(this)).clearCheckFile();
      AppConfig.pendingValue = this.getResources().getString(R.string.useragent);
      this.setContentView(R.layout.alipay_login_320_480);
      this.accountIcon = (ImageView)this.findViewById(R.id.LoginAccountButton);
      this.accountIcon.setOnClickListener(new AccountDropDownListener(this));
      this.accountLabel = (TextView)this.findViewById(R.id.LoginAccountName);
      String[] accounts = this.loadAutoCompleteAccounts();
      if(accounts != null) {
         new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, accounts);
      }

      this.accountEdit = (AutoCompleteTextView)this.findViewById(R.id.LoginAccountEditText);
      this.accountAdapter = new RecentFilterAdapter(this);
      this.accountEdit.setAdapter(this.accountAdapter);
      this.accountEdit.setOnItemClickListener(new AccountSelectListener2(this));
      this.accountEdit.setOnKeyListener(new LoginKeyListener(this));
      this.adjustAccountPadding();
      this.accountEdit.setTextColor(-16777216);
      this.passwordEdit = (EditText)this.findViewById(R.id.LoginPasswordEditText);
      this.passwordLabel = (TextView)this.findViewById(R.id.LoginPasswordName);
      this.loginButton = (Button)this.findViewById(R.id.AlipayLoginButton);
      this.loginButton.setOnClickListener(new LoginButtonListener(this));
      this.rememberPasswordBox = (CheckBox)this.findViewById(R.id.LoginStoredPasswordCheckBox);
      this.registerLink = (TextView)this.findViewById(R.id.Register);
      this.registerLink.setText(this.getResources().getString(R.string.Register));
      this.registerLink.setOnClickListener(new LoginOptionListener(this));
      this.retrievePasswordLink = (TextView)this.findViewById(R.id.RetrieveLoginPassword);
      this.retrievePasswordLink.setText(Html.fromHtml("<u>" + this.getResources().getString(R.string.Retrieve) + "</u>"));
      this.retrievePasswordLink.setTextColor(this.getResources().getColorStateList(R.drawable.alipay_link_text_colors));
      this.retrievePasswordLink.setOnClickListener(new LoginRefreshListener(this));
      this.alipayTabButton = (Button)this.findViewById(R.id.AlipayButton);
      this.alipayTabButton.setOnClickListener(new LoginModeSwitchListener(this));
      this.taobaoTabButton = (Button)this.findViewById(R.id.TaoBaoButton);
      this.taobaoTabButton.setOnClickListener(new LoginTabClickListener(this));
      this.checkCodeLayout = (RelativeLayout)this.findViewById(R.id.InputCheckCodeLayout);
      this.checkCodeImage = (ImageView)this.findViewById(R.id.CheckCodeImage);
      this.checkCodeImage.setOnClickListener(new LoginButtonClickListener(this));
      this.checkCodeEdit = (EditText)this.findViewById(R.id.ImageCheckCodeEditText);
      this.serverEnvLayout = (LinearLayout)this.findViewById(R.id.BarcodeServerEnvSub);
      this.serverEnvLayout.setVisibility(View.GONE);
      SettingsStore prefs = new SettingsStore(this);
      // Any saved value other than taobao opens the alipay tab.
      if(prefs.getSetting("logintype").equals("taobao")) {
         this.isTaobaoLogin = true;
         this.isAlipayLogin = false;
         this.alipayTabButton.setSelected(false);
         this.taobaoTabButton.setSelected(true);
         this.accountLabel.setText(R.string.TaobaoAccount);
         this.passwordLabel.setText(R.string.LoginPassword);
      } else {
         this.isTaobaoLogin = false;
         this.isAlipayLogin = true;
         this.alipayTabButton.setSelected(true);
         this.taobaoTabButton.setSelected(false);
         this.accountLabel.setText(R.string.AccountInputAccountNumber);
         this.passwordLabel.setText(R.string.LoginPassword);
      }

      this.switchLoginType();
      this.rememberPasswordBox.setOnClickListener(new PasswordHintClickListener(this));
   }

   /**
    * Closes the adapter cursor and the recent-login database, which the adapter and
    * switchLoginType read while the screen is alive.
    */
   @Override
   protected void onDestroy() {
      if(this.accountAdapter.getCursor() != null) {
         this.accountAdapter.getCursor().close();
      }

      this.accountDatabase.database.close();
      super.onDestroy();
   }

   /**
    * Back is consumed here: it asks for exit confirmation and saves the login type instead of
    * finishing. All other keys return false without calling the superclass.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled;
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         StreamUtil.confirmExit(this);
         this.saveLoginType();
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   protected void onRestart() {
      super.onRestart();
   }

   /**
    * resumed is reset to false on every resume, then logged.
    */
   @Override
   protected void onResume() {
      super.onResume();
      this.resumed = false;
      Log.i("AlipayGphoneLogin", this.resumed + "");
   }

   @Override
   protected void onStart() {
      super.onStart();
   }

   @Override
   protected void onStop() {
      super.onStop();
   }
}
