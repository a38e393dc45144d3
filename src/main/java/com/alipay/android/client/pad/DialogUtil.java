/*
 * Acts as the app's single gateway for server requests, and also offers a few dialog and file
 * helpers; everything is reached through a lazily created singleton. Most request methods clear
 * the shared requestBuffer, fill it, and call sendRequestWithParams. That method adds the session
 * clientID, replaces loginPassword, payPassword and draftPassword with encrypted text, and passes
 * a JSON body to sendRequestJson. sendRequestJson then runs a ServiceCallTask on a new thread,
 * carrying the operation type, the handler and an integer tag. clientID must be placed in
 * sessionParams by setDeviceInfo, and rsaPK/rsaTS must be there before anything is encrypted. The
 * static helpers show progress and alert dialogs only on live activities, and read a per-user
 * contact cache to list known accounts.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.alipay.android.config.ChannelManager;
import com.alipay.android.net.client.RequestClient;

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

/**
 * 封装了各种功能请求的方法和对话框工具
 */
public final class DialogUtil {

  /**
   * Lookup table from an operation type such as "login" to the names of the request fields it
   * carries. It is filled once in the constructor; the shown request methods do not consult it
   * when building bodies.
   */
  private HashMap requestParams = new HashMap();

  private static DialogUtil instance = null;

  /**
   * Lookup table from an operation type to the response field names expected back. Its String
   * arrays have the same form that copyJsonFields takes as its field list.
   */
  public HashMap responseFields = new HashMap();

  /**
   * One scratch map reused by nearly every instance request method: each clears it, puts its own
   * fields, then passes it to sendRequestWithParams. Because the map is shared, one fill-and-send
   * must finish before the next starts. The JSONObject built from it copies the entries before the
   * worker thread starts, so clearing the map for the next request leaves earlier bodies
   * unchanged.
   */
  private HashMap requestBuffer = new HashMap();

  /**
   * Session values used when requests are built: clientID is written by setDeviceInfo, rsaPK and
   * rsaTS are read by encryptPassword, and logonId is read by contactCacheFile.
   */
  HashMap sessionParams = new HashMap();

  /**
   * Filled by saveLoginResult with userName, logonId and mobileNo from a login reply.
   */
  HashMap userInfo = new HashMap();

  String tag = "";

  /**
   * Built once, when the singleton is constructed, from whatever URL AppConfig reports at that
   * moment.
   */
  public RequestClient requestClient = new RequestClient(AppConfig.getCurrentUrl(), AlipayApplication.instance);

