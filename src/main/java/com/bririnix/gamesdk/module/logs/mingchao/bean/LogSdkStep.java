/*
 * Wraps event bodies with a header into the posted JSON object; headers.log_type is not set here,
 * and each body serializes through its own runtime class's public fields.
 */
package com.bririnix.gamesdk.module.logs.mingchao.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次上报：日志头与事件体数组
 */
public class LogSdkStep {

    public Headers headers = new Headers();
    public LogSdkBodyBase[] body;

    public LogSdkStep(LogSdkBodyBase[] body) {
        this.body = body;
    }

    /**
     * {"headers":{"log_type":…},"body":[…]}
     */
    public JSONObject toJsonObject() {
        JSONArray array = new JSONArray();
        // A null body array or element throws NullPointerException; an empty array gives
        // "body":[].
        for (LogSdkBodyBase item : body) {
            array.put(item.toJsonObject());
        }
        try {
            return new JSONObject()
                    .put("headers", new JSONObject().put("log_type", headers.log_type))
                    .put("body", array);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 日志头
     */
    public static class Headers {
        public String log_type;
    }
}
