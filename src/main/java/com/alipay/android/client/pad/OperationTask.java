/*
 * Runnable that sends one JSON request through the manager's shared LogoutHelper and parses
 * resultStatus and memo from the reply. It copies configured response fields into the manager's
 * session data, updates cached login info and posts a ResponseData to the Handler. The
 * outerInstance supplies logoutHelper, responseFields and sessionData, so the task needs a live
 * PadRequestManager.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.net.http.LogoutHelper;

import org.json.JSONException;
import org.json.JSONObject;

    final class OperationTask implements Runnable {
        private Handler handler;

        private JSONObject params;

        private String operationType;

        private int messageWhat;

        private PadRequestManager outerInstance;

        OperationTask(PadRequestManager outerInstance, JSONObject pParams, String pOperationType, int pMessageWhat, Handler pHandler) {
            this.outerInstance = outerInstance;
            this.params = pParams;
            this.operationType = pOperationType;
            this.messageWhat = pMessageWhat;
            this.handler = pHandler;
        }

        @Override
        public final void run() {

            JSONObject responseJson = null;
            int resultStatus = 0;
            String memo = null;
            try {
                // Locking the shared helper keeps the send and the following lastError check from
                // interleaving with another task that uses the same helper.
                synchronized (outerInstance.logoutHelper) {
                    // The params object is changed in place, so the caller's JSONObject gains the
                    // operationType key.
                    params.put("operationType", operationType);
                    String receiveText = outerInstance.logoutHelper.sendRequest(params.toString());// 发送信息并且接受信息

                    if (receiveText == null) {
                        // No reply with lastError 0 maps to status 1, and any recorded error maps
                        // to 0. A JSON reply without resultStatus throws from getInt, leaving
                        // status 0 while responseJson is already set.
                        if (LogoutHelper.lastError == 0) {
                            resultStatus = 1;
                        }
                        else {
                            resultStatus = 0;
                        }
                    }
                    else {
                        responseJson = new JSONObject(receiveText);
                        resultStatus = responseJson.getInt("resultStatus");
                        memo = responseJson.optString("memo");
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Fields are copied only for operation types registered in responseFields. After a
            // failed send responseJson is null, which skips the copy.
            String[] jsonFields = outerInstance.responseFields.get(operationType);
            if (responseJson != null && jsonFields != null) {
                PadRequestManager.copyJsonFields(jsonFields, responseJson, outerInstance.sessionData);
            }

            // Runs for every outcome, including failures, on the shared sessionData.
            outerInstance.cacheLoginInfo(operationType, outerInstance.sessionData);

            ResponseData uiResponseData = new ResponseData(operationType, resultStatus,
                responseJson, memo);

            Message message = new Message();
            message.what = messageWhat;
            message.arg1 = resultStatus;
            message.obj = uiResponseData;
            // arg1 carries the same status as the ResponseData in obj.
            handler.sendMessage(message);

            if (responseJson != null) {
                responseJson.toString();
            }

        }

    }
