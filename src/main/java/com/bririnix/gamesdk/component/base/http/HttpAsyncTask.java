/*
 * Posts a request on a new thread without waiting, calling execute until one try gets a 2xx reply.
 */
package com.bririnix.gamesdk.component.base.http;

import java.io.IOException;

/**
 * 在后台线程发送请求，不等待结果；失败时重试，最多tryCount次
 */
public class HttpAsyncTask {

    private final int tryCount;

    public HttpAsyncTask(int tryCount) {
        this.tryCount = tryCount;
    }

    public void asyncExecute(HttpRequest request) {
        new Thread(() -> {
            // A non-2xx reply or an IOException uses up one try; with tryCount 0 or less nothing
            // is sent.
            for (int i = 0; i < tryCount; i++) {
                try {
                    if (request.execute()) {
                        return;
                    }
                } catch (IOException e) {
                    // 网络错误，重试
                }
            }
        }).start();
    }
}
