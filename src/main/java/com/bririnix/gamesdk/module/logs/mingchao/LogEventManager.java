/*
 * Records SDK analytics events for the sign-up, login, real-name verification, agreement,
 * account-save, password-recovery, payment and in-game role flows, and posts each one to a remote
 * log endpoint. Each public method builds an event body (a user, pay or game-data module, or none)
 * and passes it with a Chinese step name to the private upload(String, ...). That method turns the
 * name into a numeric step code through LogConst and wraps the body in a one-element LogSdkStep.
 * It then hands the step to upload(LogSdkStep), which serializes it and posts it without waiting
 * for a reply. The class holds no state, so calls can come in any order.
 */
package com.bririnix.gamesdk.module.logs.mingchao;

import android.text.TextUtils;

import com.bririnix.gamesdk.component.base.http.HttpAsyncTask;
import com.bririnix.gamesdk.component.base.http.HttpRequest;
import com.bririnix.gamesdk.component.business.config.UrlConfig;
import com.bririnix.gamesdk.module.logs.core.LogsUrlManager;
import com.bririnix.gamesdk.module.logs.mingchao.bean.LogSdkBodyBase;
import com.bririnix.gamesdk.module.logs.mingchao.bean.LogSdkGameDataModule;
import com.bririnix.gamesdk.module.logs.mingchao.bean.LogSdkPayModule;
import com.bririnix.gamesdk.module.logs.mingchao.bean.LogSdkStep;
import com.bririnix.gamesdk.module.logs.mingchao.bean.LogSdkUserModule;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk log接口
 */
public class LogEventManager {

    /**
     * sdk启动
     */
    public static void sdkStart(Boolean networkGood) {
        // The body is null here, so upload builds a default LogSdkBodyBase from networkGood. That
        // makes this the one event whose network flag can vary with the caller.
        upload("sdk启动", null, networkGood);
    }


    /**
     * 显示无账号登录界面
     */
    public static void showNoAccountLoginPage() {
        // Page-display events send no body, so only the step code, step name and the true flag
        // reach the server.
        upload("显示无账号登录界面", null, true);
    }


    /**
     * 显示一键体验界面
     */
    public static void showExperienceAccountPage() {
        upload("显示一键体验界面", null, true);
    }


    /**
     * 一键登录开始
     */
    public static void experienceAccountStart(String username) {
        upload("一键登录开始", LogSdkUserModule.createAccount(username), true);
    }

    /**
     * 一键登录成功
     */
    public static void experienceAccountComplete(String username) {
        upload("一键登录成功", LogSdkUserModule.createAccount(username), true);

    }

    /**
     * 一键登录失败
     */
    public static void experienceAccountFailure(String username, String errorCode, String errorMessage) {
        LogSdkUserModule log = LogSdkUserModule.createAccount(username);
        // error_info always has the form "[code]-message"; for example, errorCode "1001" and
        // errorMessage "timeout" give "[1001]-timeout".
        log.error_info = String.format("[%s]-%s", errorCode, errorMessage);
        upload("一键登录失败", log, true);
    }

    /**
     * 注册开始【手机|账号】
     */
    public static void registerStart(LogSdkBodyBase body) {
        upload("注册开始", body, true);
    }

    /**
     * 显示手机注册界面
     */
    public static void showPhoneRegisterPage() {
        upload("显示手机注册界面", null, true);
    }

    /**
     * 手机注册开始
     */
    public static void phoneRegisterStart(String phone) {
        LogSdkUserModule log = LogSdkUserModule.createPhone(phone);
        // The generic "注册开始" event goes out before the phone-specific one, and both use the same
        // object. This works because upload(LogSdkStep) serializes to a string before returning,
        // so the second upload's overwrite of step and step_name cannot alter the first payload.
        registerStart(log);
        upload("手机注册开始", log, true);
    }

    /**
     * 手机注册成功
     */
    public static void phoneRegisterComplete(String phone) {
        LogSdkUserModule log = LogSdkUserModule.createPhone(phone);
        upload("手机注册成功", log, true);
        // Completion runs in the opposite order to start: the specific success event is sent
        // first, then the generic "注册完成".
        registerComplete(log);
    }

    /**
     * 手机注册失败
     */
    public static void phoneRegisterFailure(String phone, String errorCode, String errorMessage) {
        LogSdkUserModule log = LogSdkUserModule.createPhone(phone);
        log.error_info = String.format("[%s]-%s", errorCode, errorMessage);
        upload("手机注册失败", log, true);
    }

