/*
 * Connects the combined SDK's KPCombineBase interface to the Xiaomi game center SDK for init,
 * login, payment and exit. Login runs the Xiaomi login, then posts the returned uid and session to
 * the game server. Payment first gets an order from the server, opens the Xiaomi pay screen with
 * that order ID, reports the result to Xiaomi, and on success has the server verify it through
 * PayVerifyListener. Caller callbacks live in static SdkCallbackRegistry fields, so every result
 * goes to the most recently registered callback. The last Activity passed to any entry point is
 * kept for later Xiaomi calls and retries.
 */
package com.kp.combine.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.combine.KPCombineBase;
import com.kp.base.sdk.constant.KPCombineELoginType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineBaseModel;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombineOrderModel;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombinePayVerifyModel;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.model.res.KPCombineOrderResModel;
import com.kp.base.sdk.model.res.KPCombinePayVerifyResModel;
import com.kp.base.sdk.model.res.KPCombineUserResModel;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.base.sdk.response.KPCombinePayResponse;
import com.kp.base.sdk.response.KPCombinePrivacyResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.response.KPCombineUserResponse;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.KPCombineSDK;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.constant.KPCombineEPayType;
import com.kp.combine.sdk.constant.KPCombineERequestType;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.widget.KPCombineToast;
import com.kp.combine.sdk.ui.widget.KPLoading;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rennelix.SdkCallbackRegistry;

public class XiaomiAdapter implements KPCombineBase {
    /**
     * Kept so reInit can repeat initSDK with the same config.
     */
    private KPCombineChannelConfig mConfig;

    /**
     * Overwritten by every entry point; Xiaomi calls, toasts and retries use whichever Activity
     * came last.
     */
    private Activity mActivity;
    private KPCombineUserModel mUserModel;
    private KPCombineOrderModel mOrderModel;

    /**
     * uid and sessionId are set by a successful Xiaomi login and later sent with orders; before
     * any login they are empty and kpOrder leaves them out.
     */
    private String uid;
    private String sessionId;
    private String nikename;

    private boolean isAntiOK = false;

    //切换账号
    @Override
    public boolean enableLogout() {
        // Reports that account switching is not offered; logout below does nothing.
        return false;
    }

    @Override
    public void test() {

    }

    @Override
    public void anti(KPCombineAntiCallback callback) {
        // Only stores the callback; handelAntiLimit invokes it after each successful login.
        SdkCallbackRegistry.antiCallback = callback;
    }

    @Override
    public void privacy(Activity activity, ArrayList<KPCombineAgreementModel> aggrementList, KPCombinePrivacyCallback callback) {
        mActivity = activity;
        // Stored before delegating so handlePrivacyCallback can reach it; KPCombineSDK.privacy
        // shows the agreements.
        SdkCallbackRegistry.privacyCallback = callback;
        KPCombineLog.i("隐私条款");
        KPCombineSDK.privacy(aggrementList, callback);
    }

    @Override
    public void init(Activity activity){
    }

    @Override
    public void logout(Activity activity) {

    }

