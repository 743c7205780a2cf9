/*
 * Channel settings for initSDK; the class declares no fields.
 */
package com.kp.base.sdk.model;

public class KPCombineChannelConfig {
}
