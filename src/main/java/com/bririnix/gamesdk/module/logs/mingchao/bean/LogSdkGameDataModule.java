/*
 * Game data event body; the tests expect balance from savedBalance, game_time from a role time,
 * and platform_ext holding JSON text.
 */
package com.bririnix.gamesdk.module.logs.mingchao.bean;

/**
 * 游戏数据（进入游戏服、创建角色、角色升级）的事件体
 */
public class LogSdkGameDataModule extends LogSdkBodyBase {

    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    public String role_level;
    public String balance;
    public String party_name;
    public String vip_level;
    public String platform_ext;
    public String game_time;
}
