/*
 * Holds one static slot per SDK callback kind, shared by the whole process so any caller can read
 * or replace them, plus a per-instance table from login result codes to messages that is filled
 * when the registry is constructed.
 */
package rennelix;

import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;

import java.util.HashMap;
import java.util.Map;

public class SdkCallbackRegistry {
	public static SdkCallbackRegistry instance;
	public Map<Object, String> loginErrorMessages;

	/**
	 * Each static slot keeps only the last callback assigned to it, so a new assignment replaces
	 * the old one for every reader.
	 */
	public static KPCombineBaseCallback baseCallback;
	public static KPCombineLoginCallback loginCallback;
	public static KPCombinePayCallback payCallback;
	public static KPCombineInitCallback initCallback;
	public static KPCombineAntiCallback antiCallback;
	public static KPCombineBaseCallback exitCallback;
	public static KPCombinePrivacyCallback privacyCallback;

	public SdkCallbackRegistry() {
		// login result codes mapped to user-facing messages
		loginErrorMessages = new HashMap<Object, String>();
		// Keys are autoboxed Integer values, so a lookup must pass an Integer such as -12, because
		// a Long -12L is not equal to it and returns null.
		loginErrorMessages.put(-12, "登录取消");
		loginErrorMessages.put(-102, "登录失败");
		loginErrorMessages.put(-18006, "登录操作正在进行中");
		loginErrorMessages.put(-18008, "网络状态异常");
	}

}
