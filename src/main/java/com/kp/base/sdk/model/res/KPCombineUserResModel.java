/*
 * Server reply wrapper whose data field holds the parsed user model.
 */
package com.kp.base.sdk.model.res;

import com.kp.base.sdk.model.KPCombineBaseModel;
import com.kp.base.sdk.model.KPCombineUserModel;

public class KPCombineUserResModel extends KPCombineBaseModel {
    public KPCombineUserModel data;
}
