/*
 * Logging contract: one info level and error levels for text or throwables.
 */
package com.jalvetra.log;

/**
 * 日志接口
 */
public interface ILogger {
    void i(String msg);

    void e(String msg);

    void e(Throwable e);
}
