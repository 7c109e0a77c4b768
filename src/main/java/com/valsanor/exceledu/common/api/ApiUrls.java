package com.valsanor.exceledu.common.api;

/**
 * Every backend URL the app calls. Templates take {0}, {1}, ... in the order the callers pass them.
 * The base URL is a setting (system property "exceledu.base.url") that points at this machine.
 */
public class ApiUrls {

    public static final String BASE_URL = System.getProperty("exceledu.base.url", "http://127.0.0.1:8080");

    // account: {0}=DES(account), {1}=DES(password), {2}=app id, {3}=push client id
    public static final String LOGIN = BASE_URL + "/user/login?account={0}&password={1}&app_id={2}&client_id={3}";
    // {0}=time; POST nickname, username, password
    public static final String REGISTER = BASE_URL + "/user/register?t={0}";
    // POST unionid, nickname, avatar, sex, third_party
    public static final String THIRD_LOGIN = BASE_URL + "/user/third_login";
    // {0}=account, {1}=app id
    public static final String ACCOUNT_EXIST = BASE_URL + "/user/exist?account={0}&app_id={1}";
    public static final String AUTH_CHECK = BASE_URL + "/auth/check?token={0}";
    public static final String AUTH_REFRESH = BASE_URL + "/auth/refresh?token={0}";
    // {0}=token, {1}=third type; also requested unformatted (the token then comes from the request)
    public static final String USER_INFO = BASE_URL + "/user/info?token={0}&third_type={1}";
    // POST avatar, nickname, phone, email, password, old_password
    public static final String USER_UPDATE = BASE_URL + "/user/update";

    // app config: review mode, support contacts, current version and its download (AppConfigStore)
    public static final String APP_CONFIG = BASE_URL + "/app/config";

    // content: {0}=id, {1}=app version, {2}=app key
    public static final String VIDEO_DETAIL = BASE_URL + "/video/detail?id={0}&version={1}&app_key={2}";
    public static final String VIDEO_DETAIL_AUTH = BASE_URL + "/video/user_detail?id={0}&version={1}&app_key={2}";
    public static final String LESSON_PUBLIC = BASE_URL + "/lesson/detail?id={0}&version={1}&app_key={2}";
    public static final String LESSON_USER = BASE_URL + "/lesson/user_detail?id={0}&version={1}&app_key={2}";
    public static final String RESOURCE_DETAIL_GUEST = BASE_URL + "/resource/detail?id={0}&version={1}&app_key={2}";
    public static final String RESOURCE_DETAIL_USER = BASE_URL + "/resource/user_detail?id={0}&version={1}&app_key={2}";
    // {0}=page, {1}=page size
    public static final String RESOURCE_ORDER_LIST = BASE_URL + "/resource/orders?page={0}&limit={1}";

    // posts of a category (articles, lessons, resources): {0}=post type (-1 all), {1}=page, {2}=page size, {3}=category
    public static final String ARTICLE_PAGE = BASE_URL + "/article/page?type={0}&page={1}&size={2}&cate={3}";
    // {0}=page, {1}=limit, {2}=category
    public static final String ARTICLE_COUNT = BASE_URL + "/article/count?page={0}&limit={1}&cate={2}";
    // {0}=count, {1}=category
    public static final String ARTICLE_ITEM = BASE_URL + "/article/item?count={0}&cate={1}";
    public static final String ARTICLE_DETAIL = BASE_URL + "/article/detail?id={0}&version={1}&app_key={2}";
    public static final String ARTICLE_DETAIL_USER = BASE_URL + "/article/user_detail?id={0}&version={1}&app_key={2}";
    // {0}=article id; counts one read
    public static final String ARTICLE_HIT = BASE_URL + "/article/hit?id={0}";
    // {0}=comma list of category ids
    public static final String CATEGORY_LIST = BASE_URL + "/category/list?ids={0}";
    // {0}=category; a fresh batch of tips each call
    public static final String ARTICLE_TIPS = BASE_URL + "/article/tips?cate={0}";

