/*
 * Forwards statistics events and session start to the com.baidu.mobstat library, using the Android
 * context held by the manager. Event recording is gated by AppConstants.STAT_ENABLED, while start
 * always switches the library on and starts it. recordVisit uses the AuthStore's last active date
 * to record at most one set of visit events per calendar day.
 */
package com.valsanor.exceledu.account;

import com.valsanor.exceledu.common.constant.AppConstants;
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
    public void startEvent(String id, String name) {
        if (AppConstants.STAT_ENABLED) {
            com.baidu.mobstat.StatService.onEventStart(this.manager.getContext(), id, name);
        }
    }

    @Override
    public void recordEvent(String id, String name) {
        if (AppConstants.STAT_ENABLED) {
            com.baidu.mobstat.StatService.onEvent(this.manager.getContext(), id, name);
        }
    }

    @Override
    public void endEvent(String id, String name) {
        if (AppConstants.STAT_ENABLED) {
            com.baidu.mobstat.StatService.onEventEnd(this.manager.getContext(), id, name);
        }
    }

    @Override
    public void start() {
        final String key = AppContext.get(this.manager).getAppConfigStore().getAppKey();

        // setOn and start run even when statistics are disabled. Only the channel setup and the
        // startup event depend on STAT_ENABLED, and the channel is set only when an app key
        // exists.
        com.baidu.mobstat.StatService.setOn(this.manager.getContext(), 1);
        if (AppConstants.STAT_ENABLED && key != null) {
            com.baidu.mobstat.StatService.setAppChannel(this.manager.getContext(), key, true);
        }

        com.baidu.mobstat.StatService.start(this.manager.getContext());
        if (AppConstants.STAT_ENABLED) {
            com.baidu.mobstat.StatService.onEvent(this.manager.getContext(), "1", "");
        }
    }

    @Override
    public void recordVisit() {
        AuthStore auth = AppContext.get(this.manager).getAuthStore();
        String date = auth.getLastActiveDate();
        // Dates are compared as yyyy-MM-dd strings, so a second visit on the same day returns
        // early without recording or saving anything.
        String today = this.manager.util().date().toString(this.manager.util().date().now(), "yyyy-MM-dd");

        if (this.manager.util().str().isNotBlank(date)) {
            if (date.equals(today)) {
                return;
            }

            recordEvent("2", "");
            recordEvent("4","老用户进入首页");
        } else {
            recordEvent("2", "");
            recordEvent("3","新用户进入首页");
        }

        // The date is saved even when STAT_ENABLED is false, because recordEvent makes that check
        // and this method does not.
        auth.setLastActiveDate(today);
    }
}
