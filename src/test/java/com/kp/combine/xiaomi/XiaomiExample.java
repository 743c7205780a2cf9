/*
 * The example: plays a game against the library under Robolectric and prints what comes back. It
 * starts the platform server stand-in on a free loopback port and answers Xiaomi through the
 * MiCommplatform stand-in, which answers pay unpaid. Not part of the test run; see the README.
 */
package com.kp.combine.xiaomi;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.combine.sdk.KPCombineSDK;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.utils.DeviceID;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class XiaomiExample {
    /**
     * Every printed line is kept here, so waitFor can count the answers.
     */
    private final List<String> heard = new ArrayList<>();

    private void print(String job, KPCombineResponse response, String data) {
        // A null message or data still prints. For example, anti with status 21 and no message
        // gives "anti: status 21, msg null".
        String line = job + ": status " + response.getStatus() + ", msg " + response.getMsg() + (data == null ? "" : ", " + data);
        System.out.println(line);
        heard.add(line);
    }

    @Test
    public void play() throws Exception {
        PlatformServer server = new PlatformServer(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KPCombineSDK.setup(activity, server.getUrl());
        XiaomiAdapter adapter = new XiaomiAdapter();
        // The anti and logout callbacks are registered first, so their later answers are printed.
        adapter.anti(response -> print("anti", response, null));
        adapter.logoutCallback(response -> print("logout", response, null));

        adapter.initSDK(activity, new KPCombineChannelConfig(), response -> print("initSDK", response, null));

        ArrayList<KPCombineAgreementModel> agreements = new ArrayList<>();
        agreements.add(new KPCombineAgreementModel("用户协议", "https://example.com/agreement"));
        adapter.privacy(activity, agreements, response -> print("privacy", response, null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the click runs the agree listener, so the privacy answer is printed at
        // once.
        shadowOf(getMainLooper()).idle();

        MiCommplatform.getInstance().loginCode = 0;
        MiCommplatform.getInstance().account = new MiAccountInfo("20001", "example-session", "示例玩家");
        adapter.login(activity, true, response -> print("login", response,
                response.userModel == null ? null : "user " + response.userModel.userId + " " + response.userModel.nickName));
        // By now four lines are expected: initSDK, privacy, login and, after login, anti.
        XiaomiAdapterTest.waitFor(() -> heard.size() == 4);

        KPCombinePayModel payModel = new KPCombinePayModel();
        payModel.setProductId("gem_60");
        payModel.setGameOrderId("example-order-1");
        payModel.setAmount("1");
        adapter.pay(activity, payModel, true, response -> print("pay", response,
                "gameOrderId " + response.gameOrderId + ", productId " + response.productId));
        // This waits for the server's PayFail record, not for the pay callback; in the adapter
        // tests that report comes with a failed pay.
        XiaomiAdapterTest.waitFor(() -> !server.payFails.isEmpty());
        System.out.println("platform server's PayFail reports: " + server.payFails);

        // Exit code 10001 makes showExitDialog answer, as exitAnswersOnlyWhenUserLeaves shows.
        MiCommplatform.getInstance().exitCode = 10001;
        adapter.showExitDialog(activity, response -> print("showExitDialog", response, null));

        System.out.println("DeviceID.getDeviceId: " + DeviceID.getDeviceId(activity));
        DeviceID.getAdvertisingID(activity);
        // getAdvertisingID fills the field later, so the main looper is pumped until a value
        // appears.
        XiaomiAdapterTest.waitFor(() -> !KPCombineAppData.getInstance().advertisingID.isEmpty());
        System.out.println("DeviceID.getAdvertisingID: " + KPCombineAppData.getInstance().advertisingID);
        // The server is stopped last, after every request and report has been answered.
        server.stop();
    }
}
