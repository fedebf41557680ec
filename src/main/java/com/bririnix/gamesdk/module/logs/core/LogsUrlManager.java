/*
 * Chooses the log POST URL, reading the system property on every call so a value set at run time,
 * as the tests do, takes effect at once.
 */
package com.bririnix.gamesdk.module.logs.core;

/**
 * 日志上报地址，由系统属性设置，默认指向本机的日志服务
 */
public class LogsUrlManager {

    public static final String RELEASE_URL_PROPERTY = "gamesdk.log.releaseUrl";
    public static final String TEST_URL_PROPERTY = "gamesdk.log.testUrl";

    public static String getLogURL(boolean isRelease) {
        if (isRelease) {
            return System.getProperty(RELEASE_URL_PROPERTY, "http://localhost:8765/release/log");
        }
        return System.getProperty(TEST_URL_PROPERTY, "http://localhost:8765/test/log");
    }
}