  /**
   * Null until setDeviceInfo runs. login, checkUpdate and bandingLoginId dereference it, so
   * setDeviceInfo must be called before any of them.
   */
  private DeviceInfo deviceInfo = null;

    
  /**
   * Package-private constructor, reached through getInstance. It fills only the two lookup tables
   * and adds nothing to sessionParams or userInfo.
   */
  DialogUtil() {
     
    DefaultHelper defaultHelper = new DefaultHelper();  
    NoOpClickListener noOpClickListener = new NoOpClickListener();  
    // Every request entry in this table lists operationType and clientID. sendRequestWithParams
    // supplies clientID from the session, while the operation name itself travels separately as
    // the request type.
    this.requestParams.put("getRSAPKey", new String[] { "operationType", "clientID" });
    this.requestParams.put(
        "login",
        new String[] { "operationType", "clientID", "loginAccount",
            "loginPassword", "accessPoint", "productID", "productVersion",
            "userAgent", "screenWidth", "screenHigh" });
    this.requestParams.put(
        "personalSetup",
        new String[] { "operationType", "clientID", "greeting", "userAgent",
            "screenWidth", "screenHigh", "productID", "productVersion" });
    this.requestParams.put("p2pPrePay",
        new String[] { "operationType", "clientID", "toPayAccount",
            "toPayReason", "toPayAmount", "toPayMemo" });
    this.requestParams.put(
        "createP2P",
        new String[] { "operationType", "clientID", "toPayAccount",
            "toPayReason", "toPayAmount", "toPayMemo", "isAddContact",
            "smsMobileNo" });
    this.requestParams.put(
        "p2pPay",
        new String[] { "operationType", "clientID", "payPassword",
            "smsMobileNo", "katongId" });
    this.requestParams.put("tradePay", new String[] { "operationType",
        "clientID", "tradeNo", "payPassword", "useCoupon", "couponAmount", "katongId" });

    this.requestParams.put("preRegister",
        new String[] { "operationType", "clientID" });
    this.requestParams.put("register", new String[] { "operationType",
        "clientID", "phoneNO", "realName", "checkCode", "loginPassword",
        "payPassword" });

    this.requestParams.put("confirmGoods", new String[] { "operationType",
        "clientID", "tradeNo", "payPassword" });

    this.requestParams.put("qUserInfoSupplement", new String[] { "operationType",
        "clientID", "logonId", "realName", "payPassword" });
    
    // 话费相关服务的参数
    this.requestParams.put("preDeposit4Mobile",
            new String[] { "operationType", "clientID", "toMobileNO",
                "toMobileAmount" });
    this.requestParams.put("depositAmountList",
        new String[] { "operationType", "clientID", "mobileNumber" });
    this.requestParams.put(
        "deposit4Mobile",
        new String[] { "operationType", "clientID", "toMobileNO",
            "toMobileAmount", "toPayAmount", "payPassword", "useCoupon", "couponAmount", "katongId" });
    this.requestParams.put("confirmMobilePay", new String[] {
        "operationType", "clientID" });
    // 更新相关服务的参数
    this.requestParams.put("update", new String[] { "operationType",
        "clientID", "productID", "productVersion" });
    // 生活号缴费服务的参数
    this.requestParams.put("pucPay", new String[] { "operationType",
        "clientID", "billNO", "payPassword" });
    // 绑定手机号的参数
    this.requestParams.put("bindMobileBinding", new String[] { "operationType",
        "clientID", "phoneNO" });
    // 获取缴费地址的参数
    this.requestParams.put("getPucBillPayUrl", new String[] { "operationType",
        "clientID" });
    // 查询余额的参数
    this.requestParams.put("queryBalance", new String[] { "operationType",
        "clientID" });
    // 查询交易明细的参数
    this.requestParams.put("queryTransList", new String[] { "operationType",
        "clientID", "timeRange", "nextPage", "pageCount" });
    this.requestParams.put("queryTradeLists", new String[] { "operationType",
        "clientID", "timeRange", "queryTradeType", "nextPage", "pageCount" });
    // 查询账单积分信息列表
    this.requestParams.put("queryPointLists", new String[] { "operationType",
        "clientID", "nextPage", "pageCount" });
    // 查询账单明细的参数
    this.requestParams.put("queryTradeDetail", new String[] { "operationType",
        "clientID", "tradeNO" });
    // 查询凯通充值的参数
    this.requestParams.put("prektDeposit", new String[] { "operationType",
        "clientID" });
    // 凯通快捷充值的参数
    this.requestParams.put("ktDeposit", new String[] { "operationType",
        "clientID", "ktBankId", "ktShortCode", "depositAmount", "payPassword" });
    // 草稿包充值的参数
    this.requestParams.put("draftDeposit", new String[] { "operationType",
        "clientID", "draftNO", "draftPassword" });
    // 预申请凯通的参数
    this.requestParams.put("preRequestKT2", new String[] { "operationType",
        "clientID" });
    // 申请凯通的参数
    this.requestParams.put("requestKT", new String[] { "operationType",
        "clientID", "bankId", "realName", "idCardNO" });
    // 消费者预绑定凯通卡参数
    this.requestParams.put("preBindingKT", new String[] { "operationType",
        "clientID" });
    // 消费者绑定凯通卡参数
    this.requestParams.put("bindingKT", new String[] { "operationType",
        "clientID", "bankCardNO", "payPassword" });
    // 查看消息服务的参数
    this.requestParams.put("viewMsgDetail", new String[] { "operationType",
        "clientID" });
    // 预提现
    this.requestParams.put("preDrawMoney2", new String[] { "operationType",
        "clientID" });
    // 提现
    this.requestParams.put("drawMoney", new String[] { "operationType",
        "clientID", "amount", "payPassword" });
    // 查询联系人
    this.requestParams.put("queryContactLists", new String[] { "operationType",
        "clientID" });
    //查询交易数量
    this.requestParams.put("queryTradeNum", new String[] { "operationType",
        "clientID", "queryTradeType" });
    //添加联系人
    this.requestParams.put("addContact", new String[] { "operationType",
        "clientID", "groupName", "contactInfo" });
    
    this.requestParams.put("modifyPassword", new String[] { "operationType",
            "clientID", "newPassword", "oldPassword", "passwordType" });
    
    //修改密码预发送验证码参数
    this.requestParams.put("preSendSMSCheckCode", new String[] { "operationType",
            "clientID"});
    //发送短信验证码
    this.requestParams.put("sendSMSCheckCode", new String[] { "operationType",
            "clientID", "loginAccount", "checkCode", "passwordType" });
    //修改登录密码预发送参数
    this.requestParams.put("preResetLoginPassword", new String[] { "operationType",
          "resetKey", "clientID", "checkCode"});
    //修改支付密码预发送参数
    this.requestParams.put("preResetTradePassword", new String[] { "operationType",
        "resetKey", "clientID", "checkCode"});
    //修改登录密码参数
    this.requestParams.put("resetLoginPassword", new String[] { "operationType",
        "clientID", "password"});
    //修改支付密码参数
    this.requestParams.put("resetTradePassword", new String[] { "operationType",
        "clientID", "password"});
    
    this.requestParams.put("queryPaySettings", new String[] { "operationType",
        "clientID"});

    // Most response entries start with resultStatus and include memo, but queryTradeNum lists
    // totalCount first and queryPaySettings has no resultStatus at all. Code reading a status by
    // these lists cannot assume it exists for every type. rsaPK and rsaTS appear in several
    // pre-step replies under the same names that encryptPassword later reads from sessionParams.
    this.responseFields.put("getRSAPKey", new String[] { "resultStatus",
        "rsaPK", "rsaTS", "memo" });
    this.responseFields.put("login", new String[] { "resultStatus", "msgCount",
        "personalSetupResult", "userName", "logonId", "mobileNo", "memo" });
    this.responseFields.put("personalSetup", new String[] { "resultStatus",
        "greeting", "memo" });
    this.responseFields.put("createP2P", new String[] { "resultStatus", "tradeNo", "memo" });
    this.responseFields.put("p2pPrePay", new String[] { "resultStatus",
        "isQuser", "toPayUserName", "toPayAccount", "rsaPK", "rsaTS", "memo", "availableBalance",
        "channelState","katongList" });
    this.responseFields.put("p2pPay", new String[] { "resultStatus",
        "isContact", "memo" });
    this.responseFields.put("tradePay", new String[] { "resultStatus", "memo" });
    this.responseFields.put("preRegister", new String[] { "resultStatus",
        "rsaPK", "rsaTS", "checkCode", "memo" });
    this.responseFields.put("register", new String[] { "resultStatus", "rsaPK",
        "rsaTS", "checkCode", "memo" });
    this.responseFields.put("confirmGoods", new String[] { "resultStatus", "memo" });
    this.responseFields.put("qUserInfoSupplement", new String[] { "resultStatus"
        , "memo" });

    this.responseFields.put(
      "preDeposit4Mobile",
      new String[] { "resultStatus", "goodsName", "toMobileNO",
        "toMobileAmount", "tradeNO", "toPayAmount", "rsaPK", "rsaTS","availableBalance", "memo", "supportedByCoupon", "couponAmount", "channelState","katongList" });
    this.responseFields.put("depositAmountList",
        new String[] { "resultStatus", "memo", "amountList" });
    this.responseFields.put("deposit4Mobile", new String[] { "resultStatus",
      "memo" });
    this.responseFields.put("confirmMobilePay", new String[] { "resultStatus",
      "smsCode", "smsContent", "memo" });
    this.responseFields.put(
        "billinfo",
        new String[] { "resultStatus", "billNO", "goodsName", "sellerName",
            "totalFee", "availableBalance", "userName", "rsaPK", "rsaTS",
            "memo", "supportedByCoupon", "couponAmount","katongList", "channelState"});
    this.responseFields.put("update", new String[] { "resultStatus",
      "downloadURL", "memo" });
    this.responseFields.put("pucPay", new String[] { "resultStatus", "memo" });
    this.responseFields.put("bindMobileBinding", new String[] { "resultStatus",
      "smsCode", "smsContent", "memo" });
    this.responseFields.put("getPucBillPayUrl", new String[] { "resultStatus",
      "url", "memo" });
    this.responseFields.put("queryBalance", new String[] { "resultStatus",
      "currentBalance", "availableBalance", "couponBalance", "freezeBalance", "memo" });
    this.responseFields.put("queryTransList", new String[] { "resultStatus",
      "transList", "pageCount", "page", "totalCount", "memo" });
    this.responseFields.put("queryTradeLists", new String[] { "resultStatus",
      "page", "pageCount", "totalCount", "tradeTableList", "memo" });
    this.responseFields.put("queryPointLists", new String[] { "resultStatus",
      "page", "pageCount", "totalCount" , "memo" });
    
    this.responseFields.put("queryTradeDetail",
        new String[] { "resultStatus", "memo", "goodsName", "paid",
            "tradeMoney", "payMoney", "pointInfo", "balance", "act",
            "partnerName", "sellerName", "sellerAccount", "tradeType", "supportedByCoupon", "couponAmount",
            "tradeNO", "tradeTime", "logisticsid", "buyerAddress",
            "logisticsType", "logisticsName", "logisticsFee",
            "logisticsPhone", "logisticsMemo",
            "rsaPK", "rsaTS", "tradeStatus", "katongList", "channelState" });
      this.responseFields.put("prektDeposit", new String[] { "resultStatus",
        "memo", "rsaPK", "rsaTS", "ktDepositList" });
      this.responseFields.put("ktDeposit", new String[] { "resultStatus", "memo" });
      this.responseFields.put("draftDeposit", new String[] { "resultStatus", "memo" });
      this.responseFields.put("preRequestKT2",
        new String[] { "resultStatus", "memo", "hasAuthed", "realName",
          "idCardNO", "list" });
      this.responseFields.put("requestKT",
        new String[] { "resultStatus", "memo", "rsaPK", "rsaTS" });
      this.responseFields.put("preBindingKT", new String[] { "resultStatus", "memo" });
      this.responseFields.put("bindingKT", new String[] { "resultStatus", "memo" });
      this.responseFields.put("viewMsgDetail", new String[] { "resultStatus",
        "memo", "msgId", "msgTopic", "msgContent", "msgLevel", "msgType",
        "msgDate", "msgCount" });
      this.responseFields.put("preDrawMoney2", new String[] { "resultStatus",
          "memo", "rsaPK", "rsaTS", "userName", "bankTableList", "onceAvailableAmount",
          "availableAmount" });
      this.responseFields.put("drawMoney", new String[] { "resultStatus", "memo" });
    this.responseFields.put("queryContactLists", new String[] { "resultStatus", "contactLists",
      "groupCount", "memo" });
    this.responseFields.put("queryTradeNum", new String[] { "totalCount", "resultStatus",
    "memo" });
    this.responseFields.put("addContact",
        new String[] { "resultStatus", "memo" });
    this.responseFields.put("modifyPassword",
            new String[] { "resultStatus", "memo" });
    this.responseFields.put("preSendSMSCheckCode",
            new String[] { "resultStatus", "checkCode", "memo" });
    this.responseFields.put("sendSMSCheckCode",
            new String[] { "resultStatus", "resetKey", "mobileNo", "memo" });
    this.responseFields.put("preResetLoginPassword",
            new String[] { "resultStatus", "memo", "rsaPK", "rsaTS" });
    this.responseFields.put("preResetTradePassword",
            new String[] { "resultStatus", "memo", "rsaPK", "rsaTS" });
    this.responseFields.put("resetLoginPassword",
            new String[] { "resultStatus", "memo" });
    this.responseFields.put("resetTradePassword",
            new String[] { "resultStatus", "memo" });
    this.responseFields.put("queryPaySettings",
            new String[] { "payType", "payQuota", "payTypeMemo", "rsaPK", "rsaTS" });
  }


