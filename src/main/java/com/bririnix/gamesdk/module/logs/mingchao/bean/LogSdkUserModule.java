/*
 * Factory methods for user-flow event bodies, each choosing which of login_type and account to
 * fill; account_id and error_info stay null unless set, and null fields are left out of the JSON.
 */
package com.bririnix.gamesdk.module.logs.mingchao.bean;

/**
 * 用户流程（注册、登录、实名、协议、保存账号、找回密码）的事件体
 */
public class LogSdkUserModule extends LogSdkBodyBase {

    public String login_type;
    public String account;
    public String account_id;
    public String error_info;

    private static LogSdkUserModule create(String loginType, String account) {
        LogSdkUserModule log = new LogSdkUserModule();
        log.login_type = loginType;
        log.account = account;
        return log;
    }

    /**
     * 手机
     */
    public static LogSdkUserModule createPhone(String phone) {
        return create("phone", phone);
    }

    /**
     * 账号
     */
    public static LogSdkUserModule createAccount(String username) {
        return create("account", username);
    }

    /**
     * 快捷登录：同时带账号id与账号名
     */
    public static LogSdkUserModule createQuick(String accountId, String accountName) {
        // The display name goes in account and the id in account_id, as in the quick-login failure
        // test.
        LogSdkUserModule log = create("quick", accountName);
        log.account_id = accountId;
        return log;
    }

    /**
     * 第三方：登录类型为第三方平台名
     */
    public static LogSdkUserModule createThird(String third) {
        // account stays null, so only login_type, such as wechat, is sent.
        return create(third, null);
    }

    /**
     * 实名认证与游戏协议
     */
    public static LogSdkUserModule createRealName(String loginName) {
        return create(null, loginName);
    }

    /**
     * 保存账号截图
     */
    public static LogSdkUserModule createSave(String loginName) {
        return create(null, loginName);
    }

    /**
     * 进入游戏与创建角色
     */
    public static LogSdkUserModule createRole() {
        // All four fields are null, so only the step fields are serialized.
        return new LogSdkUserModule();
    }
}
