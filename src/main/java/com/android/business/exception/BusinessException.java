package com.android.business.exception;

/**
 * 业务异常
 * Checked exception thrown by the business modules. errorCode and errorDescription are public
 * fields because callers read them directly (errorDescription is passed on as the message).
 */
public class BusinessException extends Exception {

    /**
     * 错误码
     */
    public int errorCode;
    /**
     * 错误描述
     */
    public String errorDescription;

    public BusinessException(int errorCode) {
        super("business error " + errorCode);
        this.errorCode = errorCode;
        this.errorDescription = getMessage();
    }

    /**
     * Wraps another exception; it stays reachable through getCause(), which callers inspect
     * (e.g. for a SocketTimeoutException).
     */
    public BusinessException(Exception e) {
        super(e);
        this.errorDescription = e.getMessage();
    }
}