  /**
   * show a progress dialog with a key listener
   * 
   * @param activity
   * @param text
   * @return the dialog, or null if it could not be shown
   */
  public static ProgressDialog showProgressDialog(Activity activity, CharSequence text) {
	  // Starts as null so that the single return after the catch block covers every failure path.
	  ProgressDialog progressDialog = null;
	  try{
	      // Returns null without building anything when there is no activity or it is finishing,
	      // because Android throws if a dialog window is attached to a finished activity.
	      if (activity == null || activity.isFinishing()) {
	          return null;
	        }
	      progressDialog = new ProgressDialog(activity);
	      progressDialog.setTitle(null);
	      progressDialog.setMessage(text);
	      progressDialog.setIndeterminate(false);
	      // Back and outside taps do not cancel the dialog; key presses are left to the
	      // ProgressKeyListener attached next, so the owner must dismiss the dialog itself.
	      progressDialog.setCancelable(false);
	      progressDialog.setOnKeyListener(new ProgressKeyListener());
	      progressDialog.show();
	      return progressDialog;
	  }catch (Exception e) {
		  e.printStackTrace();
	  }
	  return null;
  }

  /**
 * @return the instance
 */
public static DialogUtil getInstance() {
  // Creates the instance on first use and keeps it in a static field. Every static wrapper goes
  // through it, so requestBuffer, sessionParams and userInfo are shared across all screens.
  if (instance == null) {
    instance = new DialogUtil();
  }
  return instance;
}
  

  /**
   * 用会话中的RSA公钥和时间戳加密密码
   * @param pwdValue
   * @return the encrypted password
   */
  private String encryptPassword(String pwdValue) {
    // Expects rsaPK and rsaTS to be in sessionParams already; the shown code reads these two keys
    // but does not write them.
    String rsaPK = (String) this.sessionParams.get("rsaPK");
    String rsaTS = (String) this.sessionParams.get("rsaTS");
    // The timestamp is appended to the plaintext before encryption. For example, password "abc"
    // with rsaTS "123" is encrypted as "abc123" under rsaPK through BarcodeResult.encryptRsa. Only
    // that ciphertext is returned.
    String EncrptPassWd = BarcodeResult.encryptRsa(pwdValue + rsaTS, rsaPK);
    String pk = "rsaPK " + rsaPK;
    String ts = "rsaTS " + rsaTS;
    String encrypted = "EncrptPassWd " + EncrptPassWd;
    return EncrptPassWd;
  }

  /**
   * 自动补全联系人数据获取
   * @param context
   * @return
   */
  public static ArrayList getContactAccounts(
      Context context) {
    // Returns null, not an empty list, when the cache file is absent, cannot be read or parsed, or
    // lacks contactLists. It returns an empty list when groups exist but hold no usable contacts,
    // so callers must treat the two cases differently.
    File file = contactCacheFile(context);
    if (!file.exists()) {
      return null;
    }
    JSONObject contactCache = readContactCache(context);
    if (contactCache == null) {
      return null;
    }
    ArrayList availableAccounts = new ArrayList();

    // Expected shape is {"contactLists":[{"groupName":..,"contacts":[{"account":..}]}]}. Accounts
    // from every group are gathered, in file order, into one flat list.
    JSONArray contactLists = contactCache.optJSONArray("contactLists");
    String groupCount = contactCache.optString("groupCount");
    if (contactLists == null) {
      return null;
    }
    for (int i = 0; i < contactLists.length(); i++) {
      JSONObject contactList = contactLists.optJSONObject(i);
      // A group entry that is not a JSON object is skipped instead of stopping the whole scan.
      if (contactList == null) {
        continue;
      }
      String groupName = contactList.optString("groupName");
      JSONArray contacts = contactList.optJSONArray("contacts");
      // A group with no contacts array adds nothing and the loop moves on to the next group.
      if (contacts == null) {
        continue;
      }
      for (int j = 0; j < contacts.length() + 1; j++) {
        JSONObject contact = contacts.optJSONObject(j);
        // optJSONObject gives null for entries that are absent or not objects, and those are
        // skipped.
        if (contact == null) {
          continue;
        }
        // optString returns "" when account is missing, so empty strings can enter the list. The
        // same account in two groups is added twice.
        String account = contact.optString("account");
        availableAccounts.add(account);
      }
    }
    return availableAccounts;

  }

