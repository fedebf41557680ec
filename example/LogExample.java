// Example: the calling SDK's part, a few events posted to the log URL (the stand-in by default).
// Pass "release" to post to the release URL.

import com.bririnix.gamesdk.component.business.config.UrlConfig;
import com.bririnix.gamesdk.module.logs.mingchao.LogEventManager;

import java.util.HashMap;

public class LogExample {

    public static void main(String[] args) {
        UrlConfig.isRelease = args.length > 0 && args[0].equals("release");
        LogEventManager.sdkStart(true);
        LogEventManager.accountLoginStart("player01");
        LogEventManager.accountLoginComplete("player01");

        HashMap<String, String> order = new HashMap<>();
        order.put("orderId", "A1001");
        order.put("productId", "gem60");
        order.put("productName", "60 gems");
        order.put("serverId", "s1");
        order.put("roleId", "r42");
        LogEventManager.createOrderRequest(order, "6.00");
        LogEventManager.paySuccess(order, "6.00");

        HashMap<String, String> role = new HashMap<>();
        role.put("type", "0");
        role.put("serverId", "s1");
        role.put("roleId", "r42");
        role.put("roleName", "Hero");
        role.put("roleLevel", "1");
        role.put("roleCreateTime", "1700000000");
        LogEventManager.reportGameData(role);
    }
}