    /**
     * 显示账号注册界面
     */
    public static void showAccountRegisterPage() {
        upload("显示账号注册界面", null, true);
    }

    /**
     * 账号注册开始
     */
    public static void accountRegisterStart(String username) {
        LogSdkUserModule log = LogSdkUserModule.createAccount(username);
        registerStart(log);
        upload("账号注册开始", log, true);
    }

    /**
     * 账号注册成功
     */
    public static void accountRegisterComplete(String username) {
        LogSdkUserModule log = LogSdkUserModule.createAccount(username);
        upload("账号注册成功", log, true);
        // The same ordering applies here: account success first, then the shared
        // registration-complete event.
        registerComplete(log);
    }

    /**
     * 账号注册失败
     */
    public static void accountRegisterFailure(String username, String errorCode, String errorMessage) {
        LogSdkUserModule log = LogSdkUserModule.createAccount(username);
        log.error_info = String.format("[%s]-%s", errorCode, errorMessage);
        upload("账号注册失败", log, true);
    }

    /**
     * 注册完成【手机|账号】
     */
    public static void registerComplete(LogSdkBodyBase body) {
        upload("注册完成", body, true);
    }

    /**
     * 登录开始【手机|账号|快捷|第三方】
     */
    public static void loginStart(LogSdkBodyBase body) {
        upload("登录开始", body, true);
    }

    /**
     * 显示手机登录界面
     */
    public static void showPhoneLoginPage() {
        upload("显示手机登录界面", null, true);
    }

    /**
     * 手机登录开始
     */
    public static void phoneLoginStart(String phone) {
        LogSdkUserModule log = LogSdkUserModule.createPhone(phone);
        // Login start, like registration start, sends the generic "登录开始" first and then the
        // phone-specific step.
        loginStart(log);
        upload("手机登录开始", log, true);
    }

    /**
     * 手机登录完成
     */
    public static void phoneLoginComplete(String phone) {
        LogSdkUserModule log = LogSdkUserModule.createPhone(phone);
        upload("手机登录完成", log, true);
        loginComplete(log);
    }

    /**
     * 手机登录失败
     */
    public static void phoneLoginFailure(String phone, String errorCode, String errorMessage) {
        LogSdkUserModule log = LogSdkUserModule.createPhone(phone);
        log.error_info = String.format("[%s]-%s", errorCode, errorMessage);
        upload("手机登录失败", log, true);
    }

    /**
     * 显示账号登录界面
     */
    public static void showAccountLoginPage() {
        upload("显示账号登录界面", null, true);
    }

    /**
     * 账号登录开始
     */
    public static void accountLoginStart(String username) {
        LogSdkUserModule log = LogSdkUserModule.createAccount(username);
        loginStart(log);
        upload("账号登录开始", log, true);
    }

    /**
     * 账号登录成功
     */
    public static void accountLoginComplete(String username) {
        LogSdkUserModule log = LogSdkUserModule.createAccount(username);
        upload("账号登录成功", log, true);
        loginComplete(log);
    }

    /**
     * 账号登录失败
     */
    public static void accountLoginFailure(String username, String errorCode, String errorMessage) {
        LogSdkUserModule log = LogSdkUserModule.createAccount(username);
        log.error_info = String.format("[%s]-%s", errorCode, errorMessage);
        upload("账号登录失败", log, true);
    }

    /**
     * 显示快捷登录界面
     */
    public static void showQuickLoginPage() {
        upload("显示快捷登录界面", null, true);
    }

    /**
     * 快捷登录开始
     */
    public static void quickLoginStart(String accountId, String accountName) {
        // Quick-login bodies carry both the account id and the name, while phone and account
        // bodies carry a single identifier.
        LogSdkUserModule log = LogSdkUserModule.createQuick(accountId, accountName);
        loginStart(log);
        upload("快捷登录开始", log, true);
    }

    /**
     * 快捷登录成功
     */
    public static void quickLoginComplete(String accountId, String accountName) {
        LogSdkUserModule log = LogSdkUserModule.createQuick(accountId, accountName);
        upload("快捷登录成功", log, true);
        loginComplete(log);
    }