  /**
   * show a alert dialog
   * 
   * @param activity
   * @param icon
   * @param title
   * @param message
   * @param positiveText
   * @param positiveListener
   * @param neutralText
   * @param neutralListener
   */
  public static void showAlertDialog(Activity activity, int icon,
      String title, String message, String positiveText,
      DialogInterface.OnClickListener positiveListener, String neutralText,
      DialogInterface.OnClickListener neutralListener) {
    try {
      // Same guard as the progress dialogs: nothing is shown for a null or finishing activity, and
      // no error is reported.
      if (activity == null || activity.isFinishing()) {
        return;
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      // -1 means no icon; any other value is passed to the builder as a drawable resource id.
      if (icon != -1) {
        builder.setIcon(icon);
      }
      builder.setTitle(title);
      builder.setMessage(message);
      // Adding a positive button also makes the dialog non-cancelable, so it can only be closed
      // through a button. Without a positive button it stays cancelable by Back.
      if (positiveText != null) {
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setCancelable(false);
      }
      if (neutralText != null) {
        // The neutral button is optional and has no effect on cancelability.
        builder.setNeutralButton(neutralText, neutralListener);
      }
      builder.setOnKeyListener(new SearchKeyListener());
      builder.show();
    } catch (Exception e) {
      // failures while showing the dialog are ignored
    }
  }

  /**
   * alipay client registry
   * 
   * @param handler
   */
  public static void preRegister(Handler handler) {
    // The buffer is cleared first, so the preRegister body carries only clientID; the reply is
    // tagged 4.
    DialogUtil.getInstance().sendRequestWithBuffer("preRegister", handler, 4);
  }

  /**
   * request RSA public key
   * @param handler
   * @param rsaType 回调消息标识
   */
  public static void requestRsaPublicKey(Handler handler, int rsaType) {
    // Unlike the other static wrappers, the caller chooses the tag, so separate callers can each
    // request a key and tell the replies apart.
    DialogUtil.getInstance().sendRequestWithBuffer("getRSAPKey", handler, rsaType);
  }

  /**
   * 上报激活
   *
   * @param handler
   */
  public static void reportActive(Handler handler,Context context){

    try {
      // The body is built directly rather than through requestBuffer, so no password encryption
      // step or session clientID lookup applies.
      JSONObject jsonObject = new JSONObject();

      // Reads device data from DeviceInfo.getInstance instead of the deviceInfo field, so this
      // call does not depend on setDeviceInfo having run.
      DeviceInfo deviceInfo = DeviceInfo.getInstance(AlipayApplication.instance);

      // clientID comes from getClientKey, the same source that setDeviceInfo copies into
      // sessionParams.
      jsonObject.put("clientID",deviceInfo.getClientKey());
      jsonObject.put("productVersion",deviceInfo.getAppVersion());
      jsonObject.put("productID",deviceInfo.getUserAgent());
      jsonObject.put("accessPoint",deviceInfo.getOperatorName());
      jsonObject.put("userAgent",AppConfig.appName);
      // Screen sizes are sent as strings, matching the format login uses.
      jsonObject.put("screenWidth",String.valueOf(deviceInfo.getScreenWidth()));
      jsonObject.put("screenHigh", String.valueOf(deviceInfo.getScreenHeight()));
      // The channel value is looked up through ChannelManager for the given context, which is the
      // only use of that parameter here.
      jsonObject.put("channels",ChannelManager.getInstance(context).getValue("channels"));

      // Sent by a ServerRequestTask on its own thread rather than through sendRequestJson, so
      // AppConfig.enabled is not set and no integer tag is passed.
      Thread thread = new Thread(new ServerRequestTask(jsonObject,"reportActive",handler));
      thread.start();
    } catch (Exception e) {
      // If building the body fails, the error is printed and no thread is started.
      e.printStackTrace();  
    }
  }

  /**
   * chmod dir
   * 
   * @param path
   * @param filePath
   */
  public static void chmodPath(String path, String filePath) {
    try {
      // The mode and path are joined with spaces into one command string. The process is launched
      // without waiting, its exit status and output are not read, and only an IOException from
      // launching is caught.
      String command = "chmod " + path + " " + filePath;
      Runtime runtime = Runtime.getRuntime();
      runtime.exec(command);

    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * 将指定字段从JSON复制到map
   * @param fieldNames
   * @param respJSON
   * @param returnHashmap
   */
  public static void copyJsonFields(String[] fieldNames,
      JSONObject respJSON, HashMap returnHashmap) {
    // A null field list copies nothing. Each name is stored with optString, so a missing key
    // becomes "" and a number becomes its text; existing entries with the same name are
    // overwritten. For example, fields {"resultStatus","memo"} on {"resultStatus":100} give
    // resultStatus "100" and memo "".
    if (fieldNames != null) {
      for (int i = 0; i < fieldNames.length; i++) {
        returnHashmap.put(fieldNames[i], respJSON
            .optString(fieldNames[i]));
      }
    }
  }

  /**
   * returns true for status codes below 600 that are not informational (1xx)
   * 
   * @param statusCode
   * @return
   */
  public static boolean isNonSuccessStatus(int statusCode) {
    // Trace: 50 gives true (below 100), 150 gives false, 200 gives true, 404 gives true, 600 gives
    // false. Only 100–199 and values of 600 or more return false.
    boolean isNonSuccess = (statusCode < 100 || statusCode >= 200) && statusCode < 600;
    return isNonSuccess;
  }

  /**
   * reads the whole stream into a byte array
   * @param inStream
   * @return byte[]
   * @throws IOException
   */
  static byte[] readBytes(InputStream inStream) throws IOException {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int bytesRead;

    // Reads up to 1024 bytes per pass until read returns -1, appending each chunk. A 2500-byte
    // stream takes reads of 1024, 1024 and 452. The stream is not closed here; the caller keeps
    // ownership of it.
    while ((bytesRead = inStream.read(buffer, 0, 1024)) != -1) {
      bout.write(buffer, 0, bytesRead);
      bout.flush();
    }
    return bout.toByteArray();
   }


  /**
   * 普通的ProgressDialog，不带按键监听
   *
   * @param activity
   * @param text
   * @return the dialog, or null if it could not be shown
   */
  public static ProgressDialog showPlainProgressDialog(Activity activity, CharSequence text) {
	  // Matches showProgressDialog except that no key listener is attached. Key presses get the
	  // dialog's default handling while it stays non-cancelable.
	  ProgressDialog progressDialog = null;
    try{
      if (activity == null || activity.isFinishing()) {
        return null;
      }
      progressDialog = new ProgressDialog(activity);
      progressDialog.setTitle(null);
      progressDialog.setMessage(text);
      progressDialog.setIndeterminate(false);
      progressDialog.setCancelable(false);
    
      progressDialog.show();
      return progressDialog;
    }catch (Exception e) {
    	e.printStackTrace();  
    }
    return null;
  }

  /**
   * 读取联系人缓存文件
   * @param context
   * @return
   */
  private static JSONObject readContactCache(
      Context context) {

    JSONObject contactListJson = null;
    try {
      File cacheFile = contactCacheFile(context);
      if (cacheFile.exists()) {
        FileInputStream input = new FileInputStream(cacheFile);
        // available() is checked so that an empty file returns null instead of being parsed, since
        // empty text would raise a JSONException.
        int availableSize = input.available();
        if (availableSize > 0) {
          contactListJson = new JSONObject(StreamUtil.readString(input));

        }
        // The stream is closed after a successful read or a skipped empty file.
        input.close();
      }
    } catch (IOException e) {
      e.printStackTrace();

    } catch (JSONException e) {
      e.printStackTrace();
    }

    return contactListJson;
  }

  /**
   * @param handler
   */
  public static void requestConfirmMobilePay(Handler handler) {
    // Sends confirmMobilePay with only clientID, since sendRequestWithBuffer empties the buffer
    // first.
    DialogUtil.getInstance().sendRequestWithBuffer("confirmMobilePay", handler, 110);
  }

  /**
   * @param handler
   */
  public static void getMsgCount(Handler handler, int maxMessageId) {
    // maxMessageId is passed as the callback tag itself, so the handler receives that number
    // rather than a fixed constant.
    DialogUtil.getInstance().sendRequestWithBuffer(
        "getMsgCount", handler, maxMessageId);
  }

  private static File contactCacheFile(Context context) {
    // The cache path is per account, /data/data/<package>/files/<logonId>/contact/contact, so each
    // logged-in user has a separate file. If sessionParams holds no logonId, string concatenation
    // puts the text "null" in the path.
    String logonId = (String) getInstance().sessionParams
        .get("logonId");

    // The directory is only described here, not created; both readers check exists() before
    // opening the file.
    File contactDir = new File("/data/data/" + context.getPackageName()
        + "/files/" + logonId + "/contact/");

    File contactFile = new File(contactDir, "contact");

    return contactFile;
  }

  /**
   * 查询余额
   * @param handler
   */
  public static void queryBalance(Handler handler) {
    // The body carries only clientID, and the reply is tagged 71.
    DialogUtil.getInstance().sendRequestWithBuffer(
        "queryBalance", handler , 71);
  }
  
	/**
	 * 预提现
	 * 
	 * @param handler
	 */
	public static void preDrawMoney(Handler handler) {
		// The operation name sent is preDrawMoney2, which matches the table entries.
		DialogUtil.getInstance().sendRequestWithBuffer(
				"preDrawMoney2", handler ,210);
	}
  
	 /**
	   * 预申请凯通卡
	   * @param handler
	   */
	  public static void preRequestKT(Handler handler){
	    // As with preDrawMoney, the operation name carries a 2 suffix.
	    DialogUtil.getInstance().sendRequestWithBuffer("preRequestKT2", handler, 220);
	  }
	  
	  /**
	   * 获取消息详情
	   * 
	   * @param handler
	   */
	  public static void viewMsgDetail(Handler handler) {
	    DialogUtil.getInstance().sendRequestWithBuffer("viewMsgDetail", handler, 302);
	  }
      /**
       * A static wrapper with no extra fields; its reply tag is 330.
       */
      public static void queryContactLists(Handler handler) {
		  DialogUtil.getInstance().sendRequestWithBuffer("queryContactLists", handler, 330);
      }

  /**
   * @param handler
   * @param url
   */
  public static void fetchUrl(Handler handler, String url) {
    // Runs the URL fetch on a new thread through ImageLoadTask, outside the service request path,
    // so no clientID or tag is added.
    Thread fetchThread = new Thread(new ImageLoadTask(url,handler));
    fetchThread.start();
  }
  /**
   * 修改密码预发送验证码
   * @param handler
   */
  public static void preSendSMSCheckCode(Handler handler) {
    // Sends only clientID; the table lists checkCode in the reply.
    DialogUtil.getInstance().sendRequestWithBuffer("preSendSMSCheckCode", handler, 434);

  }
  
  /**
   * 查询支付设置
   * @param handler
   */
  public static void queryPaySettings(Handler handler) {
    // The queryPaySettings reply table carries rsaPK and rsaTS rather than resultStatus.
    DialogUtil.getInstance().sendRequestWithBuffer("queryPaySettings", handler, 440);

  }
  /**
   * 查询交易明细并给予bizType回调
   * @param handler
   * @param injectData
   * @param tradeNo
   * @param bizType
   */
  public final void queryTradeDetail(Handler handler, int injectData, String tradeNo, String bizType) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    // bizType is sent along with tradeNO even though the table entry lists only tradeNO.
    // sendRequestWithParams sends whatever the buffer holds, and the tables do not filter it.
    requestBuffer.clear();
    requestBuffer.put("tradeNO", tradeNo);
    requestBuffer.put("bizType", bizType);
    dialogUtil.sendRequestWithParams("queryTradeDetail", requestBuffer, handler, injectData);
  }

  /**
   * 查询交易明细列表
   * @param handler 消息处理器
   * @param injectData 注入回调值
   * @param timeRange 时间范围
   * @param queryTradeType 交易类型
   * @param nextPage 下一页
   * @param pageCount 页数
   * @param userRole 用户角色
   */
  public final void queryTradeLists(Handler handler, int injectData, String timeRange, String queryTradeType,String nextPage, String pageCount,String userRole) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("timeRange", timeRange);
    requestBuffer.put("queryTradeType", queryTradeType);
    requestBuffer.put("nextPage", nextPage);
    requestBuffer.put("pageCount", pageCount);
    // userRole is likewise an extra key that is not in the queryTradeLists table.
    requestBuffer.put("userRole", userRole);
    dialogUtil.sendRequestWithParams("queryTradeLists", requestBuffer, handler, injectData);
  }
  
    
  public final void queryDepositAmountList(Handler handler, String mobileNumber) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("mobileNumber", mobileNumber);
    // The tag is fixed at 83, unlike queryTradeDetail and queryTradeLists, which let the caller
    // choose it.
    dialogUtil.sendRequestWithParams("depositAmountList", requestBuffer, handler, 83);
  }

