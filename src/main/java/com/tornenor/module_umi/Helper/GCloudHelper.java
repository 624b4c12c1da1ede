/*
 * Singleton whose lifecycle-named methods each only replace lastCall and log it through
 * hok.launcher under the common category, with a "[GCloud]" prefix. While an activity is held, its
 * simple class name is appended, for example "[common] [GCloud] onResume (MainActivity)" under tag
 * "launcher".
 */
package com.tornenor.module_umi.Helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import bq.hok;

/**
 * Hands the activity's lifecycle to GCloud and keeps the last call it saw.
 */
public final class GCloudHelper {
    private static final GCloudHelper INSTANCE = new GCloudHelper();
    /**
     * Set by initGcloud and cleared by onDestroy; read only for its class name.
     */
    private Activity activity;
    private String lastCall = "none";

    private GCloudHelper() {
    }

    public static GCloudHelper getInstance() {
        return INSTANCE;
    }

    public void initGcloud(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        // Produces, for example, "initGcloud restored=true" when the activity is recreated with
        // saved state.
        record("initGcloud restored=" + (savedInstanceState != null));
    }

    public void onStart() { record("onStart"); }

    public void onRestart() { record("onRestart"); }

    public void onResume() { record("onResume"); }

    public void onPause() { record("onPause"); }

    public void onStop() { record("onStop"); }

    public void onNewIntent(Intent intent) { record("onNewIntent"); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode + "/" + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        record("onRequestPermissionsResult " + requestCode);
    }

    public void onDestroy() {
        record("onDestroy");
        // Cleared after recording, so the onDestroy line still names the activity.
        activity = null;
    }

    /** The last lifecycle call handed on, e.g. "onResume". */
    public String getLastCall() {
        return lastCall;
    }

    private void record(String call) {
        lastCall = call;
        hok.launcher.info(hok.launcher.cat.common, "[GCloud] " + call
                + (activity != null ? " (" + activity.getClass().getSimpleName() + ")" : ""));
    }
}