    /**
     * 快捷登录失败
     */
    public static void quickLoginFailure(String accountId, String accountName, String errorCode, String errorMessage) {
        LogSdkUserModule log = LogSdkUserModule.createQuick(accountId, accountName);
        log.error_info = String.format("[%s]-%s", errorCode, errorMessage);
        upload("快捷登录失败", log, true);
    }


    /**
     * 显示第三方登录界面，同时上报登录开始
     */
    public static void showThirdLoginPage(String third) {
        LogSdkUserModule log = LogSdkUserModule.createThird(third);
        // Showing the third-party page emits three events in a row: page shown, generic login
        // start, then third-party login start. No separate third-party start method exists.
        upload("显示第三方登录界面", log, true);
        loginStart(log);
        upload("第三方登录开始", log, true);
    }

    /**
     * 取消第三方授权
     */
    public static void thirdLoginCancel(String third) {
        upload("取消第三方授权", LogSdkUserModule.createThird(third), true);
    }

    /**
     * 第三方授权成功
     */
    public static void thirdLoginAgree(String third) {
        upload("第三方授权成功", LogSdkUserModule.createThird(third), true);
    }

    /**
     * 第三方授权失败
     */
    public static void thirdLoginFailure(String third) {
        upload("第三方授权失败", LogSdkUserModule.createThird(third), true);
    }

    /**
     * 第三方登录完成
     */
    public static void thirdLoginComplete(String third) {
        LogSdkUserModule log = LogSdkUserModule.createThird(third);
        upload("第三方登录完成", log, true);

        // Third-party completion follows the other login paths: the specific event first, then the
        // shared "登录完成".
        loginComplete(log);
    }


    /**
     * 第三方登录失败（服务器返回错误）
     */
    public static void thirdLoginServiceFailure(String third, int errorCode, String errorMessage) {
        LogSdkUserModule log = LogSdkUserModule.createThird(third);
        // errorCode is an int here, but %s still formats it; code 500 with "bad token" gives
        // "[500]-bad token".
        log.error_info = String.format("[%s]-%s", errorCode, errorMessage);
        upload("第三方登录失败", log, true);
    }


    /**
     * 第三方登录失败（网络错误）
     */
    public static void thirdLoginNetFailure(String third, String errorMessage) {
        LogSdkUserModule log = LogSdkUserModule.createThird(third);
        // Network failures use the literal "NET" in place of a server code, for example
        // "[NET]-timeout". They share the step name "第三方登录失败" with server failures.
        log.error_info = String.format("[%s]-%s", "NET", errorMessage);
        upload("第三方登录失败", log, true);
    }

    /**
     * 登录完成【手机|账号|快捷|第三方】
     */
    public static void loginComplete(LogSdkBodyBase body) {
        upload("登录完成", body, true);

    }

    /**
     * 显示实名认证页
     */
    public static void showRealNameAuthPage(String loginName) {
        upload("显示实名认证界面", LogSdkUserModule.createRealName(loginName), true);
    }

    /**
     * 实名认证取消
     */
    public static void realNameAuthCancel(String loginName) {
        upload("取消实名认证", LogSdkUserModule.createRealName(loginName), true);
    }

    /**
     * 实名认证开始
     */
    public static void realNameAuthStart(String loginName) {
        upload("实名认证开始", LogSdkUserModule.createRealName(loginName), true);
    }

    /**
     * 实名认证成功
     */
    public static void realNameAuthComplete(String loginName) {
        upload("实名认证成功", LogSdkUserModule.createRealName(loginName), true);
    }

    /**
     * 实名认证失败
     */
    public static void realNameAuthFailure(String loginName, String errorCode, String errorMessage) {
        LogSdkUserModule log = LogSdkUserModule.createRealName(loginName);
        log.error_info = String.format("[%s]-%s", errorCode, errorMessage);
        upload("实名认证失败", log, true);
    }

    /**
     * 显示游戏协议提示界面
     */
    public static void showAgreementTipPage(String loginName, Boolean isNeedTip) {
        // upload reads isNeedTip only when it has to build a default body for a null model. With
        // the body built here, the flag changes nothing unless createRealName returns null.
        upload("显示游戏协议提示界面", LogSdkUserModule.createRealName(loginName), isNeedTip);
    }

    /**
     * 同意游戏协议提示
     */
    public static void agreementTipOK(String loginName) {
        upload("同意游戏协议", LogSdkUserModule.createRealName(loginName), true);
    }

