/*
 * Runnable for session-level requests. It stamps the operation type and the stored session id onto
 * the JSON params and sends them over HTTP. It uses a new LogoutHelper pointed at the current URL
 * with mobile.htm swapped for mtk.htm. It then posts a ResponseData with the parsed resultStatus
 * and memo to the Handler under a fixed message code. Unlike OperationTask, it uses no shared
 * helper or lock and copies no fields into session data.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.net.http.LogoutHelper;

import org.json.JSONObject;

    /**
     * 线程类，用于请求会话级别的操作。 会话级别操作接口统一用http请求。
     * 
     */
    final class SessionOperationTask implements Runnable {
        private JSONObject params;

        private String operationType;

        private Handler handler;

        private int messageWhat;

        private PadRequestManager outerInstance;

        SessionOperationTask(PadRequestManager outerInstance, JSONObject pParams, String pOperationType, Handler pHandler) {
            this.outerInstance = outerInstance;
            this.params = pParams;
            this.operationType = pOperationType;
            // Fixed code the receiving handler must match for every session request.
            this.messageWhat = 268435456;
            this.handler = pHandler;
        }

        @Override
        public final void run() {
            JSONObject responseJson = null;
            int resultStatus = 0;
            String memo = null;
            try {
                params.put("operationType", operationType);
                // Each request carries the sessionId stored under "sessionID" in SettingsStore.
                SettingsStore settingsStore = new SettingsStore(AlipayApplication.instance);
                String sessionId = settingsStore.getSetting("sessionID");
                params.put("sessionId", sessionId);
                String httpUrl = AppConfig.getCurrentUrl();
                // replace swaps every occurrence, and a URL without mobile.htm is used unchanged.
                httpUrl = httpUrl.replace("mobile.htm", "mtk.htm");// 修改访问url
                AlipayApplication app = AlipayApplication.instance;
                LogoutHelper logoutHelper = new LogoutHelper(httpUrl, app);
                String receiveMsg = logoutHelper.sendRequest(params.toString());// 发送信息并且接受返回信息
                if (receiveMsg != null) {// 请求成功
                    responseJson = new JSONObject(receiveMsg);
                    // If resultStatus is missing, getInt throws and the catch leaves status 0
                    // while responseJson is already set.
                    resultStatus = responseJson.getInt("resultStatus");
                    memo = responseJson.optString("memo");
                }
                else {// 请求失败
                    // A missing reply reports LogoutHelper.lastError rather than 0.
                    resultStatus = LogoutHelper.lastError;
                }
            }
            catch (Exception e) {
                // Any failure, such as invalid JSON, is only logged, and a message is still posted
                // below with whatever was gathered.
                e.printStackTrace();
            }
            ResponseData uiResponseData;
            // The second try keeps a failure in building or sending the message from escaping run.
            try {
                uiResponseData = new ResponseData(operationType, resultStatus, responseJson, memo);
                Message message = new Message();
                message.what = messageWhat;
                message.arg1 = resultStatus;
                message.obj = uiResponseData;
                handler.sendMessage(message);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
