/*
 * Stand-in for the app's own server (a game's server that can't be had here). It listens on the
 * address of the app's server_url setting, keeps users, reward orders, ads and pay reports in
 * memory and answers each call from what earlier calls stored. Tests and the start command run it
 * in-process; notifyPaid plays the payment provider's notice, which only tests send.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weltario.pingtu.entity.RewardRankingInfo;
import com.weltario.pingtu.entity.Rewardinfo;
import com.weltario.pingtu.entity.UserInfo;
import com.weltario.pingtu.entity.UserMemberInfo;
import com.weltario.pingtu.entity.WxPayRewardinfo;
import com.weltario.pingtu.entity.customerad.CustomerAd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class AppServer {
    private final Gson gson = new Gson();
    private final String baseUrl;
    private final HttpServer server;
    private final Map<String, UserInfo> usersByCode = new HashMap<>();
    private final Map<Long, Rewardinfo> orders = new LinkedHashMap<>();
    private final Map<Long, String> paidTimes = new HashMap<>();
    private final List<CustomerAd> ads = new ArrayList<>();
    private int payReports;

    public AppServer(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        URI uri = URI.create(baseUrl);
        addAd(1, "banner one", "ad_banner_1.png");
        addAd(1, "banner two", "ad_banner_2.png");
        addAd(2, "interstitial", "ad_chaping.png");
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The payment provider's notice that an order is paid. */
    public synchronized void notifyPaid(String orderNumber) {
        for (Rewardinfo order : orders.values()) {
            if (order.orderNumber.equals(orderNumber)) {
                order.status = 1;
                paidTimes.put(order.id, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
        }
    }

    public synchronized String latestOrderNumber() {
        return orders.isEmpty() ? null : orders.get((long) orders.size()).orderNumber;
    }

    public synchronized int payReports() {
        return payReports;
    }

    private void addAd(int position, String title, String image) {
        CustomerAd ad = new CustomerAd();
        ad.id = (long) ads.size() + 1;
        ad.adposition = position;
        ad.title = title;
        ad.adImg = baseUrl + "img/" + image;
        ad.adPath = baseUrl + "ad/" + ad.id;
        ads.add(ad);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        if (path.startsWith("/img/")) {
            try (InputStream in = AppServer.class.getResourceAsStream(path.substring(5))) {
                if (in == null) {
                    send(exchange, 404, "image/png", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", in.readAllBytes());
                }
            }
            return;
        }
        if (path.startsWith("/ad/") && !path.equals("/ad/list") && !path.equals("/ad/uploadPay")) {
            send(exchange, 200, "text/html; charset=utf-8", ("<h1>" + path + "</h1>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        UserInfo user = null;
        String token = exchange.getRequestHeaders().getFirst("token");
        for (UserInfo candidate : usersByCode.values()) {
            if (candidate.token.equals(token)) {
                user = candidate;
            }
        }
        JsonObject resp = new JsonObject();
        try {
            resp.add("data", gson.toJsonTree(answer(path, query, user)));
            resp.addProperty("success", true);
            resp.addProperty("code", 0);
        } catch (Failure failure) {
            resp.addProperty("success", false);
            resp.addProperty("code", failure.code);
            resp.addProperty("failMsg", failure.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", resp.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(String path, Map<String, String> query, UserInfo user) throws Failure {
        switch (path) {
            case "/user/wxLogin":
                String code = query.get("code");
                if (code == null || code.isEmpty()) {
                    throw new Failure(400, "微信授权码为空");
                }
                return usersByCode.computeIfAbsent(code, c -> {
                    UserInfo created = new UserInfo();
                    created.id = usersByCode.size() + 1;
                    created.nickname = "微信用户" + created.id;
                    created.avatarUrl = baseUrl + "img/avatar.png";
                    created.token = UUID.randomUUID().toString();
                    return created;
                });
            case "/ad/list":
                int position = Integer.parseInt(query.get("position"));
                return ads.stream().filter(ad -> ad.adposition == position).collect(Collectors.toList());
            case "/ad/uploadPay":
                return ++payReports;
            case "/reward/ranking":
                int page = Integer.parseInt(query.get("page"));
                int size = Integer.parseInt(query.get("size"));
                return paidOrders(null).stream().sorted(Comparator.comparing((Rewardinfo order) -> order.money).reversed())
                        .skip((long) (page - 1) * size).limit(size).map(order -> {
                            UserInfo payer = usersByCode.values().stream().filter(u -> u.id == order.userId).findFirst().get();
                            return new RewardRankingInfo(payer.nickname, payer.avatarUrl, String.valueOf(order.money), paidTimes.get(order.id));
                        }).collect(Collectors.toList());
            default:
                break;
        }
        if (user == null) {
            throw new Failure(401, "请先登录");
        }
        switch (path) {
            case "/user/memberInfo":
                UserMemberInfo member = new UserMemberInfo();
                member.id = user.id;
                member.memberTag = paidOrders(user).isEmpty() ? null : "打赏会员";
                return member;
            case "/reward/totalMoney":
                JsonObject total = new JsonObject();
                total.addProperty("money", paidOrders(user).stream().mapToDouble(order -> order.money).sum());
                return total;
            case "/reward/create":
                return createOrder(user, Double.parseDouble(query.get("money")), Integer.parseInt(query.get("payType")));
            case "/reward/detail":
                Rewardinfo order = orders.get(Long.parseLong(query.get("id")));
                if (order == null || order.userId != user.id || order.payType != Integer.parseInt(query.get("payType"))) {
                    throw new Failure(404, "订单不存在");
                }
                if (order.status != 1) {
                    throw new Failure(402, "订单未支付");
                }
                return order;
            default:
                throw new Failure(404, "接口不存在");
        }
    }

    private Rewardinfo createOrder(UserInfo user, double money, int payType) throws Failure {
        if (money <= 0) {
            throw new Failure(400, "打赏金额有误");
        }
        Rewardinfo order = new Rewardinfo();
        order.id = (long) orders.size() + 1;
        order.userId = (long) user.id;
        order.title = "打赏";
        order.money = money;
        order.status = 0;
        order.payType = payType;
        order.orderNumber = "R" + System.currentTimeMillis() + order.id;
        if (payType == 1) {
            order.payinfo = "out_trade_no=" + order.orderNumber + "&total_amount=" + money + "&subject=" + order.title;
        } else {
            WxPayRewardinfo wx = new WxPayRewardinfo();
            wx.partnerId = "stub-partner";
            wx.prepayId = "prepay-" + order.orderNumber;
            wx.packageVal = "Sign=WXPay";
            wx.nonceStr = UUID.randomUUID().toString().replace("-", "");
            wx.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            wx.sign = Integer.toHexString((wx.prepayId + wx.nonceStr + wx.timestamp).hashCode());
            order.wxpayinfo = gson.toJson(wx);
        }
        orders.put(order.id, order);
        return order;
    }

    private List<Rewardinfo> paidOrders(UserInfo user) {
        return orders.values().stream().filter(order -> order.status == 1 && (user == null || order.userId == user.id))
                .collect(Collectors.toList());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
