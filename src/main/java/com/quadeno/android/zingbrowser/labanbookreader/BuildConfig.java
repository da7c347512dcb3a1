package com.quadeno.android.zingbrowser.labanbookreader;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