    // collections: {0}=page, {1}=limit; POST post_id
    public static final String COLLECTION_LIST = BASE_URL + "/collection/list?page={0}&limit={1}";
    public static final String COLLECTION_ADD = BASE_URL + "/collection/add";
    public static final String COLLECTION_REMOVE = BASE_URL + "/collection/remove";

    // POST file (data URI)
    public static final String UPLOAD_IMAGE = BASE_URL + "/upload/image";

    // {0}=slider type
    public static final String SLIDER_LIST = BASE_URL + "/slider/list?type={0}";
    // {0}=task type (3 all); {0}=task action key
    public static final String TASK_LIST = BASE_URL + "/task/list?type={0}";
    public static final String TASK_ACTION = BASE_URL + "/task/action?action={0}";

    // coins and orders (POST action / post_id)
    public static final String COIN_RECHARGE_TYPES = BASE_URL + "/coin/recharge_types";
    public static final String COIN_CHANGE_LIST = BASE_URL + "/coin/change_list";
    public static final String COIN_CHANGE = BASE_URL + "/coin/change";
    public static final String COIN_CHANGE_HISTORY = BASE_URL + "/coin/history";
    public static final String COIN_ORDER_CREATE = BASE_URL + "/coin/exchange";
    public static final String ORDER_CREATE = BASE_URL + "/order/create";
    public static final String ORDER_INFO = BASE_URL + "/order/info?id={0}";
    public static final String ORDER_STATUS = BASE_URL + "/order/status";
    public static final String ORDER_UPDATE = BASE_URL + "/order/update";
    public static final String POST_ACTION = BASE_URL + "/post/unlock";
    // {0}=start, {1}=count; {0}=order number
    public static final String ORDER_LIST_URL = BASE_URL + "/order/list?start={0}&count={1}";
    public static final String ORDER_CANCEL_URL = BASE_URL + "/order/cancel?order_no={0}";

    // payment (POST orderid, paytype, app, notify); the notify URLs are only sent as values
    public static final String PAY_ALIPAY = BASE_URL + "/pay/alipay";
    public static final String PAY_NOTIFY = BASE_URL + "/pay/alipay_notify";
    public static final String payUrl = BASE_URL + "/pay/wechat";
    public static final String notifyUrl = BASE_URL + "/pay/wechat_notify";

    // works: {0}=start, {1}=count; POST images, cates, content, private; {0}=id, {1}=status
    public static final String WORK_LIST_URL = BASE_URL + "/work/list?start={0}&count={1}";
    public static final String WORK_PUBLISH_URL = BASE_URL + "/work/publish";
    public static final String WORK_UPDATE_URL = BASE_URL + "/work/update?id={0}&status={1}";
    public static final String WORK_VERIFY_URL = BASE_URL + "/work/verify?id={0}";

    // share: {0}=id; {0}=user id (0 for a guest), {1}="app" or "invate"; {0}=user id or "", {1}=video id
    public static final String ARTICLE_SHARE_URL = BASE_URL + "/share/article?id={0}";
    public static final String VIDEO_SHARE_URL = BASE_URL + "/share/video?id={0}";
    public static final String SHARE_INFO_URL = BASE_URL + "/share/info?uid={0}&type={1}";
    public static final String SHARE_RECORD_URL = BASE_URL + "/share/record?id={0}";
    public static final String VIDEO_SHARE = BASE_URL + "/page/video?uid={0}&id={1}";

    // commission: {0}=page, {1}=count; {0}=page, {1}=data, {2}=count, {3}=status; POST money, remark
    public static final String COMMISSION_INFO_URL = BASE_URL + "/commission/info";
    public static final String COMMISSION_LIST_URL = BASE_URL + "/commission/list";
    public static final String COMMISSION_LOGS_URL = BASE_URL + "/commission/logs?page={0}&count={1}";
    public static final String COMMISSION_CUSTOMERS_URL = BASE_URL + "/commission/customers?page={0}&data={1}&count={2}&status={3}";
    public static final String COMMISSION_WITHDRAW_URL = BASE_URL + "/commission/withdraw";

    // {0}=app id; POST content, name, phone, email
    public static final String FEEDBACK_URL = BASE_URL + "/feedback?app_id={0}";
}
