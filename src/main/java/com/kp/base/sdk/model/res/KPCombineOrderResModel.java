/*
 * Server reply wrapper whose data field holds the parsed order model.
 */
package com.kp.base.sdk.model.res;

import com.kp.base.sdk.model.KPCombineBaseModel;
import com.kp.base.sdk.model.KPCombineOrderModel;

public class KPCombineOrderResModel extends KPCombineBaseModel {
    public KPCombineOrderModel data;
}
