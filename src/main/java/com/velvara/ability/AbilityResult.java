/*
 * Result of an ability call: a status code plus an optional AbilityParam with the returned data;
 * the static factories build error results that carry only a code.
 */
package com.velvara.ability;

/**
 * 能力调用结果：结果码及返回数据
 */
public class AbilityResult {
    public static final int CODE_OK = 200; // 调用成功
    public static final int CODE_BAD_REQUEST = 400; // 参数错误
    public static final int CODE_MODULE_NOT_FOUND = 404; // 模块不存在
    public static final int CODE_METHOD_NOT_FOUND = 405; // 方法不存在
    public static final int CODE_REMOTE_METHOD_EXEC_EXCEPTION = 500; // 方法执行异常

    /**
     * Zero after the public constructor until setCode is called; none of the CODE_ constants is
     * zero.
     */
    private int code;
    /**
     * Null in every result made by the error factories below.
     */
    private AbilityParam data;

    public AbilityResult() {
    }

    /**
     * Used only by the factories, so each error result starts with its code set and no data.
     */
    private AbilityResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AbilityParam getData() {
        return data;
    }

    public void setData(AbilityParam data) {
        this.data = data;
    }

    public static AbilityResult getBadRequestErrorResult() {
        return new AbilityResult(CODE_BAD_REQUEST);
    }

    public static AbilityResult getModuleNotFoundErrorResult() {
        return new AbilityResult(CODE_MODULE_NOT_FOUND);
    }

    public static AbilityResult getMethodNotFoundErrorResult() {
        return new AbilityResult(CODE_METHOD_NOT_FOUND);
    }

    public static AbilityResult getRemoteMethodExecExceptionResult() {
        return new AbilityResult(CODE_REMOTE_METHOD_EXEC_EXCEPTION);
    }
}
