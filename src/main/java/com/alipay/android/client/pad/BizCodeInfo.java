/*
 * Holds a business code, status and message set once in the constructor, with a class-wide version
 * number of 1.
 */
package com.alipay.android.client.pad;

public final class BizCodeInfo {
    // 版本
    private static int version = 1;
    /**
     * Public and not final, so any code can change this shared limit.
     */
    public static int DEFAULT_LIMIT = 15;
    private int code = 0;
    private int status = 0;
    private String message = null;

    BizCodeInfo(int code, int status, String msg) {
        super();
        this.code = code;
        this.status = status;
        if (msg != null)
            this.message = msg;
    }

    public static int getVersion() {
        return version;
    }

    public final int getCode() {
        return code;
    }

    public final int getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }
};
