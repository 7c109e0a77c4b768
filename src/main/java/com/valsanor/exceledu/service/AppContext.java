/*
 * Hands out the app's service objects, each bound to the MQManager the caller passes in. Nothing
 * is cached: get builds a new AppContext on every call, and each getter builds a new instance, so
 * two calls return distinct objects. Whatever those objects share lives in the manager, such as
 * its prop store. Code like BaseService calls AppContext.get(manager) inline for each lookup. Most
 * getters declare an interface type; getWebBridge and settings return concrete classes.
 */
package com.valsanor.exceledu.service;

import com.valsanor.exceledu.account.CoinService;
import com.valsanor.exceledu.account.CollectionService;
import com.valsanor.exceledu.account.CustomerServicePresenter;
import com.valsanor.exceledu.account.LessonPresenter;
import com.valsanor.exceledu.account.NullPresenter;
import com.valsanor.exceledu.account.OrderPresenter;
import com.valsanor.exceledu.account.SharePresenter;
import com.valsanor.exceledu.account.SliderPresenter;
import com.valsanor.exceledu.account.StatService;
import com.valsanor.exceledu.account.TaskPresenter;
import com.valsanor.exceledu.account.ThirdAuthPresenter;
import com.valsanor.exceledu.api.service.AccountService;
import com.valsanor.exceledu.api.service.ActionService;
import com.valsanor.exceledu.api.service.ArticleService;
import com.valsanor.exceledu.api.service.InteractionService;
import com.valsanor.exceledu.api.service.MediaService;
import com.valsanor.exceledu.api.service.PlayerState;
import com.valsanor.exceledu.api.service.PublishService;
import com.valsanor.exceledu.api.service.SettingsService;
import com.valsanor.exceledu.api.service.ShareService;
import com.valsanor.exceledu.api.service.SliderService;
import com.valsanor.exceledu.api.service.TaskActions;
import com.valsanor.exceledu.api.service.ThirdAuthService;
import com.valsanor.exceledu.api.service.WorkService;
import com.valsanor.exceledu.service.app.api.AppConfigStore;
import com.valsanor.exceledu.service.app.api.AuthStore;
import com.valsanor.exceledu.service.app.api.ImageUploadApi;
import com.valsanor.exceledu.service.app.impl.CacheSettings;
import com.valsanor.exceledu.service.app.impl.ImageUploader;
import com.valsanor.exceledu.service.app.impl.PropAppConfigStore;
import com.valsanor.exceledu.service.app.impl.PropAuthStore;
import com.valsanor.exceledu.service.app.impl.WebBridge;

import m.query.main.MQManager;

/**
 * 业务服务入口，每个服务绑定调用方的 MQManager
 */
public class AppContext {

    /**
     * The manager that every object built here is bound to; it is final, so one AppContext never
     * switches manager.
     */
    final MQManager manager;

    /**
     * Package-private, so code outside this package goes through get.
     */
    AppContext(MQManager manager) {
        this.manager = manager;
    }

    /**
     * Returns a fresh instance per call and keeps no singleton, so callers may pass a different
     * manager each time.
     */
    public static AppContext get(MQManager manager) {
        return new AppContext(manager);
    }

    /**
     * The class is written fully qualified because the imported interface has the same simple
     * name. The declared type is that interface; the instance comes from the account package.
     */
    public AccountService getAccountService() {
        return new com.valsanor.exceledu.account.AccountService(manager);
    }

    /**
     * PropAuthStore and PropAppConfigStore keep their data in the manager's prop store, so
     * separate instances see the same stored auth and config.
     */
    public AuthStore getAuthStore() {
        return new PropAuthStore(manager);
    }

    public AppConfigStore getAppConfigStore() {
        return new PropAppConfigStore(manager);
    }

    public SettingsService getStats() {
        return new StatService(manager);
    }

    /**
     * Fully qualified for the same reason as getAccountService: the imported ArticleService is the
     * interface, not this class.
     */
    public WorkService getArticleService() {
        return new com.valsanor.exceledu.account.ArticleService(manager);
    }

    public ArticleService getCollectionService() {
        return new CollectionService(manager);
    }

    public SliderService getSliderService() {
        return new SliderPresenter(manager);
    }

    public ShareService getShareService() {
        return new SharePresenter(manager);
    }

    public ActionService getTaskService() {
        return new TaskPresenter(manager);
    }

    public TaskActions getCustomerService() {
        return new CustomerServicePresenter(manager);
    }

    public PlayerState getPlayerState() {
        return new NullPresenter(manager);
    }

    public ImageUploadApi getUploadApi() {
        return new ImageUploader(manager);
    }

    public InteractionService getInteractionService() {
        return new CoinService(manager);
    }

    public MediaService getResourceService() {
        return new OrderPresenter(manager);
    }

    public PublishService getLessonService() {
        return new LessonPresenter(manager);
    }

    public ThirdAuthService getThirdAuthService() {
        return new ThirdAuthPresenter(manager);
    }

    public WebBridge getWebBridge() {
        return new WebBridge(manager);
    }

    /**
     * httpGetCached calls this on every cached GET and gets a new instance each time. The flag
     * itself lives in prop, so each fresh instance still sees the current value.
     */
    public CacheSettings settings() {
        return new CacheSettings(manager);
    }
}
