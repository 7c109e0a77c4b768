package com.valsanor.exceledu.account;

import com.baidu.mobstat.t;

import com.valsanor.exceledu.common.config.AppConstants;
import com.valsanor.exceledu.api.service.SettingsService;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.service.app.api.AuthStore;

import m.query.main.MQManager;

/**
 * 统计服务
 */
public class StatService extends BaseService implements SettingsService {

    public StatService(MQManager manager) {
        super(manager);
    }

    @Override
    public void putValue(String id, String name) {
        if (AppConstants.STAT_ENABLED) {
            t.b(this.manager.getContext(), id, name);
        }
    }

    @Override
    public void removeValue(String id, String name) {
        if (AppConstants.STAT_ENABLED) {
            t.a(this.manager.getContext(), id, name);
        }
    }

    @Override
    public void updateValue(String id, String name) {
        if (AppConstants.STAT_ENABLED) {
            t.c(this.manager.getContext(), id, name);
        }
    }

    @Override
    public void clearAll() {
        final String key = AppContext.get(this.manager).getConfigStore().getAppKey();

        t.a(this.manager.getContext(), 1);
        if (AppConstants.STAT_ENABLED && key != null) {
            t.a(this.manager.getContext(), key, true);
        }

        t.a(this.manager.getContext());
        t.a(this.manager.getContext(), "1", "");
    }

    @Override
    public void touch() {
        AuthStore auth = AppContext.get(this.manager).getAuthStore();
        String date = auth.getLastActiveDate();
        String today = this.manager.util().date().toString(this.manager.util().date().now(), "yyyy-MM-dd");

        if (this.manager.util().str().isNotBlank(date)) {
            if (date.equals(today)) {
                return;
            }

            removeValue("2", "");
            removeValue("4","老用户进入首页");
        } else {
            removeValue("2", "");
            removeValue("3","新用户进入首页");
        }

        auth.setLastActiveDate(today);
    }
}
