/*
 * Fills the upload-image row holder's five view fields in bind by looking up each layout id
 * through the binder source and casting the result to ProElement.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class UploadImageAdapter$ImagesViewHolder$MQBinder<VH extends UploadImageAdapter.ImagesViewHolder> implements MQBinderManager.MQBinder<VH> {
   @Override
   public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindModel, VH vh) {
        vh.rl_image_add = (ProElement) source.findView($, bindModel, R.id.rl_image_add);
        vh.rl_image = (ProElement) source.findView($, bindModel, R.id.rl_image);
        vh.iv_pic = (ProElement) source.findView($, bindModel, R.id.iv_pic);
        vh.iv_angle = (ProElement) source.findView($, bindModel, R.id.iv_angle);
        vh.iv_delete = (ProElement) source.findView($, bindModel, R.id.iv_delete);
   }

   @Override
   public void unBind(VH vh) {
        // Unbind clears all five references, so the holder must be bound again before any of its
        // fields are used.
        vh.rl_image_add = null;
        vh.rl_image = null;
        vh.iv_pic = null;
        vh.iv_angle = null;
        vh.iv_delete = null;
   }
}
