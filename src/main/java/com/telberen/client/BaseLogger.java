/*
 * Three-level logging hook that takes only a message; TelberenClientEnvironment supplies a default
 * that writes to Android Log.
 */
package com.telberen.client;

/**
 * 客户端日志接口
 */
public interface BaseLogger {
    void i(String msg);

    void w(String msg);

    void e(String msg);
}
