/*
 * Handles the server's pay verification reply for one attempt, carrying the adapter, order ID,
 * verify info and attempt count so that a failed request can schedule the next attempt.
 */
package com.kp.combine.xiaomi;

import com.kp.base.sdk.model.res.KPCombinePayVerifyResModel;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;
import com.kp.combine.sdk.ui.widget.KPLoading;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.util.Map;

public class PayVerifyListener implements KPCombineHttpListener {

    public final XiaomiAdapter adapter;
    public final int retryCount;
    public final String orderId;
    public final Map<String, Object> verifyInfo;

    public PayVerifyListener(XiaomiAdapter adapter, int retryCount, String orderId, Map<String, Object> verifyInfo) {
        this.adapter = adapter;
        this.retryCount = retryCount;
        this.orderId = orderId;
        this.verifyInfo = verifyInfo;
    }

    @Override
    public void onError(Exception e) {
        // 最多重试 3 次，每次间隔 2 秒
        if (retryCount < 3) {
            // retryCount starts at 0, so errors on attempts 0, 1 and 2 are retried 2000 ms later
            // and the fourth failure ends the payment with 10005.
            KPUIUtil.delay(2000, new PayVerifyRetryCallback(this));
        } else {
            KPLoading.getInstance().hide();
            //failure handling
            adapter.finalPayFail(10005, "平台请求错误");
        }
    }

    @Override
    public void onFinish(Object result) {
        KPLoading.getInstance().hide();
        KPCombinePayVerifyResModel verifyModel = (KPCombinePayVerifyResModel) result;
        // Any response that arrives, even one with success false, is final and is not retried.
        if (verifyModel.success) {
            adapter.handlePaySuccess(verifyModel.data);
        } else {
            adapter.finalPayFail(verifyModel.status, verifyModel.msg);
        }
    }
}
