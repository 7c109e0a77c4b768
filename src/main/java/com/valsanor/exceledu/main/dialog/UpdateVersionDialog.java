/*
 * Bottom-aligned update prompt that shows the remote app version and offers later or update.
 * Update builds a per-version APK path in the cache directory and removes any old file there. It
 * then downloads the remote URL to that path with FileDownloader, swapping the buttons for a
 * progress bar while it runs. On completion, install opens the package installer for the saved
 * file and the dialog closes; on error the buttons come back. The window gets a transparent status
 * bar before the handlers are wired.
 */
package com.valsanor.exceledu.main.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.app.api.AppConfigStore;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.AppConfigModel;

import java.io.File;
import java.lang.reflect.Field;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

public class UpdateVersionDialog extends BaseDialog {

    @MQBindElement(R.id.ll_action_box)
    ProElement ll_action_box;
    @MQBindElement(R.id.pbUpdate)
    ProElement pbUpdate;
    @MQBindElement(R.id.tv_version)
    ProElement tv_version;
    @MQBindElement(R.id.btn_later)
    ProElement btn_later;
    @MQBindElement(R.id.btn_update)
    ProElement btn_update;
    /**
     * Set in onCreate; supplies the remote version and the download URL.
     */
    AppConfigStore configStore;

    public UpdateVersionDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public UpdateVersionDialog(MQManager $) {
        super($, R.style.CommonDialog);
    }

    /**
     * Launches the system package installer for the APK at filePath.
     */
    final void install(String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = null;
        intent.setType("application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getContext(), $.packageName() + ".fileprovider", file);
            intent.setData(uri);
        } else {
            intent.setData(Uri.fromFile(file));
            uri = Uri.fromFile(file);
        }
        // setData and setType each clear the other, so this final call is what leaves the intent
        // with both the URI and the APK MIME type.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // All setup, including the button handlers, runs only when the window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // On Lollipop and later the window draws the status bar background and makes it
            // transparent; from M onward it also asks for dark status-bar icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On N and later the hidden semi-transparent status-bar color field of
                    // DecorView is set to transparent by reflection; any failure is ignored and
                    // the default tint stays.
                    try {
                        Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                        Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                        field.setAccessible(true);
                        field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
                    } catch (Exception e) {
                    }
                }
            }
            configStore = AppContext
                    .get($)
                    .getAppConfigStore();
            AppConfigModel appRemoteConfig = configStore.getAppConfig();
            // The label shows the remote current version with a V prefix, e.g. "V2.3.0".
            tv_version.text("V" + appRemoteConfig.getCurrentVersion());
            // Start with the buttons visible and the progress bar hidden; the download listener
            // swaps them.
            pbUpdate.visible(View.GONE);
            ll_action_box.visible(View.VISIBLE);

            btn_later.click(ele -> dismiss());
            btn_update.click(element -> {
                // The APK path joins the cache dir, package name and version, e.g.
                // <cache>/com.valsanor.exceledu_2.3.0.apk, so each version gets its own file.
                String apkFileName = $.dirCache() + "/" + $.packageName() + "_" +
                        appRemoteConfig.getCurrentVersion() + ".apk";
                File file = new File(apkFileName);
                // Any earlier file at that path is removed first so the download starts fresh. If
                // deletion fails, the user is shown the path to delete by hand and no download
                // starts.
                if (file.exists() && file.isFile()) {
                    if (!file.delete()) {
                        $.alert("抱歉，之前更新下载的文件删除失败，" +
                                "请手动删除！\n文件位置：" + apkFileName);
                        return;
                    } else {
                        $.util()
                                .log()
                                .debug(UpdateVersionDialog.class,
                                        "之前更新下载的文件删除成功！");
                    }
                }
                BaseDownloadTask downloadTask = FileDownloader
                        .getImpl()
                        .create(appRemoteConfig.getDownloadUrl());
                downloadTask.setPath(apkFileName);
                downloadTask.setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        ll_action_box.visible(View.GONE);
                        pbUpdate.visible(View.VISIBLE);
                        pbUpdate.progress(0, false);
                        pbUpdate.progressMax(100);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Floats avoid integer division: 1,500,000 of 6,000,000 bytes gives 0.25,
                        // shown as 25.
                        float current = soFarBytes;
                        float total = totalBytes;
                        final float percent = current / total;
                        $.util()
                                .log()
                                .debug(UpdateVersionDialog.class,
                                        "progress " + percent);
                        pbUpdate.progress((int) (percent * 100), false);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The installer is launched for the saved path, and then the dialog
                        // closes.
                        install(apkFileName);
                        dismiss();
                        $.util()
                                .log()
                                .debug(UpdateVersionDialog.class,
                                        "completed");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // On failure the buttons return, so the user can choose later or tap
                        // update again, which repeats the delete-then-download steps.
                        pbUpdate.visible(View.GONE);
                        ll_action_box.visible(View.VISIBLE);
                        $.util()
                                .log()
                                .debug(UpdateVersionDialog.class,
                                        "error");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        $.util()
                                .log()
                                .debug(UpdateVersionDialog.class,
                                        "warn");
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes,
                                         final int soFarBytes) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue,
                                             int soFarBytes, int totalBytes) {
                        $.util()
                                .log()
                                .debug(UpdateVersionDialog.class,
                                        "connected");
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask baseDownloadTask) {

                    }
                });

                // The download runs asynchronously, and from here on the listener above drives the
                // UI.
                downloadTask.start();
            });
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_updater_version;
    }
}
