/*
 * Looks up the four views of the VIP prompt dialog by layout id and casts each to ProElement.
 * Unbind nulls the same four fields, so the dialog no longer holds its views.
 */
package com.valsanor.exceledu.main.dialog;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ShowDialog$MQBinder<VH extends ShowDialog> implements MQBinderManager.MQBinder<VH> {
   @Override
   public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindModel, VH vh) {
        vh.tvDescription = (ProElement) source.findView($, bindModel, R.id.tv_description);
        vh.rlMain = (ProElement) source.findView($, bindModel, R.id.rl_main);
        vh.tvKtVip = (ProElement) source.findView($, bindModel, R.id.tv_kt_vip);
        vh.tvClose = (ProElement) source.findView($, bindModel, R.id.tv_close);
   }

   @Override
   public void unBind(VH vh) {
        vh.tvDescription = null;
        vh.rlMain = null;
        vh.tvKtVip = null;
        vh.tvClose = null;
   }
}
