package com.sytario.android.PACE;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
