package com.milania.khofnakkahaniyah;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
