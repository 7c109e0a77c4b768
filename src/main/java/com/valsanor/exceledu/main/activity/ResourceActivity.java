package com.valsanor.exceledu.main.activity;

import android.content.Intent;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.ResourceModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.annotation.MQBindElement;

/**
 * One resource by id (MediaService.loadResource: the guest or the user's form): title, description and,
 * when unlocked, the download link; a tap on the price unlocks it with coins.
 * A failed load closes the screen with the message.
 */
public class ResourceActivity extends BaseMainActivity {

    private static final String KEY_ID = "KEY_ID";

    @MQBindElement(R.id.tv_title)
    ProElement tvTitle;

    @MQBindElement(R.id.tv_description)
    ProElement tvDescription;

    @MQBindElement(R.id.tv_download_url)
    ProElement tvDownloadUrl;

    public static void open(BaseActivity $, String id) {
        Intent intent = new Intent($, ResourceActivity.class);
        intent.putExtra(KEY_ID, id);
        $.startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_resource;
    }

    ResourceModel model;

    @Override
    protected void onInit() {
        showNavBar("资源详情", true);
        openLoading();
        tvDownloadUrl.click(e -> {
            if (model != null && !model.isUnLock()) {
                unlockWithCoins(model.getId(), this::load);
            }
        });
        load();
    }

    void load() {
        AppContext.get($).getResourceService().loadResource(getIntent().getStringExtra(KEY_ID), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                closeLoading();
                if (result.isSuccess()) {
                    model = result.getData(ResourceModel.class);
                    tvTitle.text(model.getTitle());
                    tvDescription.text(model.getDescription());
                    // A paid resource shows its link only once it is unlocked for this user (free, VIP or bought).
                    tvDownloadUrl.text(model.isUnLock() ? model.getDownloadUrl() : "需要" + model.getCoin() + "学习币解锁");
                } else {
                    $.toast(result.getMessage());
                    finish();
                }
            }
        });
    }
}