    /**
     * 不同意游戏协议提示
     */
    public static void agreementTipNo(String loginName) {
        upload("不同意游戏协议", LogSdkUserModule.createRealName(loginName), true);
    }

    /**
     * 显示保存账号信息截图界面
     */
    public static void showSaveAccountPage(String loginName) {
        upload("显示保存帐号信息截图界面", LogSdkUserModule.createSave(loginName), true);
    }


    /**
     * 保存截图
     */
    public static void saveAccount(String loginName) {
        upload("保存截图", LogSdkUserModule.createSave(loginName), true);
    }

    /**
     * 不保存截图
     */
    public static void saveAccountNo(String loginName) {
        upload("不保存截图", LogSdkUserModule.createSave(loginName), true);
    }


    /**
     * 显示忘记密码界面
     */
    public static void showForgetPasswordPage(String loginName) {
        // Password-recovery events build the user module directly and set only account, plus
        // error_info on failure, instead of going through a factory.
        LogSdkUserModule log = new LogSdkUserModule();
        log.account = loginName;

        upload("显示忘记密码界面", log, true);
    }


    /**
     * 找回密码开始
     */
    public static void forgetPasswordStart(String loginName) {
        LogSdkUserModule log = new LogSdkUserModule();
        log.account = loginName;

        upload("找回密码开始", log, true);
    }

    /**
     * 找回密码成功
     */
    public static void forgetPasswordComplete(String loginName) {
        LogSdkUserModule log = new LogSdkUserModule();
        log.account = loginName;

        upload("找回密码成功", log, true);
    }

    /**
     * 找回密码失败
     */
    public static void forgetPasswordFailure(String loginName, String errorCode, String errorMessage) {
        LogSdkUserModule log = new LogSdkUserModule();
        log.account = loginName;
        log.error_info = String.format("[%s]-%s", errorCode, errorMessage);

        upload("找回密码失败", log, true);
    }

    /**
     * 进入游戏
     */
    private static void enterGame() {
        // Private and called only from reportGameData for type "2". This adds a separate
        // user-module event alongside the game-data log.
        upload("进入游戏页", LogSdkUserModule.createRole(), true);
    }

    /**
     * 创建角色
     */
    private static void createRole() {
        // Private and called only from reportGameData for type "0".
        upload("游戏创建角色", LogSdkUserModule.createRole(), true);
    }

    /**
     * 请求创建订单
     */
    public static void createOrderRequest(HashMap<String, String> map, String money) {
        // Pay events build their body with LogSdkPayModule.createLog from the order map and the
        // money string.
        upload("请求创建订单", LogSdkPayModule.createLog(map, money), true);
    }


    /**
     * 创建订单成功
     */
    public static void createOrderSuccess(HashMap<String, String> map, String money) {
        upload("创建订单成功", LogSdkPayModule.createLog(map, money), true);
    }

    /**
     * 请求创建订单【服务器返回错误】
     */
    public static void createOrderError(HashMap<String, String> map, String money, int code, String errorMessage) {
        LogSdkPayModule log = LogSdkPayModule.createLog(map, money);
        // Pay errors put the "[code]-message" text in remark, not error_info; code 402 with
        // "limit" gives "[402]-limit".
        log.remark = String.format("[%s]-%s", code, errorMessage);
        upload("创建订单出错", log, true);
    }


    /**
     * 请求创建订单【网络错误】
     */
    public static void createOrderNetError(HashMap<String, String> map, String money, String errorMessage) {
        LogSdkPayModule log = LogSdkPayModule.createLog(map, money);
        log.remark = String.format("[%s]-%s", "NET", errorMessage);
        // Network failures use "NET" as the code, and their step name differs from that of
        // server-returned errors.
        upload("创建订单时发生服务错误", log, true);
    }

    /**
     * 显示充值界面
     */
    public static void showPurchasePage(HashMap<String, String> map, String money) {
        upload("显示充值页面", LogSdkPayModule.createLog(map, money), true);
    }

    /**
     * 请求支付
     */
    public static void payRequest(HashMap<String, String> map, String money) {
        upload("请求支付", LogSdkPayModule.createLog(map, money), true);
    }

    /**
     * 支付成功
     */
    public static void paySuccess(HashMap<String, String> map, String money) {
        upload("支付成功", LogSdkPayModule.createLog(map, money), true);
    }

