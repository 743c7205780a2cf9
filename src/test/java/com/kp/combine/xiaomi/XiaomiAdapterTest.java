/*
 * Robolectric tests that drive XiaomiAdapter through the combined SDK against a PlatformServer
 * started on port 0. Before each call a test sets the MiCommplatform instance's fields (the
 * agreement flag, the login, pay and exit codes and the account), and afterwards it reads back the
 * buy info and report the adapter left there. Server answers come through
 * KPCombineSDK.httpRequest, which posts them to the main looper, so the tests pump that looper
 * with waitFor or click. setUp builds a fresh Activity and points the SDK at the new server before
 * every test, and tearDown stops that server.
 */
package com.kp.combine.xiaomi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.response.KPCombinePayResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.response.KPCombineUserResponse;
import com.kp.combine.sdk.KPCombineSDK;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class XiaomiAdapterTest {
    private final XiaomiAdapter adapter = new XiaomiAdapter();
    private final MiCommplatform mi = MiCommplatform.getInstance();
    private PlatformServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new PlatformServer(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // KPCombineSDK keeps the Activity and server address in static fields, so this must run
        // before any adapter call that shows a dialog or posts a request.
        KPCombineSDK.setup(activity, server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until done, for five seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 500 passes of 10 ms, about five seconds of sleep. It returns
        // quietly on timeout, so the caller's assertions report the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling runs main-thread tasks that were posted meanwhile, including httpRequest's
            // answers and delayed retries that are already due.
            shadowOf(getMainLooper()).idle();
        }
    }

    private static String latestDialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling after the click lets the button's listener and anything it posts run before the
        // test asserts.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A null product ID here makes the order fail in the refusal test; the amount is fixed at
     * "6.00".
     */
    private static KPCombinePayModel payModel(String productId) {
        KPCombinePayModel model = new KPCombinePayModel();
        model.setProductId(productId);
        model.setGameOrderId("game-order-7");
        model.setOrderExtra("extra-7");
        model.setAmount("6.00");
        return model;
    }

    @Test
    public void initSDKRecordsAgreementAndAnswersStatus1() {
        List<KPCombineResponse> inits = new ArrayList<>();
        // It is cleared first so that the assertion proves initSDK set it.
        mi.userAgreed = false;
        adapter.initSDK(activity, new KPCombineChannelConfig(), inits::add);
        assertTrue(mi.userAgreed);
        assertEquals(1, inits.get(0).getStatus());
    }

    @Test
    public void privacyShowsAgreementsAndAnswersAgreeOrRefuse() {
        ArrayList<KPCombineAgreementModel> agreements = new ArrayList<>();
        agreements.add(new KPCombineAgreementModel("用户协议", "https://example.com/user"));
        List<Integer> answers = new ArrayList<>();
        adapter.privacy(activity, agreements, response -> answers.add(response.getStatus()));
        // KPCombineSDK.privacy writes each agreement as the title in brackets followed directly by
        // its address, which is the text checked here.
        assertTrue(latestDialogMessage().contains("用户协议》https://example.com/user"));
        click(AlertDialog.BUTTON_POSITIVE);
        // The second call opens a new dialog, and click presses a button on the latest one, so the
        // answers arrive in order: 1, then 0.
        adapter.privacy(activity, agreements, response -> answers.add(response.getStatus()));
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of(1, 0), answers);
    }

    @Test
    public void loginStoresServerUserThenAnswersAnti() throws Exception {
        List<KPCombineResponse> answers = new ArrayList<>();
        adapter.anti(answers::add);
        mi.loginCode = 0;
        mi.account = new MiAccountInfo("1001", "session-1", "玩家");
        adapter.login(activity, true, answers::add);
        // The test waits for two answers on one list: the login result first, then the anti
        // answer.
        waitFor(() -> answers.size() == 2);
        KPCombineUserResponse login = (KPCombineUserResponse) answers.get(0);
        assertEquals(1, login.getStatus());
        // Account uid 1001 comes back as user ID xiaomi_1001.
        assertEquals("xiaomi_1001", login.userModel.userId);
        // assertSame shows that the app data holds the very object the callback received.
        assertSame(login.userModel, KPCombineAppData.getInstance().getUserModel());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(21, answers.get(1).getStatus());
    }

    @Test
    public void loginCancelAndFailures() throws Exception {
        List<KPCombineUserResponse> logins = new ArrayList<>();
        mi.loginCode = -12;
        // Login code -12 is answered at once, with no wait: status 3, no user and nothing stored.
        adapter.login(activity, true, logins::add);
        assertEquals(3, logins.get(0).getStatus());
        assertNull(logins.get(0).userModel);
        assertNull(KPCombineAppData.getInstance().getUserModel());

        mi.loginCode = -102;
        adapter.login(activity, true, logins::add);
        // Login code -102 shows a dialog and does not call the login callback.
        assertTrue(latestDialogMessage().endsWith("msg:登录失败"));

        // OK logs in with Xiaomi again; this account has no uid, so the server refuses it.
        mi.loginCode = 0;
        mi.account = new MiAccountInfo(null, "session-2", null);
        click(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> latestDialogMessage().endsWith("msg:平台返回失败"));
        assertTrue(latestDialogMessage().endsWith("msg:平台返回失败"));
        // Neither the failed login nor the server's refusal calls the callback, so only the
        // cancel's answer is on the list.
        assertEquals(1, logins.size());
    }

    @Test
    public void paidOrderIsVerifiedByServer() throws Exception {
        List<KPCombinePayResponse> pays = new ArrayList<>();
        mi.payCode = 0;
        adapter.pay(activity, payModel("gem_60"), true, pays::add);
        waitFor(() -> !pays.isEmpty());
        KPCombinePayResponse pay = pays.get(0);
        assertEquals(1, pay.getStatus());
        assertEquals("game-order-7", pay.gameOrderId);
        assertEquals("extra-7", pay.orderExtra);
        assertEquals("gem_60", pay.productId);
        // A good pay buys a count of 1, reports delivery and sends no PayFail to the server.
        assertEquals(1, mi.lastBuyInfo.getCount());
        assertTrue(mi.lastReport.isDelivery());
        assertTrue(server.payFails.isEmpty());
    }

    @Test
    public void cancelledPayIsReportedAndRefusedOrderFails() throws Exception {
        List<KPCombinePayResponse> pays = new ArrayList<>();
        mi.payCode = -18004;
        adapter.pay(activity, payModel("gem_60"), true, pays::add);
        // The test waits for both the callback and the server's PayFail record, because the report
        // is a separate request that can arrive later.
        waitFor(() -> !pays.isEmpty() && !server.payFails.isEmpty());
        assertEquals(10003, pays.get(0).getStatus());
        assertEquals("用户取消", pays.get(0).getMsg());
        assertFalse(mi.lastReport.isDelivery());
        JsonObject payFail = server.payFails.get(0);
        assertEquals(10003, payFail.get("code").getAsInt());
        // The reported order ID must match the one the adapter passed to the buy call.
        assertEquals(mi.lastBuyInfo.getCpOrderId(), payFail.get("orderId").getAsString());

        adapter.pay(activity, payModel(null), true, pays::add);
        waitFor(() -> pays.size() == 2);
        // The order with a null product is refused, so pay answers status 10004.
        assertEquals(10004, pays.get(1).getStatus());
    }

    @Test
    public void verifyRetriesThreeTimesTwoSecondsApartThenFails() throws Exception {
        List<KPCombinePayResponse> pays = new ArrayList<>();
        mi.payCode = 0;
        PlatformServer gone = new PlatformServer(0);
        // A server that is started and stopped at once gives an address where nothing is
        // listening.
        gone.stop();
        adapter.pay(activity, payModel("gem_60"), true, pays::add);
        // The order goes to the live server; every verify after it finds no server.
        KPCombineSDK.setup(activity, gone.getUrl());
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < 100 && pays.isEmpty(); i++) {
            Thread.sleep(50);
            // Each pass sleeps 50 ms of real time, then moves Robolectric's clock forward 2 s,
            // with at most 100 passes.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals(10005, pays.get(0).getStatus());
        // At least 6000 ms of looper time must pass before the failure, which is three 2-second
        // gaps.
        assertTrue(SystemClock.uptimeMillis() - start >= 6000);
    }

    @Test
    public void exitAnswersOnlyWhenUserLeaves() {
        List<KPCombineResponse> exits = new ArrayList<>();
        mi.exitCode = 10002;
        adapter.showExitDialog(activity, exits::add);
        // Exit code 10002 leaves the callback uncalled; only 10001 answers status 1.
        assertTrue(exits.isEmpty());
        mi.exitCode = 10001;
        adapter.showExitDialog(activity, exits::add);
        assertEquals(1, exits.get(0).getStatus());
        assertEquals("退出游戏", exits.get(0).getMsg());
    }
}
