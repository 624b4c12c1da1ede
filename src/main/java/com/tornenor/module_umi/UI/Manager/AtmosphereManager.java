package com.tornenor.module_umi.UI.Manager;

import android.content.Context;

/**
 * Where the launcher's atmosphere (splash art) comes from: the default CDN, or a test CDN given in
 * the launch data.
 */
public final class AtmosphereManager {
    private static final AtmosphereManager INSTANCE = new AtmosphereManager();
    private Context context;
    private String testCdnUrl;

    private AtmosphereManager() {
    }

    public static AtmosphereManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** @param url the test CDN, or null for the default one */
    public void setTestCDNUrl(String url) {
        testCdnUrl = url;
    }

    /** The test CDN, or null when the default one is used. */
    public String getTestCDNUrl() {
        return testCdnUrl;
    }
}
