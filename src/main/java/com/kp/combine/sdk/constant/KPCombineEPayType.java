package com.kp.combine.sdk.constant;

/** The pay channel, sent to the platform server by its index. */
public enum KPCombineEPayType {
    XiaoMi(1);

    private final int index;

    KPCombineEPayType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
