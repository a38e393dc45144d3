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
  private static PadRequestManager instance = null;
  private HashMap<String, String[]> requestFields = new HashMap();
  public HashMap<String, String[]> responseFields = new HashMap();
  HashMap<String, String> sessionData = new HashMap();
  String text = "";
  /**
   * One map is reused by every builder method. Each builder clears it before filling it, so two
   * builders must not run at the same time from different threads.
   */
  private HashMap<String, String> params = new HashMap();
  HashMap<String, String> userInfo = new HashMap();
  /**
   * Built once when the instance is created, with the URL current at that moment.
   */
  public LogoutHelper logoutHelper = new LogoutHelper(AppConfig.getCurrentUrl(), AlipayApplication.instance);
  private DeviceInfo deviceInfo = null;
  public DialogInterface.OnCancelListener cancelListener = new DismissOnCancelListener(this);
  public DialogInterface.OnClickListener clickListener = new DismissOnClickListener(this);
  
  /**
   * Each operation name maps to field names. Every request list starts with operationType and
   * clientID, except the two preReset entries, which put resetKey second.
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

    


    // Response lists are keyed by the same operation names. queryPaySettings has neither
    // resultStatus nor memo, and queryTradeNum lists totalCount first.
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
    
    this.responseFields.put("queryPaySettings", new String[] { "payType", "payQuota", "payTypeMemo", "rsaPK", "rsaTS"} );
  }

  /**
   * Appends the session's rsaTS to the plain text and encrypts the result with the session's
   * rsaPK. Both values must already be in sessionData, so a key-fetching call such as
   * requestRsaKey has to finish first. If rsaTS is absent, string concatenation appends the
   * literal text null.
   */
  private String encryptPassword(String paramString)
  {
    String str1 = (String)this.sessionData.get("rsaPK");
    String str2 = paramString + (String)this.sessionData.get("rsaTS");
    return BarcodeResult.encryptRsa(str2, str1);
  }

  /**
   * The path is per login id under the app's files directory. For package p and logonId u it is
   * /data/data/p/files/u/contact/contact. If logonId is not in the session, the text null becomes
   * part of the path.
   */
  private static File getContactFile(Context paramContext)
  {
    String str = getInstance().sessionData.get("logonId");
    File localFile = new File("/data/data/" + paramContext.getPackageName() + "/files/" + str + "/contact/", "contact");
    return localFile;
  }

  /**
   * Returns null when the file is absent, when available() reports 0 bytes, or when reading or
   * parsing fails. Errors are only logged.
   */
  private static JSONObject readContactJson(Context paramContext)
  {
	JSONObject localJSONObject = null;
    try
    {
      File localFile = getContactFile(paramContext);
      if (localFile.exists())
      {
        FileInputStream localFileInputStream = new FileInputStream(localFile);
        if (localFileInputStream.available() > 0)
          localJSONObject = new JSONObject(StreamUtil.readString(localFileInputStream));
        localFileInputStream.close();
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return localJSONObject;
  }

  /**
   * Does nothing when the activity is null or finishing, because showing a dialog on such an
   * activity would fail. Any exception while building or showing the dialog is swallowed.
   */
  public static void showAlertDialog(Activity ay, int paramInt, String paramString1, String paramString2, String paramString3, DialogInterface.OnClickListener paramOnClickListener1, String paramString4, DialogInterface.OnClickListener paramOnClickListener2)
  {
	  try
	    {
	      if ((ay == null) || (ay.isFinishing()))
	        return;
	      AlertDialog.Builder localBuilder = new AlertDialog.Builder(ay);
	      // -1 means no icon.
	      if (paramInt != -1)
	        localBuilder.setIcon(paramInt);
	      localBuilder.setTitle(paramString1);
	      localBuilder.setMessage(paramString2);
	      // A dialog with a positive button cannot be cancelled with the back key; without one it
	      // stays cancelable.
	      if (paramString3 != null)
	      {
	        localBuilder.setPositiveButton(paramString3, paramOnClickListener1);
	        localBuilder.setCancelable(false);
	      }
	      if (paramString4 != null)
	        localBuilder.setNeutralButton(paramString4, paramOnClickListener2);
	      localBuilder.setOnKeyListener(new SearchKeyIgnoreListener());
	      localBuilder.show();
	      return;
	    }
	    catch (Exception localException)
	    {
	    	
	    }
  }

  /**
   * The int is the reply code the handler receives. Each helper below fixes its own code.
   */
  public static void requestPreRegister(Handler paramHandler)
  {
	  getInstance().requestWithDefaults("preRegister", paramHandler, 4);
  }
  
  /**
   * The reply code is chosen by the caller. This request fills the rsaPK and rsaTS that
   * encryptPassword needs.
   */
  public static void requestRsaKey(Handler paramHandler, int paramInt)
  {
	  getInstance().requestWithDefaults("getRSAPKey", paramHandler, paramInt);
  }

  /**
   * Makes a button that was disabled while its request ran pressable again.
   */
  public static void resetButton(android.widget.Button paramButton)
  {
	  paramButton.setEnabled(true);
  }

  /**
   * The array form of exec passes the mode and path as separate arguments without shell parsing.
   * The call does not wait for chmod, so a failing chmod goes unnoticed; only a failure to launch
   * it is logged.
   */
  public static void setFilePermission(String paramString1, String paramString2)
  {
		try
		{
	      String[] command = new String[] { "chmod", paramString1, paramString2 };
	      Runtime.getRuntime().exec(command);
	      return;
	    }
	    catch (IOException localIOException)
	    {
	    	localIOException.printStackTrace();
	    }
  }

  /**
   * optString yields an empty string for a missing key, so every listed name gets a non-null
   * value. A null name array leaves the map unchanged.
   */
  public static void copyJsonFields(String[] paramArrayOfString, JSONObject paramJSONObject, HashMap<String, String> paramHashMap)
  {
	if (paramArrayOfString != null)
	  for (int k = 0; k < paramArrayOfString.length; k++)
		paramHashMap.put(paramArrayOfString[k], paramJSONObject.optString(paramArrayOfString[k]));
  }

  /**
   * Reads 1024 bytes at a time until end of stream and returns everything read. The stream is left
   * open for the caller to close.
   */
  static byte[] readBytes(InputStream paramInputStream) throws IOException
  {
    ByteArrayOutputStream localOutputStream = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    while (true)
    {
      int read = paramInputStream.read(buffer, 0, 1024);
      if (read == -1)
        return localOutputStream.toByteArray();
      localOutputStream.write(buffer, 0, read);
      localOutputStream.flush();
    }
  }

  /**
   * Created lazily on first call; every static helper goes through this instance.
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
  public static ArrayList<String> loadContactAccounts(Context paramContext)
  {
    ArrayList<String> list = null;
    int m = 0;
	File localFile = getContactFile(paramContext);
    if (localFile.exists())
    {
      JSONObject localJSONObject = readContactJson(paramContext);
      if (localJSONObject != null)
      {
        list = new ArrayList();
        JSONArray localJSONArray1 = localJSONObject.optJSONArray("contactLists");
        localJSONObject.optString("groupCount");
        if (localJSONArray1 != null)
          for (int k = 0; k < localJSONArray1.length(); k++)
          {
            JSONObject localJSONObject2 = localJSONArray1.optJSONObject(k);
            if (localJSONObject2 == null)
              continue;
            localJSONObject2.optString("groupName");
            JSONArray localJSONArray3 = localJSONObject2.optJSONArray("contacts");
            if (localJSONArray3 == null)
              continue;
            for (m = 0; m < 1 + localJSONArray3.length(); m++)
            {
              JSONObject ocalJSONObject = localJSONArray3.optJSONObject(m);
              if (ocalJSONObject == null)
                continue;
              list.add(ocalJSONObject.optString("account"));
            }
          }
      }
    }

    return list;
  }

  /** The dialog that showProgressDialog put up last; hideProgress closes it. */
  private static ProgressDialog lastProgressDialog = null;

  /** Closes the progress dialog that showProgressDialog put up last, if it still shows. */
  public final void hideProgress()
  {
    if ((lastProgressDialog != null) && (lastProgressDialog.isShowing()))
      lastProgressDialog.dismiss();
    lastProgressDialog = null;
  }

  /**
   * Returns null when no dialog was shown, so callers must check before dismissing. Unlike
   * showSimpleProgressDialog, this one installs SearchKeyListener.
   */
  public static ProgressDialog showProgressDialog(Activity ay, CharSequence cs)
  {
	  try
	    {
	      if ((ay == null) || (ay.isFinishing()))
	        return null;
	      ProgressDialog localProgressDialog = new ProgressDialog(ay);
	      localProgressDialog.setTitle(null);
	      localProgressDialog.setMessage(cs);
	      localProgressDialog.setIndeterminate(false);
	      localProgressDialog.setCancelable(false);
	      localProgressDialog.setOnKeyListener(new SearchKeyListener());
	      localProgressDialog.show();
	      lastProgressDialog = localProgressDialog;
	      return localProgressDialog;
	    }
	    catch (Exception localException)
	    {
	      localException.printStackTrace();
	    }
	    return null;
  }

  /**
   * Same as showProgressDialog but with no key listener. It also returns null when nothing was
   * shown.
   */
  public static ProgressDialog showSimpleProgressDialog(Activity ay, CharSequence cs)
  {
	  try
	    {
	      if ((ay == null) || (ay.isFinishing()))
	        return null;
	      ProgressDialog localProgressDialog = new ProgressDialog(ay);
	      localProgressDialog.setTitle(null);
	      localProgressDialog.setMessage(cs);
	      localProgressDialog.setIndeterminate(false);
	      localProgressDialog.setCancelable(false);
	      localProgressDialog.show();
	      return localProgressDialog;
	    }
	    catch (Exception localException)
	    {
	      localException.printStackTrace();
	    }
	    return null;
  }

  public static void requestConfirmMobilePay(Handler paramHandler)
  {
	  getInstance().requestWithDefaults("confirmMobilePay", paramHandler, 110);
  }

  public static void requestMsgCount(Handler paramHandler, int paramInt)
  {
	  getInstance().requestWithDefaults("getMsgCount", paramHandler, paramInt);
  }
  
  public static void requestBalance(Handler paramHandler)
  {
   getInstance().requestWithDefaults("queryBalance", paramHandler, 71);
  }
  
  public static void requestPreDrawMoney(Handler paramHandler)
  {
   getInstance().requestWithDefaults("preDrawMoney2", paramHandler, 210);
  }
  public static void requestPreRequestKT(Handler paramHandler)
  {
   getInstance().requestWithDefaults("preRequestKT2", paramHandler, 220);
  }
  public static void requestMsgDetail(Handler paramHandler)
   {
    getInstance().requestWithDefaults("viewMsgDetail", paramHandler, 302);
   }
  public static void requestContactLists(Handler paramHandler)
  {
   getInstance().requestWithDefaults("queryContactLists", paramHandler, 330);
  }
  
  public static void requestSmsCheckCodePrep(Handler paramHandler)
  {
   getInstance().requestWithDefaults("preSendSMSCheckCode", paramHandler, 434);
  }
  
  public static void requestPaySettings(Handler paramHandler)
  {
	  getInstance().requestWithDefaults("queryPaySettings", paramHandler, 440);
  }
public final void touchClient() {
	LogoutHelper localb = this.logoutHelper;
}

  /**
   * paramInt is the reply code chosen by the caller.
   */
  public final void queryTradeDetail(Handler paramHandler, int paramInt, String paramString2, String paramString3)
  {
	  // Fills this.params but sends through the singleton. The two refer to the same map only when
	  // the method is called on the singleton; the same holds for every builder below.
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("tradeNO", paramString2);
    this.params.put("bizType", paramString3);
    manager.sendSignedRequest("queryTradeDetail", this.params, paramHandler, paramInt);
  }

  public final void queryTradeLists(Handler paramHandler, int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("timeRange", paramString1);
    this.params.put("queryTradeType", paramString2);
    this.params.put("nextPage", paramString3);
    this.params.put("pageCount", paramString4);
    this.params.put("userRole", paramString5);
    manager.sendSignedRequest("queryTradeLists", this.params, paramHandler, paramInt);
  }

  /**
   * Uses DeviceInfo.getInstance instead of this.deviceInfo, so it works before setDeviceInfo. It
   * runs a SessionOperationTask and does not set tradeRecordEnabled. If any step throws, the
   * exception is only logged, no thread starts, and the handler receives nothing.
   */
  public final void reportActive(Handler paramHandler,Context paramContext)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject();
      DeviceInfo localDevice = DeviceInfo.getInstance(AlipayApplication.instance);
      localJSONObject.put("clientID", localDevice.getClientId());
      localJSONObject.put("productVersion", localDevice.getVersionName());
      localJSONObject.put("productID", localDevice.getClientName());
      localJSONObject.put("accessPoint", localDevice.getNetworkOperator());
      localJSONObject.put("userAgent", AppConfig.appName);
      localJSONObject.put("screenWidth", String.valueOf(localDevice.getScreenWidth()));
      localJSONObject.put("screenHigh", String.valueOf(localDevice.getScreenHeight()));
      localJSONObject.put("channels", new SettingsStore(paramContext).getSetting("channels"));
      new Thread(new SessionOperationTask(this, localJSONObject, "reportActive", paramHandler)).start();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public final void queryDepositAmounts(Handler paramHandler, String paramString)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("mobileNumber", paramString);
    manager.sendSignedRequest("depositAmountList", this.params, paramHandler,83);
  }

  public final void confirmGoods(Handler paramHandler, String paramString1, String paramString2)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("tradeNo", paramString1);
    this.params.put("payPassword", paramString2);
    manager.sendSignedRequest("confirmGoods", this.params, paramHandler, 65);
  }

  public final void easyownDeposit(Handler paramHandler, String paramString1, String paramString2, String paramString3)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("cardNo", paramString1);
    this.params.put("cardPass", paramString2);
    this.params.put("cardAmount", paramString3);
    manager.sendSignedRequest("easyownDeposit", this.params, paramHandler, 421);
  }

  public final void ebankDeposit(Handler paramHandler, String paramString1, String paramString2, String paramString3)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("bankId", paramString1);
    this.params.put("depositAmount", paramString2);
    this.params.put("operatorType", paramString3);
    manager.sendSignedRequest("ebankDeposit", this.params, paramHandler, 431);
  }

  public final void preDeposit4Mobile(Handler paramHandler, String paramString1, String paramString2, String paramString3, String paramString4)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("toMobileNO", paramString1);
    this.params.put("toMobileAmount", paramString2);
    // corporation and locale are sent together and only when both are non-empty; if either is
    // missing, neither is sent.
    if ((paramString4 != null) && (!paramString4.equals("")) && (paramString3 != null) && (!paramString3.equals("")))
    {
      this.params.put("corporation", paramString4);
      this.params.put("locale", paramString3);
    }
    manager.sendSignedRequest("preDeposit4Mobile", this.params, paramHandler, 81);
  }

  public final void queryTransList(Handler paramHandler, String paramString1, String paramString2, String paramString3, String paramString4) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("timeRange", paramString1);
    this.params.put("nextPage", paramString2);
    this.params.put("pageCount", paramString3);
    this.params.put("queryTransType", paramString4);
    manager.sendSignedRequest("queryTransList", this.params, paramHandler, 72);
  }

  public final void register(Handler paramHandler, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("phoneNO", paramString1);
    this.params.put("realName", paramString2);
    this.params.put("checkCode", paramString5);
    this.params.put("loginPassword", paramString3);
    this.params.put("payPassword", paramString4);
    manager.sendSignedRequest("register", this.params, paramHandler, 5);
  }

  public final void deposit4Mobile(Handler paramHandler, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("toMobileNO", paramString1);
    this.params.put("toMobileAmount", paramString2);
    this.params.put("toPayAmount", paramString3);
    this.params.put("payPassword", paramString4);
    this.params.put("katongId", paramString7);
    this.params.put("useCoupon", paramString5);

    // useCoupon must be non-null. couponAmount is added only for an exact, case-sensitive "Y".
    if (paramString5.equals("Y")) {
      this.params.put("couponAmount", paramString6);
    }
    manager.sendSignedRequest("deposit4Mobile", this.params, paramHandler, 82);
  }

  /**
   * Builds the JSON directly and skips sendSignedRequest, so the password is encrypted here
   * exactly once. setDeviceInfo must have run, or deviceInfo is null. paramJSONObject must be
   * non-null. org.json drops a key whose value is null, so a null check-code argument is simply
   * omitted.
   */
  public final void padLogin(Handler paramHandler, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, JSONObject paramJSONObject, boolean flag) {
    JSONObject j = new JSONObject();
    try {
      j.put("clientID", this.sessionData.get("clientID"));
      j.put("extraParam", paramJSONObject.toString());
      j.put("loginAccount", paramString1);
      j.put("loginPassword", encryptPassword(paramString2));
      j.put("productVersion", this.deviceInfo.getVersionName());
      j.put("productID", this.deviceInfo.getClientName());
      j.put("accessPoint", this.deviceInfo.getNetworkOperator());
      j.put("userAgent", AppConfig.appName);
      j.put("screenWidth", String.valueOf(this.deviceInfo.getScreenWidth()));
      j.put("screenHigh", String.valueOf(this.deviceInfo.getScreenHeight()));
      j.put("checkCodeId", paramString3);
      j.put("checkCode", paramString4);
      j.put("loginCheckCode", paramString5);
      j.put("supportBarcodePay", "false");
      if (flag)
      {
        // The login type is sent only when flag is true; otherwise the key is left out.
        j.put("loginType", "taobao");
      }
    } catch (JSONException locale) {
      locale.printStackTrace();
    }
    startRequest("padLogin", j, paramHandler, 10);
  }

  public final void preAABatchGathering(Handler paramHandler, String paramString, JSONArray paramJSONArray) {
    JSONObject j = new JSONObject();
    try {
      j.put("clientID", this.sessionData.get("clientID"));
      j.put("reason", paramString);
      j.put("detailContent", paramJSONArray);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Sent under the operation name exactly as spelled here.
    startRequest("preAABatchGathring", j, paramHandler, 502);
  }

  public final void addContact(Handler paramHandler, String paramString, JSONObject paramJSONObject) {
    getInstance();
    JSONObject j = new JSONObject();
    try {
      j.put("clientID", this.sessionData.get("clientID"));
      j.put("groupName", paramString);
      j.put("contactInfo", paramJSONObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    startRequest("addContact", j, paramHandler, 37);
  }

  public final void loginAuth(Handler paramHandler, String paramString, boolean flag) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("partnerId", paramString);
    // The boolean is sent as the string Y or N.
    if (flag) {
      this.params.put("authResult", "Y");
    } else {
      this.params.put("authResult", "N");
    }
    manager.sendSignedRequest("loginAuth", this.params, paramHandler, 0);
  }

  public final void spAccountState(Handler paramHandler, String paramString){
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("spToken", paramString);
    manager.sendSignedRequest("spAccountState", this.params, paramHandler, 601);
  }

  public final void confirmBillInfo(Handler paramHandler, String paramString)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("billId", paramString);
    manager.sendSignedRequest("confirmBillInfo", this.params, paramHandler, 445);
  }

  public final void queryPointLists(Handler paramHandler, String paramString1, String paramString2)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("nextPage", paramString1);
    this.params.put("pageCount", paramString2);
    manager.sendSignedRequest("queryPointLists", this.params, paramHandler, 500);
  }

  public final void createBillNo(Handler paramHandler, String paramString)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("billId", paramString);
    manager.sendSignedRequest("createBillNo", this.params, paramHandler, 446);
  }

  /**
   * paramInt is the reply code chosen by the caller.
   */
  public final void applyPeerPay(Handler paramHandler, int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("bizNo", paramString1);
    this.params.put("bizType", paramString2);
    this.params.put("isAddContact", paramString3);
    // Null optional values are left out of the map instead of being stored.
    if (paramString4 != null) {
      this.params.put("peerPayAccount", paramString4);
    }
    if (paramString5 != null)
    {
      this.params.put("message", paramString5);
    }
    manager.sendSignedRequest("applyPeerPay", this.params, paramHandler, paramInt);
  }

  public final void applyMobileBinding(Handler paramHandler, String paramString){
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("mobileNo", paramString);
    manager.sendSignedRequest("applyMobileBinding", this.params, paramHandler, 101);
  }

  public final void bindMobileBinding(Handler paramHandler, String paramString1, String paramString2){
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("smsCheckCode", paramString1);
    this.params.put("paymentPassword", paramString2);
    manager.sendSignedRequest("bindMobileBinding", this.params, paramHandler, 102);
  }

  /**
   * paramInt is the reply code chosen by the caller.
   */
  public final void cancelPeerPay(Handler paramHandler, int paramInt, String paramString1, String paramString2) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("bizNo", paramString1);
    this.params.put("bizType", paramString2);
    manager.sendSignedRequest("cancelPeerPay", this.params, paramHandler, paramInt);
  }

  public final void tradePay(Handler paramHandler, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("tradeNo", paramString1);
    this.params.put("payPassword", paramString2);
    this.params.put("useCoupon", paramString3);
    this.params.put("katongId", paramString5);
    // Same rule as in deposit4Mobile: useCoupon must be non-null, and couponAmount is sent only
    // when it equals "Y".
    if (paramString3.equals("Y")) {
      this.params.put("couponAmount", paramString4);
    }
    manager.sendSignedRequest("tradePay", this.params, paramHandler, 64);
  }

  public final boolean isReady() {
	LogoutHelper localb = this.logoutHelper;
    return false;
  }

  /**
   * Requires setDeviceInfo to have run first.
   */
  public final void checkUpdate(Handler paramHandler)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("productVersion", this.deviceInfo.getVersionName());
    this.params.put("productID", this.deviceInfo.getClientName());
    manager.sendSignedRequest("update", this.params, paramHandler, 11);
  }

  public final void pucPay(Handler paramHandler, String paramString1, String paramString2, String paramString3) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("billNO", paramString1);
    this.params.put("payPassword", paramString2);
    this.params.put("katongId", paramString3);
    manager.sendSignedRequest("pucPay", this.params, paramHandler, 64);
  }

  /**
   * paramInt is the reply code chosen by the caller.
   */
  public final void peerPayDetail(Handler paramHandler, int paramInt, String paramString1, String paramString2) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("bizNo", paramString1);
    this.params.put("bizType", paramString2);
    manager.sendSignedRequest("peerPayDetail", this.params, paramHandler, paramInt);
  }

  public final void p2pPay(Handler paramHandler, String paramString1, String paramString2, String paramString3) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("payPassword", paramString1);
    this.params.put("smsMobileNo", paramString2);
    this.params.put("katongId", paramString3);
    manager.sendSignedRequest("p2pPay", this.params, paramHandler, 36);
  }

  public final void ktDeposit(Handler paramHandler, String paramString1, String paramString2, String paramString3, String paramString4) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("ktBankId", paramString1);
    this.params.put("ktShortCode", paramString2);
    this.params.put("depositAmount", paramString3);
    this.params.put("payPassword", paramString4);
    manager.sendSignedRequest("ktDeposit", this.params, paramHandler, 51);
  }

  public final void draftDeposit(Handler paramHandler, String paramString1, String paramString2) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("draftNO", paramString1);
    this.params.put("draftPassword", paramString2);
    manager.sendSignedRequest("draftDeposit", this.params, paramHandler, 53);
  }

  public final void qUserInfoSupplement(Handler paramHandler, String paramString1, String paramString2, String paramString3) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("logonId", paramString1);
    this.params.put("userName", paramString2);
    this.params.put("payPassword", paramString3);
    manager.sendSignedRequest("qUserInfoSupplement", this.params, paramHandler, 432);
  }

  public final void getBarcode(Handler paramHandler, String paramString) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("loginAccount", paramString);
    manager.sendSignedRequest("getBarcode", this.params, paramHandler, 1023);
  }

  public final void bindingKT(Handler paramHandler, String paramString1, String paramString2) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("bankCardNO", paramString1);
    this.params.put("payPassword", paramString2);
    manager.sendSignedRequest("bindingKT", this.params, paramHandler, 222);
  }

  /**
   * loginPassword is passed in plain text; sendSignedRequest encrypts it. deviceInfo must already
   * be set.
   */
  public final void bandingLoginId(Handler paramHandler, String paramString1, String paramString2, String paramString3) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("loginAccount", paramString1);
    this.params.put("loginPassword", paramString2);
    this.params.put("productVersion", this.deviceInfo.getVersionName());
    this.params.put("productID", this.deviceInfo.getClientName());
    this.params.put("accessPoint", this.deviceInfo.getNetworkOperator());
    this.params.put("userAgent", AppConfig.appName);
    this.params.put("screenWidth", String.valueOf(this.deviceInfo.getScreenWidth()));
    this.params.put("screenHigh", String.valueOf(this.deviceInfo.getScreenHeight()));
    this.params.put("loginType", paramString3);
    manager.sendSignedRequest("bandingLoginId", this.params, paramHandler, 105);
  }

  /**
   * paramString1 is the operation name. The field is called password, which sendSignedRequest does
   * not encrypt, so it is encrypted here.
   */
  public final void resetPassword(Handler paramHandler, String paramString1, String paramString2) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("password", encryptPassword(paramString2));
    manager.sendSignedRequest(paramString1, this.params, paramHandler, 437);
  }
  
  public final void cerateExtTrade(Handler paramHandler, String paramString)
  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("orderToken", paramString);
    manager.sendSignedRequest("createExtTrade", this.params, paramHandler, 446);
  }

  public final void drawMoney(Handler paramHandler, String paramString1, String paramString2, String paramString3) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("amount", paramString1);
    this.params.put("payPassword", paramString2);
    this.params.put("bankId", paramString3);
    manager.sendSignedRequest("drawMoney", this.params, paramHandler, 0);
  }

  public final void modifyPaySettings(Handler paramHandler, String paramString1, String paramString2) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("payPassword", paramString1);
    this.params.put("payType", paramString2);
    manager.sendSignedRequest("modifyPaySettings", this.params, paramHandler, 441);
  }

  public final void requestKT(Handler paramHandler, String paramString1, String paramString2, String paramString3) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("bankId", paramString1);
    this.params.put("realName", paramString2);
    this.params.put("idCardNO", paramString3);
    manager.sendSignedRequest("requestKT", this.params, paramHandler, 221);
  }

  /**
   * Runs on its own thread outside startRequest, so tradeRecordEnabled is not set.
   */
  public final void queryInBackground(Handler paramHandler, String paramString)  {
    new Thread(new ImageLoadTask(this, paramString, paramHandler)).start();
  }

  public final void getPucInputInfo(Handler paramHandler, String paramString1, String paramString2) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("chargeType", paramString1);
    this.params.put("city", paramString2);
    manager.sendSignedRequest("getPucInputInfo", this.params, paramHandler, 443);
  }

  public final void getChargeBills(Handler paramHandler, String paramString1, String paramString2) {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("chargeType", paramString1);
    this.params.put("inputInfo", paramString2);
    manager.sendSignedRequest("getChargeBills", this.params, paramHandler, 444);
  }

  public final void queryTradeNum(Handler paramHandler, String paramString1, String paramString2, String paramString3)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("queryTradeType", paramString2);
    this.params.put("timeRange", paramString1);
    this.params.put("userRole", paramString3);
    manager.sendSignedRequest("queryTradeNum", this.params, paramHandler, 331);
  }

  /**
   * newPassword and oldPassword are not among the keys sendSignedRequest encrypts, so both are
   * encrypted here with the same rsaPK and rsaTS.
   */
  public final void modifyPassword(Handler paramHandler, String paramString1, String paramString2, String paramString3)  {
	  PadRequestManager manager = getInstance();
    this.params.clear();
    this.params.put("newPassword", encryptPassword(paramString1));
    this.params.put("oldPassword", encryptPassword(paramString2));
    this.params.put("passwordType", paramString3);
    
    manager.sendSignedRequest("modifyPassword", this.params, paramHandler, 433);
  }

  public final void viewMsgList(Handler paramHandler) {
    JSONObject j = new JSONObject();
    try {
      j.put("clientID", this.sessionData.get("clientID"));
      // The count is sent as the fixed string "99".
      j.put("count", "99");
      startRequest("viewMsgList", j, paramHandler, 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void sendSMSCheckCode(Handler paramHandler, String paramString2, String paramString3, String paramString4)  {
	  PadRequestManager manager = getInstance();
      this.params.clear();
      this.params.put("loginAccount", paramString2);
      this.params.put("checkCode",paramString3);
      this.params.put("passwordType",paramString4);
      manager.sendSignedRequest("sendSMSCheckCode", this.params, paramHandler, 435);
  }
  
  /**
   * paramString1 is the operation name. No password is sent, so nothing is encrypted.
   */
  public final void sendResetPassword(Handler paramHandler, String paramString1, String paramString2, String paramString3)  {
	  PadRequestManager manager = getInstance();
      this.params.clear();
      this.params.put("resetKey", paramString2);
      this.params.put("checkCode",paramString3);
      
      manager.sendSignedRequest(paramString1, this.params, paramHandler, 436);
  }
  
  /**
   * Only the "padLogin" operation is cached. A field missing from paramHashMap is stored as null. A
   * null paramString throws NullPointerException.
   */
  final void cacheLoginInfo(String paramString, HashMap<String, String> paramHashMap)
  {
    if (paramString.equals("padLogin"))
    {
    	this.userInfo.put("userName", paramHashMap.get("userName"));
    	this.userInfo.put("logonId", paramHashMap.get("logonId"));
    	this.userInfo.put("mobileNo", paramHashMap.get("mobileNo"));
    }
  }

  /**
   * Must run before any request: clientID is read from sessionData on every send, and padLogin,
   * checkUpdate and bandingLoginId read deviceInfo.
   */
  public final void setDeviceInfo(DeviceInfo paramDeviceInfo)
  {
    String str = paramDeviceInfo.getClientId();
    this.sessionData.put("clientID", str);
    this.deviceInfo = paramDeviceInfo;
  }

  /**
   * Returns the live map, not a copy. Changes to it affect clientID and the keys used for
   * encryption.
   */
  /**
   * Called once a screen has accepted a reply: the fields of the request it answered (password
   * fields among them) are not kept in the shared map until the next builder call.
   */
  public final void clearRequest()
  {
    this.params.clear();
  }

  public final HashMap<String, String> getSessionData()
  {
    return this.sessionData;
  }

  /**
   * Clears the shared map so fields from an earlier call are not sent, which leaves only clientID
   * in the request.
   */
  public final void requestWithDefaults(String paramString, Handler paramHandler, int paramInt)
  {
	  this.params.clear();
	  sendSignedRequest(paramString, this.params, paramHandler, paramInt);
  }

  /**
   * Fills in clientID from the session, then encrypts loginPassword, payPassword and draftPassword
   * in place, so callers must put those three in plain text; a value encrypted beforehand would be
   * encrypted twice. Any clientID the caller already set is overwritten. The caller's map is
   * changed by this call.
   */
  public final void sendSignedRequest(String paramString, HashMap<String, String> paramHashMap, Handler paramHandler, int paramInt)
  {
	paramHashMap.put("clientID", this.sessionData.get("clientID"));
	String str1 = paramHashMap.get("loginPassword");
    String str2;
    if (str1 != null)
       {
    	str2 = encryptPassword(str1);
       paramHashMap.put("loginPassword", str2);
      }
    str1 = paramHashMap.get("payPassword");
    if (str1 != null)
      {
    	str2 = encryptPassword(str1);
        paramHashMap.put("payPassword", str2);
      }
    str1 = paramHashMap.get("draftPassword");
    if (str1 != null)
     {
       str2 = encryptPassword(str1);
       paramHashMap.put("draftPassword", str2);
     }
    // The JSON object is built before the worker thread starts, so the shared params map can be
    // cleared by the next builder call once this method returns.
    JSONObject localJSONObject = new JSONObject(paramHashMap);
    startRequest(paramString, localJSONObject, paramHandler, paramInt);
  }

  /**
   * Every request sent this way sets tradeRecordEnabled and runs on its own new thread. Nothing
   * queues or cancels earlier requests. The int is passed through with the handler so replies can
   * be told apart. Some values are shared: 64 by tradePay and pucPay, 446 by createBillNo and
   * createExtTrade, and 0 by loginAuth and drawMoney.
   */
  public final void startRequest(String paramString, JSONObject paramJSONObject, Handler paramHandler, int paramInt)
  {
    AppConfig.tradeRecordEnabled = true;
    new Thread(new OperationTask(this, paramJSONObject, paramString, paramInt, paramHandler)).start();
  }
  
}