    /**
     * 支付失败
     */
    public static void payError(HashMap<String, String> map, String money) {
        upload("支付失败", LogSdkPayModule.createLog(map, money), true);
    }

    /**
     * 支付时发生服务错误
     */
    public static void payResultError(HashMap<String, String> map, String money) {
        upload("支付时发生服务错误", LogSdkPayModule.createLog(map, money), true);
    }

    /**
     * 支付取消
     */
    public static void payCancel(HashMap<String, String> map, String money) {
        upload("支付取消", LogSdkPayModule.createLog(map, money), true);
    }

    /**
     * 游戏数据统计
     * type = 0表示创建角色
     * type = 2表示进入游戏
     * 其他值表示角色升级
     */
    public static void reportGameData(HashMap<String, String> map) {
        String type = map.get("type");
        // A missing or empty type stops here, so neither the game-data log nor the createRole or
        // enterGame event is sent.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // Fields are copied straight from the map; any absent key leaves that field null.
        LogSdkGameDataModule body = new LogSdkGameDataModule();
        body.server_id = map.get("serverId");
        body.server_name = map.get("serverName");
        body.role_id = map.get("roleId");
        body.role_name = map.get("roleName");
        body.role_level = map.get("roleLevel");
        body.balance = map.get("savedBalance");
        body.party_name = map.get("partyName");
        body.vip_level = map.get("vipLevel");
        try {
            // If building the extension JSON throws, the error is only printed, platform_ext stays
            // unset and the log is still sent.
            body.platform_ext = getPlatformExt(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // default sits between the cases, but Java matches "0" and "2" first, and each branch ends
        // in break. For example, type "1" or "7" falls to default and gets step 120002, while "2"
        // never reaches default.
        switch (type) {
            case "0":
                // The separate role-creation event is sent before the game-data log is posted
                // below.
                createRole();

                body.step_name = "创建角色";
                body.step = 120001;
                body.game_time = map.get("roleCreateTime");
                break;
            default:
                body.step_name = "角色升级";
                body.step = 120002;
                body.game_time = map.get("roleLevelTime");
                break;
            case "2":
                // Entering the server sets no game_time, so that field stays null for type "2".
                enterGame();

                body.step_name = "登录游戏服";
                body.step = 120000;
                break;
        }

        // This path skips LogConst: the step code and step_name come from the switch, and the
        // header type is fixed to "sdk_log_gamedata".
        LogSdkStep log = new LogSdkStep(new LogSdkBodyBase[]{body});
        log.headers.log_type = "sdk_log_gamedata";
        upload(log);
    }

    /**
     * Puts four optional role attributes into one JSON string. With org.json, putting a null value
     * removes the key, so any absent map entry is left out of the output.
     */
    private static String getPlatformExt(HashMap<String, String> map) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("role_gender", map.get("roleGender"));
        jsonObject.put("role_power", map.get("rolePower"));
        jsonObject.put("role_create_time", map.get("roleCreateTime"));
        jsonObject.put("role_level_time", map.get("roleLevelTime"));

        return jsonObject.toString();
    }


    /**
     * isGood is used only when model is null, to build a default body from the code and the name.
     */
    private static void upload(String stepName, LogSdkBodyBase model, Boolean isGood) {
        // The step code is looked up by the exact step-name string, so these Chinese literals must
        // match the keys LogConst knows.
        int code = LogConst.getStep(stepName);
        if (model == null) {
            model = new LogSdkBodyBase(code, stepName, isGood);
        }
        // Any step or step_name already set on the model is overwritten. A reused object therefore
        // always carries the name of its latest upload.
        model.step = code;
        model.step_name = stepName;

        LogSdkStep log = new LogSdkStep(new LogSdkBodyBase[]{model});
        // The header log type is derived from the step code rather than from the body type.
        log.headers.log_type = LogConst.getLogHeaderType(code);
        upload(log);
    }

    private static void upload(LogSdkStep log) {
        // The endpoint is chosen by UrlConfig.isRelease, and the body is serialized to a string
        // here, on the calling thread, before the async send.
        HttpRequest request = HttpRequest.requestPostJson(LogsUrlManager.getLogURL(UrlConfig.isRelease), log.toJsonObject().toString());
        // The request is started and not awaited; no response or failure is passed back to the
        // caller.
        new HttpAsyncTask(3).asyncExecute(request);
    }


}
