/*
 * Sets up process-wide libraries when the app starts and keeps one lazily created video cache
 * proxy on the application object. onCreate calls super first, then registers ProElement as the
 * element class that the generated binders cast found views to, then configures the database, the
 * file downloader and MobSDK. getProxy can be called with any context of this app because it goes
 * through the application context.
 */
package com.valsanor.exceledu.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.awen.photo.Awen;
import com.danikula.videocache.HttpProxyCacheServer;
import com.liulishuo.filedownloader.FileDownloader;
import com.mob.MobSDK;
import com.valsanor.exceledu.common.constant.AppConstants;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import m.query.application.MQApplication;

public class MainApplication extends MQApplication {

    /**
     * Null until the first getProxy call, then reused for the life of the process.
     */
    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        MainApplication app = (MainApplication) context.getApplicationContext();
        HttpProxyCacheServer mProxy = app.proxy;
        return mProxy == null ? (app.proxy = app.newProxy()) : mProxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        //图片选择器用
        Awen.init(this);
        MQApplication.$.binderElementClass(ProElement.class);
        relaxVmPolicy();
        AppConstants.init();
        Realm.init(this);
        RealmConfiguration.Builder realmConfigBuilder = new RealmConfiguration.Builder();
        // On a schema change the stored database is deleted and recreated instead of migrated, so
        // local data is lost.
        realmConfigBuilder.deleteRealmIfMigrationNeeded();
        Realm.setDefaultConfiguration(realmConfigBuilder.build());

        //文件下载引擎用
        FileDownloader.setup(this);

        MobSDK.init(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    void relaxVmPolicy() {
        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(vmPolicyBuilder.build());
        vmPolicyBuilder.detectFileUriExposure();

    }


}