  /**
   * @param handler
   * @param tradeNo
   * @param password
   */
  public final void confirmGoods(Handler handler, String tradeNo, String password) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("tradeNo", tradeNo);
    // The pay password is put as plaintext; sendRequestWithParams encrypts it under the
    // payPassword key, so callers must not encrypt it first.
    requestBuffer.put("payPassword" ,password);
    dialogUtil.sendRequestWithParams("confirmGoods", requestBuffer, handler, 65);
  }
  
  /**
   * @param handler
   * @param cardNo
   * @param cardPass
   * @param cardAmount
   */
  public final void easyownDeposit(Handler handler, String cardNo, String cardPass, String cardAmount) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("cardNo", cardNo);
    requestBuffer.put("cardPass" , cardPass);
    requestBuffer.put("cardAmount", cardAmount);
    // easyownDeposit has no entry in either lookup table; the reply is tagged 421.
    dialogUtil.sendRequestWithParams("easyownDeposit", requestBuffer, handler, 421);
  }
  

  /**
   * @param handler
   * @param phoneNo
   * @param amount
   * @param locale
   * @param corporation
   */
  public final void preDeposit4Mobile(Handler handler, String phoneNo, String amount, String locale, String corporation) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("toMobileNO", phoneNo);
    requestBuffer.put("toMobileAmount", amount);
    // corporation and locale are added only as a pair: both must be non-null and non-empty, or
    // neither is sent. For example, corporation "X" with locale "" sends only the number and
    // amount.
    if(corporation != null && !(corporation.equals("")) && locale != null && !(locale.equals(""))) {
      requestBuffer.put("corporation", corporation);
      requestBuffer.put("locale", locale);
    }
    dialogUtil.sendRequestWithParams("preDeposit4Mobile", requestBuffer, handler, 81);
  }

  /**
   * @param handler
   * @param phoneNo
   * @param realName
   * @param password 登录密码
   * @param cardNo 支付密码
   * @param checkCode
   */
  public final void register(Handler handler, String phoneNo, String realName, String password, String cardNo, String checkCode) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("phoneNO", phoneNo);
    requestBuffer.put("realName", realName);
    // Both loginPassword and payPassword are encrypted later by sendRequestWithParams. The
    // argument named cardNo carries the pay password, as its parameter note says.
    requestBuffer.put("checkCode", checkCode);
    requestBuffer.put("loginPassword" , password);
    requestBuffer.put("payPassword", cardNo);
    dialogUtil.sendRequestWithParams("register", requestBuffer, handler, 5);
  }

  /**
   * @param handler
   * @param phoneNo
   * @param amount
   * @param originAmount
   * @param password
   * @param useCoupon
   * @param couponAmount
   * @param katongId
   */
  public final void deposit4Mobile(Handler handler, String phoneNo, String amount, String originAmount, String password, String useCoupon, String couponAmount, String katongId) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("toMobileNO", phoneNo);
    requestBuffer.put("toMobileAmount", amount);
    requestBuffer.put("toPayAmount", originAmount);
    requestBuffer.put("payPassword", password);
    requestBuffer.put("katongId", katongId);
    requestBuffer.put("useCoupon", useCoupon);
    // useCoupon must not be null, because equals is called on it. couponAmount is included only
    // for exactly "Y"; "y" or "N" leave it out.
    if(useCoupon.equals("Y")){
      requestBuffer.put("couponAmount", couponAmount);
    }
    dialogUtil.sendRequestWithParams("deposit4Mobile", requestBuffer, handler, 82);
  }

  /**
   * @param handler
   * @param userName
   * @param password
   * @param checkCodeId
   * @param checkCode
   * @param loginCheckCodeId
   */
  public final void login(Handler handler,String userName, String password, String checkCodeId, String checkCode, String loginCheckCodeId, JSONObject extraParam,
          boolean isBundleTaobaoId) {
    // Builds the JSON directly instead of using requestBuffer, so it encrypts loginPassword
    // itself. The value passes through encryption only once because sendRequestWithParams is not
    // involved.
    JSONObject msgBody = new JSONObject();
    try {
      msgBody.put("clientID", this.sessionParams.get("clientID"));
      // extraParam is sent as its string form, so it must not be null.
      msgBody.put("extraParam", extraParam.toString());
      msgBody.put("loginAccount", userName);
      msgBody.put("loginPassword", encryptPassword(password));
      // The device fields need deviceInfo, which setDeviceInfo must already have set.
      msgBody.put("productVersion", deviceInfo.getAppVersion());
      msgBody.put("productID", deviceInfo.getUserAgent());
      msgBody.put("accessPoint", deviceInfo.getOperatorName());
      msgBody.put("userAgent", AppConfig.appName);
      msgBody.put("screenWidth", String.valueOf(deviceInfo.getScreenWidth()));
      msgBody.put("screenHigh", String.valueOf(deviceInfo.getScreenHeight()));
      msgBody.put("checkCodeId", checkCodeId);
      msgBody.put("checkCode", checkCode);
      msgBody.put("loginCheckCode", loginCheckCodeId);
      // supportBarcodePay is always sent as the string "false".
      msgBody.put("supportBarcodePay", "false");
      // loginType is added only when the flag is true; otherwise the key is absent.
      if (isBundleTaobaoId) {
        msgBody.put("loginType", "taobao");
      }
    } catch (JSONException e) {
      // A JSONException is printed and the partly built body is still sent.
      e.printStackTrace();
    }
    // Sent under the type padLogin with tag 10; saveLoginResult acts only on the type string
    // "login".
    this.sendRequestJson("padLogin", msgBody, handler, 10);
  }

  /**
   * 预收款
   * 
   * @param memo 备注
   * @param details 收款信息
   */
  public final void preAABatchGathering(Handler handler, String memo, JSONArray details) {
    JSONObject msgBody = new JSONObject();
    try {
      msgBody.put("clientID", this.sessionParams.get("clientID"));
      msgBody.put("reason", memo);
      // details is embedded as a JSON array, not flattened to text as extraParam is in login.
      msgBody.put("detailContent", details);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The operation string sent is preAABatchGathring, spelled as written here.
    this.sendRequestJson("preAABatchGathring", msgBody, handler, 502);
  }
  
  /**
   * 添加联系人
   * @param handler
   * @param groupName
   * @param contactInfo
   */
  public final void addContact(Handler handler, String groupName, JSONObject contactInfo) {
    // The returned instance is discarded; the body is built on this object's sessionParams.
    getInstance();
    JSONObject msgBody = new JSONObject();
    try {
      msgBody.put("clientID", this.sessionParams.get("clientID"));    
      msgBody.put("groupName", groupName);
      // contactInfo is nested as a JSON object inside the body.
      msgBody.put("contactInfo", contactInfo);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // 0x25 is 37 in decimal.
    this.sendRequestJson("addContact", msgBody, handler, 0x25);
  }

  /**
   * AA付款请求的授权
   * @param handler
   * @param partnerId
   * @param isAuthed 是否授权
   */
  public final void loginAuth(Handler handler, String partnerId, boolean isAuthed)
  {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("partnerId", partnerId);
    // The boolean is sent as the string "Y" or "N".
    if (isAuthed)
      requestBuffer.put("authResult", "Y");
    else {
      requestBuffer.put("authResult", "N");
    }    
    // The reply tag is 0, the same value drawMoney uses.
    dialogUtil.sendRequestWithParams("loginAuth", requestBuffer, handler, 0);
  }

  /**
   * set device info
   *
   * @param info DeviceInfo
   */
  public final void setDeviceInfo(DeviceInfo info) {
    // Stores the device client key as clientID. sendRequestWithParams and the direct JSON builders
    // read it from sessionParams, so this must run before any request.
    String clientId = info.getClientKey();
    HashMap sessionParams = this.sessionParams;
    sessionParams.put("clientID", clientId);
    this.deviceInfo = info;
  }

  /**
   * send request with buffer
   *
   * @param operationType operation type
   * @param handler handler
   * @param injectData inject data
   */
  public final void sendRequestWithBuffer(String operationType, Handler handler, int injectData) {
    // Clearing first keeps fields from the previous request out of this one; the body then holds
    // only clientID.
    this.requestBuffer.clear();
    sendRequestWithParams(operationType, this.requestBuffer, handler,
        injectData);
  }

  /**
   * 根据服务保存登录结果
   * 
   * @param operationType
   * @param responseFields
   */
  final void saveLoginResult(String operationType,
      HashMap responseFields) {
    HashMap onAsyncReq = userInfo;
    // Only the exact type "login" is recorded and any other type is ignored. Missing fields are
    // stored as null.
    if (operationType.equals("login")) {
      onAsyncReq.put("userName", (String) responseFields.get("userName"));
      onAsyncReq.put("logonId", (String) responseFields.get("logonId"));
      onAsyncReq.put("mobileNo", (String) responseFields.get("mobileNo"));
    }
  }

  /**
   * send request with parameters
   *
   * @param operationType operation type
   * @param parms parameters
   * @param handler handler
   * @param injectData inject data
   */
  public final void sendRequestWithParams(String operationType, HashMap parms, Handler handler, int injectData) {
    // clientID is written into whatever map is passed in, overwriting any value the caller put
    // there.
    parms.put("clientID", (String) this.sessionParams.get("clientID"));
    // Each of the three password keys, if present, is replaced in place by its encrypted text.
    // Other keys such as password, newPassword or oldPassword are left as given, which is why
    // resetPassword and modifyPassword encrypt before calling.
    String pwdValue = (String) parms.get("loginPassword");
    if (pwdValue != null) {
      parms.put("loginPassword", encryptPassword(pwdValue));
    }
    pwdValue = (String) parms.get("payPassword");
    if (pwdValue != null) {
      parms.put("payPassword", encryptPassword(pwdValue));
    }
    pwdValue = (String) parms.get("draftPassword");
    if (pwdValue != null) {
      parms.put("draftPassword", encryptPassword(pwdValue));
    }

    // Converts the map into a JSONObject just before the worker thread starts, which is what lets
    // requestBuffer be cleared again afterwards.
    JSONObject msgBody = new JSONObject(parms);
    this.sendRequestJson(operationType, msgBody, handler, injectData);
  }


  /**
   * 在新线程中发送后台请求
   *
   * @param requestType
   * @param msgBody
   * @param handler
   * @param injectData
   */
  public final void sendRequestJson(String requestType, JSONObject msgBody, Handler handler, int injectData) {
    // AppConfig.enabled is set to true before every send made through this method.
    AppConfig.enabled = true;

    // Returns as soon as the thread starts; the reply is not awaited here and reaches the caller
    // only through the handler, along with injectData.
    Thread sendThread = new Thread( new ServiceCallTask(this,msgBody,requestType, injectData, handler ) );
    sendThread.start();
  }

  /**
   * @return the sessionParams
   */
  public final HashMap getSessionParams() {
    // Returns the live map, not a copy, so changes made by callers affect every later request.
    return sessionParams;
  }

  /**
   * 取消付给他人转账
   * @param handler
   * @param injectData
   * @param bizNo
   * @param bizType
   */
  public final void cancelPeerPay(Handler handler, int injectData, String bizNo, String bizType) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("bizNo", bizNo);
    requestBuffer.put("bizType", bizType);
    dialogUtil.sendRequestWithParams("cancelPeerPay", requestBuffer, handler, injectData);
  }

  /**
   * 根据对方支付宝账户申请付给他人转账
   * @param handler
   * @param injectData
   * @param bizNo
   * @param bizType
   * @param isAddContact
   * @param alipayAccount
   * @param tradeNo 留言
   */
  public final void applyPeerPay(Handler handler, int injectData, String bizNo, String bizType, String isAddContact, String alipayAccount, String tradeNo) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("bizNo", bizNo);
    requestBuffer.put("bizType", bizType);
    requestBuffer.put("isAddContact", isAddContact);
    // The peer account and the message are optional and are added only when non-null. The argument
    // named tradeNo carries the message text.
    if (alipayAccount != null) {
      requestBuffer.put("peerPayAccount", alipayAccount);
    }
    if (tradeNo != null) {
      requestBuffer.put("message", tradeNo);
    }
    dialogUtil.sendRequestWithParams("applyPeerPay", requestBuffer, handler, injectData);
  }

  /**
   * 话费充值-发送绑定校验短信
   * @param handler
   * @param mobileNO
   */
  public final void applyMobileBinding(Handler handler, String mobileNO) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("mobileNo", mobileNO);
    // Reply tag 101 comes before bindMobileBinding's 102, the second step of the same binding
    // flow.
    dialogUtil.sendRequestWithParams("applyMobileBinding", requestBuffer, handler, 101);
  }

  /**
   * 话费充值-绑定手机号
   * @param handler
   * @param verifyCode
   * @param payPassword
   */
  public final void bindMobileBinding(Handler handler, String verifyCode, String payPassword) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("smsCheckCode", verifyCode);
    requestBuffer.put("paymentPassword",payPassword);
    dialogUtil.sendRequestWithParams("bindMobileBinding", requestBuffer, handler, 102);
  }
  
  /**
   * 网银充值
   * @param handler
   * @param bankId
   * @param depositAmount
   * @param operatorType
   */
  public final void ebankDeposit(Handler handler, String bankId, String depositAmount, String operatorType) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("bankId", bankId);
    requestBuffer.put("depositAmount", depositAmount);
    requestBuffer.put("operatorType", operatorType);
    dialogUtil.sendRequestWithParams("ebankDeposit", requestBuffer, handler, 431);
  }

  /**
   * 交易明细查询
   * @param handler
   * @param timeRange
   * @param nextPage
   * @param pageCount
   * @param queryTradeLists
   */
  public final void queryTransList(Handler handler, String timeRange,
      String nextPage, String pageCount, String queryTradeLists) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("timeRange",timeRange);
    requestBuffer.put("nextPage",nextPage);
    requestBuffer.put("pageCount",pageCount);
    // The argument named queryTradeLists is sent under the key queryTransType.
    requestBuffer.put("queryTransType",queryTradeLists);
    dialogUtil.sendRequestWithParams("queryTransList", requestBuffer, handler, 72);
  }
  
  /**
   * 
   * @param handler
   * @param tradeNo
   * @param originPassword
   * @param useCoupon
   * @param couponAmount
   * @param katongId
   */
  public final void tradePay(Handler handler, String tradeNo,
      String originPassword, String useCoupon, String couponAmount, String katongId) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("tradeNo", tradeNo);
    requestBuffer.put("payPassword", originPassword);
    requestBuffer.put("useCoupon", useCoupon);
    requestBuffer.put("katongId", katongId);
    // Same coupon rule as deposit4Mobile: couponAmount is sent only when useCoupon equals "Y".
    if(useCoupon.equals("Y")){
      requestBuffer.put("couponAmount", couponAmount);
    }
    dialogUtil.sendRequestWithParams("tradePay", requestBuffer, handler,64);
  }
  
  /**
   * 检查升级
   * @param handler
   */
  public final void checkUpdate(Handler handler) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    // Reads from deviceInfo, so setDeviceInfo must have run; the operation type sent is update.
    requestBuffer.put("productVersion", deviceInfo.getAppVersion());
    requestBuffer.put("productID", deviceInfo.getUserAgent());
    dialogUtil.sendRequestWithParams("update", requestBuffer, handler, 11);
  }

  
  /**
   * 查询在线转账详情
   * @param handler
   * @param injectData
   * @param bizNo
   * @param bizType
   */
  public final void queryPeerPayDetail(Handler handler, int injectData, String bizNo, String bizType) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("bizNo", bizNo);
    requestBuffer.put("bizType", bizType);
    // The operation type sent is peerPayDetail, not the method's name.
    dialogUtil.sendRequestWithParams("peerPayDetail", requestBuffer, handler, injectData);
  }
  /**
   * 查询生活号
   * @param handler
   */
  public final void confirmBillInfo(Handler handler, String billId) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("billId", billId);
    // Reply tag 445; createBillNo and createExtTrade both use 446.
    dialogUtil.sendRequestWithParams("confirmBillInfo", requestBuffer, handler, 445);
  }
  
  /**
   * 查询积分明细
   * @param handler
   * @param nextPage
   * @param pageCount
   */
  public final void queryPointLists(Handler handler, String nextPage, String pageCount) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("nextPage", nextPage);
    requestBuffer.put("pageCount", pageCount);
    dialogUtil.sendRequestWithParams("queryPointLists", requestBuffer, handler, 500);
  }

