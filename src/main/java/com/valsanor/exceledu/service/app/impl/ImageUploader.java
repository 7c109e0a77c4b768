/*
 * Uploads a bitmap in two steps driven by the manager's thread utility: UploadTask scales the
 * image, then onFinish encodes it as a base64 data URI and posts it to ApiUrls.UPLOAD_IMAGE.
 * UploadResponseListener parses the server reply and reports an UploadResultModel, the server
 * message or a network error to the caller's callback. The task reaches the manager and the
 * callback helpers through its uploader field.
 */
package com.valsanor.exceledu.service.app.impl;

import android.graphics.Bitmap;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.service.app.api.ImageUploadApi;
import com.valsanor.exceledu.model.request.UploadModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.model.response.UploadResultModel;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager.MQHttpRequestListener;
import m.query.manager.MQHttpRequestManager.MQHttpResult;
import m.query.utils.ThreadUtils.MQThreadListener;

/**
 * 图片服务
 */
public class ImageUploader extends BaseService implements ImageUploadApi {

    public ImageUploader(MQManager manager) {
        super(manager);
    }

    @Override
    public void uploadImage(Bitmap bitmap, ResultCallback callback) {
        manager.util().thread().run(new UploadTask(this, bitmap, ApiUrls.UPLOAD_IMAGE, callback));
    }

    /**
     * 异步上传
     */
    class UploadTask implements MQThreadListener {

        Bitmap bitmap;
        String url;
        ImageUploader uploader;

        ResultCallback callback;

        UploadTask(ImageUploader uploader, Bitmap bitmap, String url, ResultCallback callback) {
            this.uploader = uploader;
            this.bitmap = bitmap;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public Object run() {
            // Returns the image utility's zoom result as the task's output; onFinish casts the
            // object it receives to Bitmap.
            return uploader.manager.util().image().zoom(bitmap, 1080, 100, 80.0);
        }

        @Override
        public void onFinish(Object data) {
            Bitmap b = (Bitmap) data;

            UploadModel model = new UploadModel(uploader.manager);
            // The bytes are base64-encoded and prefixed with a JPEG data URI header, and the
            // resulting string is sent as the file field of the upload body.
            model.setFile("data:image/jpeg;base64," + uploader.manager.util()
                    .base64().encodeStr(uploader.manager.util().bytes().parse(b)));

            uploader.manager.post(url, model.toBody(), new UploadResponseListener(this));
        }

        class UploadResponseListener implements MQHttpRequestListener {

            /**
             * Holds the task so the reply can reach both the caller's callback and the uploader's
             * callback helpers.
             */
            UploadTask task;

            UploadResponseListener(UploadTask task) {
                this.task = task;
            }

            @Override
            public void onSuccess(MQHttpResult result) {
                ResponseApiModel res = ResponseApiModel.create(task.uploader.manager, result.getResult());
                if (res.isSuccess()) {
                    task.uploader.callbackSuccess(task.callback, res.getData(UploadResultModel.class));
                } else {
                    task.uploader.callbackError(task.callback, res.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpResult result) {
                task.uploader.callbackNetworkError(task.callback);
            }
        }
    }
}
