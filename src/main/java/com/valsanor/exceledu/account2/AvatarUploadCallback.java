/*
 * Handles the avatar upload result: on success it saves the returned image URL as the profile
 * avatar through UserService.updateProfile, passing along the caller's callback.
 */
package com.valsanor.exceledu.account2;

import com.valsanor.exceledu.model.response.UploadResultModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

class AvatarUploadCallback implements ResultCallback {

    final AvatarProcessor processor;

    AvatarUploadCallback(AvatarProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onResult(Result uploadResult) {
        if (uploadResult.isSuccess()) {
            UploadResultModel model = uploadResult.getData(UploadResultModel.class);
            String imgUrl = model.getUrl();
            // Every field but avatar is null, so only the avatar key goes into the request.
            processor.userService.updateProfile(imgUrl, null, null, null, null, null, processor.callback);
        } else {
            processor.userService.callbackError(processor.callback, uploadResult.getMessage());
        }
    }
}
