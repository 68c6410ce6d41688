package com.galrinia.oireachtas;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.galrinia.oireachtas";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1647;
    public static final String VERSION_NAME = "10.1";
}
