/*
 * Platform user: the shared reply fields plus a user ID and nickname.
 */
package com.kp.base.sdk.model;

public class KPCombineUserModel extends KPCombineBaseModel {
    public String userId;
    public String nickName;
}
