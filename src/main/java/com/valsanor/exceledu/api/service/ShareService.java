package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.model.response.ShareInfoModel;
import com.valsanor.exceledu.model.response.VideoModel;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

/**
 * Shares an article, share info or a video, and shares the app or an invitation. Every call answers
 * through its callback.
 */
public interface ShareService {
    void shareArticle(ArticleModel article, ResultCallback callback);

    void shareInfo(ShareInfoModel info, ResultCallback callback);

    void shareVideo(VideoModel video, ResultCallback callback);

    void shareApp(ResultCallback callback);

    void shareInvite(ResultCallback callback);
}
