/*
 * Robolectric tests of DeviceID. A device ID already saved in SharedPreferences comes back
 * unchanged, and a telephony device ID is used when one is present. When the phone state can't be
 * read and there is no Android ID, the result is a twelve-digit number that a second call returns
 * again. getAdvertisingID fills KPCombineAppData's advertisingID later, so the test has to wait
 * for it.
 */
package com.kp.combine.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.xiaomi.XiaomiAdapterTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIDTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Static state outlives each test instance, so the Android ID is reset before every test.
        DeviceID.androidId = "";
    }

    @Test
    public void storedIdComesBackUnchanged() {
        // Both the preference file name and the key are the same string, and commit writes
        // synchronously before getDeviceId reads.
        context.getSharedPreferences("SharedPreferences_DEVICE_ID", Context.MODE_PRIVATE).edit()
                .putString("SharedPreferences_DEVICE_ID", "stored-id").commit();
        assertEquals("stored-id", DeviceID.getDeviceId(context));
    }

    @Test
    public void refusedTelephonyWithoutAndroidIdGivesSavedTwelveDigitId() {
        shadowOf(context.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        String id = DeviceID.getDeviceId(context);
        // The first digit is 1 to 9 and eleven more follow, so for example 412345678901 matches;
        // the second call proves the ID was kept.
        assertTrue(id, id.matches("[1-9][0-9]{11}"));
        assertEquals(id, DeviceID.getDeviceId(context));
    }

    @Test
    public void telephonyDeviceIdIsUsed() {
        shadowOf(context.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        assertEquals("860000000000001", DeviceID.getDeviceId(context));
    }

    @Test
    public void advertisingIdIsFilledInBackground() throws Exception {
        // The expected ID is read straight from the library, and waitFor then pumps the main
        // looper for up to five seconds until the field matches.
        String expected = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        DeviceID.getAdvertisingID(context);
        XiaomiAdapterTest.waitFor(() -> expected.equals(KPCombineAppData.getInstance().advertisingID));
        assertEquals(expected, KPCombineAppData.getInstance().advertisingID);
    }
}
