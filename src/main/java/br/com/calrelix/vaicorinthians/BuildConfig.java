package br.com.calrelix.vaicorinthians;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
