package com.gardetia.GardeTia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
