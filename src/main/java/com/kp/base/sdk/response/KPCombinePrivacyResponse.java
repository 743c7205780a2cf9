/*
 * Privacy answer: KPCombineSDK.privacy sets status 1 for agree and 0 for refuse.
 */
package com.kp.base.sdk.response;

public class KPCombinePrivacyResponse extends KPCombineResponse {
}
