/*
 * The anti callback's answer; it adds nothing to the status and message.
 */
package com.kp.base.sdk.response;

public class KPCombineAntiResponse extends KPCombineResponse {
}
