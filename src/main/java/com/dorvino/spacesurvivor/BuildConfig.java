package com.dorvino.spacesurvivor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
