package com.bririnix.gamesdk.component.business.config;

/**
 * 环境配置
 */
public class UrlConfig {

    /**
     * true为正式环境，false为测试环境
     */
    public static boolean isRelease = false;
}
