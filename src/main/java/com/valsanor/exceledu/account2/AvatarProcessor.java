/*
 * Shrinks an avatar bitmap on a worker thread, then uploads the result with AvatarUploadCallback
 * as listener; the UserService reports an error when the processing step gives no Bitmap.
 */
package com.valsanor.exceledu.account2;

import android.graphics.Bitmap;

import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.utils.ThreadUtils;

class AvatarProcessor implements ThreadUtils.MQThreadListener {

    final Bitmap bitmap;
    final ResultCallback callback;
    final UserService userService;

    AvatarProcessor(UserService userService, Bitmap bitmap, ResultCallback callback) {
        this.userService = userService;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void onFinish(Object result) {
        // Anything other than a Bitmap, including null, counts as a processing failure.
        if(result instanceof Bitmap) {
            AppContext.get(userService.mqManager).getUploadApi().uploadImage((Bitmap) result, new AvatarUploadCallback(this));
        } else {
            userService.callbackError(callback, "图片处理失败");
        }
    }

    @Override
    public Object run() {
        return userService.mqManager.util().image().zoom(bitmap, 256, 64, 80.0);
    }
}
