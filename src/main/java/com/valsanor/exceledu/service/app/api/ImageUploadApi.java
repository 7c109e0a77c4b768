/*
 * Contract for uploading a bitmap and reporting the outcome through a ResultCallback.
 */
package com.valsanor.exceledu.service.app.api;

import android.graphics.Bitmap;

import com.valsanor.exceledu.service.result.callback.ResultCallback;

public interface ImageUploadApi {

    /**
     * 上传图片
     */
    void uploadImage(Bitmap bitmap, ResultCallback callback);
}
