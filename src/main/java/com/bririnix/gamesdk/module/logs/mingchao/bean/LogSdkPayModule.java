/*
 * Order and pay event body built from the caller's order map; step, step_name and remark are left
 * for the caller to set.
 */
package com.bririnix.gamesdk.module.logs.mingchao.bean;

import java.util.HashMap;

/**
 * 订单与支付的事件体
 */
public class LogSdkPayModule extends LogSdkBodyBase {

    public String money;
    public String order_id;
    public String product_id;
    public String product_name;
    public String server_id;
    public String role_id;
    public String remark;

    /**
     * 由订单信息与金额生成，缺少的键对应字段为null
     */
    public static LogSdkPayModule createLog(HashMap<String, String> map, String money) {
        // Missing keys give null fields that the base serializer omits; a null map throws
        // NullPointerException.
        LogSdkPayModule log = new LogSdkPayModule();
        log.money = money;
        log.order_id = map.get("orderId");
        log.product_id = map.get("productId");
        log.product_name = map.get("productName");
        log.server_id = map.get("serverId");
        log.role_id = map.get("roleId");
        return log;
    }
}
