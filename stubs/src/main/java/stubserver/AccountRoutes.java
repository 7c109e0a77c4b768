// Stand-in for the app's backend: account, token, profile, upload, app config and feedback routes.
package stubserver;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class AccountRoutes {

    static void register(StubServer s) {
        s.on("/user/login", AccountRoutes::login);
        s.on("/user/register", AccountRoutes::register);
        s.on("/user/third_login", AccountRoutes::thirdLogin);
        s.on("/user/exist", r -> r.ok("查询成功", new JSONObject().put("exist", r.db.user(r.need("account", "请输入账号")) == null ? 0 : 1)));
        s.on("/auth/check", r -> {
            if (r.db.tokenUser(r.p("token"), false) == null) throw new Req.Fail("登录已失效，请重新登录");
            return r.ok("登录有效", null);
        });
        s.on("/auth/refresh", r -> {
            JSONObject u = r.db.tokenUser(r.p("token"), true);
            if (u == null) throw new Req.Fail("登录已失效，请重新登录");
            return r.ok("刷新成功", userAuth(r, u));
        });
        s.on("/user/info", r -> r.ok("获取成功", r.db.userOut(r.login())));
        s.on("/user/update", AccountRoutes::update);
        s.on("/upload/image", AccountRoutes::upload);
        s.on("/uploads/", r -> {
            byte[] b = r.db.uploads.get(r.path);
            if (b == null) throw new Req.Fail("图片不存在");
            return new Req.Raw("image/jpeg", b);
        });
        s.on("/static/", r -> new Req.Raw("image/png", StubServer.png(r.path, 320, 180)));
        s.on("/files/", r -> new Req.Raw("application/octet-stream", ("stand-in file " + r.path).getBytes(StandardCharsets.UTF_8)));
        s.on("/app/config", r -> r.ok("获取成功", r.db.out(r.db.config)));
        s.on("/feedback", r -> {
            r.db.feedback().add(new JSONObject().put("content", r.need("content", "请输入意见反馈内容"))
                    .put("name", r.p("name")).put("phone", r.p("phone")).put("email", r.p("email"))
                    .put("time", State.now()));
            return r.ok("感谢您的反馈！", null);
        });
    }

    /** A new token for the user, also set as a cookie: {token, expire_time}. */
    static JSONObject userAuth(Req r, JSONObject u) throws Exception {
        String token = r.db.issueToken(u);
        r.setCookie(token);
        return new JSONObject().put("token", token).put("expire_time", r.db.expiry(token));
    }

    /** What a login answers: {user, user_auth, third_type}. */
    static JSONObject auth(Req r, JSONObject u) throws Exception {
        return new JSONObject().put("user", r.db.userOut(u)).put("user_auth", userAuth(r, u))
                .put("third_type", u.optString("third_party"));
    }

    static Object login(Req r) throws Exception {
        String account = StubServer.desDecrypt(r.need("account", "请输入账号"));
        String password = StubServer.desDecrypt(r.need("password", "请输入密码"));
        JSONObject u = r.db.user(account);
        if (u == null) throw new Req.Fail("账号不存在");
        if (!u.optString("password").equals(State.hash(password))) throw new Req.Fail("账号或密码错误");
        return r.ok("登录成功", auth(r, u));
    }

    static Object register(Req r) throws Exception {
        String nickname = r.need("nickname", "请设置昵称");
        String account = StubServer.desDecrypt(r.need("username", "请输入手机号码或者邮箱"));
        String password = StubServer.desDecrypt(r.need("password", "请输入密码"));
        if (account.isEmpty()) throw new Req.Fail("请输入手机号码或者邮箱");
        if (password.length() < 6) throw new Req.Fail("密码长度必须大于6位");
        if (r.db.user(account) != null) throw new Req.Fail("该账号已经注册");
        boolean email = account.contains("@");
        JSONObject u = new JSONObject().put("id", r.db.newId()).put("username", account).put("nick_name", nickname)
                .put("mobile", email ? "" : account).put("email", email ? account : "").put("avatar", "/static/avatar.png")
                .put("coin", 0).put("password", State.hash(password)).put("created_time", State.now());
        if (r.db.find("users", r.p("invite")) != null) u.put("inviter", Integer.parseInt(r.p("invite")));
        r.db.table("users").add(u);
        return r.ok("注册成功，请登录", null);
    }

    static Object thirdLogin(Req r) throws Exception {
        String platform = r.need("third_party", "缺少第三方平台");
        String unionid = r.need("unionid", "缺少第三方账号");
        JSONObject u = null;
        for (JSONObject x : r.db.rows("users", "unionid", unionid)) if (platform.equals(x.optString("third_party"))) u = x;
        if (u == null) {
            u = new JSONObject().put("id", r.db.newId()).put("username", "").put("mobile", "").put("email", "")
                    .put("nick_name", r.p("nickname").isEmpty() ? platform + "用户" : r.p("nickname"))
                    .put("avatar", r.p("avatar").isEmpty() ? "/static/avatar.png" : r.p("avatar")).put("coin", 0)
                    .put("password", "").put("third_party", platform).put("unionid", unionid).put("created_time", State.now());
            r.db.table("users").add(u);
        }
        return r.ok("登录成功", auth(r, u));
    }

    static Object update(Req r) throws Exception {
        JSONObject u = r.login();
        String phone = r.p("phone"), email = r.p("email"), password = r.p("password");
        for (String account : new String[]{phone, email}) {
            JSONObject other = r.db.user(account);
            if (other != null && other != u) throw new Req.Fail("该账号已被其他用户绑定");
        }
        if (!r.p("old_password").isEmpty() && !u.optString("password").equals(State.hash(r.p("old_password")))) {
            throw new Req.Fail("原密码不正确");
        }
        if (!password.isEmpty() && password.length() < 6) throw new Req.Fail("密码长度必须大于6位");
        if (!password.isEmpty()) u.put("password", State.hash(password));
        if (!r.p("nickname").isEmpty()) u.put("nick_name", r.p("nickname"));
        if (!r.p("avatar").isEmpty()) u.put("avatar", r.p("avatar"));
        if (!phone.isEmpty()) u.put("mobile", phone);
        if (!email.isEmpty()) u.put("email", email);
        return r.ok("保存成功", null);
    }

    /** Stores a data-URI image and answers the URL it is served at. */
    static Object upload(Req r) throws Exception {
        r.login();
        String file = r.need("file", "请选择图片");
        int comma = file.indexOf(',');
        if (!file.startsWith("data:image/") || comma < 0) throw new Req.Fail("图片格式不正确");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(file.substring(comma + 1));
        } catch (IllegalArgumentException e) {
            throw new Req.Fail("图片格式不正确");
        }
        if (bytes.length == 0) throw new Req.Fail("图片格式不正确");
        String path = "/uploads/" + r.db.newId() + ".jpg";
        r.db.uploads.put(path, bytes);
        return r.ok("上传成功", new JSONObject().put("url", r.db.abs(path)));
    }
}