    @Override
    public boolean isShowExitDialog(Activity activity) {
        // Always true, so exit goes through showExitDialog and Xiaomi's own exit prompt.
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void applicationOnCreate(Application application) {

    }

    @Override
    public Context attachBaseContext(Context base) {
        return base;
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {

    }

    @Override
    public void initSDK(Activity activity, KPCombineChannelConfig config, KPCombineInitCallback callback) {
        mActivity = activity;
        mConfig = config;
        SdkCallbackRegistry.initCallback = callback;
        // Records the user's agreement with the Xiaomi SDK, then reports success at once without
        // waiting for any Xiaomi result, so a registered init callback always gets status 1.
        MiCommplatform.getInstance().onUserAgreed(activity);
        handleInitCallback();
    }

    @Override
    public void login(Activity activity, boolean needLogin, KPCombineLoginCallback callback) {
        mActivity = activity;
        // needLogin is not used; every call starts a fresh Xiaomi login.
        SdkCallbackRegistry.loginCallback = callback;
        xiaomiLogin();
    }

    @Override
    public void pay(Activity activity, KPCombinePayModel payModel, boolean needOrder, KPCombinePayCallback callback) {
        mActivity = activity;
        SdkCallbackRegistry.payCallback = callback;
        // needOrder is not used; a server order is always requested before paying.
        kpOrder(payModel);
    }

    @Override
    public void roleInfo(Activity activity, KPCombineRoleModel roleModel, KPCombineBaseCallback callback) {

    }

    @Override
    public void showExitDialog(Activity activity, KPCombineBaseCallback callback) {
        mActivity = activity;
        SdkCallbackRegistry.exitCallback = callback;
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int i) {
                // 10001: 用户确认退出
                if (i == 10001) {
                    // Only code 10001 (user confirmed exit) reaches the exit callback; any other
                    // code leaves it uncalled.
                    handleExitApp();
                }
            }
        });
    }

    @Override
    public void logoutCallback(KPCombineBaseCallback baseCallback) {
        // Only stored here; handleLogout reads it.
        SdkCallbackRegistry.baseCallback = baseCallback;
    }

    // ----
    // 小米登录，成功后到自己的服务器登录
    private void xiaomiLogin() {
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, final MiAccountInfo accountInfo) {
                // Code 0 forwards the session, uid and nickname to the server login; -18006 (login
                // in progress) is ignored and fires no callback; -12 is treated as cancel; every
                // other code looks up its message for the failure dialog.
                switch (code) {
                    case 0:
                        // 获取用户的登陆后的 UID
                        // 获取用户的登陆的 Session

                        uid = accountInfo.getUid();
                        sessionId = accountInfo.getSessionId();
                        nikename = accountInfo.getNikename();

                        // The session becomes accessToken and the uid becomes openId in the
                        // accessInfo sent to the server.
                        HashMap<String, Object> access = new HashMap<>();
                        access.put("accessToken", sessionId);
                        access.put("openId", uid);
                        access.put("nickName",nikename);

                        kpLogin(access);
                        break;
                    case -18006:
                        // 登陆操作正在进行中
                        break;
                    case -12:
                        //转移到 登录框取消逻辑中处理
                        handleLoginCancel();
                        break;
                    default:
                        //失败后的其他处理
                        if (SdkCallbackRegistry.instance == null) {
                            // The registry instance is created on demand because the error-message
                            // table is held on an instance, unlike the static callbacks.
                            SdkCallbackRegistry.instance = new SdkCallbackRegistry();
                        }
                        handleLoginFail(SdkCallbackRegistry.instance.loginErrorMessages.get(code));
                        break;
                }

            }
        });
    }

    //登录取消处理
    private void handleLoginCancel() {
        // Status 3 with a null user tells the game the login was cancelled; the login UI data is
        // reset before the callback runs.
        if (SdkCallbackRegistry.loginCallback != null) {
            KPCombineUserResponse userResponse = new KPCombineUserResponse();
            userResponse.userModel = null;
            userResponse.setStatus(3);
            KPCombineAppData.getInstance().resetLoginUIData();
            SdkCallbackRegistry.loginCallback.login(userResponse);
        }
    }

    private void xiaomiPay(final KPCombinePayModel payModel, final KPCombineOrderModel orderModel) {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // The server order ID is used both as the Xiaomi CP order ID and as the pass-through info,
        // and the later report uses it too.
        miBuyInfo.setCpOrderId(orderModel.orderId); //订单号唯一(必传)
        miBuyInfo.setProductCode(payModel.getProductId());//商品信息（必传）
        // The count matches the server order's quantity of 1; the pay model's amount is a price.
        miBuyInfo.setCount(1);
        miBuyInfo.setCpUserInfo(orderModel.orderId);//透传信息（可选）
        MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {

                KPCombineLog.i(String.format("[finishPayProcess] code:%d", code));

                // Every pay result, including cancel and in-progress, is reported to Xiaomi, with
                // delivery true only for code 0 and the numeric code as the error text.
                MiReportOrder report = new MiReportOrder();
                report.setCpOrderId(orderModel.orderId);
                report.setDelivery(code == 0);//校验发货结果
                report.setErrMsg("" + code);

                MiCommplatform.getInstance().miReportOrder(report);

                // 0 goes to server verification, -18006 (in progress) does nothing, -18004 is a
                // cancel reported as 10003, and any other code is reported as 0; failures reach
                // both the game and the server.
                switch (code) {
                    case 0:
                        kpPaySuccess(orderModel.orderId, null);
                        break;
                    case -18006:
                        break;
                    case -18004:
                        kpPayFail(orderModel.orderId, 10003, "用户取消");
                        break;
                    default:
                        kpPayFail(orderModel.orderId, 0, "支付失败");
                        break;
                }
            }
        });
    }

    private void kpPaySuccess(String orderId, Map<String, Object> verifyInfo) {
        requestPayVerify(orderId, verifyInfo, 0);

    }

    /**
     * Package-private so PayVerifyRetryCallback can call it again with retryCount + 1. Each
     * attempt shows the loading view; PayVerifyListener hides it only on a final outcome, so it
     * stays up between retries.
     */
    final void requestPayVerify(String orderId, Map<String, Object> verifyInfo, int retryCount) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("orderId", orderId);
        request.put("payType", KPCombineEPayType.XiaoMi.getIndex());
        // kpPaySuccess always passes null here, so the Xiaomi flow sends only orderId and payType.
        if (verifyInfo != null) {
            request.put("verifyInfo", verifyInfo);
        }
        KPLoading.getInstance().show();
        KPCombineSDK.httpRequest(KPCombineERequestType.PayVerify, KPCombinePayVerifyResModel.class, request, new PayVerifyListener(this, retryCount, orderId, verifyInfo));
    }

    private void kpLogin(Map<String, Object> accessInfo) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", KPCombineELoginType.XiaoMi.getIndex());
        data.put("accessInfo", accessInfo);
        KPLoading.getInstance().show();
        // A network error or a success false response never reaches the login callback; it opens a
        // dialog whose OK starts a new login.
        KPCombineSDK.httpRequest(KPCombineERequestType.Login, KPCombineUserResModel.class, data, new KPCombineHttpListener() {
            @Override
            public void onError(Exception e) {
                KPLoading.getInstance().hide();
                //failure handling
                handleLoginFail("网络请求失败");
            }

            @Override
            public void onFinish(Object result) {
                KPLoading.getInstance().hide();

                KPCombineUserResModel userRes = (KPCombineUserResModel) result;
                if (userRes.success) {
                    // The response's success, status, msg and error fields are copied onto the
                    // user model before it is stored and returned to the game.
                    KPCombineUserModel userModel = userRes.data;
                    userModel.success = userRes.success;
                    userModel.status = userRes.status;
                    userModel.msg = userRes.msg;
                    userModel.errorCode = userRes.errorCode;
                    userModel.errorMessage = userRes.errorMessage;
                    //handle success operation
                    KPCombineAppData.getInstance().setUserModel(userModel);
                    KPCombineToast.show(mActivity, "登录成功");
                    // Kept on the adapter as well as in the shared app data.
                    mUserModel = userModel;
                    handleLoginSuccess(userModel);
                } else {
                    handleLoginFail("平台返回失败");
                }

            }
        });
    }

    private void kpOrder(final KPCombinePayModel payModel) {
        HashMap<String,Object> param = new HashMap<>();
        // Game order ID and order extra each fall back to the other, so if only one is set both
        // fields carry it; if both are empty both stay empty.
        String orderId = payModel.getGameOrderId();
        if (KPStrUtil.isEmpty(orderId)) {
            orderId = payModel.getOrderExtra();
        }
        String orderExtra = payModel.getOrderExtra();
        if (KPStrUtil.isEmpty(orderExtra)) {
            orderExtra = payModel.getGameOrderId();
        }

        param.put("serverId",payModel.getServerId());
        param.put("roleId", payModel.getRoleId());
        param.put("productId", payModel.getProductId());
        // Quantity is fixed at 1 for the server order, and xiaomiPay asks Xiaomi for the same count.
        param.put("quantity", 1);
        param.put("gameOrderId", orderId);
        param.put("gameOrderExtra", orderExtra);
        param.put("payType", KPCombineEPayType.XiaoMi.getIndex());

        if (!KPStrUtil.isEmpty(payModel.getNotifyURL())) {
            param.put("notifyUrl", payModel.getNotifyURL());
        }
        HashMap<String,Object> payChannelInfo = new HashMap<>();
        // An empty payInfo map is still sent when no Xiaomi login has set the session or uid.
        if (!KPStrUtil.isEmpty(sessionId)) {
            payChannelInfo.put("accessToken",sessionId);
        }
        if (!KPStrUtil.isEmpty(uid)) {
            payChannelInfo.put("openId",uid);
        }
        param.put("payInfo",payChannelInfo);
        KPLoading.getInstance().show();
        // A request error gives 10005 and success false gives 10004; both go only to the pay
        // callback, with no PayFail report to the server.
        KPCombineSDK.httpRequest(KPCombineERequestType.GetOrder, KPCombineOrderResModel.class, param, new KPCombineHttpListener() {
            @Override
            public void onError(Exception e) {
                KPLoading.getInstance().hide();
                //failure handling
                orderFail(10005, "请求错误");
            }

            @Override
            public void onFinish(Object result) {
                KPLoading.getInstance().hide();
                KPCombineOrderResModel resModel = (KPCombineOrderResModel) result;
                if (resModel.success) {
                    KPCombineOrderModel orderModel = resModel.data;
                    orderModel.success = resModel.success;
                    orderModel.status = resModel.status;
                    orderModel.errorCode = resModel.errorCode;
                    orderModel.errorMessage = resModel.errorMessage;
                    KPCombineLog.i("success = " + orderModel.success);
                    KPCombineLog.i("status = " + orderModel.status);
                    KPCombineLog.i("errorCode = " + orderModel.errorCode);
                    KPCombineLog.i("errorMessage = " + orderModel.errorMessage);
                    // Stored, then used to open the Xiaomi pay screen with the server order ID.
                    mOrderModel = orderModel;
                    xiaomiPay(payModel,orderModel);
                } else {
                    orderFail(10004,"下单失败");
                }
            }
        });
    }

    //支付失败上报回调
    private void kpPayFail(String orderExtra, int code, String reason) {
        // The game is told first, then the server gets a PayFail report with the same code and
        // reason; that request is sent with no listener, so nothing here handles its reply.
        finalPayFail(code, reason);
        sendRequestPayFail(orderExtra, code, reason);
    }

    //支付失败后台回调
    private void sendRequestPayFail(String orderExtra, int code, String reason) {
        // The orderId key holds the value passed in, which xiaomiPay sets to the server order ID.
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("code", code);
        extraMap.put("reason", reason);
        extraMap.put("orderId", orderExtra);
        HashMap<String, Object> request = new HashMap<>();
        request.put("data", extraMap);
        KPCombineSDK.httpRequest(KPCombineERequestType.PayFail, KPCombineBaseModel.class, request, null);
    }

    //处理支付成功回调请求反馈
    final void handlePaySuccess(KPCombinePayVerifyModel orderModel) {
        if (SdkCallbackRegistry.payCallback != null) {
            KPCombinePayResponse payResponse = new KPCombinePayResponse();
            payResponse.setStatus(orderModel.status);
            payResponse.setMsg(orderModel.msg);
            payResponse.orderExtra = orderModel.orderExtra;
            payResponse.gameOrderId = orderModel.gameOrderId;
            payResponse.productId = orderModel.productId;
            payResponse.isProduction = orderModel.isProduction;
            SdkCallbackRegistry.payCallback.result(payResponse);
        }
    }

    /**
     * Shared by order, pay and verify failures; the code becomes the response status, and nothing
     * happens when no pay callback is registered.
     */
    final void finalPayFail(int code, String reason) {
        //回调
        if (SdkCallbackRegistry.payCallback != null) {
            KPCombinePayResponse payResponse = new KPCombinePayResponse();
            payResponse.setStatus(code);
            payResponse.setMsg(reason);
            SdkCallbackRegistry.payCallback.result(payResponse);
        }
    }

    private void orderFail(int errorCode, String reason) {
        finalPayFail(errorCode, reason);
    }

    /**
     * The age value becomes the response status; after a login it is always 21.
     */
    private void handelAntiLimit(int age) {
        if (SdkCallbackRegistry.antiCallback != null) {
            KPCombineAntiResponse resp = new KPCombineAntiResponse();
            resp.setStatus(age);
            resp.setMsg("反沉迷");
            SdkCallbackRegistry.antiCallback.antiCallback(resp);
        }
    }

    /**
     * The anti-addiction callback is invoked after the login callback, and also when no login
     * callback is registered.
     */
    private void handleLoginSuccess(KPCombineUserModel userModel) {
        //登录成功
        if (SdkCallbackRegistry.loginCallback != null) {
            KPCombineUserResponse loginResponse = new KPCombineUserResponse();
            loginResponse.setStatus(1);
            loginResponse.setMsg(userModel.msg);
            loginResponse.userModel = userModel;
            SdkCallbackRegistry.loginCallback.login(loginResponse);
        }
//xiaomi platform run 防沉迷
        handelAntiLimit(21);

    }

    private void handlePrivacyCallback(int code) {
        if (SdkCallbackRegistry.privacyCallback != null) {
            KPCombinePrivacyResponse privacyResponse = new KPCombinePrivacyResponse();
            privacyResponse.setStatus(code);
            SdkCallbackRegistry.privacyCallback.privacyCallback(privacyResponse);
        }
    }

    private void handleLoginFail(String reason) {

        // A null reason shows as empty text; the dialog's OK runs reLogin.
        String message = String.format("登录失败,请稍后重新登录, \nmsg:%s",reason != null ? reason:"");

        KPCombineSDK.showDialog("提示",message, "确定", new KPDialogListener() {
            @Override
            public void ok() {
                super.ok();
                reLogin();
            }
        });
    }

    private void handleInitCallback() {
        if (SdkCallbackRegistry.initCallback != null) {
            KPCombineResponse initResponse = new KPCombineResponse();
            initResponse.setStatus(1);
            initResponse.setMsg("初始化成功了");
            SdkCallbackRegistry.initCallback.init(initResponse);
        }
    }

    private void handleInitFail() {

        KPCombineSDK.showDialog("提示","雷电 SDK 初始化失败，请稍后重试", "确定", new KPDialogListener() {
            @Override
            public void ok() {
                super.ok();
                reInit();
            }
        });

    }

    //重新请求初始化
    private void reInit() {
        // Repeats initSDK with the stored Activity, config and callback.
        initSDK(mActivity, mConfig, SdkCallbackRegistry.initCallback);
    }

    private void reLogin() {
        // Starts a new Xiaomi login with the same stored callback; the false for needLogin has no
        // effect.
        login(mActivity, false, SdkCallbackRegistry.loginCallback);
    }

    private void handleRoleCallback(int code) {

    }

    private void handleExitApp() {
        if (SdkCallbackRegistry.exitCallback != null) {
            // Status 1 tells the exit callback that the user confirmed leaving the game.
            KPCombineResponse exitResponse = new KPCombineResponse();
            exitResponse.setStatus(1);
            exitResponse.setMsg("退出游戏");
            SdkCallbackRegistry.exitCallback.result(exitResponse);
        }
    }

    private void handleLogout() {
        if (SdkCallbackRegistry.baseCallback != null) {
            KPCombineResponse logoutResponse = new KPCombineResponse();
            logoutResponse.setStatus(1);
            logoutResponse.setMsg("登出了");
            SdkCallbackRegistry.baseCallback.result(logoutResponse);
        }
    }
}
