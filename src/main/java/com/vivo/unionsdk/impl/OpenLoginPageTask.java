package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.task.AccountManager;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;

/**
 * Runs on the main thread once LoginHolder has posted it after cookie sync. It opens a login URL
 * in the client for the LoginTask's activity with mode 0, then reports an event for that activity.
 * Each string comes from a static helper called with an empty byte array and an index.
 */
public class OpenLoginPageTask implements Runnable {
    public final LoginHolder holder;

    public OpenLoginPageTask(LoginHolder loginHolder) {
        this.holder = loginHolder;
    }

    @Override
    public void run() {
        AccountManager.getInstance().openUrlInClient(this.holder.loginTask.activity, u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 17), 0);
        ReportHelper.reportEvent(this.holder.loginTask.activity, u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 237), u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 128));
    }
}
