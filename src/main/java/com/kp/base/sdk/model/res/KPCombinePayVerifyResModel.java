/*
 * Server reply wrapper whose data field holds the parsed verification model.
 */
package com.kp.base.sdk.model.res;

import com.kp.base.sdk.model.KPCombineBaseModel;
import com.kp.base.sdk.model.KPCombinePayVerifyModel;

public class KPCombinePayVerifyResModel extends KPCombineBaseModel {
    public KPCombinePayVerifyModel data;
}
