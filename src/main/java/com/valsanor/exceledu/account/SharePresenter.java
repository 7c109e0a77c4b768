/*
 * Builds and shows OnekeyShare dialogs for articles, videos and server-provided share info.
 * Outcomes are reported through callbackMessage or callbackError. When an article or video share
 * completes, the task service's "share_article" task is called, and a reward message is added only
 * if that call succeeds. App and invite shares first fetch a ShareInfoModel through ShareApi while
 * a loading overlay is shown, then hand it to shareInfo. Video shares by a logged-in user also
 * record the share and put the user id into the shared link.
 */
package com.valsanor.exceledu.account;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.model.response.ShareInfoModel;
import com.valsanor.exceledu.model.response.UserModel;
import com.valsanor.exceledu.model.response.VideoModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.api.service.AccountService;
import com.valsanor.exceledu.api.service.ShareService;
import com.valsanor.exceledu.account2.ShareApi;
import com.valsanor.exceledu.account2.UserService;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.HashMap;

import m.query.main.MQManager;

public class SharePresenter extends BaseService implements ShareService {

    /**
     * Created once in the constructor and used by loadShareInfo to fetch share info by type.
     */
    ShareApi shareRepository;

    public SharePresenter(MQManager mqManager) {
        super(mqManager);
        shareRepository = ShareApi.create(manager);
    }

    @Override
    public void shareArticle(ArticleModel article, final ResultCallback promptResult) {
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(article.getTitle());
        // titleUrl跳转链接
        oks.setTitleUrl(article.getDetailUrl());
        // The same detail URL fills both link fields, so platforms reading either one point at the
        // article.
        oks.setUrl(article.getDetailUrl());
        // text是分享文本
        oks.setText(article.getExcerpt());

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The share counts as successful whatever completeTask returns. Its result only
                // chooses between the reward wording and the plain wording.
                AppContext.get(manager).getTaskService().completeTask("share_article", new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        String message;
                        if(result.isSuccess())
                            message = "分享成功，学习币已奉上，请查收！";
                        else message = "分享成功！";
                        callbackMessage(promptResult, message);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors and cancellations both go through callbackError, so a cancelled share
                // reaches the caller as a failure with its own message.
                callbackError(promptResult, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callbackError(promptResult, "取消分享");
            }
        });
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://res.example/upload/20190709/8538f3bf2aba8d211037a1ce6219e49d.png");
        // comment是对这条分享的评论
        oks.setComment(article.getExcerpt());
        oks.show(manager.getContext());
    }

    @Override
    public void shareInfo(ShareInfoModel shareInfo, final ResultCallback promptResult) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareInfo.getShareTitle());
        // A blank image field leaves the image unset.
        if(manager.util().str().isNotBlank(shareInfo.getShareImage())) {
            oks.setImageUrl(shareInfo.getShareImage());
        }
        AccountService accountRepository = AppContext.get(manager).getAccountService();
        UserModel user = accountRepository.getUser();

        // Guests share the raw URL. For a logged-in user it is passed through UserService.buildUrl
        // first.
        String shareUrl = shareInfo.getShareUrl();

        if(user != null) {
            UserService userRepository = UserService.create(manager);
            shareUrl = userRepository.buildUrl(shareInfo.getShareUrl());
        }

        // If the resulting URL is null, neither link field is set.
        if(shareUrl != null) {
            oks.setTitleUrl(shareUrl);
            oks.setUrl(shareUrl);
        }

        oks.setText(shareInfo.getShareDescription());
        // title标题
        oks.setTitle(shareInfo.getShareTitle());

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Unlike article and video shares, completion here calls no task and always
                // reports the plain success message.
                callbackMessage(promptResult, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callbackError(promptResult, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callbackError(promptResult, "取消分享");
            }
        });
        oks.show(manager.getContext());
    }

    @Override
    public void shareVideo(VideoModel video, final ResultCallback promptResult) {
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(video.getTitle());
        // Guests leave this empty. format fills userId first and the video id second, so for
        // user 7 and video 42 the arguments are 7 and 42.
        String userId = "";
        AccountService accountRepository = AppContext.get(manager).getAccountService();
        UserModel user = accountRepository.getUser();
        if(user != null) {
            userId = user.getId();
            // The recording result is ignored. The call is made before the dialog is shown, so it
            // runs even if the user later cancels.
            ShareApi.create(manager).recordShare(video.getId(), new ResultCallback() {
                @Override
                public void onResult(Result promptResult) {

                }
            });
        }
        String videoUrl = manager.util().str().format(ApiUrls.VIDEO_SHARE, userId, video.getId());
        // titleUrl跳转链接
        oks.setTitleUrl(videoUrl);
        oks.setUrl(videoUrl);
        // text是分享文本
        oks.setText(video.getExcerpt());

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Uses the same task key as article shares.
                AppContext.get(manager).getTaskService().completeTask("share_article", new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        String message;
                        if (result.isSuccess())
                            message = "分享成功，学习币已奉上，请查收！";
                        else message = "分享成功！";
                        callbackMessage(promptResult, message);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callbackError(promptResult, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callbackError(promptResult, "取消分享");
            }
        });
        // imageUrl是图片的网络路径
        oks.setImageUrl(video.getVideoImage());
        // comment是对这条分享的评论
        oks.setComment(video.getExcerpt());
        oks.show(manager.getContext());
    }

    @Override
    public void shareApp(ResultCallback promptResult) {
        // Fetches share info of type "app" and shares it through shareInfo.
        loadShareInfo("app", promptResult);
    }

    /**
     * The loading overlay is closed first in the callback, on both success and failure. On success
     * the fetched model goes straight to shareInfo, which opens the dialog.
     */
    public void loadShareInfo(String shareType, final ResultCallback promptResult) {
        manager.openLoading();
        shareRepository.loadShareInfo(shareType, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                manager.closeLoading();
                if(result.isSuccess()) {
                    ShareInfoModel share = result.getData(ShareInfoModel.class);
                    shareInfo(share, promptResult);
                } else {
                    // 加载失败
                    callbackNetworkError(promptResult);
                }
            }
        });
    }

    @Override
    public void shareInvite(ResultCallback promptResult) {
        // The type key passed is "invate", exactly as written.
        loadShareInfo("invate", promptResult);
    }
}
