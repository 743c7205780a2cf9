package com.kp.base.sdk.constant;

/** The login channel, sent to the platform server by its index. */
public enum KPCombineELoginType {
    XiaoMi(1);

    private final int index;

    KPCombineELoginType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
