/*
 * The plug-in contract that every channel of the combined SDK implements; the game calls it with
 * its Activity and callbacks.
 */
package com.kp.base.sdk.combine;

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
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombineRoleModel;

import java.util.ArrayList;

public interface KPCombineBase {
    boolean enableLogout();

    void test();

    /**
     * Registers the callback and does not answer at once: in the adapter tests it is set before
     * login and hears status 21 only after login succeeds.
     */
    void anti(KPCombineAntiCallback callback);

    /**
     * The adapter test expects a dialog that lists each agreement's title and address, with status
     * 1 on agree and 0 on refuse.
     */
    void privacy(Activity activity, ArrayList<KPCombineAgreementModel> aggrementList, KPCombinePrivacyCallback callback);

    void init(Activity activity);

    void logout(Activity activity);

    boolean isShowExitDialog(Activity activity);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void applicationOnCreate(Application application);

    Context attachBaseContext(Context base);

    void applicationAttachBaseContext(Application application, Context base);

    /**
     * The adapter test expects this to record the user's agreement with the channel and answer
     * status 1 before it returns.
     */
    void initSDK(Activity activity, KPCombineChannelConfig config, KPCombineInitCallback callback);

    /**
     * In the adapter tests a successful login stores the user in KPCombineAppData and answers
     * status 1, and a cancel answers status 3 with no user.
     */
    void login(Activity activity, boolean needLogin, KPCombineLoginCallback callback);

    /**
     * With needOrder true the tests expect an order from the server first, then a result that
     * echoes the game order ID, extra data and product.
     */
    void pay(Activity activity, KPCombinePayModel payModel, boolean needOrder, KPCombinePayCallback callback);

    void roleInfo(Activity activity, KPCombineRoleModel roleModel, KPCombineBaseCallback callback);

    /**
     * The adapter test hears the callback only when the user chooses to leave.
     */
    void showExitDialog(Activity activity, KPCombineBaseCallback callback);

    /**
     * Registers the callback for later logouts and does not answer at once.
     */
    void logoutCallback(KPCombineBaseCallback baseCallback);
}
