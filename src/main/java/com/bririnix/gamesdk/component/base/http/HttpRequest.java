/*
 * Holds a URL and a UTF-8 body fixed at creation; execute opens a fresh connection on each call,
 * so HttpAsyncTask can resend the same request on a retry.
 */
package com.bririnix.gamesdk.component.base.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 一个待发送的http请求
 */
public class HttpRequest {

    private final String url;
    private final byte[] body;

    private HttpRequest(String url, byte[] body) {
        this.url = url;
        this.body = body;
    }

    /**
     * POST一段JSON（UTF-8）
     */
    public static HttpRequest requestPostJson(String url, String json) {
        return new HttpRequest(url, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 发送一次，服务器回应2xx时返回true
     */
    boolean execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Integer division groups status codes: 204/100 is 2 and counts as success, while 302
            // or 500 give false without throwing.
            return connection.getResponseCode() / 100 == 2;
        } finally {
            // Runs even when writing the body or reading the status throws, so each try releases
            // its connection before the next one.
            connection.disconnect();
        }
    }
}
