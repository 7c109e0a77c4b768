/*
 * Connects the about screen's six element fields to its layout. bind looks up each id through the
 * source and casts the result to ProElement, and unBind sets the same six fields back to null.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class AboutActivity$MQBinder<T extends AboutActivity>
        implements MQBinderManager.MQBinder<T>
{
    public AboutActivity$MQBinder() {
    }

    /**
     * Writes the activity's fields directly, which is why AboutActivity keeps them
     * package-visible.
     */
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object bindObject, T targetObject) {
        targetObject.tv_version = (ProElement)source.findView(manager, bindObject, R.id.tv_version);
        targetObject.tv_qq = (ProElement)source.findView(manager, bindObject, R.id.tv_qq);
        targetObject.tv_email = (ProElement)source.findView(manager, bindObject, R.id.tv_email);
        targetObject.rl_action_connect_qqkefu = (ProElement)source.findView(manager, bindObject, R.id.rl_action_connect_qqkefu);
        targetObject.rl_action_email = (ProElement)source.findView(manager, bindObject, R.id.rl_action_email);
        targetObject.rl_action_yinsi = (ProElement)source.findView(manager, bindObject, R.id.rl_action_yinsi);
    }

    /**
     * Clears exactly the fields bind sets, so a field added to or removed from one method has to
     * change in the other too.
     */
    public void unBind(T targetObject) {
        targetObject.tv_version = null;
        targetObject.tv_qq = null;
        targetObject.tv_email = null;
        targetObject.rl_action_connect_qqkefu = null;
        targetObject.rl_action_email = null;
        targetObject.rl_action_yinsi = null;
    }
}
