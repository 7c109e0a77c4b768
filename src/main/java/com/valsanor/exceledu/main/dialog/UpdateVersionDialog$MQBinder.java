/*
 * Binds the five views of the update dialog (action box, progress bar, version label, later and
 * update buttons) by layout id with a ProElement cast. Unbind clears all five, so no view
 * references outlive the dialog.
 */
package com.valsanor.exceledu.main.dialog;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class UpdateVersionDialog$MQBinder<VH extends UpdateVersionDialog> implements MQBinderManager.MQBinder<VH> {
   @Override
   public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindModel, VH vh) {
        vh.ll_action_box = (ProElement) source.findView($, bindModel, R.id.ll_action_box);
        vh.pbUpdate = (ProElement) source.findView($, bindModel, R.id.pbUpdate);
        vh.tv_version = (ProElement) source.findView($, bindModel, R.id.tv_version);
        vh.btn_later = (ProElement) source.findView($, bindModel, R.id.btn_later);
        vh.btn_update = (ProElement) source.findView($, bindModel, R.id.btn_update);
   }

   @Override
   public void unBind(VH vh) {
        vh.ll_action_box = null;
        vh.pbUpdate = null;
        vh.tv_version = null;
        vh.btn_later = null;
        vh.btn_update = null;
   }
}
