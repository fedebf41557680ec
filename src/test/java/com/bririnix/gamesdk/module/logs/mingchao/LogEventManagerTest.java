/*
 * Drives LogEventManager against a local HTTP server standing in for the log endpoint. Each test
 * starts the server on a free port and points both URL properties at it; the handler reduces each
 * accepted POST with canonical to its path, header type and sorted first-body fields and queues
 * it. assertPosts drains the queue and compares it, unordered, with the expected lines, while the
 * failures counter makes the server reject upcoming posts with 500.
 */
package com.bririnix.gamesdk.module.logs.mingchao;

import static org.junit.Assert.assertEquals;

import com.bririnix.gamesdk.component.business.config.UrlConfig;
import com.bririnix.gamesdk.module.logs.core.LogsUrlManager;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 通过LogEventManager上报，由本机的http服务收集收到的JSON
 */
@RunWith(RobolectricTestRunner.class)
public class LogEventManagerTest {

    /**
     * Filled from the server's handler threads and drained by the test thread, hence a blocking
     * thread-safe queue; JUnit makes a new instance per test, so each test starts empty.
     */
    private final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
    /**
     * Number of upcoming posts to reject, shared with the handler thread.
     */
    private final AtomicInteger failures = new AtomicInteger();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String json = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // With failures set to 2, getAndDecrement rejects the first two posts (seeing 2, then
            // 1) and accepts the third (seeing 0); after that the counter is negative and every
            // post is accepted.
            if (failures.getAndDecrement() > 0) {
                // Rejected posts are not queued, so a retried event shows up only once it
                // succeeds; -1 sends no response body.
                exchange.sendResponseHeaders(500, -1);
            } else {
                posts.add(exchange.getRequestURI().getPath() + " " + canonical(json));
                exchange.sendResponseHeaders(200, -1);
            }
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        // Set after start because the port is known only then; the test URL ends in /test, which
        // is the path prefix the assertions expect.
        System.setProperty(LogsUrlManager.TEST_URL_PROPERTY, base + "/test");
        System.setProperty(LogsUrlManager.RELEASE_URL_PROPERTY, base + "/release");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // isRelease is static and outlives the test, so it is reset to keep later tests posting to
        // /test.
        UrlConfig.isRelease = false;
    }

    /**
     * 日志头类型加上按键排序的事件体
     */
    private static String canonical(String json) {
        try {
            JSONObject post = new JSONObject(json);
            // Only the first body element is compared, so each post is expected to carry one
            // event.
            JSONObject body = post.getJSONArray("body").getJSONObject(0);
            // A TreeMap sorts the keys, making the string independent of JSON key order, and
            // prints as {key=value, ...}.
            TreeMap<String, Object> fields = new TreeMap<>();
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, body.get(key));
            }
            return post.getJSONObject("headers").getString("log_type") + " " + fields;
        } catch (JSONException e) {
            // Malformed JSON or a missing headers or body yields a string no expectation matches,
            // so the assertion fails showing the raw post.
            return "bad json " + json;
        }
    }

    /**
     * 上报不等待，到达顺序不定：按排序比较，并确认没有多余的上报
     */
    private void assertPosts(String... expected) throws InterruptedException {
        List<String> received = new ArrayList<>();
        String post;
        // Waits up to 10 seconds for each expected post, stopping once enough have arrived or a
        // wait times out.
        while (received.size() < expected.length && (post = posts.poll(10, TimeUnit.SECONDS)) != null) {
            received.add(post);
        }
        // One more short wait catches a surplus post; with no expected posts this is the only
        // wait.
        if ((post = posts.poll(300, TimeUnit.MILLISECONDS)) != null) {
            received.add(post);
        }
        List<String> wanted = new ArrayList<>(Arrays.asList(expected));
        Collections.sort(wanted);
        Collections.sort(received);
        assertEquals(wanted, received);
    }

    /**
     * No productName key, so product_name is absent from the expected pay bodies.
     */
    private static HashMap<String, String> order() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", "A1001");
        map.put("productId", "gem60");
        map.put("serverId", "s1");
        return map;
    }

    @Test
    public void sdkStartSendsTheNetworkFlag() throws Exception {
        LogEventManager.sdkStart(false);
        assertPosts("/test sdk_log_user {network_good=false, step=100001, step_name=sdk启动}");
    }

    @Test
    public void experienceLoginFailure() throws Exception {
        // Error info is expected in the form [code]-message, with login_type account and step
        // 100006.
        LogEventManager.experienceAccountFailure("guest1", "1001", "timeout");
        assertPosts("/test sdk_log_user {account=guest1, error_info=[1001]-timeout, login_type=account, step=100006, step_name=一键登录失败}");
    }

    @Test
    public void phoneRegisterStartKeepsEachStepName() throws Exception {
        // One call yields two posts, the general register start and the phone register start, each
        // with its own step name.
        LogEventManager.phoneRegisterStart("13800000000");
        assertPosts("/test sdk_log_user {account=13800000000, login_type=phone, step=100007, step_name=注册开始}",
                "/test sdk_log_user {account=13800000000, login_type=phone, step=100009, step_name=手机注册开始}");
    }

    @Test
    public void accountRegisterComplete() throws Exception {
        LogEventManager.accountRegisterComplete("player01");
        assertPosts("/test sdk_log_user {account=player01, login_type=account, step=100014, step_name=账号注册成功}",
                "/test sdk_log_user {account=player01, login_type=account, step=100016, step_name=注册完成}");
    }

    @Test
    public void phoneLoginComplete() throws Exception {
        LogEventManager.phoneLoginComplete("13800000000");
        assertPosts("/test sdk_log_user {account=13800000000, login_type=phone, step=100020, step_name=手机登录完成}",
                "/test sdk_log_user {account=13800000000, login_type=phone, step=100037, step_name=登录完成}");
    }

    @Test
    public void accountLoginStart() throws Exception {
        LogEventManager.accountLoginStart("player01");
        assertPosts("/test sdk_log_user {account=player01, login_type=account, step=100017, step_name=登录开始}",
                "/test sdk_log_user {account=player01, login_type=account, step=100023, step_name=账号登录开始}");
    }

    @Test
    public void quickLoginFailureCarriesIdAndName() throws Exception {
        // Quick login carries both account_id and the display name in account.
        LogEventManager.quickLoginFailure("9001", "guest9001", "1001", "timeout");
        assertPosts("/test sdk_log_user {account=guest9001, account_id=9001, error_info=[1001]-timeout, login_type=quick, step=100029, step_name=快捷登录失败}");
    }

    @Test
    public void thirdPartyPageAndFailures() throws Exception {
        LogEventManager.showThirdLoginPage("wechat");
        // The three calls yield five posts in all; a network failure puts NET where the code goes.
        LogEventManager.thirdLoginServiceFailure("wechat", 500, "bad token");
        LogEventManager.thirdLoginNetFailure("wechat", "timeout");
        assertPosts("/test sdk_log_user {login_type=wechat, step=100030, step_name=显示第三方登录界面}",
                "/test sdk_log_user {login_type=wechat, step=100017, step_name=登录开始}",
                "/test sdk_log_user {login_type=wechat, step=100031, step_name=第三方登录开始}",
                "/test sdk_log_user {error_info=[500]-bad token, login_type=wechat, step=100036, step_name=第三方登录失败}",
                "/test sdk_log_user {error_info=[NET]-timeout, login_type=wechat, step=100036, step_name=第三方登录失败}");
    }

    @Test
    public void realNameAuthStart() throws Exception {
        LogEventManager.realNameAuthStart("player01");
        assertPosts("/test sdk_log_user {account=player01, step=100040, step_name=实名认证开始}");
    }

    @Test
    public void agreementTipIgnoresTheFlagWithABody() throws Exception {
        // Even with the flag false, the page event is posted with the account.
        LogEventManager.showAgreementTipPage("player01", false);
        assertPosts("/test sdk_log_user {account=player01, step=100043, step_name=显示游戏协议提示界面}");
    }

    @Test
    public void saveAccount() throws Exception {
        LogEventManager.saveAccount("player01");
        assertPosts("/test sdk_log_user {account=player01, step=100047, step_name=保存截图}");
    }

    @Test
    public void forgetPasswordFailure() throws Exception {
        LogEventManager.forgetPasswordFailure("player01", "3", "bad code");
        assertPosts("/test sdk_log_user {account=player01, error_info=[3]-bad code, step=100052, step_name=找回密码失败}");
    }

    @Test
    public void createOrderErrorPutsTheCodeInRemark() throws Exception {
        // Step 110003 falls in group 11, so the header is sdk_log_pay, and the code and message go
        // in remark.
        LogEventManager.createOrderError(order(), "6.00", 402, "limit");
        assertPosts("/test sdk_log_pay {money=6.00, order_id=A1001, product_id=gem60, remark=[402]-limit, server_id=s1, step=110003, step_name=创建订单出错}");
    }

    @Test
    public void paySuccess() throws Exception {
        LogEventManager.paySuccess(order(), "6.00");
        assertPosts("/test sdk_log_pay {money=6.00, order_id=A1001, product_id=gem60, server_id=s1, step=110007, step_name=支付成功}");
    }

    @Test
    public void gameDataCreateRole() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "0");
        map.put("serverId", "s1");
        map.put("roleId", "r42");
        map.put("savedBalance", "30");
        map.put("roleGender", "f");
        map.put("roleCreateTime", "1700");
        // Type 0 yields a user post for role creation plus a game data post; savedBalance becomes
        // balance, roleGender and roleCreateTime go into platform_ext under snake_case keys, and
        // roleCreateTime also fills game_time.
        LogEventManager.reportGameData(map);
        assertPosts("/test sdk_log_user {step=100054, step_name=游戏创建角色}",
                "/test sdk_log_gamedata {balance=30, game_time=1700, platform_ext={\"role_gender\":\"f\",\"role_create_time\":\"1700\"}, "
                        + "role_id=r42, server_id=s1, step=120001, step_name=创建角色}");
    }

    @Test
    public void gameDataEnterServerAndLevelUp() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("roleCreateTime", "1700");
        map.put("roleLevelTime", "1800");
        // Type 2 yields a user enter-game post and a game data post with step 120000, whose group
        // 12 selects sdk_log_gamedata; no game_time is expected.
        LogEventManager.reportGameData(map);
        map.put("type", "7");
        // The same map is resent with type 7, giving only a level-up post whose game_time comes
        // from roleLevelTime.
        LogEventManager.reportGameData(map);
        String ext = "platform_ext={\"role_create_time\":\"1700\",\"role_level_time\":\"1800\"}";
        assertPosts("/test sdk_log_user {step=100053, step_name=进入游戏页}",
                "/test sdk_log_gamedata {" + ext + ", step=120000, step_name=登录游戏服}",
                "/test sdk_log_gamedata {game_time=1800, " + ext + ", step=120002, step_name=角色升级}");
    }

    @Test
    public void gameDataWithoutTypeSendsNothing() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("roleId", "r42");
        // A missing type and an empty type both send nothing, which the 300 ms surplus wait
        // checks.
        LogEventManager.reportGameData(map);
        map.put("type", "");
        LogEventManager.reportGameData(map);
        assertPosts();
    }

    @Test
    public void releasePostsToTheReleaseUrl() throws Exception {
        UrlConfig.isRelease = true;
        LogEventManager.sdkStart(true);
        assertPosts("/release sdk_log_user {network_good=true, step=100001, step_name=sdk启动}");
    }

    @Test
    public void failedPostIsTriedAgain() throws Exception {
        // The first two posts get 500 and the third is accepted, so this passes only when the
        // sender makes at least three tries.
        failures.set(2);
        LogEventManager.sdkStart(true);
        assertPosts("/test sdk_log_user {network_good=true, step=100001, step_name=sdk启动}");
    }
}