/**
 * 不快速付款的情况下，开始交易方法
 * @param handler
 * @param payPassword
 * @param smsMobileNo
 * @param katongId
 */
  public final void p2pPay(Handler handler, String payPassword, String smsMobileNo, String katongId) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    // Put as plaintext and encrypted by sendRequestWithParams under the payPassword key.
    requestBuffer.put("payPassword", payPassword);
    requestBuffer.put("smsMobileNo", smsMobileNo);
    requestBuffer.put("katongId", katongId);
    dialogUtil.sendRequestWithParams("p2pPay", requestBuffer, handler, 36);

  }

  /**
   * @param handler
   * @param ktBankId
   * @param ktShortCode
   * @param depositAmount
   * @param payPassword
   */
  public final void ktDeposit(Handler handler, String ktBankId, String ktShortCode, String depositAmount, String payPassword) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("ktBankId", ktBankId);
    requestBuffer.put("ktShortCode", ktShortCode);
    requestBuffer.put("depositAmount" ,depositAmount);
    requestBuffer.put("payPassword", payPassword);
    dialogUtil.sendRequestWithParams("ktDeposit", requestBuffer, handler, 51);
  }

  /**
   * 生活号
   * @param handler
   * @param billId
   */
  public final void createBillNo(Handler handler, String billId) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("billId", billId);
    // Tag 446 is also passed by createExtTrade, so the tag alone does not tell those two replies
    // apart.
    dialogUtil.sendRequestWithParams("createBillNo", requestBuffer, handler, 446);
  }

  /**
   * 草稿宝切换
   * @param handler
   * @param draftNo
   * @param draftPassword
   */
  public final void draftDeposit(Handler handler, String draftNo, String draftPassword) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("draftNO", draftNo);
    // draftPassword is one of the three keys sendRequestWithParams encrypts, so it goes in as
    // plaintext.
    requestBuffer.put("draftPassword", draftPassword);
    dialogUtil.sendRequestWithParams("draftDeposit", requestBuffer, handler, 53);
  }
  
  /**
   * 补充用户信息
   * @param handler
   * @param logonId
   * @param realName
   * @param tradePassword
   */
  public final void  qUserInfoSupplement(Handler handler, String logonId, String realName, String tradePassword) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("logonId", logonId);
    // The realName argument is sent under the key userName, while the table entry lists realName.
    requestBuffer.put("userName", realName);
    requestBuffer.put("payPassword" , tradePassword);
    dialogUtil.sendRequestWithParams("qUserInfoSupplement", requestBuffer, handler, 432);
  }
  /**
   * 获取二维码数据
   * @param handler
   * @param account
   */
  public final void getBarcode(Handler handler, String account) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
      requestBuffer.put("loginAccount",account);
      // The reply tag is 1023; getBarcode has no entry in either lookup table.
      dialogUtil.sendRequestWithParams("getBarcode", requestBuffer, handler, 1023);
    }

  //消费者绑定凯通卡
  public final void bindingKT(Handler handler, String bankCardNO, String payPassword){
      DialogUtil dialogUtil = DialogUtil.getInstance();
      requestBuffer.clear();
      requestBuffer.put("bankCardNO",bankCardNO);
      requestBuffer.put("payPassword",payPassword);
      dialogUtil.sendRequestWithParams("bindingKT", requestBuffer, handler, 222);
  }

  //绑定登陆账号
  public final void bandingLoginId(Handler handler, String loginAccount, String loginPassword, String taobaoId){
        DialogUtil dialogUtil = DialogUtil.getInstance();
        requestBuffer.clear();
        requestBuffer.put("loginAccount", loginAccount);
        // loginPassword is encrypted later by sendRequestWithParams. The device fields that follow
        // need deviceInfo to be set.
        requestBuffer.put("loginPassword", loginPassword);
      requestBuffer.put("productVersion", deviceInfo.getAppVersion());
      requestBuffer.put("productID", deviceInfo.getUserAgent());
      requestBuffer.put("accessPoint", deviceInfo.getOperatorName());
      requestBuffer.put("userAgent", AppConfig.appName);
      requestBuffer.put("screenWidth", String.valueOf(deviceInfo.getScreenWidth()));
      requestBuffer.put("screenHigh", String.valueOf(deviceInfo.getScreenHeight()));

        // The third argument is sent as loginType.
        requestBuffer.put("loginType", taobaoId);
        dialogUtil.sendRequestWithParams("bandingLoginId", requestBuffer, handler, 105);
      }

    //校验spToken
    public final void spAccountState(Handler handler, String spToken){
        DialogUtil dialogUtil = DialogUtil.getInstance();
        requestBuffer.clear();
        requestBuffer.put("spToken", spToken);
        // Sends spToken with tag 601.
        dialogUtil.sendRequestWithParams("spAccountState", requestBuffer, handler, 601);

    }

    /**
     * 重置登录密码或支付密码
     * @param handler
     * @param op 请求类型
     * @param password
     */
  public final void resetPassword(Handler handler, String op, String password) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    // Encrypted here because "password" is not one of the keys sendRequestWithParams encrypts. op
    // names the operation, such as resetLoginPassword or resetTradePassword.
    requestBuffer.put("password", encryptPassword(password));
    dialogUtil.sendRequestWithParams(op, requestBuffer, handler, 437);
  }

  public final void drawMoney(Handler handler, String amount, String payPassword, String bankId) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("amount", amount);
    requestBuffer.put("payPassword", payPassword);
    requestBuffer.put("bankId", bankId);
    // bankId is sent although the drawMoney table lists only amount and payPassword; the reply tag
    // is 0.
    dialogUtil.sendRequestWithParams("drawMoney", requestBuffer, handler, 0);

  }

  /**
   * 调用商户token生成空交易信息
   * @param handler
   * @param orderToken
   */
  public final void createExtTrade(Handler handler, String orderToken) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("orderToken", orderToken);
    // The tag matches createBillNo's 446.
    dialogUtil.sendRequestWithParams("createExtTrade", requestBuffer, handler, 446);
  }

    /**
     * 修改支付设置
     * @param handler
     * @param payPassword
     * @param type
     */
    public final void modifyPaySettings(Handler handler, String payPassword, String type) {
        DialogUtil dialogUtil = DialogUtil.getInstance();
        requestBuffer.clear();
        requestBuffer.put("payPassword", payPassword);
        // payPassword is encrypted downstream; type goes under payType.
        requestBuffer.put("payType" , type);
        dialogUtil.sendRequestWithParams("modifyPaySettings", requestBuffer, handler, 441);
    }

    /**
   * 申请凯通
   * @param handler
   * @param bankId
   * @param realName
   * @param idCardNo
   */
  public final void requestKT(Handler handler, String bankId, String realName, String idCardNo) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("bankId", bankId);
    requestBuffer.put("realName", realName);
    requestBuffer.put("idCardNO", idCardNo);
    // No password here; realName and idCardNO are sent as given.
    dialogUtil.sendRequestWithParams("requestKT", requestBuffer, handler, 221);
  }

  public final void getPucInputInfo(Handler handler, String chargeType, String city) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("chargeType", chargeType);
    requestBuffer.put("city",city);
    // Reply tag 443, one below getChargeBills' 444.
    dialogUtil.sendRequestWithParams("getPucInputInfo", requestBuffer, handler, 443);
  }

  /**
	 * 生活号
	 * 
	 * @param handler
	 * @param billNO
	 * @param password
	 * @param katongId
	 */
	public final void pucPay(Handler handler, String billNO, String password, String katongId) {
		DialogUtil dialogUtil = DialogUtil.getInstance();
		requestBuffer.clear();
		requestBuffer.put("billNO", billNO);
		requestBuffer.put("payPassword", password);
		requestBuffer.put("katongId", katongId);
		// Uses tag 64, the same value as tradePay.
		dialogUtil.sendRequestWithParams("pucPay", requestBuffer, handler, 64);
	}

  /**
   * 获取账单
   * @param handler
   * @param chargeType
   * @param inputInfo
   */
  public final void getChargeBills(Handler handler, String chargeType, String inputInfo) {
    DialogUtil dialogUtil = DialogUtil.getInstance();
    requestBuffer.clear();
    requestBuffer.put("chargeType", chargeType);
    requestBuffer.put("inputInfo", inputInfo);
    // chargeType and inputInfo are sent as given, with reply tag 444.
    dialogUtil.sendRequestWithParams("getChargeBills", requestBuffer, handler, 444);
  }

    /**
     * 查询交易数量
     * @param handler 消息处理器
     * @param timeRange 时间范围
     * @param queryTradeType  查询交易类型
     * @param userRole 用户角色
     */
    public final void queryTradeNum(Handler handler, String timeRange, String queryTradeType, String userRole){
        DialogUtil dialogUtil = DialogUtil.getInstance();
        requestBuffer.clear();
        requestBuffer.put("queryTradeType" ,queryTradeType);
        requestBuffer.put("timeRange", timeRange);
        requestBuffer.put("userRole", userRole);
        // userRole and timeRange are extra keys beyond the table's queryTradeType.
        dialogUtil.sendRequestWithParams("queryTradeNum", requestBuffer, handler, 331);
    }
    /**
     * 修改支付密码或者登录密码
     * @param handler
     * @param newPassword
     * @param oldPassword
     * @param passwordType
     */
    public final void modifyPassword(Handler handler, String newPassword, String oldPassword, String passwordType){
        DialogUtil dialogUtil = DialogUtil.getInstance();
        requestBuffer.clear();
        // Both passwords are encrypted here with the same session key and timestamp, because
        // neither key name is encrypted by sendRequestWithParams.
        requestBuffer.put("newPassword", encryptPassword(newPassword));
        requestBuffer.put("oldPassword", encryptPassword(oldPassword));
        requestBuffer.put("passwordType" ,passwordType);

        dialogUtil.sendRequestWithParams("modifyPassword", requestBuffer, handler, 433);
    }

    /**
     * 查询消息列表
     * @param handler
     */
    public final void queryMsgList(Handler handler){
        JSONObject msgBody = new JSONObject();
        try {
          msgBody.put("clientID", this.sessionParams.get("clientID"));
          // Builds the body directly with a fixed count of "99" and the session clientID.
          msgBody.put("count", "99");
          // Sent as viewMsgList with tag 1; a JSONException means nothing is sent.
          this.sendRequestJson( "viewMsgList", msgBody, handler, 0x1);
        } catch (JSONException jsonexception) {
          jsonexception.printStackTrace();
        }
    }

    /**
     * 发送短信验证码
     * @param handler
     * @param loginAccount
     * @param checkCode
     * @param passwordType
     */
    public final void sendSMSCheckCode(Handler handler, String loginAccount, String checkCode, String passwordType) {
        DialogUtil dialogUtil = DialogUtil.getInstance();
        requestBuffer.clear();
        requestBuffer.put("loginAccount", loginAccount);
        requestBuffer.put("checkCode", checkCode);
        requestBuffer.put("passwordType", passwordType);
        // The sendSMSCheckCode reply table lists resetKey and mobileNo.
        dialogUtil.sendRequestWithParams("sendSMSCheckCode", requestBuffer, handler, 435);
    }

    /**
     * 重置密码
     * @param handler
     */
    public final void sendResetRequest(Handler handler,String op, String resetKey, String checkCode) {
        DialogUtil dialogUtil = DialogUtil.getInstance();
        requestBuffer.clear();
        requestBuffer.put("resetKey",resetKey);
        requestBuffer.put("checkCode", checkCode);
        // op names the pre-reset operation, such as preResetLoginPassword. Its table entry takes
        // resetKey, the field listed in the sendSMSCheckCode reply, together with checkCode.
        dialogUtil.sendRequestWithParams(op, requestBuffer, handler, 436);
    }
}
