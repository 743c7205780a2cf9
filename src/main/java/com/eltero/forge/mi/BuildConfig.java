package com.eltero.forge.mi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.eltero.forge.mi";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 100050;
    public static final String VERSION_NAME = "1.1.9";
}
