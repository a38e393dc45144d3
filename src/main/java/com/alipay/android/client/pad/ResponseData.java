/*
 * Plain holder filled once by the constructor, with all fields public and mutable. ResponseChecker
 * reads a null json as a network failure and status 100 as success.
 */
package com.alipay.android.client.pad;

import org.json.JSONObject;

/**
 * The reply of one gateway operation, posted as Message.obj (arg1 carries the same status):
 * the operation type, the resultStatus (100 = success), the parsed JSON reply (null when no
 * reply came back) and the server's memo.
 */
public class ResponseData {
    public String type;

    public int status;

    public JSONObject json;

    public String memo;

    public ResponseData(String type, int status, JSONObject json, String memo) {
        this.type = type;
        this.status = status;
        this.json = json;
        this.memo = memo;
    }
}
