// Stand-in for the app's backend: sliders, categories, articles, collections, lessons, videos, resources, works and share routes.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class ContentRoutes {

    /** The fields that hand out an item's file. */
    static final String[] MEDIA = {"video", "download_url"};
    static final String[] POSTS = {"articles", "lessons", "videos", "resources"};

    static void register(StubServer s) {
        s.on("/slider/list", r -> list(r, r.db.rows("sliders", "type", r.i("type", 0))));
        s.on("/category/list", r -> {
            JSONArray a = new JSONArray();
            for (String id : r.p("ids").split(",")) {
                JSONObject c = r.db.find("categories", id.trim());
                if (c != null) a.put(c);
            }
            return r.ok("获取成功", a);
        });
        s.on("/article/page", r -> articles(r, r.p("cate"), r.i("type", -1), r.i("page", 1), r.i("size", 10)));
        s.on("/article/count", r -> articles(r, r.p("cate"), -1, r.i("page", 1), r.i("limit", 10)));
        s.on("/article/item", r -> articles(r, r.p("cate"), -1, 1, r.i("count", 10)));
        s.on("/article/tips", ContentRoutes::tips);
        s.on("/article/detail", r -> article(r, r.user()));
        s.on("/article/user_detail", r -> article(r, r.login()));
        s.on("/article/hit", r -> {
            JSONObject a = post(r, r.need("id", "文章不存在"));
            if (a == null) throw new Req.Fail("文章不存在");
            a.put("hits", a.optInt("hits") + 1);
            return r.ok("ok", null);
        });
        s.on("/collection/list", ContentRoutes::collections);
        s.on("/collection/add", r -> {
            JSONObject u = r.login(), a = post(r, r.need("post_id", "文章不存在"));
            if (a == null) throw new Req.Fail("文章不存在");
            if (collection(r, u, a) != null) throw new Req.Fail("您已经收藏过了");
            r.db.table("collections").add(new JSONObject().put("id", r.db.newId()).put("user_id", u.opt("id"))
                    .put("post_id", a.opt("id")).put("created_time", State.now()));
            return r.ok("收藏成功", null);
        });
        s.on("/collection/remove", r -> {
            JSONObject u = r.login(), a = post(r, r.need("post_id", "文章不存在"));
            JSONObject c = a == null ? null : collection(r, u, a);
            if (c == null) throw new Req.Fail("您还没有收藏该文章");
            r.db.table("collections").remove(c);
            return r.ok("已取消收藏", null);
        });
        for (String[] t : new String[][]{{"lesson", "lessons", "课程不存在"}, {"video", "videos", "视频不存在"},
                {"resource", "resources", "资源不存在"}}) {
            s.on("/" + t[0] + "/detail", r -> item(r, t[1], t[2], r.user()));
            s.on("/" + t[0] + "/user_detail", r -> item(r, t[1], t[2], r.login()));
        }
        s.on("/resource/orders", r -> {
            JSONObject u = r.login();
            List<JSONObject> a = new ArrayList<>();
            for (JSONObject x : r.db.rows("unlocks", "user_id", u.opt("id"))) {
                JSONObject res = r.db.find("resources", x.opt("item_id"));
                if (res != null) a.add(new JSONObject().put("id", x.opt("id")).put("resource_id", res.opt("id"))
                        .put("title", res.opt("title")).put("image", r.db.abs(res.optString("image")))
                        .put("coin", x.opt("coin")).put("created_time", x.opt("created_time")));
            }
            int limit = r.i("limit", 10);
            return r.ok("获取成功", StubServer.page(a, (Math.max(r.i("page", 1), 1) - 1) * limit, limit));
        });
        s.on("/work/list", r -> {
            JSONObject u = r.login();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject a : newest(r.db.rows("articles", "user_id", u.opt("id")))) if (a.optInt("type") == 5) mine.add(articleOut(r, a, u));
            return r.ok("获取成功", StubServer.page(mine, r.i("start", 0), r.i("count", 10)));
        });
        s.on("/work/publish", ContentRoutes::publish);
        s.on("/work/update", r -> {
            int status = r.i("status", -1);
            if (status < 0 || status > 2) throw new Req.Fail("状态不正确");
            work(r).put("status", status);
            return r.ok("更新成功", null);
        });
        s.on("/work/verify", r -> {
            work(r).put("status", 2);
            return r.ok("已提交审核", null);
        });
        s.on("/share/article", r -> {
            r.login();
            JSONObject a = post(r, r.p("id"));
            if (a == null || !visible(a, r.user())) throw new Req.Fail("作品不存在");
            return r.ok("获取成功", share(r, a, a.optString("excerpt"), "/page/article?id=" + a.opt("id") + "&uid={USER_ID}"));
        });
        s.on("/share/video", r -> {
            r.login();
            JSONObject v = r.db.find("videos", r.p("id"));
            if (v == null) throw new Req.Fail("视频不存在");
            return r.ok("获取成功", share(r, v, v.optString("excerpt"), "/page/video?uid={USER_ID}&id=" + v.opt("id")));
        });
        s.on("/share/info", r -> {
            List<JSONObject> rows = r.db.rows("share_infos", "type", r.p("type"));
            if (rows.isEmpty()) throw new Req.Fail("分享信息不存在");
            return r.ok("获取成功", r.db.out(rows.get(0), "type"));
        });
        s.on("/share/record", r -> {
            String id = r.need("id", "缺少分享ID");
            Integer n = r.db.shareCounts.get(id);
            r.db.shareCounts.put(id, n == null ? 1 : n + 1);
            return r.ok("ok", new JSONObject().put("id", id).put("share_count", r.db.shareCounts.get(id)));
        });
        s.on("/page/article", r -> {
            JSONObject a = post(r, r.p("id"));
            if (a == null || !visible(a, null)) throw new Req.Fail("文章不存在");
            return StubServer.html(a.optString("title"), a.optString("content"));
        });
        s.on("/page/video", r -> {
            JSONObject v = r.db.find("videos", r.p("id"));
            if (v == null) throw new Req.Fail("视频不存在");
            return StubServer.html(v.optString("title"), "<p>" + v.optString("excerpt") + "</p>");
        });
        s.on("/page/invite", r -> StubServer.html("一起来学Excel", "<p>邀请人：" + r.p("uid") + "</p>"));
    }

    static Object list(Req r, List<JSONObject> rows) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject o : rows) a.put(r.db.out(o));
        return r.ok("获取成功", a);
    }

    static List<JSONObject> newest(List<JSONObject> rows) {
        List<JSONObject> c = new ArrayList<>(rows);
        Collections.sort(c, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optInt("id") - a.optInt("id");
            }
        });
        return c;
    }

    /** Public posts: not hidden (status 0) and not private; the owner sees his own. */
    static boolean visible(JSONObject a, JSONObject u) {
        if (u != null && a.has("user_id") && a.optString("user_id").equals(u.optString("id"))) return true;
        return a.optInt("status", 1) != 0 && !a.optBoolean("private");
    }

    /** A post of the lists by id (an article, lesson, video or resource), or null: the article routes serve each. */
    static JSONObject post(Req r, Object id) {
        JSONObject a = null;
        for (String t : POSTS) if (a == null) a = r.db.find(t, id);
        return a;
    }

    /** The public posts of a category: articles, lessons and resources share the lists. */
    static List<JSONObject> publicArticles(Req r, String cate) {
        List<JSONObject> all = new ArrayList<>(), out = new ArrayList<>();
        for (String t : POSTS) all.addAll(r.db.table(t));
        for (JSONObject a : newest(all)) {
            if (visible(a, null) && (cate.isEmpty() || cate.equals(a.optString("cate")))) out.add(a);
        }
        return out;
    }

    static Object articles(Req r, String cate, int type, int page, int size) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        JSONObject u = r.user();
        // the type sorts out articles; a lesson section sends its sort order there, so the other posts all come
        for (JSONObject a : publicArticles(r, cate)) {
            if (type == -1 || a.optInt("type") == type || !r.db.table("articles").contains(a)) rows.add(articleOut(r, a, u));
        }
        return r.ok("获取成功", StubServer.page(rows, (Math.max(page, 1) - 1) * size, size));
    }

    /** A batch of five tips that moves on by the whole batch at each call, round the pool. */
    static Object tips(Req r) throws Exception {
        List<JSONObject> pool = publicArticles(r, r.p("cate"));
        JSONArray a = new JSONArray();
        JSONObject u = r.user();
        int n = Math.min(5, pool.size());
        for (int i = 0; i < n; i++) a.put(articleOut(r, pool.get((r.db.tipRound * 5 + i) % pool.size()), u));
        r.db.tipRound++;
        return r.ok("获取成功", a);
    }

    static Object article(Req r, JSONObject u) throws Exception {
        JSONObject a = post(r, r.need("id", "文章不存在"));
        if (a == null || !visible(a, u)) throw new Req.Fail("文章不存在");
        return r.ok("获取成功", articleOut(r, a, u));
    }

    static JSONObject articleOut(Req r, JSONObject a, JSONObject u) throws Exception {
        JSONObject c = r.db.out(a, "private");
        if (!r.db.unlocked(u, a)) for (String k : MEDIA) c.remove(k);
        JSONObject owner = a.has("user_id") ? r.db.find("users", a.opt("user_id")) : null;
        JSONObject author = owner != null ? new JSONObject().put("id", owner.opt("id")).put("name", owner.optString("nick_name"))
                .put("avatar", owner.optString("avatar")) : c.optJSONObject("author");
        if (author == null) author = new JSONObject().put("name", "");
        author.put("avatar", r.db.abs(author.optString("avatar")));
        JSONArray photos = c.has("more") ? c.getJSONObject("more").optJSONArray("photos") : null;
        for (int i = 0; photos != null && i < photos.length(); i++) {
            photos.getJSONObject(i).put("url", r.db.abs(photos.getJSONObject(i).optString("url")));
        }
        int hits = a.optInt("hits");
        return c.put("author", author).put("hits_str", hits >= 10000 ? String.format(java.util.Locale.ROOT, "%.1f万", hits / 10000.0) : String.valueOf(hits))
                .put("collected", u != null && collection(r, u, a) != null)
                .put("detail_url", r.db.base + "/page/article?id=" + a.opt("id"));
    }

    static JSONObject collection(Req r, JSONObject u, JSONObject a) {
        for (JSONObject c : r.db.rows("collections", "user_id", u.opt("id"))) if (c.optString("post_id").equals(a.optString("id"))) return c;
        return null;
    }

    static Object collections(Req r) throws Exception {
        JSONObject u = r.login();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : newest(r.db.rows("collections", "user_id", u.opt("id")))) {
            JSONObject a = post(r, c.opt("post_id"));
            rows.add(new JSONObject().put("id", c.opt("id")).put("post_id", c.opt("post_id"))
                    .put("title", a == null ? "" : a.optString("title")).put("image", a == null ? "" : r.db.abs(a.optString("image")))
                    .put("created_time", c.opt("created_time")));
        }
        int limit = r.i("limit", 10);
        return r.ok("获取成功", StubServer.page(rows, (Math.max(r.i("page", 1), 1) - 1) * limit, limit));
    }

    /** A lesson, video or resource; while it is locked for the caller, without its media. */
    static Object item(Req r, String table, String notFound, JSONObject u) throws Exception {
        JSONObject o = r.db.find(table, r.p("id"));
        if (o == null) throw new Req.Fail(notFound);
        boolean unlocked = r.db.unlocked(u, o);
        return r.ok("获取成功", r.db.out(o, unlocked ? new String[0] : MEDIA).put("un_lock", unlocked));
    }

    static Object publish(Req r) throws Exception {
        JSONObject u = r.login();
        JSONArray images;
        try {
            images = new JSONArray(r.p("images"));
        } catch (Exception e) {
            images = new JSONArray();
        }
        if (images.length() == 0) throw new Req.Fail("至少要上传一个作品吧！");
        JSONArray photos = new JSONArray();
        for (int i = 0; i < images.length(); i++) photos.put(new JSONObject().put("url", images.getString(i)));
        String content = r.p("content");
        String title = content.isEmpty() ? "我的作品" : content.substring(0, Math.min(20, content.length()));
        r.db.table("articles").add(new JSONObject().put("id", r.db.newId()).put("cate", r.p("cates").isEmpty() ? "6" : r.p("cates"))
                .put("type", 5).put("title", title).put("excerpt", content).put("content", content).put("image", images.getString(0))
                .put("user_id", u.opt("id")).put("status", 1).put("private", "1".equals(r.p("private"))).put("hits", 0)
                .put("published_time", State.now()).put("more", new JSONObject().put("photos", photos)));
        return r.ok("发布成功", null);
    }

    /** The caller's own work named by id. */
    static JSONObject work(Req r) {
        JSONObject u = r.login(), a = r.db.find("articles", r.p("id"));
        if (a == null || a.optInt("type") != 5 || !a.optString("user_id").equals(u.optString("id"))) throw new Req.Fail("作品不存在");
        return a;
    }

    static JSONObject share(Req r, JSONObject o, String description, String path) throws Exception {
        return new JSONObject().put("share_title", o.optString("title")).put("share_image", r.db.abs(o.optString("image", o.optString("video_image"))))
                .put("share_url", r.db.abs(path)).put("share_description", description);
    }
}
