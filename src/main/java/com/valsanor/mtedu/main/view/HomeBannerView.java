/*
 * Home page carousel that fetches banner entries once at construction, sizes itself from the
 * screen width and routes each tap by the entry's link string. It extends a plain LinearLayout, so
 * it wraps itself in its own AppElement, which handles inflation, binding, image loading, stats
 * and finding the host activity. The list passed to the carousel is the same list the click
 * handler indexes, so tap positions match entries.
 */
package com.valsanor.mtedu.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.Banner;
import com.valsanor.mtedu.R;
import com.valsanor.mtedu.data.model.BannerModel;
import com.valsanor.mtedu.main.AppElement;
import com.valsanor.mtedu.main.activity.BaseActivity;
import com.valsanor.mtedu.main.activity.ExchangeActivity;
import com.valsanor.mtedu.main.activity.FileDetailActivity;
import com.valsanor.mtedu.main.activity.LessonDetailActivity;
import com.valsanor.mtedu.main.activity.LessonListActivity;
import com.valsanor.mtedu.main.activity.PostDetailActivity;
import com.valsanor.mtedu.main.activity.TaskActivity;
import com.valsanor.mtedu.manager.ManagerFactory;
import com.valsanor.mtedu.manager.result.ManagerResult;
import com.valsanor.mtedu.manager.result.listener.OnResultListener;

import java.util.List;

import m.query.annotation.MQBindElement;

public class HomeBannerView extends LinearLayout {
    /**
     * Query wrapper around this view itself, standing in for the $ helper that MQ-based views
     * inherit.
     */
    AppElement manager;
    @MQBindElement(R.id.slider)
    AppElement banner;

    /**
     * Only the attribute constructor is defined, so creating the view in code needs an
     * AttributeSet argument.
     */
    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        manager = new AppElement(this);
        manager.layoutInflateResId(R.layout.view_home_banner,manager);
        manager.binder(this);
        loadBanners();
    }

    public void loadBanners(){
        ManagerFactory.instance(manager).createBannerManager().loadBanners(new OnResultListener() {
            @Override
            public void onResult(ManagerResult response) {
                if(response.isSuccess()){
                    List<BannerModel> banners = response.getResult(List.class);
                    // Height is the display width divided by 2.5; for example, 1080 px wide gives
                    // 432 px.
                    banner.height((int) (manager.displaySize().getWidth() / 2.5f));
                    banner.toView(Banner.class)
                            .setImages(banners)
                            .setImageLoader(new com.youth.banner.b.a_2() {
                                // Entries are BannerModel objects rather than URLs, so the path
                                // argument is cast back and its image field is loaded into the
                                // view.
                                public void loadImage(Context context, Object path, ImageView imageView) {
                                    BannerModel item = ((BannerModel) path);
                                    manager.imageRequestManager().a(item.getImage()).a(imageView);
                                }

                                @Override
                                public void displayImage(Context context, Object path, View view) {
                                    // The carousel calls displayImage, which forwards to loadImage
                                    // and so assumes the view is an ImageView.
                                    loadImage(context, path, (ImageView) view);
                                }
                            })
                            .setOnBannerListener(new com.youth.banner.a.b_2() {
                                @Override
                                public void OnBannerClick(int position) {
                                    ManagerFactory.instance(manager).createStatManager().event("7","点击首页BANNER");
                                    BannerModel item = banners.get(position);
                                    // The exact match on lessonlist must come before the lesson
                                    // prefix test, or it would be taken as a lesson link, split
                                    // into one part and ignored.
                                    if(item.getLink().equals("lessonlist")){
                                        LessonListActivity.open(manager.getActivity(BaseActivity.class));
                                    } else if(item.getLink().indexOf("post") == 0){
                                        // Links of the form post_ID open that post, so post_123
                                        // gives id 123; a bare post with no underscore yields one
                                        // part and does nothing, and parts after the second are
                                        // dropped.
                                        String[] ss = item.getLink().split("_");
                                        if(ss != null && ss.length >= 2){
                                            String id = ss[1];
                                            PostDetailActivity.open(manager.getActivity(BaseActivity.class),id);
                                        }
                                    }else if(item.getLink().indexOf("file") == 0){
                                        // File and lesson links follow the same prefix_ID pattern
                                        // and open their detail screens.
                                        String[] ss = item.getLink().split("_");
                                        if(ss != null && ss.length >= 2){
                                            String id = ss[1];
                                            FileDetailActivity.open(manager.getActivity(BaseActivity.class),id);
                                        }
                                    }else if(item.getLink().indexOf("lesson") == 0){
                                        String[] ss = item.getLink().split("_");
                                        if(ss != null && ss.length >= 2){
                                            String id = ss[1];
                                            LessonDetailActivity.open(manager.getActivity(BaseActivity.class),id);
                                        }
                                    }else if(item.getLink().equals("vip")){
                                        // The exchange and task screens open only when checkLogin
                                        // returns true; otherwise the tap just records the stat
                                        // event.
                                        if(ManagerFactory.instance(manager).createUserManager().checkLogin()){
                                            ExchangeActivity.open(manager.getActivity(BaseActivity.class));
                                        }
                                    }else if(item.getLink().equals("task")){
                                        if(ManagerFactory.instance(manager).createUserManager().checkLogin()){
                                            TaskActivity.open(manager.getActivity(BaseActivity.class));
                                        }
                                    }else{
                                        // Any other non-blank link goes to the link manager: links
                                        // starting with B go through openPrefixedLink and all
                                        // others through openLink, while blank links do nothing.
                                        if(manager.util().str().isNotBlank(item.getLink())){
                                            if(item.getLink().indexOf("B") == 0){
                                                ManagerFactory.instance(manager).createLinkManager().openPrefixedLink(item.getLink());
                                            }else{
                                                ManagerFactory.instance(manager).createLinkManager().openLink(item.getLink());
                                            }
                                        }
                                    }
                                }
                            })
                            //开始调用的方法，启动轮播图。
                            .start();

                }
            }
        });
    }
}
