/*
 * Builds and sends the client's server operations and holds the session state they share. One
 * lazily created manager keeps sessionData (clientID, RSA key and timestamp, logonId), a reused
 * params map and a table of reply field names. Most request methods clear params, fill it and pass
 * it to sendSignedRequest, which adds clientID, RSA-encrypts any loginPassword, payPassword or
 * draftPassword, wraps the map as JSON and hands it to startRequest; startRequest runs an
 * OperationTask on a new thread with the caller's Handler and reply code. A few methods build the
 * JSON themselves and call startRequest directly. setDeviceInfo must run before requests that need
 * clientID or device details, and rsaPK and rsaTS must be in sessionData before any password is
 * encrypted.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alipay.android.net.http.LogoutHelper;

public final class PadRequestManager
{
  /**
   * Created by getInstance on its first call and returned by every later call.
   */
  private static PadRequestManager instance = null;
  private HashMap<String, String[]> requestFields = new HashMap();
  /**
   * Maps each operation name to the field names listed for its reply, filled once in the
   * constructor; such an array has the form copyJsonFields takes as fieldNames.
   */
  public HashMap<String, String[]> responseFields = new HashMap();
  /**
   * Session values read by this class: clientID, set by setDeviceInfo and added to every request;
   * rsaPK and rsaTS, used by encryptPassword; and logonId, which names the contact directory.
   * getSessionData hands out this same map, so values written there are what the next request
   * uses.
   */
  HashMap<String, String> sessionData = new HashMap();
  String text = "";
  /**
   * One map reused by every builder method: each clears it, fills it and passes it to
   * sendSignedRequest, which then adds clientID and swaps passwords for their encrypted form in
   * place, so builders must run one after another.
   */
  private HashMap<String, String> params = new HashMap();
  /**
   * Login details copied from a padLogin reply by cacheLoginInfo.
   */
  HashMap<String, String> userInfo = new HashMap();
  /**
   * Created with the URL AppConfig holds at the moment the manager is built.
   */
  public LogoutHelper logoutHelper = new LogoutHelper(AppConfig.getCurrentUrl(), AlipayApplication.instance);
  /**
   * Null until setDeviceInfo runs; padLogin, checkUpdate and bandingLoginId dereference it.
   */
  private DeviceInfo deviceInfo = null;
  public DialogInterface.OnCancelListener cancelListener = new DismissOnCancelListener(this);
  public DialogInterface.OnClickListener clickListener = new DismissOnClickListener(this);
  
  /**
   * Fills both field tables once; the singleton keeps them for its whole lifetime, so no list is
   * rebuilt per request.
   */
  PadRequestManager() {
    this.requestFields.put("getRSAPKey", new String[] { "operationType", "clientID" });
    this.requestFields.put("login", new String[] { "operationType", "clientID", "loginAccount", "loginPassword", "accessPoint", "productID", "productVersion", "userAgent", "screenWidth", "screenHigh" });
    this.requestFields.put("personalSetup", new String[] { "operationType", "clientID", "greeting", "userAgent", "screenWidth", "screenHigh", "productID", "productVersion" });
    this.requestFields.put("p2pPrePay", new String[] { "operationType", "clientID", "toPayAccount", "toPayReason", "toPayAmount", "toPayMemo" });
    this.requestFields.put("createP2P", new String[] { "operationType", "clientID", "toPayAccount", "toPayReason", "toPayAmount", "toPayMemo", "isAddContact", "smsMobileNo" });

    this.requestFields.put("p2pPay", new String[] { "operationType", "clientID", "payPassword", "smsMobileNo", "katongId" });
    this.requestFields.put("tradePay", new String[] { "operationType", "clientID", "tradeNo", "payPassword", "useCoupon", "couponAmount", "katongId" });
    this.requestFields.put("preRegister", new String[] { "operationType", "clientID" });
    this.requestFields.put("register", new String[] { "operationType", "clientID", "phoneNO", "realName", "checkCode", "loginPassword", "payPassword" });
    this.requestFields.put("confirmGoods", new String[] { "operationType", "clientID", "tradeNo", "payPassword" });
    this.requestFields.put("qUserInfoSupplement", new String[] { "operationType", "clientID", "logonId", "realName", "payPassword" });
    this.requestFields.put("preDeposit4Mobile", new String[] { "operationType", "clientID", "toMobileNO", "toMobileAmount" });
    this.requestFields.put("depositAmountList", new String[] { "operationType", "clientID", "mobileNumber" });
    this.requestFields.put("deposit4Mobile", new String[] { "operationType", "clientID", "toMobileNO", "toMobileAmount", "toPayAmount", "payPassword", "useCoupon", "couponAmount", "katongId" });
    this.requestFields.put("confirmMobilePay", new String[] { "operationType", "clientID" });
    this.requestFields.put("update", new String[] { "operationType", "clientID", "productID", "productVersion" });
    this.requestFields.put("pucPay", new String[] { "operationType", "clientID", "billNO", "payPassword" });

    this.requestFields.put("bindMobileBinding", new String[] { "operationType", "clientID", "phoneNO" });
    this.requestFields.put("getPucBillPayUrl", new String[] { "operationType", "clientID" });

    this.requestFields.put("queryBalance", new String[] { "operationType", "clientID" });
    this.requestFields.put("queryTransList", new String[] { "operationType", "clientID", "timeRange", "nextPage", "pageCount" });
    this.requestFields.put("queryTradeLists", new String[] { "operationType", "clientID", "timeRange", "queryTradeType", "nextPage", "pageCount" });
    this.requestFields.put("queryPointLists", new String[] { "operationType", "clientID", "nextPage", "pageCount" });
    this.requestFields.put("queryTradeDetail", new String[] { "operationType", "clientID", "tradeNO" });
    this.requestFields.put("prektDeposit", new String[] { "operationType", "clientID" });
    this.requestFields.put("ktDeposit", new String[] { "operationType", "clientID", "ktBankId", "ktShortCode", "depositAmount", "payPassword" });
    this.requestFields.put("draftDeposit", new String[] { "operationType", "clientID", "draftNO", "draftPassword" });
    this.requestFields.put("preRequestKT2", new String[] { "operationType", "clientID" });
    this.requestFields.put("requestKT", new String[] { "operationType", "clientID", "bankId", "realName", "idCardNO" });
    this.requestFields.put("preBindingKT", new String[] { "operationType", "clientID" });
    this.requestFields.put("bindingKT", new String[] { "operationType", "clientID", "bankCardNO", "payPassword" });
    this.requestFields.put("viewMsgDetail", new String[] { "operationType", "clientID" });
    this.requestFields.put("preDrawMoney2", new String[] { "operationType", "clientID" });
    this.requestFields.put("drawMoney", new String[] { "operationType", "clientID", "amount", "payPassword" });
    this.requestFields.put("queryContactLists", new String[] { "operationType", "clientID" });
    this.requestFields.put("queryTradeNum", new String[] { "operationType", "clientID", "queryTradeType" });

    this.requestFields.put("addContact", new String[] { "operationType", "clientID", "groupName", "contactInfo" });

    this.requestFields.put("modifyPassword", new String[] { "operationType", "clientID", "newPassword", "oldPassword", "passwordType" });
    
    this.requestFields.put("preSendSMSCheckCode", new String[] { "operationType", "clientID" });
    this.requestFields.put("sendSMSCheckCode", new String[] { "operationType", "clientID", "loginAccount", "checkCode", "passwordType" });
    
    this.requestFields.put("preResetLoginPassword", new String[] { "operationType", "resetKey", "clientID", "checkCode" });
    this.requestFields.put("preResetTradePassword", new String[] { "operationType", "resetKey", "clientID", "checkCode" });

    this.requestFields.put("resetLoginPassword", new String[] { "operationType", "clientID", "password" });
    this.requestFields.put("resetTradePassword", new String[] { "operationType", "clientID", "password" });
    
    this.requestFields.put("queryPaySettings", new String[] { "operationType", "clientID"});

    


    this.responseFields.put("getRSAPKey", new String[] { "resultStatus", "rsaPK", "rsaTS", "memo" });
    this.responseFields.put("padLogin", new String[] { "resultStatus", "msgCount", "personalSetupResult", "userName", "logonId", "mobileNo", "memo" });
    this.responseFields.put("personalSetup", new String[] { "resultStatus", "greeting", "memo" });

    this.responseFields.put("createP2P", new String[] { "resultStatus", "tradeNo", "memo" });
    this.responseFields.put("p2pPrePay", new String[] { "resultStatus", "isQuser", "toPayUserName", "toPayAccount", "rsaPK", "rsaTS", "memo", "availableBalance", "channelState" ,"katongList"});
    this.responseFields.put("p2pPay", new String[] { "resultStatus", "isContact", "memo" });
    this.responseFields.put("tradePay", new String[] { "resultStatus", "memo" });
    this.responseFields.put("preRegister", new String[] { "resultStatus", "rsaPK", "rsaTS", "checkCode", "memo" });
    this.responseFields.put("register", new String[] { "resultStatus", "rsaPK", "rsaTS", "checkCode", "memo" });
    this.responseFields.put("confirmGoods", new String[] { "resultStatus", "memo" });
    this.responseFields.put("qUserInfoSupplement", new String[] { "resultStatus", "memo" });
    this.responseFields.put("preDeposit4Mobile", new String[] { "resultStatus", "goodsName", "toMobileNO", "toMobileAmount", "tradeNO", "toPayAmount", "rsaPK", "rsaTS", "availableBalance", "memo", "supportedByCoupon", "couponAmount", "channelState" ,"katongList"});
    this.responseFields.put("depositAmountList", new String[] { "resultStatus", "memo", "amountList" });
    this.responseFields.put("deposit4Mobile", new String[] { "resultStatus", "memo" });
    this.responseFields.put("confirmMobilePay", new String[] { "resultStatus", "smsCode", "smsContent", "memo" });
    this.responseFields.put("billinfo", new String[] { "resultStatus", "billNO", "goodsName", "sellerName", "totalFee", "availableBalance", "userName", "rsaPK", "rsaTS", "memo", "supportedByCoupon", "couponAmount", "katongList" ,"channelState"});
    this.responseFields.put("update", new String[] { "resultStatus", "downloadURL", "memo" });
    this.responseFields.put("pucPay", new String[] { "resultStatus", "memo" });

    this.responseFields.put("bindMobileBinding", new String[] { "resultStatus", "smsCode", "smsContent", "memo" });
    this.responseFields.put("getPucBillPayUrl", new String[] { "resultStatus", "url", "memo" });
    this.responseFields.put("queryBalance", new String[] { "resultStatus", "currentBalance", "availableBalance", "couponBalance", "freezeBalance", "memo" });
    this.responseFields.put("queryTransList", new String[] { "resultStatus", "transList", "pageCount", "page", "totalCount", "memo" });
    this.responseFields.put("queryTradeLists", new String[] { "resultStatus", "page", "pageCount", "totalCount", "tradeTableList", "memo" });
    this.responseFields.put("queryPointLists", new String[] { "resultStatus", "page", "pageCount", "totalCount", "memo" });
    this.responseFields.put("queryTradeDetail", new String[] { "resultStatus", "memo", "goodsName", "paid", "tradeMoney", "payMoney", "pointInfo", "balance", "act", "partnerName", "sellerName", "sellerAccount", "tradeType", "supportedByCoupon", "couponAmount", "tradeNO", "tradeTime", "logisticsid", "buyerAddress", "logisticsType", "logisticsName", "logisticsFee", "logisticsPhone", "logisticsMemo", "rsaPK", "rsaTS", "tradeStatus", "katongList" ,"channelState"});
    this.responseFields.put("prektDeposit", new String[] { "resultStatus", "memo", "rsaPK", "rsaTS", "ktDepositList" });
    this.responseFields.put("ktDeposit", new String[] { "resultStatus", "memo" });
    this.responseFields.put("draftDeposit", new String[] { "resultStatus", "memo" });
    this.responseFields.put("preRequestKT2", new String[] { "resultStatus", "memo", "hasAuthed", "realName", "idCardNO", "list" });
    this.responseFields.put("requestKT", new String[] { "resultStatus", "memo", "rsaPK", "rsaTS" });
    this.responseFields.put("preBindingKT", new String[] { "resultStatus", "memo" });
    this.responseFields.put("bindingKT", new String[] { "resultStatus", "memo" });
    this.responseFields.put("viewMsgDetail", new String[] { "resultStatus", "memo", "msgId", "msgTopic", "msgContent", "msgLevel", "msgType", "msgDate", "msgCount" });
    this.responseFields.put("preDrawMoney2", new String[] { "resultStatus", "memo", "rsaPK", "rsaTS", "userName", "bankTableList", "onceAvailableAmount", "availableAmount" });
    this.responseFields.put("drawMoney", new String[] { "resultStatus", "memo" });
    this.responseFields.put("queryContactLists", new String[] { "resultStatus", "contactLists", "groupCount", "memo" });
    this.responseFields.put("queryTradeNum", new String[] { "totalCount", "resultStatus", "memo" });
    this.responseFields.put("addContact", new String[] { "resultStatus", "memo" });
    this.responseFields.put("modifyPassword", new String[] { "resultStatus", "memo" });
    
    this.responseFields.put("preSendSMSCheckCode", new String[] { "resultStatus", "checkCode", "memo" });
    this.responseFields.put("sendSMSCheckCode", new String[] { "resultStatus", "resetKey", "mobileNo", "memo" });
    
    this.responseFields.put("preResetLoginPassword", new String[] { "resultStatus", "memo", "rsaPK", "rsaTS" });
    this.responseFields.put("preResetTradePassword", new String[] { "resultStatus", "memo", "rsaPK", "rsaTS" });
    this.responseFields.put("resetLoginPassword", new String[] { "resultStatus", "memo" });
    this.responseFields.put("resetTradePassword", new String[] { "resultStatus", "memo" });
    
    // queryPaySettings is the only list in this table without resultStatus or memo.
    this.responseFields.put("queryPaySettings", new String[] { "payType", "payQuota", "payTypeMemo", "rsaPK", "rsaTS"} );
  }

  /**
   * Appends rsaTS from sessionData to the plain text and RSA-encrypts the result with rsaPK, so
   * both must be present; a missing rsaTS is appended as the text null. Example: password abc with
   * rsaTS 17 encrypts the string abc17. Each call reads the current values, so a new key or
   * timestamp changes every later result.
   */
  private String encryptPassword(String plainText)
  {
    String rsaPublicKey = this.sessionData.get("rsaPK");
    String textWithTimestamp = plainText + this.sessionData.get("rsaTS");
    return BarcodeResult.encryptRsa(textWithTimestamp, rsaPublicKey);
  }

  /**
   * The path depends on logonId in sessionData: for package p and logonId u it is
   * /data/data/p/files/u/contact/contact. The file is only named here, not created or checked.
   */
  private static File getContactFile(Context context)
  {
    String logonId = getInstance().sessionData.get("logonId");
    File contactFile = new File("/data/data/" + context.getPackageName() + "/files/" + logonId + "/contact/", "contact");
    return contactFile;
  }

  /**
   * Returns null when the file is absent, and also after an IOException or JSONException, which
   * are only printed.
   */
  private static JSONObject readContactJson(Context context)
  {
	JSONObject contactJson = null;
    try
    {
      File contactFile = getContactFile(context);
      if (contactFile.exists())
      {
        FileInputStream inputStream = new FileInputStream(contactFile);
        // available() above zero is the test for a non-empty file; for a zero-length file the
        // result stays null.
        if (inputStream.available() > 0)
          contactJson = new JSONObject(StreamUtil.readString(inputStream));
        inputStream.close();
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return contactJson;
  }

  /**
   * Shows nothing when activity is null or finishing. An iconId of -1 means no icon. A positive
   * button also makes the dialog not cancelable, so it must be closed with a button; a null
   * positiveText or neutralText leaves that button out. Any exception while building or showing is
   * swallowed with no output.
   */
  public static void showAlertDialog(Activity activity, int iconId, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String neutralText, DialogInterface.OnClickListener neutralListener)
  {
	  try
	    {
	      if ((activity == null) || (activity.isFinishing()))
	        return;
	      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	      if (iconId != -1)
	        builder.setIcon(iconId);
	      builder.setTitle(title);
	      builder.setMessage(message);
	      if (positiveText != null)
	      {
	        builder.setPositiveButton(positiveText, positiveListener);
	        builder.setCancelable(false);
	      }
	      if (neutralText != null)
	        builder.setNeutralButton(neutralText, neutralListener);
	      builder.setOnKeyListener(new SearchKeyIgnoreListener());
	      builder.show();
	      return;
	    }
	    catch (Exception e)
	    {
	    	
	    }
  }

  /**
   * Sends only clientID, as operation preRegister with reply code 4.
   */
  public static void requestPreRegister(Handler handler)
  {
	  getInstance().requestWithDefaults("preRegister", handler, 4);
  }
  
  /**
   * Same as requestPreRegister but for getRSAPKey, with the reply code chosen by the caller.
   */
  public static void requestRsaKey(Handler handler, int replyCode)
  {
	  getInstance().requestWithDefaults("getRSAPKey", handler, replyCode);
  }

  /**
   * Makes a button that was disabled while its request ran pressable again.
   */
  public static void resetButton(android.widget.Button button)
  {
	  button.setEnabled(true);
  }

  /**
   * Runs chmod mode path as a separate process and returns without waiting for it, so its exit
   * status is not seen; only a failure to start the process is printed. Example: mode 644 and path
   * f run chmod 644 f.
   */
  public static void setFilePermission(String mode, String path)
  {
		try
		{
	      String[] command = new String[] { "chmod", mode, path };
	      Runtime.getRuntime().exec(command);
	      return;
	    }
	    catch (IOException e)
	    {
	    	e.printStackTrace();
	    }
  }

  /**
   * For each name, stores source.optString(name) in target; a missing key gives the empty string,
   * and an entry already in target under that name is replaced. Null fieldNames does nothing; a
   * null source throws NullPointerException once the loop runs.
   */
  public static void copyJsonFields(String[] fieldNames, JSONObject source, HashMap<String, String> target)
  {
	if (fieldNames != null)
	  for (int k = 0; k < fieldNames.length; k++)
		target.put(fieldNames[k], source.optString(fieldNames[k]));
  }

  /**
   * Reads until end of stream in chunks of up to 1024 bytes and returns everything read; the
   * stream is left open. Example: 2500 bytes may arrive as reads of 1024, 1024 and 452, then -1
   * ends the loop with a 2500-byte array.
   */
  static byte[] readBytes(InputStream input) throws IOException
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    while (true)
    {
      int read = input.read(buffer, 0, 1024);
      if (read == -1)
        return output.toByteArray();
      output.write(buffer, 0, read);
      output.flush();
    }
  }

  /**
   * Creates the manager on its first call; later calls return that same object.
   */
  public static PadRequestManager getInstance()
  {
    if (instance == null)
      instance = new PadRequestManager();
    return instance;
  }

  /**
   * Returns null when there is no file or the JSON cannot be read. Otherwise it returns the account
   * strings of every group. Array entries that are not objects are skipped, and an object without
   * account adds an empty string.
   */
  public static ArrayList<String> loadContactAccounts(Context context)
  {
    ArrayList<String> accounts = null;
	File contactFile = getContactFile(context);
    // Checked here as well as in readContactJson, so a missing file returns null without any read
    // being tried.
    if (contactFile.exists())
    {
      JSONObject contactJson = readContactJson(context);
      if (contactJson != null)
      {
        accounts = new ArrayList();
        JSONArray groups = contactJson.optJSONArray("contactLists");
        contactJson.optString("groupCount");
        if (groups != null)
          for (int groupIndex = 0; groupIndex < groups.length(); groupIndex++)
          {
            JSONObject group = groups.optJSONObject(groupIndex);
            if (group == null)
              continue;
            group.optString("groupName");
            JSONArray contacts = group.optJSONArray("contacts");
            if (contacts == null)
              continue;
            for (int contactIndex = 0; contactIndex < 1 + contacts.length(); contactIndex++)
            {
              JSONObject contact = contacts.optJSONObject(contactIndex);
              if (contact == null)
                continue;
              accounts.add(contact.optString("account"));
            }
          }
      }
    }

    return accounts;
  }

  /** The dialog that showProgressDialog put up last; hideProgress closes it. */
  private static ProgressDialog lastProgressDialog = null;

  /** Closes the progress dialog that showProgressDialog put up last, if it still shows. */
  public final void hideProgress()
  {
    if ((lastProgressDialog != null) && (lastProgressDialog.isShowing()))
      lastProgressDialog.dismiss();
    // Cleared even when the dialog was already gone, so a second call does nothing.
    lastProgressDialog = null;
  }

  /**
   * Returns null and shows nothing when activity is null or finishing, or when showing fails. The
   * dialog cannot be cancelled by the back key. It is remembered in lastProgressDialog, so a
   * second call replaces that reference and hideProgress will close only the newer dialog.
   */
  public static ProgressDialog showProgressDialog(Activity activity, CharSequence message)
  {
	  try
	    {
	      if ((activity == null) || (activity.isFinishing()))
	        return null;
	      ProgressDialog dialog = new ProgressDialog(activity);
	      dialog.setTitle(null);
	      dialog.setMessage(message);
	      dialog.setIndeterminate(false);
	      dialog.setCancelable(false);
	      dialog.setOnKeyListener(new SearchKeyListener());
	      dialog.show();
	      lastProgressDialog = dialog;
	      return dialog;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    return null;
  }

  /**
   * Like showProgressDialog but without the key listener and not recorded in lastProgressDialog,
   * so hideProgress does not close it; the caller must dismiss the returned dialog itself.
   */
  public static ProgressDialog showSimpleProgressDialog(Activity activity, CharSequence message)
  {
	  try
	    {
	      if ((activity == null) || (activity.isFinishing()))
	        return null;
	      ProgressDialog dialog = new ProgressDialog(activity);
	      dialog.setTitle(null);
	      dialog.setMessage(message);
	      dialog.setIndeterminate(false);
	      dialog.setCancelable(false);
	      dialog.show();
	      return dialog;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    return null;
  }

  /**
   * Each of these static requests sends only clientID through requestWithDefaults, under a fixed
   * operation name and reply code; requestMsgCount, like requestRsaKey, takes the code from its
   * caller.
   */
  public static void requestConfirmMobilePay(Handler handler)
  {
	  getInstance().requestWithDefaults("confirmMobilePay", handler, 110);
  }

  public static void requestMsgCount(Handler handler, int replyCode)
  {
	  getInstance().requestWithDefaults("getMsgCount", handler, replyCode);
  }
  
  public static void requestBalance(Handler handler)
  {
   getInstance().requestWithDefaults("queryBalance", handler, 71);
  }
  
  public static void requestPreDrawMoney(Handler handler)
  {
   getInstance().requestWithDefaults("preDrawMoney2", handler, 210);
  }
  public static void requestPreRequestKT(Handler handler)
  {
   getInstance().requestWithDefaults("preRequestKT2", handler, 220);
  }
  public static void requestMsgDetail(Handler handler)
   {
    getInstance().requestWithDefaults("viewMsgDetail", handler, 302);
   }
  public static void requestContactLists(Handler handler)
  {
   getInstance().requestWithDefaults("queryContactLists", handler, 330);
  }
  
  public static void requestSmsCheckCodePrep(Handler handler)
  {
   getInstance().requestWithDefaults("preSendSMSCheckCode", handler, 434);
  }
  
  public static void requestPaySettings(Handler handler)
  {
	  getInstance().requestWithDefaults("queryPaySettings", handler, 440);
  }
public final void touchClient() {
	LogoutHelper helper = this.logoutHelper;
}

  /**
   * replyCode is the reply code chosen by the caller.
   */
  public final void queryTradeDetail(Handler handler, int replyCode, String tradeNo, String bizType)
  {
	  // getInstance supplies the manager that sends, while the fields go into this object's
	  // params; the two are the same object when this is the singleton.
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("tradeNO", tradeNo);
    this.params.put("bizType", bizType);
    manager.sendSignedRequest("queryTradeDetail", this.params, handler, replyCode);
  }

  /**
   * None of these fields is a password key, so sendSignedRequest only adds clientID before
   * sending.
   */
  public final void queryTradeLists(Handler handler, int replyCode, String timeRange, String queryTradeType, String nextPage, String pageCount, String userRole)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("timeRange", timeRange);
    this.params.put("queryTradeType", queryTradeType);
    this.params.put("nextPage", nextPage);
    this.params.put("pageCount", pageCount);
    this.params.put("userRole", userRole);
    manager.sendSignedRequest("queryTradeLists", this.params, handler, replyCode);
  }

  /**
   * Reads device values from DeviceInfo.getInstance rather than deviceInfo, so it works before
   * setDeviceInfo runs. It starts a SessionOperationTask on its own thread instead of going
   * through startRequest, so tradeRecordEnabled is not set and no reply code is passed. Any
   * exception while building the JSON is printed and nothing is sent.
   */
  public final void reportActive(Handler handler,Context context)
  {
    try
    {
      JSONObject requestJson = new JSONObject();
      DeviceInfo device = DeviceInfo.getInstance(AlipayApplication.instance);
      requestJson.put("clientID", device.getClientId());
      requestJson.put("productVersion", device.getVersionName());
      requestJson.put("productID", device.getClientName());
      requestJson.put("accessPoint", device.getNetworkOperator());
      requestJson.put("userAgent", AppConfig.appName);
      requestJson.put("screenWidth", String.valueOf(device.getScreenWidth()));
      requestJson.put("screenHigh", String.valueOf(device.getScreenHeight()));
      // The channels value is read from SettingsStore for the given context.
      requestJson.put("channels", new SettingsStore(context).getSetting("channels"));
      new Thread(new SessionOperationTask(this, requestJson, "reportActive", handler)).start();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public final void queryDepositAmounts(Handler handler, String mobileNumber)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("mobileNumber", mobileNumber);
    manager.sendSignedRequest("depositAmountList", this.params, handler,83);
  }

  /**
   * payPassword goes in as plain text; sendSignedRequest replaces it with its encrypted form
   * before the JSON is built.
   */
  public final void confirmGoods(Handler handler, String tradeNo, String payPassword)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("tradeNo", tradeNo);
    this.params.put("payPassword", payPassword);
    manager.sendSignedRequest("confirmGoods", this.params, handler, 65);
  }

  public final void easyownDeposit(Handler handler, String cardNo, String cardPass, String cardAmount)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("cardNo", cardNo);
    this.params.put("cardPass", cardPass);
    this.params.put("cardAmount", cardAmount);
    manager.sendSignedRequest("easyownDeposit", this.params, handler, 421);
  }

  public final void ebankDeposit(Handler handler, String bankId, String depositAmount, String operatorType)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("bankId", bankId);
    this.params.put("depositAmount", depositAmount);
    this.params.put("operatorType", operatorType);
    manager.sendSignedRequest("ebankDeposit", this.params, handler, 431);
  }

  public final void preDeposit4Mobile(Handler handler, String toMobileNo, String toMobileAmount, String locale, String corporation)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("toMobileNO", toMobileNo);
    this.params.put("toMobileAmount", toMobileAmount);
    // corporation and locale are sent only as a pair: if either is null or empty, neither is
    // added. Example: corporation X with an empty locale sends just toMobileNO and toMobileAmount.
    if ((corporation != null) && (!corporation.equals("")) && (locale != null) && (!locale.equals("")))
    {
      this.params.put("corporation", corporation);
      this.params.put("locale", locale);
    }
    manager.sendSignedRequest("preDeposit4Mobile", this.params, handler, 81);
  }

  public final void queryTransList(Handler handler, String timeRange, String nextPage, String pageCount, String queryTransType) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("timeRange", timeRange);
    this.params.put("nextPage", nextPage);
    this.params.put("pageCount", pageCount);
    this.params.put("queryTransType", queryTransType);
    manager.sendSignedRequest("queryTransList", this.params, handler, 72);
  }

  public final void register(Handler handler, String phoneNo, String realName, String loginPassword, String payPassword, String checkCode)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("phoneNO", phoneNo);
    this.params.put("realName", realName);
    this.params.put("checkCode", checkCode);
    this.params.put("loginPassword", loginPassword);
    this.params.put("payPassword", payPassword);
    manager.sendSignedRequest("register", this.params, handler, 5);
  }

  public final void deposit4Mobile(Handler handler, String toMobileNo, String toMobileAmount, String toPayAmount, String payPassword, String useCoupon, String couponAmount, String katongId) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("toMobileNO", toMobileNo);
    this.params.put("toMobileAmount", toMobileAmount);
    this.params.put("toPayAmount", toPayAmount);
    this.params.put("payPassword", payPassword);
    this.params.put("katongId", katongId);
    this.params.put("useCoupon", useCoupon);

    // useCoupon must be non-null or equals throws NullPointerException. couponAmount is sent only
    // for exactly Y; for N, or for lowercase y, it is left out.
    if (useCoupon.equals("Y")) {
      this.params.put("couponAmount", couponAmount);
    }
    manager.sendSignedRequest("deposit4Mobile", this.params, handler, 82);
  }

  /**
   * Builds the JSON directly and skips sendSignedRequest, so the password is encrypted here
   * exactly once. setDeviceInfo must have run, or deviceInfo is null. extraParam must be
   * non-null. org.json drops a key whose value is null, so a null check-code argument is simply
   * omitted.
   */
  public final void padLogin(Handler handler, String loginAccount, String loginPassword, String checkCodeId, String checkCode, String loginCheckCode, JSONObject extraParam, boolean taobaoLogin) {
    JSONObject requestJson = new JSONObject();
    try {
      requestJson.put("clientID", this.sessionData.get("clientID"));
      // Sent as the JSON text of extraParam, a string value, not a nested object.
      requestJson.put("extraParam", extraParam.toString());
      requestJson.put("loginAccount", loginAccount);
      // Encrypted with the current rsaPK and rsaTS, so those must already be in sessionData when
      // login is sent.
      requestJson.put("loginPassword", encryptPassword(loginPassword));
      requestJson.put("productVersion", this.deviceInfo.getVersionName());
      requestJson.put("productID", this.deviceInfo.getClientName());
      requestJson.put("accessPoint", this.deviceInfo.getNetworkOperator());
      requestJson.put("userAgent", AppConfig.appName);
      requestJson.put("screenWidth", String.valueOf(this.deviceInfo.getScreenWidth()));
      requestJson.put("screenHigh", String.valueOf(this.deviceInfo.getScreenHeight()));
      requestJson.put("checkCodeId", checkCodeId);
      requestJson.put("checkCode", checkCode);
      requestJson.put("loginCheckCode", loginCheckCode);
      // Always sent as the string false.
      requestJson.put("supportBarcodePay", "false");
      if (taobaoLogin)
      {
        // The login type is sent only when taobaoLogin is true; otherwise the key is left out.
        requestJson.put("loginType", "taobao");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    startRequest("padLogin", requestJson, handler, 10);
  }

  /**
   * detailContent is put as a nested array, not as text. A JSONException is only printed, and the
   * request is still sent with whatever fields were added before it.
   */
  public final void preAABatchGathering(Handler handler, String reason, JSONArray detailContent) {
    JSONObject requestJson = new JSONObject();
    try {
      requestJson.put("clientID", this.sessionData.get("clientID"));
      requestJson.put("reason", reason);
      requestJson.put("detailContent", detailContent);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    startRequest("preAABatchGathring", requestJson, handler, 502);
  }

  /**
   * contactInfo is nested as an object, unlike padLogin's extraParam, which is sent as text. As in
   * preAABatchGathering, the request is sent even when a put fails.
   */
  public final void addContact(Handler handler, String groupName, JSONObject contactInfo) {
    getInstance();
    JSONObject requestJson = new JSONObject();
    try {
      requestJson.put("clientID", this.sessionData.get("clientID"));
      requestJson.put("groupName", groupName);
      requestJson.put("contactInfo", contactInfo);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    startRequest("addContact", requestJson, handler, 37);
  }

  /**
   * authorized becomes authResult Y or N. Reply code 0 is also the one drawMoney uses.
   */
  public final void loginAuth(Handler handler, String partnerId, boolean authorized) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("partnerId", partnerId);
    if (authorized) {
      this.params.put("authResult", "Y");
    } else {
      this.params.put("authResult", "N");
    }
    manager.sendSignedRequest("loginAuth", this.params, handler, 0);
  }

  public final void spAccountState(Handler handler, String spToken){
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("spToken", spToken);
    manager.sendSignedRequest("spAccountState", this.params, handler, 601);
  }

  public final void confirmBillInfo(Handler handler, String billId)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("billId", billId);
    manager.sendSignedRequest("confirmBillInfo", this.params, handler, 445);
  }

  public final void queryPointLists(Handler handler, String nextPage, String pageCount)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("nextPage", nextPage);
    this.params.put("pageCount", pageCount);
    manager.sendSignedRequest("queryPointLists", this.params, handler, 500);
  }

  /**
   * createBillNo and cerateExtTrade both use reply code 446.
   */
  public final void createBillNo(Handler handler, String billId)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("billId", billId);
    manager.sendSignedRequest("createBillNo", this.params, handler, 446);
  }

  /**
   * replyCode is the reply code chosen by the caller.
   */
  public final void applyPeerPay(Handler handler, int replyCode, String bizNo, String bizType, String isAddContact, String peerPayAccount, String message)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("bizNo", bizNo);
    this.params.put("bizType", bizType);
    this.params.put("isAddContact", isAddContact);
    // A null peerPayAccount or message leaves that key out rather than putting a null value into
    // params.
    if (peerPayAccount != null) {
      this.params.put("peerPayAccount", peerPayAccount);
    }
    if (message != null)
    {
      this.params.put("message", message);
    }
    manager.sendSignedRequest("applyPeerPay", this.params, handler, replyCode);
  }

  public final void applyMobileBinding(Handler handler, String mobileNo){
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("mobileNo", mobileNo);
    manager.sendSignedRequest("applyMobileBinding", this.params, handler, 101);
  }

  public final void bindMobileBinding(Handler handler, String smsCheckCode, String paymentPassword){
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("smsCheckCode", smsCheckCode);
    this.params.put("paymentPassword", paymentPassword);
    manager.sendSignedRequest("bindMobileBinding", this.params, handler, 102);
  }

  /**
   * replyCode is the reply code chosen by the caller.
   */
  public final void cancelPeerPay(Handler handler, int replyCode, String bizNo, String bizType) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("bizNo", bizNo);
    this.params.put("bizType", bizType);
    manager.sendSignedRequest("cancelPeerPay", this.params, handler, replyCode);
  }

  /**
   * Same coupon rule as deposit4Mobile: useCoupon must be non-null and couponAmount is sent only
   * for Y. Reply code 64 is also the one pucPay uses.
   */
  public final void tradePay(Handler handler, String tradeNo, String payPassword, String useCoupon, String couponAmount, String katongId) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("tradeNo", tradeNo);
    this.params.put("payPassword", payPassword);
    this.params.put("useCoupon", useCoupon);
    this.params.put("katongId", katongId);
    if (useCoupon.equals("Y")) {
      this.params.put("couponAmount", couponAmount);
    }
    manager.sendSignedRequest("tradePay", this.params, handler, 64);
  }

  public final boolean isReady() {
	LogoutHelper helper = this.logoutHelper;
    return false;
  }

  /**
   * Needs setDeviceInfo first, because productVersion and productID come from deviceInfo.
   */
  public final void checkUpdate(Handler handler)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("productVersion", this.deviceInfo.getVersionName());
    this.params.put("productID", this.deviceInfo.getClientName());
    manager.sendSignedRequest("update", this.params, handler, 11);
  }

  public final void pucPay(Handler handler, String billNo, String payPassword, String katongId) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("billNO", billNo);
    this.params.put("payPassword", payPassword);
    this.params.put("katongId", katongId);
    manager.sendSignedRequest("pucPay", this.params, handler, 64);
  }

  /**
   * replyCode is the reply code chosen by the caller.
   */
  public final void peerPayDetail(Handler handler, int replyCode, String bizNo, String bizType) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("bizNo", bizNo);
    this.params.put("bizType", bizType);
    manager.sendSignedRequest("peerPayDetail", this.params, handler, replyCode);
  }

  /**
   * Of these three fields only payPassword is encrypted, by sendSignedRequest.
   */
  public final void p2pPay(Handler handler, String payPassword, String smsMobileNo, String katongId) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("payPassword", payPassword);
    this.params.put("smsMobileNo", smsMobileNo);
    this.params.put("katongId", katongId);
    manager.sendSignedRequest("p2pPay", this.params, handler, 36);
  }

  public final void ktDeposit(Handler handler, String ktBankId, String ktShortCode, String depositAmount, String payPassword) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("ktBankId", ktBankId);
    this.params.put("ktShortCode", ktShortCode);
    this.params.put("depositAmount", depositAmount);
    this.params.put("payPassword", payPassword);
    manager.sendSignedRequest("ktDeposit", this.params, handler, 51);
  }

  /**
   * draftPassword is one of the three keys sendSignedRequest encrypts, so it is passed here as
   * plain text.
   */
  public final void draftDeposit(Handler handler, String draftNo, String draftPassword) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("draftNO", draftNo);
    this.params.put("draftPassword", draftPassword);
    manager.sendSignedRequest("draftDeposit", this.params, handler, 53);
  }

  public final void qUserInfoSupplement(Handler handler, String logonId, String userName, String payPassword) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("logonId", logonId);
    this.params.put("userName", userName);
    this.params.put("payPassword", payPassword);
    manager.sendSignedRequest("qUserInfoSupplement", this.params, handler, 432);
  }

  public final void getBarcode(Handler handler, String loginAccount) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("loginAccount", loginAccount);
    manager.sendSignedRequest("getBarcode", this.params, handler, 1023);
  }

  public final void bindingKT(Handler handler, String bankCardNo, String payPassword) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("bankCardNO", bankCardNo);
    this.params.put("payPassword", payPassword);
    manager.sendSignedRequest("bindingKT", this.params, handler, 222);
  }

  /**
   * Needs setDeviceInfo first. loginPassword is passed plain and encrypted in sendSignedRequest,
   * while padLogin encrypts it itself and never goes through that method.
   */
  public final void bandingLoginId(Handler handler, String loginAccount, String loginPassword, String loginType) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("loginAccount", loginAccount);
    this.params.put("loginPassword", loginPassword);
    this.params.put("productVersion", this.deviceInfo.getVersionName());
    this.params.put("productID", this.deviceInfo.getClientName());
    this.params.put("accessPoint", this.deviceInfo.getNetworkOperator());
    this.params.put("userAgent", AppConfig.appName);
    this.params.put("screenWidth", String.valueOf(this.deviceInfo.getScreenWidth()));
    this.params.put("screenHigh", String.valueOf(this.deviceInfo.getScreenHeight()));
    this.params.put("loginType", loginType);
    manager.sendSignedRequest("bandingLoginId", this.params, handler, 105);
  }

  /**
   * operationType is the operation name. The field is called password, which sendSignedRequest does
   * not encrypt, so it is encrypted here.
   */
  public final void resetPassword(Handler handler, String operationType, String password) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("password", encryptPassword(password));
    manager.sendSignedRequest(operationType, this.params, handler, 437);
  }
  
  public final void cerateExtTrade(Handler handler, String orderToken)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("orderToken", orderToken);
    manager.sendSignedRequest("createExtTrade", this.params, handler, 446);
  }

  /**
   * payPassword is encrypted by sendSignedRequest; amount and bankId are sent as given.
   */
  public final void drawMoney(Handler handler, String amount, String payPassword, String bankId) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("amount", amount);
    this.params.put("payPassword", payPassword);
    this.params.put("bankId", bankId);
    manager.sendSignedRequest("drawMoney", this.params, handler, 0);
  }

  public final void modifyPaySettings(Handler handler, String payPassword, String payType) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("payPassword", payPassword);
    this.params.put("payType", payType);
    manager.sendSignedRequest("modifyPaySettings", this.params, handler, 441);
  }

  public final void requestKT(Handler handler, String bankId, String realName, String idCardNo) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("bankId", bankId);
    this.params.put("realName", realName);
    this.params.put("idCardNO", idCardNo);
    manager.sendSignedRequest("requestKT", this.params, handler, 221);
  }

  /**
   * Starts an ImageLoadTask with the url and handler on a new thread; it does not touch params or
   * go through startRequest, so tradeRecordEnabled is not set.
   */
  public final void queryInBackground(Handler handler, String url)  {
    new Thread(new ImageLoadTask(this, url, handler)).start();
  }

  public final void getPucInputInfo(Handler handler, String chargeType, String city) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("chargeType", chargeType);
    this.params.put("city", city);
    manager.sendSignedRequest("getPucInputInfo", this.params, handler, 443);
  }

  public final void getChargeBills(Handler handler, String chargeType, String inputInfo) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("chargeType", chargeType);
    this.params.put("inputInfo", inputInfo);
    manager.sendSignedRequest("getChargeBills", this.params, handler, 444);
  }

  public final void queryTradeNum(Handler handler, String timeRange, String queryTradeType, String userRole)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("queryTradeType", queryTradeType);
    this.params.put("timeRange", timeRange);
    this.params.put("userRole", userRole);
    manager.sendSignedRequest("queryTradeNum", this.params, handler, 331);
  }

  public final void modifyPassword(Handler handler, String newPassword, String oldPassword, String passwordType)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    // newPassword and oldPassword are not among the keys sendSignedRequest encrypts, so both are
    // encrypted here, each with the same rsaPK and rsaTS.
    this.params.put("newPassword", encryptPassword(newPassword));
    this.params.put("oldPassword", encryptPassword(oldPassword));
    this.params.put("passwordType", passwordType);
    
    manager.sendSignedRequest("modifyPassword", this.params, handler, 433);
  }

  /**
   * Builds the JSON directly with a fixed count of 99. Since startRequest sits inside the try, a
   * failed put means no request is sent, unlike preAABatchGathering and addContact.
   */
  public final void viewMsgList(Handler handler) {
    JSONObject requestJson = new JSONObject();
    try {
      requestJson.put("clientID", this.sessionData.get("clientID"));
      requestJson.put("count", "99");
      startRequest("viewMsgList", requestJson, handler, 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * loginAccount, checkCode and passwordType are not password keys, so only clientID is added
   * before sending.
   */
  public final void sendSMSCheckCode(Handler handler, String loginAccount, String checkCode, String passwordType)  {
	  PadRequestManager manager = getInstance();
      this.params.clear();
      this.params.put("loginAccount", loginAccount);
      this.params.put("checkCode",checkCode);
      this.params.put("passwordType",passwordType);
      manager.sendSignedRequest("sendSMSCheckCode", this.params, handler, 435);
  }
  
  /**
   * operationType is the operation name. No password is sent, so nothing is encrypted.
   */
  public final void sendResetPassword(Handler handler, String operationType, String resetKey, String checkCode)  {
	  PadRequestManager manager = getInstance();
      this.params.clear();
      this.params.put("resetKey", resetKey);
      this.params.put("checkCode",checkCode);
      
      manager.sendSignedRequest(operationType, this.params, handler, 436);
  }
  
  /**
   * Only the "padLogin" operation is cached. A field missing from response is stored as null. A
   * null operationType throws NullPointerException.
   */
  final void cacheLoginInfo(String operationType, HashMap<String, String> response)
  {
    if (operationType.equals("padLogin"))
    {
    	// Each padLogin reply overwrites the values cached from the previous login.
    	this.userInfo.put("userName", response.get("userName"));
    	this.userInfo.put("logonId", response.get("logonId"));
    	this.userInfo.put("mobileNo", response.get("mobileNo"));
    }
  }

  /**
   * Stores clientID in sessionData, where every request builder reads it, and keeps device for the
   * methods that read version, client name, operator and screen size. Must run before those
   * methods and before the first request, or clientID is null when read.
   */
  public final void setDeviceInfo(DeviceInfo device)
  {
    String clientId = device.getClientId();
    this.sessionData.put("clientID", clientId);
    this.deviceInfo = device;
  }

  /**
   * Called once a screen has accepted a reply: the fields of the request it answered (password
   * fields among them) are not kept in the shared map until the next builder call.
   */
  public final void clearRequest()
  {
    this.params.clear();
  }

  /**
   * Returns the live map, not a copy; writes to it change the clientID and RSA values that later
   * requests use.
   */
  public final HashMap<String, String> getSessionData()
  {
    return this.sessionData;
  }

  /**
   * Clears params so no field of an earlier request is resent, then sends only clientID. Example:
   * requestBalance sends just clientID as queryBalance with reply code 71.
   */
  public final void requestWithDefaults(String operationType, Handler handler, int replyCode)
  {
	  this.params.clear();
	  sendSignedRequest(operationType, this.params, handler, replyCode);
  }

  /**
   * Changes requestParams in place: clientID is set, and each of loginPassword, payPassword and
   * draftPassword that is present is replaced by encryptPassword of its value. Other keys, such as
   * newPassword or password, go as given, so callers encrypt those first. Example: tradePay's map
   * of tradeNo, payPassword, useCoupon and katongId gains clientID, and its payPassword becomes
   * the RSA result of the password plus rsaTS.
   */
  public final void sendSignedRequest(String operationType, HashMap<String, String> requestParams, Handler handler, int replyCode)
  {
	// Overrides any clientID a caller put in, so the value always comes from sessionData at send
	// time.
	requestParams.put("clientID", this.sessionData.get("clientID"));
	// A value that was already encrypted would be encrypted again, so a map must pass through this
	// method only once.
	String password = requestParams.get("loginPassword");
    String encrypted;
    if (password != null)
       {
    	encrypted = encryptPassword(password);
       requestParams.put("loginPassword", encrypted);
      }
    password = requestParams.get("payPassword");
    if (password != null)
      {
    	encrypted = encryptPassword(password);
        requestParams.put("payPassword", encrypted);
      }
    password = requestParams.get("draftPassword");
    if (password != null)
     {
       encrypted = encryptPassword(password);
       requestParams.put("draftPassword", encrypted);
     }
    // Built after all replacements, so the JSON holds only the encrypted password values.
    JSONObject requestJson = new JSONObject(requestParams);
    startRequest(operationType, requestJson, handler, replyCode);
  }

  /**
   * Sets AppConfig.tradeRecordEnabled to true on every call, then starts one new thread per
   * request running OperationTask with this manager, the JSON, the operation name, replyCode and
   * handler; it returns at once, before any reply arrives.
   */
  public final void startRequest(String operationType, JSONObject requestJson, Handler handler, int replyCode)
  {
    AppConfig.tradeRecordEnabled = true;
    new Thread(new OperationTask(this, requestJson, operationType, replyCode, handler)).start();
  }
  
}
