/*
 * Login answer with the user model; the tests find it null after a cancel.
 */
package com.kp.base.sdk.response;

import com.kp.base.sdk.model.KPCombineUserModel;

public class KPCombineUserResponse extends KPCombineResponse {
    public KPCombineUserModel userModel;
}
