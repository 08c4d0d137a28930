// Stand-in for the platform SDK's server (not to be had), JDK only, in memory:
// java stubs/server/sdkserver/SdkServer.java [port] (default 8765). Form fields in, {"code","msg","data"} out.
// System properties sdk.* set the init notice and version, heartbeat flags and auth status. Pay answers
// unpaid unless a test calls setPaid.
package sdkserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkServer {
    public static class Account {
        public final String username;
        public final String password;
        public final String openid = UUID.randomUUID().toString().replace("-", "");
        public final String userid = String.valueOf(++counter);
        public int isauth;

        Account(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    public static final Map<String, Account> accounts = new HashMap<>();
    public static final Map<String, String> tokens = new HashMap<>();
    public static final List<String> requests = new ArrayList<>();
    static int counter = 10000;
    static boolean paid;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    public static HttpServer start(int port) throws IOException {
        accounts.clear();
        tokens.clear();
        requests.clear();
        paid = false;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> params = new LinkedHashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            byte[] body = handle(exchange.getRequestURI().getPath().substring(1), params).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    static synchronized String handle(String path, Map<String, String> p) {
        requests.add(path + p);
        switch (path) {
            case "init":
                return ok(map("notice", map("content", System.getProperty("sdk.notice", "")),
                        "version", map("status", Integer.getInteger("sdk.version.status", 0),
                                "url", System.getProperty("sdk.version.url", "http://127.0.0.1:8765/game.apk"))));
            case "heartbeat":
                return ok(map("stop", Integer.getInteger("sdk.heartbeat.stop", 0),
                        "limitPreStatus", Integer.getInteger("sdk.heartbeat.limitPreStatus", 0),
                        "limitStatus", Integer.getInteger("sdk.heartbeat.limitStatus", 0),
                        "tip", System.getProperty("sdk.heartbeat.tip", "")));
            case "role":
                if (empty(p.get("roleid"))) {
                    return error(400, "缺少角色ID");
                }
                return ok(map());
            case "channel":
                if (empty(p.get("cuid")) || empty(p.get("ctoken"))) {
                    return error(400, "渠道用户无效");
                }
                return ok(map());
            case "login":
                return login(p);
            case "auth":
                Account account = byOpenid(p.get("openid"));
                if (account == null || empty(p.get("name")) || p.getOrDefault("idcard", "").length() != 18) {
                    return error(400, "姓名或身份证号码不正确");
                }
                account.isauth = 1;
                return ok(map());
            case "order":
                return ok(map("orderid", "YZX" + ++counter));
            case "pay":
                return paid ? ok(map()) : error(402, "未支付");
            default:
                return error(404, "未知接口");
        }
    }

    static String login(Map<String, String> p) {
        Account account;
        if (!empty(p.get("sdkUserID"))) {
            account = accounts.computeIfAbsent("4399_" + p.get("sdkUserID"), name -> new Account(name, ""));
        } else if (!empty(p.get("token"))) {
            account = accounts.get(tokens.getOrDefault(p.get("token"), ""));
            if (account == null) {
                return error(401, "登录已失效，请重新登录");
            }
        } else {
            if (empty(p.get("username")) || empty(p.get("password"))) {
                return error(400, "请输入账号和密码");
            }
            account = accounts.computeIfAbsent(p.get("username"), name -> new Account(name, p.get("password")));
            if (!account.password.equals(p.get("password"))) {
                return error(403, "密码错误");
            }
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account.username);
        long timestamp = System.currentTimeMillis() / 1000;
        List<Object> auth = List.of(map("status", 0, "popupnum", 0),
                map("status", Integer.getInteger("sdk.auth.status", 0), "popupnum", Integer.getInteger("sdk.auth.popupnum", 3)));
        return ok(map("openid", account.openid, "userid", account.userid, "token", token,
                "sign", sign(account.openid + timestamp), "username", account.username, "resetflag", 0,
                "isauth", account.isauth, "isbindphone", 0, "timestamp", timestamp, "authtype", 0, "auth", auth));
    }

    static Account byOpenid(String openid) {
        return accounts.values().stream().filter(account -> account.openid.equals(openid)).findFirst().orElse(null);
    }

    public static String sign(String text) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest((text + "yzx-sdk").getBytes())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static String ok(Object data) {
        return json(map("code", 200, "msg", "success", "data", data));
    }

    static String error(int code, String msg) {
        return json(map("code", code, "msg", msg, "data", map()));
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return b.length() == 0 ? "{}" : b.append('}').toString();
        }
        if (o instanceof List) {
            for (Object item : (List<?>) o) {
                b.append(b.length() == 0 ? "[" : ",").append(json(item));
            }
            return b.length() == 0 ? "[]" : b.append(']').toString();
        }
        if (o instanceof String) {
            return '"' + ((String) o).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
        }
        return String.valueOf(o);
    }
}
