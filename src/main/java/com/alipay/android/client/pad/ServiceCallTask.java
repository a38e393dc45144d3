/*
 * Runnable that sends one JSON request through the shared PadRequestManager client and reports the
 * result to a Handler. It adds operationType to the params, sends them, and reads resultStatus and
 * memo from the reply. It then copies the fields registered for that operation into the manager's
 * session params and saves the login result. Last, it posts a Message whose what is the caller's
 * code, arg1 the status and obj a ResponseData.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.net.http.RequestClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用服务
 *
 */
final class ServiceCallTask implements Runnable {
    /**
     * Shared manager: every task reads and writes its requestClient, responseFields and
     * sessionParams.
     */
    private PadRequestManager loginManager;

    /**
     * run adds operationType to this object before sending it.
     */
    private final JSONObject params;

    private final String operationType;

    /**
     * Copied into Message.what so the handler can tell which request finished.
     */
    private final int what;

    private final Handler handler;

    ServiceCallTask(PadRequestManager loginManager, JSONObject params, String operationType, int what,
            Handler handler) {
        this.loginManager = loginManager;
        this.params = params;
        this.operationType = operationType;
        this.what = what;
        this.handler = handler;
    }

    @Override
    public final void run() {
        JSONObject serviceResult = null;
        String message = null;
        int resultStatus = 0;
        try {

            // Locking on the shared client lets only one task send at a time, and keeps each
            // params put paired with its own send.
            synchronized (loginManager.requestClient) {
                // 设置请求类型
                params.put("operationType", operationType);

                String result = loginManager.requestClient.sendRequest(params.toString());
                if (result != null) {
                    serviceResult = new JSONObject(result);
                    // getInt throws when resultStatus is absent; the catch below then leaves the
                    // status at 0 while serviceResult stays set.
                    resultStatus = serviceResult.getInt("resultStatus");
                    message = serviceResult.optString("memo");
                } else {
                    // 请求结果为null时，根据网络状态设置结果码
                    if (RequestClient.networkState == 0) {
                        // A null reply gives status 1 when networkState is 0, and status 0
                        // otherwise.
                        resultStatus = 1;
                    } else {
                        resultStatus = 0;
                    }

                }
            }
        } catch (JSONException e) {
            // Any failure falls through with the defaults: status 0, message null, and
            // serviceResult null unless parsing had already succeeded.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 处理结果
        String[] fields = loginManager.responseFields.get(operationType);
        // Operations with no registered field list skip the copy but are still saved and reported.
        if (serviceResult != null && fields != null) {
            // 复制相关字段到session中
            PadRequestManager.copyJsonFields(fields, serviceResult, loginManager.sessionParams);
        }

        // 保持登陆结果
        loginManager.saveLoginResult(operationType, loginManager.sessionParams);

        // The login result is saved for every outcome before the result is posted, and the
        // original reply and memo go out with the status.
        ResponseData loginResult = new ResponseData(operationType, resultStatus,
                serviceResult, message);
        // 返回结果
        Message what = new Message();
        what.what = this.what;
        what.arg1 = resultStatus;
        what.obj = loginResult;
        // sendMessage only queues the message; it is handled later on the handler's own thread.
        handler.sendMessage(what);

        if (serviceResult != null) {
            serviceResult.toString();
        }

        if (PadRequestManager.isNonSuccessStatus(resultStatus)) {
            String error = "system error " + resultStatus;
        }
    }
}
