/*
 * Screen for composing a post from text, a grid of picked images and a public or private choice.
 * The caller hands the images over through the static temp_images, which onInit moves into the
 * adapter and then clears. Tapping the right nav text uploads each image and collects the returned
 * URLs in upload_images while a progress overlay advances. Once the uploads report back,
 * publishPost sends the text, the visibility and the URLs. is_public changes only through the
 * action sheet and is shown by updatePublic.
 */
package com.valsanor.exceledu.main.activity;

import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ProgressBar;

import com.luck.picture.lib.entity.LocalMedia;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.account2.ArticleApi;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.UploadImageAdapter;
import com.valsanor.exceledu.model.response.UploadResultModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.dialog.MQActionSheetDialog;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.utils.ThreadUtils;

public class CreatePostActivity extends BaseMainActivity
{
    @MQBindElement(R.id.et_content)
    ProElement et_content;
    @MQBindElement(R.id.rv_list)
    ProElement rv_list;
    UploadImageAdapter imagesAdapter;
    @MQBindElement(R.id.ll_public)
    ProElement ll_public;
    @MQBindElement(R.id.iv_public)
    ProElement iv_public;
    @MQBindElement(R.id.tv_public)
    ProElement tv_public;

    MQActionSheetDialog actionSheetDialog;
    boolean is_public = true;
    /**
     * URLs returned by successful uploads, added in the order the callbacks arrive; null until the
     * first upload of a tap succeeds.
     */
    List<String> upload_images;

    @MQBindElement(R.id.rl_loading)
    ProElement rl_loading;
    @MQBindElement(R.id.pb_loading)
    ProElement pb_loading;
    /**
     * Number of uploads finished in the current tap, reset to 0 on each tap; it drives the
     * progress bar and decides when to publish.
     */
    int progress=0;

    public static void open(MQManager $)
    {
        open($, null);
    }

    public static void open(MQManager $, List<LocalMedia> images)
    {
        // Static handoff: the list must be set before the new activity's onInit reads it, and
        // onInit clears it so a later open without images does not reuse it.
        CreatePostActivity.temp_images = images;
        $.getActivity(BaseMainActivity.class).startActivityAnimate(CreatePostActivity.class);
    }

    @Override
    protected int onLayout()
    {

        return R.layout.activity_create_post;
    }

    static List<LocalMedia> temp_images;

    @Override
    protected void onInit()
    {
        rl_loading.visible(View.GONE);
        // The overlay gets a click handler that does nothing, so taps on it are consumed while
        // uploading instead of reaching the form below.
        rl_loading.click(e -> {});

        showNavBar("发布作品", true);
        getNavBar().setRightText("发布");
        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener()
        {
            @Override
            public void onClick(MQElement e)
            {
                progress=0;
                rl_loading.visible(View.VISIBLE);

                List<Bitmap> images = imagesAdapter.getImages();
                // The extra slot reserves the last part of the bar for the publish step; with 3
                // images total is 4, so the uploads fill 0 to 75 and publishing fills 75 to 100.
                int total=images.size()+1;
                pb_loading.toView(ProgressBar.class).setMax(100);

                pb_loading.toView(ProgressBar.class).setProgress(0);
                // A previous tap already collected every URL, so the uploads are not repeated.
                // Without images publishArticle refuses the post with its message.
                if (upload_images != null && upload_images.size() >= images.size() || images.isEmpty())
                {
                    publishPost();
                    return;
                }
                // Drops URLs left from an earlier attempt, so every image is uploaded again in
                // this tap.
                upload_images = null;
                for (Bitmap image : images)
                {
                    AppContext.get($)
                            .getUploadApi()
                            .uploadImage(image, new ResultCallback()
                            {
                                @Override
                                public void onResult(Result result)
                                {
                                    if (result.isSuccess())
                                    {
                                        UploadResultModel model = result.getData(UploadResultModel.class);
                                        if (upload_images == null)
                                        {
                                            upload_images = new ArrayList<>();
                                        }
                                        upload_images.add(model.getUrl());
                                        progress++;
                                        // animates from the previous step to the current one
                                        pb_loading.progress((int)((progress-1)/(float)total*100),(int)(progress/(float)total*100));
                                        // Publishing starts when the count of successful uploads
                                        // reaches the image count; a failed upload hides the
                                        // overlay and adds nothing to progress.
                                        if (progress >= images.size())
                                        {
                                            publishPost();
                                        }
                                    } else
                                    {
                                        rl_loading.visible(View.GONE);
                                        $.toast("上传失败，请重试");
                                    }
                                }
                            });
                }
            }
        });
        // Picked images are laid out three per row.
        rv_list.toMQRecycleView()
                .setLayoutManager(new GridLayoutManager($.getContext(), 3));
        imagesAdapter = new UploadImageAdapter($);
        // A plain open() passes null, which becomes an empty list so the adapter always receives a
        // list.
        if (temp_images == null)
        {
            temp_images = new ArrayList<>();
        }
        imagesAdapter.setCurrentSelectedImages(temp_images);
        temp_images = null;
        rv_list.toMQRecycleView()
                .setAdapter(imagesAdapter);
        rv_list.toMQRecycleView()
                .setNestedScrollingEnabled(false);
        ll_public.click(e -> {
            // A new sheet is built on every tap and kept in the field so that its own listeners
            // can dismiss it.
            actionSheetDialog = MQActionSheetDialog.createBuilder($)
                    .addSheet("公开", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            is_public = true;
                            actionSheetDialog.dismiss();
                            updatePublic();
                        }
                    })
                    .addSheet("仅自己可见", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            is_public = false;
                            actionSheetDialog.dismiss();
                            updatePublic();
                        }
                    })
                    .addCancelListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            actionSheetDialog.dismiss();
                        }
                    })
                    .create();
        });
    }

    /**
     * Sets the icon and label from is_public: the unlocked icon for public, the locked icon for
     * private.
     */
    void updatePublic()
    {
        if (is_public)
        {
            iv_public.image(R.mipmap.icon_notlocked);
            tv_public.text("公开");
        } else
        {
            iv_public.image(R.mipmap.icon_locked);
            tv_public.text("仅自己可见");
        }
    }

    /**
     * Sends the text, the visibility and the collected URLs; on success it fills the rest of the
     * bar, waits 500 ms so the full bar is seen, then hides the overlay and closes the screen.
     */
    void publishPost()
    {
        List<Bitmap> images = imagesAdapter.getImages();
        // Computed as in the upload step so the final segment starts where the uploads stopped;
        // with no images total is 1 and progress 0, so the bar runs from 0 to 100.
        int total=images.size()+1;
        ArticleApi.create($).publishArticle(et_content.text(), is_public, upload_images, new ResultCallback()
        {
            @Override
            public void onResult(Result result)
            {
                if (result.isSuccess())
                {
                    pb_loading.progress((int)(progress/(float)total*100),100);
                    $.util().thread().delayed(500, new ThreadUtils.MQThreadDelayedListener()
                    {
                        @Override
                        public void onFinish()
                        {
                            rl_loading.visible(View.GONE);
                            $.toast("上传成功");
                            finish();
                        }
                    });
                } else
                {
                    // On failure the overlay is hidden and the screen stays open with its text and
                    // images, so publish can be tapped again.
                    rl_loading.visible(View.GONE);
                    $.toast(result.getMessage());
                }
            }
        });
    }
}
