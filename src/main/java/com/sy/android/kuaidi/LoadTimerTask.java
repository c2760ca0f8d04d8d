package com.sy.android.kuaidi;

import android.os.Message;

import java.util.TimerTask;

final class LoadTimerTask extends TimerTask {
    final LoadActivity activity;

    LoadTimerTask(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = new Message();// 定义一个消息对象
        // Counts ticks until six have passed or the update checker finishes; from then on every
        // tick posts message 1.
        if (activity.pendingCount >= 6 || activity.updateChecker.isIdle) {
            msg.what = 1;// 设置结束消息类型
            activity.loadHandler.sendMessage(msg);// 发送消息
        } else {
            activity.pendingCount++;
        }
    }
}
