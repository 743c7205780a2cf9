package com.kp.combine.xiaomi;

public final class R {

    private R() {}
}
