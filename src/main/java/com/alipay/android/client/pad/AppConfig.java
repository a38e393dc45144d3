/*
 * Keeps process-wide configuration and session values in public static fields and derives page
 * addresses from the current gateway address. currentUrl starts as serverUrl, and in the code here
 * only useProductionServers reassigns it: that method writes fixed gateway and pay addresses, then
 * lets the gateway.url system property replace them. The page getters rebuild scheme and authority
 * from currentUrl on every call, so they follow whichever gateway is current. Callers that switch
 * servers should do so before building page addresses.
 */
package com.alipay.android.client.pad;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * 客户端的一些配置
 * 
 */
public final class AppConfig {

	/**
	 * 获取当前使用的服务器地址
	 */
	public static final String getCurrentUrl() {
		return currentUrl;
	}

	public static final String getCurrentPayUrl() {
		return currentPayUrl;
	}
	
	/**
	 * 获取公共url地址
	 */
	public static final String getPucUrl() {
		// Appends a fixed path to the scheme and authority of currentUrl and drops its own path,
		// so only the host part of the gateway carries over.
		return getBaseUrl() + "/puc/webMC.htm";
	}

	/**
	 * 获取娱乐地址
	 */
	public static final String getAmusementUrl() {
		return getBaseUrl() + "/amusement.htm";
	}

	/**
	 * 获取协议页面地址
	 */
	public static final String getAgreementUrl() {
		return getBaseUrl() + "/agreement.htm";
	}

	/**
	 * 获取AOKE地址
	 */
	public static final String getAokeUrl(){
		return getBaseUrl() + "/aoke.htm";
	}
	
	public static final String getHostName() {
		String url = currentUrl;
		try {
			// Returns the host only, without port or path; a malformed currentUrl prints the stack
			// trace and yields null.
			return (new URL(url)).getHost();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 切换服务器地址
	 */
	public static final void useProductionServers() {
		// The fixed addresses are written first, so without the property both URLs still move off
		// their defaults; in that case mspUrl keeps its initial value.
		currentUrl = "https://gateway.example/mobile.htm";
        currentPayUrl = "https://pay.example/x.htm";
        // The system property gateway.url (such as http://127.0.0.1:8080) points the app at another gateway.
        String gateway = System.getProperty("gateway.url");
        if (gateway != null) {
            currentUrl = gateway + "/mobile.htm";
            currentPayUrl = gateway + "/x.htm";
            mspUrl = gateway + "/mobile.htm";
        }
	}

	private static String getBaseUrl() {
		String url = currentUrl;
		try {
			URL tmpUrl = new URL(url);
			// The authority keeps any user info and port, so a gateway on a non-default port keeps
			// that port in every page address built from it.
			return tmpUrl.getProtocol() + "://" + tmpUrl.getAuthority();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String serverUrl = "http://203.0.113.87/home/mobile.htm";
	public static String backupServerUrl = "http://203.0.113.79/home/mobile.htm";
	public static String backupServerUrl2 = "http://203.0.113.72/home/mobile.htm";
	
	public static String mgwUrl = "https://staging-gateway.example/mobile.htm";
	
	public static String mspUrl = "https://203.0.113.53/mobile.htm";
	public static String envPreRelease = "https://gateway-pre.example/mobile.htm";
	public static String envOnline = "https://gateway.example/mobile.htm";

	/**
	 * Static fields initialize in textual order, so serverUrl must stay declared above this line;
	 * if it were moved below, currentUrl would start as null.
	 */
	private static String currentUrl = serverUrl;
    
    private static String currentPayUrl = "http://203.0.113.103//x.htm";
	public static String appName = "demoapp";// 应用身份
	public static String token = "";// session token
	public static String loginToken = "";
	public static String barcodeToken = "";
	public static String deviceToken = "";
	public static String sessionToken = "";// bound mobile number
	public static String signKey = "";// DES key of the remembered passwords
	public static JSONObject tradeRecordCache = null;
	public static JSONObject tradeRemindCache = null;
	public static JSONObject accountInfoCache = null;
	public static JSONObject accountInfoCache2 = null;
	public static String tradeRecordKey = "tradeRecord";
	public static String tradeRemindKey = "tradeRemind";
	public static boolean tradeRecordEnabled = true;
	public static String accountInfoKey = "accountInfo";
	public static String accountInfoCacheKey = "accountinfo";
	public static boolean debugMode = false;
	public static boolean loggedIn = false;
	public static boolean showXshshModule = false;

	public static String userId = "";
	public static String userName = "";
	public static String logonId = "";
	public static String sessionId = "";
	public static String deviceId = "";
	public static String channelId = "";

	/**
	 * 待处理的连接
	 */
	public static String pendingUrl = null;
	public static String pendingValue = null;
	public static String lastError = "";
	public static String lastResult = "";
	public static String extraData = "";

	public static String returnUrlKey = "return_url";
	public static String qrcodePrefix = "";
	
	/**
	 * appkey
	 */
	public static String appKey = "YOUR_APP_KEY";
	public static boolean secureMode = true;
	public static boolean testMode = false;
}
