/*
 * Produces device identifiers: a device ID kept in shared preferences, a cached Android ID, and an
 * advertising ID written into KPCombineAppData from a background thread. getDeviceId reads the
 * stored value first and only queries telephony when nothing is stored. It then saves what it
 * picked, so later calls return the same string.
 */
package com.kp.combine.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.model.KPCombineAppData;

public class DeviceID {

	/**
	 * Shared cache for getAndroidId; empty means it has not been read yet.
	 */
	public static String androidId = "";
	
	public static String getDeviceId(Context context) {
		String deviceId = "";
		SharedPreferences preferences = context.getSharedPreferences("SharedPreferences_DEVICE_ID",Context.MODE_PRIVATE);
		if (preferences != null) {
			deviceId = preferences.getString("SharedPreferences_DEVICE_ID", "");
		}

		// The fallback order is device ID, then SIM serial, then subscriber ID.
		if (KPStrUtil.checkIsEmpty(deviceId)) {
			try {
				TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
				if (KPStrUtil.checkIsEmpty(deviceId)) {
					deviceId = tm.getSimSerialNumber();

					if (KPStrUtil.checkIsEmpty(deviceId)) {
						deviceId = tm.getSubscriberId();
					}
				}
			} catch (Exception e) {
				// Any exception from the telephony calls, such as a missing service or permission,
				// switches to the Android ID, and a failure there switches to a random number.
				try {
					deviceId = getAndroidId(context);
				} catch (Exception e1) {
					deviceId = String.valueOf(buildRandom(12));
				}
			}

			if (KPStrUtil.checkIsEmpty(deviceId)) {
				deviceId = String.valueOf(buildRandom(12));
			}

			preferences = context.getSharedPreferences("SharedPreferences_DEVICE_ID",Context.MODE_PRIVATE);
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("SharedPreferences_DEVICE_ID", deviceId);
				editor.apply();
			}
		}
		return deviceId;
	}

	/**
	 * Values under 0.1 are raised by 0.1 so the leading digit is never zero, e.g. digits 3 with
	 * 0.05 gives 0.15 × 1000 = 150.
	 */
	public static long buildRandom(int digits) {
		double random = Math.random();
		if (random < 0.1D) {
			random += 0.1D;
		}
		
		long multiplier = 1;
		
		for(int i = 0; i < digits; ++i) {
			multiplier *= 10;
		}

		return (long) (random * multiplier);
	}

	public static void getAdvertisingID(final Context context) {
		// Returns at once, so readers may still see the old ID right after the call; a null info
		// stores an empty string and exceptions are only printed.
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				try {
					AdvertisingIdClient.Info adInfo;
					String adId;
					adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
					if (adInfo != null)
					{
						adId = adInfo.getId();
					} else {
						adId = "";
					}
					KPCombineAppData.getInstance().advertisingID = adId;
					KPCombineLog.i("adId = " + adId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static String oaid(Context context) {
		return "";
	}

	public static String getAndroidId(Context context) {
		if (androidId != null && androidId.length() > 0)
			return androidId;

		androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId;
	}
}
