/*
 * The SDK's process-wide data: the logged-in user and the advertising ID.
 */
package com.kp.combine.sdk.model;

import com.kp.base.sdk.model.KPCombineUserModel;

public class KPCombineAppData {
    private static final KPCombineAppData instance = new KPCombineAppData();

    public String advertisingID = "";
    private KPCombineUserModel userModel;

    public static KPCombineAppData getInstance() {
        return instance;
    }

    public KPCombineUserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(KPCombineUserModel userModel) {
        this.userModel = userModel;
    }

    /** Forgets the user, as a login that did not finish leaves none. */
    public void resetLoginUIData() {
        userModel = null;
    }
}
