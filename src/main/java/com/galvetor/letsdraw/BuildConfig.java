package com.galvetor.letsdraw;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
