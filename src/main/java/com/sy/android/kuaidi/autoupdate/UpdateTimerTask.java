/*
 * Timer task that calls AutoUpdateService.checkUpdates on the Timer's background thread at each
 * scheduled tick.
 */
package com.sy.android.kuaidi.autoupdate;

import java.util.TimerTask;

final class UpdateTimerTask extends TimerTask {
    final AutoUpdateService service;

    UpdateTimerTask(AutoUpdateService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.checkUpdates();// 后台自动执行检测
    }
}
