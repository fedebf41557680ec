/*
 * Common event fields plus a reflection-based serializer that each shown event subclass inherits,
 * so adding a public field to a subclass adds it to the JSON.
 */
package com.bririnix.gamesdk.module.logs.mingchao.bean;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk log事件体的公共部分
 */
public class LogSdkBodyBase {

    public int step;
    public String step_name;
    public Boolean network_good;

    public LogSdkBodyBase() {
    }

    public LogSdkBodyBase(int step, String stepName, Boolean networkGood) {
        this.step = step;
        this.step_name = stepName;
        this.network_good = networkGood;
    }

    /**
     * 把本类及子类的公有字段转为JSON，值为null的字段不输出
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // getFields includes inherited public fields, so step, step_name and network_good are
            // written with the subclass's own; the int step always appears, as 0 when unset.
            for (Field field : getClass().getFields()) {
                json.put(field.getName(), field.get(this));
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
