/*
 * Stand-in for the Xiaomi game center SDK, a sign-in and billing service that is not rebuilt here.
 * It shows nothing and answers at once with what its caller set on it beforehand: the login code
 * and account, the pay code and the exit code. Pay answers unpaid unless test code sets payCode
 * to 0. It keeps the last buy info and report it was given.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();

    public boolean userAgreed;
    /** 0 logs in as account; -12 is a cancel, -18006 a login in progress, others fail. */
    public int loginCode = -102;
    public MiAccountInfo account;
    /** 0 is paid, -18004 a cancel, -18006 a payment in progress, others fail. */
    public int payCode = -18003;
    /** 10001 is the user leaving the game. */
    public int exitCode = 10002;
    public MiBuyInfo lastBuyInfo;
    public MiReportOrder lastReport;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(loginCode, loginCode == 0 ? account : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        listener.finishPayProcess(payCode);
    }

    public void miReportOrder(MiReportOrder report) {
        lastReport = report;
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
