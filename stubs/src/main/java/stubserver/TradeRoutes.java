// Stand-in for the app's backend: task, coin, order, payment (never paid) and commission routes.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TradeRoutes {

    static void register(StubServer s) {
        s.on("/task/list", r -> {
            JSONObject u = r.user();
            int type = r.i("type", 3);
            JSONArray a = new JSONArray();
            for (JSONObject t : r.db.table("tasks")) {
                if (type == 3 || t.optInt("type") == type) a.put(r.db.out(t).put("done", u != null && r.db.tasksDone.contains(doneKey(u, t))));
            }
            return r.ok("获取成功", a);
        });
        s.on("/task/action", TradeRoutes::taskAction);
        s.on("/coin/recharge_types", r -> ContentRoutes.list(r, r.db.table("recharge_types")));
        s.on("/coin/change_list", r -> ContentRoutes.list(r, r.db.table("coin_items")));
        s.on("/coin/change", r -> r.ok("获取成功", new JSONObject().put("id", 0).put("title", "我的学习币").put("coin", r.login().optInt("coin"))));
        s.on("/coin/history", r -> ContentRoutes.list(r, ContentRoutes.newest(r.db.rows("coin_history", "user_id", r.login().opt("id")))));
        s.on("/coin/exchange", TradeRoutes::exchange);
        s.on("/order/create", TradeRoutes::createOrder);
        s.on("/order/info", r -> r.ok("获取成功", r.db.out(order(r, r.p("id")))));
        s.on("/order/status", r -> orderState(r, order(r, r.p("action"))));
        s.on("/order/update", r -> orderState(r, order(r, r.p("action"))));
        s.on("/order/list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : ContentRoutes.newest(r.db.rows("orders", "user_id", r.login().opt("id")))) rows.add(r.db.out(o));
            return r.ok("获取成功", StubServer.page(rows, r.i("start", 0), r.i("count", 10)));
        });
        s.on("/order/cancel", r -> {
            JSONObject o = order(r, r.p("order_no"));
            if (o.optInt("status") != 0) throw new Req.Fail("该订单不能取消");
            o.put("status", 2);
            return r.ok("订单已取消", null);
        });
        s.on("/pay/alipay", TradeRoutes::alipay);
        s.on("/pay/wechat", TradeRoutes::wechat);
        s.on("/post/unlock", TradeRoutes::unlock);
        s.on("/commission/info", r -> {
            JSONObject u = r.login();
            double balance = u.optDouble("commission", 0);
            return r.ok("获取成功", new JSONObject().put("ercode", r.db.abs("/static/ercode_" + u.opt("id") + ".png"))
                    .put("link", r.db.base + "/page/invite?uid=" + u.opt("id")).put("balance_real", balance)
                    .put("balance_real_str", String.format(java.util.Locale.ROOT, "%.2f", balance)).put("commission_min", r.db.config.optInt("commission_min")));
        });
        s.on("/commission/list", r -> ContentRoutes.list(r, ContentRoutes.newest(r.db.rows("commissions", "user_id", r.login().opt("id")))));
        s.on("/commission/logs", r -> {
            List<JSONObject> rows = ContentRoutes.newest(r.db.rows("commission_logs", "user_id", r.login().opt("id")));
            int count = r.i("count", 20);
            return r.ok("获取成功", StubServer.page(rows, (Math.max(r.i("page", 1), 1) - 1) * count, count));
        });
        s.on("/commission/customers", r -> {
            JSONObject me = r.login();
            int status = r.i("status", -1), count = r.i("count", 20);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : ContentRoutes.newest(r.db.rows("users", "inviter", me.opt("id")))) {
                int st = r.db.isVip(u) ? 1 : 0;
                if (status < 0 || status == st) rows.add(new JSONObject().put("id", u.opt("id")).put("nick_name", u.optString("nick_name"))
                        .put("avatar", r.db.abs(u.optString("avatar"))).put("status", st).put("created_time", u.optString("created_time")));
            }
            return r.ok("获取成功", StubServer.page(rows, (Math.max(r.i("page", 1), 1) - 1) * count, count));
        });
        s.on("/commission/withdraw", TradeRoutes::withdraw);
    }

    /** Daily tasks (type 1) count once a day, the others once. */
    static String doneKey(JSONObject u, JSONObject task) {
        String day = task.optInt("type") == 1 ? new SimpleDateFormat("yyyyMMdd").format(new Date()) : "";
        return u.opt("id") + ":" + task.optString("action") + ":" + day;
    }

    static Object taskAction(Req r) throws Exception {
        JSONObject u = r.login();
        List<JSONObject> tasks = r.db.rows("tasks", "action", r.p("action"));
        if (tasks.isEmpty()) throw new Req.Fail("任务不存在");
        JSONObject t = tasks.get(0);
        if (!r.db.tasksDone.add(doneKey(u, t))) throw new Req.Fail("该任务已完成");
        r.db.addCoins(u, t.optInt("coin"), t.optString("title"));
        return r.ok("任务完成，获得" + t.optInt("coin") + "学习币", new JSONObject().put("coin", u.optInt("coin")));
    }

    /** Buys an exchange item with coins: VIP days. */
    static Object exchange(Req r) throws Exception {
        JSONObject u = r.login(), item = r.db.find("coin_items", r.p("action"));
        if (item == null) throw new Req.Fail("兑换项目不存在");
        int cost = item.optInt("coin");
        if (u.optInt("coin") < cost) throw new Req.Fail("学习币不足");
        r.db.addCoins(u, -cost, "兑换" + item.optString("title"));
        long from = Math.max(System.currentTimeMillis(), u.optLong("vip_until"));
        u.put("vip_until", from + item.optInt("days") * 86400000L);
        int id = r.db.newId();
        return r.ok("兑换成功", new JSONObject().put("id", id).put("order_no", "C" + id).put("title", item.optString("title"))
                .put("price", 0).put("coin", cost).put("status", 1).put("created_time", State.now()));
    }

    static Object createOrder(Req r) throws Exception {
        JSONObject u = r.login(), type = r.db.find("recharge_types", r.p("action"));
        if (type == null) throw new Req.Fail("充值项目不存在");
        int id = r.db.newId();
        JSONObject o = new JSONObject().put("id", id).put("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id)
                .put("user_id", u.opt("id")).put("title", type.optString("title")).put("price", type.optDouble("price"))
                .put("coin", type.optInt("coin")).put("status", 0).put("created_time", State.now());
        r.db.orders().add(o);
        return r.ok("订单已创建", r.db.out(o));
    }

    /** The caller's order by id or order number. */
    static JSONObject order(Req r, String key) {
        for (JSONObject o : r.db.rows("orders", "user_id", r.login().opt("id"))) {
            if (key.equals(o.optString("id")) || key.equals(o.optString("order_no"))) return o;
        }
        throw new Req.Fail("订单不存在");
    }

    static Object orderState(Req r, JSONObject o) {
        if (o.optInt("status") == 1) return r.ok("订单已支付", null);
        throw new Req.Fail(o.optInt("status") == 2 ? "订单已取消" : "订单尚未支付");
    }

    static JSONObject payable(Req r) {
        JSONObject o = order(r, r.p("orderid"));
        if (o.optInt("status") != 0) throw new Req.Fail("订单不能支付");
        return o;
    }

    /** The order string the Alipay SDK takes; the order stays unpaid. */
    static Object alipay(Req r) throws Exception {
        JSONObject o = payable(r);
        String biz = new JSONObject().put("out_trade_no", o.optString("order_no")).put("total_amount", String.format(java.util.Locale.ROOT, "%.2f", o.optDouble("price")))
                .put("subject", o.optString("title")).toString();
        String text = "app_id=stub&biz_content=" + URLEncoder.encode(biz, "UTF-8") + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + URLEncoder.encode(r.p("notify"), "UTF-8") + "&sign_type=RSA2&version=1.0";
        // The sign appended here is the lowercase MD5 hex of the text before it, unlike Alipay,
        // where sign_type=RSA2 means an RSA signature over SHA-256 made with the merchant's
        // private key and sent Base64-encoded; the string also carries no timestamp parameter,
        // which Alipay's app-pay request requires.
        return new Req.Raw("text/plain; charset=utf-8", (text + "&sign=" + md5(text)).getBytes(StandardCharsets.UTF_8));
    }

    /** The fields the WeChat SDK takes, at the top level; the order stays unpaid. */
    static Object wechat(Req r) throws Exception {
        JSONObject o;
        try {
            o = payable(r);
        } catch (Req.Fail f) {
            return new Req.Raw("application/json; charset=utf-8", new JSONObject().put("message", f.getMessage()).toString().getBytes(StandardCharsets.UTF_8));
        }
        // The prepayid is built from the order number, whereas WeChat Pay issues the prepay id
        // from its own unified-order call; partnerid is a fixed word here instead of a merchant
        // number.
        JSONObject w = new JSONObject().put("appid", r.p("appid")).put("partnerid", "stub").put("prepayid", "wx" + o.optString("order_no"))
                .put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random()))).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .put("package", "Sign=WXPay");
        // The sign is the lowercase MD5 hex of the JSON text, in whatever key order the library
        // writes it, unlike WeChat Pay, which signs the key=value pairs sorted by key and joined
        // by '&' with the merchant API key appended, and gives the MD5 in upper case.
        w.put("sign", md5(w.toString()));
        return new Req.Raw("application/json; charset=utf-8", w.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Unlocks a paid lesson, video or resource with coins (free for VIP users). */
    static Object unlock(Req r) throws Exception {
        JSONObject u = r.login(), item = null;
        for (String t : new String[]{"lessons", "videos", "resources"}) if (item == null) item = r.db.find(t, r.p("post_id"));
        if (item == null) throw new Req.Fail("内容不存在");
        if (r.db.unlocked(u, item)) return r.ok("已解锁", null);
        int cost = item.optInt("coin");
        if (u.optInt("coin") < cost) throw new Req.Fail("学习币不足，请先充值");
        r.db.addCoins(u, -cost, "解锁" + item.optString("title"));
        r.db.table("unlocks").add(new JSONObject().put("id", r.db.newId()).put("user_id", u.opt("id")).put("item_id", item.opt("id"))
                .put("coin", cost).put("created_time", State.now()));
        return r.ok("解锁成功", null);
    }

    static Object withdraw(Req r) throws Exception {
        JSONObject u = r.login();
        BigDecimal money;
        try {
            money = new BigDecimal(r.p("money"));
        } catch (NumberFormatException e) {
            throw new Req.Fail("请输入正确的提现金额");
        }
        BigDecimal balance = BigDecimal.valueOf(u.optDouble("commission", 0));
        int min = r.db.config.optInt("commission_min");
        if (money.signum() <= 0 || money.compareTo(BigDecimal.valueOf(min)) < 0) throw new Req.Fail("最少提现" + min + "元");
        if (money.compareTo(balance) > 0) throw new Req.Fail("提现金额不能大于余额");
        u.put("commission", balance.subtract(money).doubleValue());
        r.db.table("commission_logs").add(new JSONObject().put("id", r.db.newId()).put("user_id", u.opt("id")).put("title", "提现")
                .put("money", money.negate().doubleValue()).put("remark", r.p("remark")).put("status", 0).put("created_time", State.now()));
        return r.ok("提现申请已提交，请等待审核", null);
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
