/*
 * Maps each sdk step name to a numeric step code and derives the log header type from a code's
 * ten-thousands group. The table holds 64 names with distinct codes: 54 user steps from 100001 to
 * 100054 and 10 order and pay steps from 110001 to 110010. Callers look a name up with getStep and
 * pass the code to getLogHeaderType, so a name missing from the table yields 0 and falls into the
 * user header.
 */
package com.bririnix.gamesdk.module.logs.mingchao;

import java.util.HashMap;

/**
 * sdk log步骤码：步骤名对应的编号，以及由编号得出的日志头类型
 */
public class LogConst {

    /**
     * Filled once in the static block and only read afterwards; keys are the exact Chinese step
     * names that callers pass.
     */
    private static final HashMap<String, Integer> STEPS = new HashMap<>();

    static {
        // 用户流程从100001起，订单与支付从110001起；游戏数据（120000起）由reportGameData直接设置
        STEPS.put("sdk启动", 100001);
        STEPS.put("显示无账号登录界面", 100002);
        STEPS.put("显示一键体验界面", 100003);
        STEPS.put("一键登录开始", 100004);
        STEPS.put("一键登录成功", 100005);
        STEPS.put("一键登录失败", 100006);
        STEPS.put("注册开始", 100007);
        STEPS.put("显示手机注册界面", 100008);
        STEPS.put("手机注册开始", 100009);
        STEPS.put("手机注册成功", 100010);
        STEPS.put("手机注册失败", 100011);
        STEPS.put("显示账号注册界面", 100012);
        STEPS.put("账号注册开始", 100013);
        STEPS.put("账号注册成功", 100014);
        STEPS.put("账号注册失败", 100015);
        STEPS.put("注册完成", 100016);
        STEPS.put("登录开始", 100017);
        STEPS.put("显示手机登录界面", 100018);
        STEPS.put("手机登录开始", 100019);
        STEPS.put("手机登录完成", 100020);
        STEPS.put("手机登录失败", 100021);
        STEPS.put("显示账号登录界面", 100022);
        STEPS.put("账号登录开始", 100023);
        STEPS.put("账号登录成功", 100024);
        STEPS.put("账号登录失败", 100025);
        STEPS.put("显示快捷登录界面", 100026);
        STEPS.put("快捷登录开始", 100027);
        STEPS.put("快捷登录成功", 100028);
        STEPS.put("快捷登录失败", 100029);
        STEPS.put("显示第三方登录界面", 100030);
        STEPS.put("第三方登录开始", 100031);
        STEPS.put("取消第三方授权", 100032);
        STEPS.put("第三方授权成功", 100033);
        STEPS.put("第三方授权失败", 100034);
        STEPS.put("第三方登录完成", 100035);
        STEPS.put("第三方登录失败", 100036);
        STEPS.put("登录完成", 100037);
        STEPS.put("显示实名认证界面", 100038);
        STEPS.put("取消实名认证", 100039);
        STEPS.put("实名认证开始", 100040);
        STEPS.put("实名认证成功", 100041);
        STEPS.put("实名认证失败", 100042);
        STEPS.put("显示游戏协议提示界面", 100043);
        STEPS.put("同意游戏协议", 100044);
        STEPS.put("不同意游戏协议", 100045);
        STEPS.put("显示保存帐号信息截图界面", 100046);
        STEPS.put("保存截图", 100047);
        STEPS.put("不保存截图", 100048);
        STEPS.put("显示忘记密码界面", 100049);
        STEPS.put("找回密码开始", 100050);
        STEPS.put("找回密码成功", 100051);
        STEPS.put("找回密码失败", 100052);
        STEPS.put("进入游戏页", 100053);
        STEPS.put("游戏创建角色", 100054);
        STEPS.put("请求创建订单", 110001);
        STEPS.put("创建订单成功", 110002);
        STEPS.put("创建订单出错", 110003);
        STEPS.put("创建订单时发生服务错误", 110004);
        STEPS.put("显示充值页面", 110005);
        STEPS.put("请求支付", 110006);
        STEPS.put("支付成功", 110007);
        STEPS.put("支付失败", 110008);
        STEPS.put("支付时发生服务错误", 110009);
        STEPS.put("支付取消", 110010);
    }

    /**
     * 步骤名对应的步骤码，未知的步骤名为0
     */
    public static int getStep(String stepName) {
        // A null or misspelled name is not found by HashMap.get and returns 0 rather than
        // throwing.
        Integer code = STEPS.get(stepName);
        return code == null ? 0 : code;
    }

    /**
     * 由步骤码的分组得出日志头类型：11xxxx为支付，12xxxx为游戏数据，其余为用户
     */
    public static String getLogHeaderType(int code) {
        // Integer division keeps the group: 110003/10000 is 11 for pay, 120000/10000 is 12 for
        // game data, and 100054/10000 is 10 and 0/10000 is 0, both user.
        switch (code / 10000) {
            case 11:
                return "sdk_log_pay";
            case 12:
                return "sdk_log_gamedata";
            default:
                return "sdk_log_user";
        }
    }
}
