/*
 * Robolectric tests for the sign-in helper classes, each initialized with the "test" key after
 * INTLSDK is given the test's activity. Besides the values a helper exposes, every test counts log
 * lines under the INTL tag that mention reportPlugin with the helper's plugin name and expects
 * exactly one.
 */
package com.fenvitix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.lang.reflect.Field;

import com.facebook.FacebookSdk;
import com.fenvitix.api.INTLSDK;
import com.vk.api.sdk.VK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IntlHelpersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test starts with the SDK holding this activity; the Line test takes it away and
        // restores it.
        INTLSDK.initialize(activity);
    }

    /**
     * Counts matching lines instead of checking presence, so a repeated report fails the test.
     */
    private static long reports(String plugin) {
        return ShadowLog.getLogsForTag("INTL").stream()
                .filter(log -> log.msg.contains("reportPlugin " + plugin)).count();
    }

    @Test
    public void facebookInitializesWithTheConfiguredAppId() {
        FacebookUtil.initialize("test");
        assertTrue(FacebookSdk.isInitialized());
        assertEquals("1234567890", FacebookSdk.getApplicationId());
        assertEquals(FacebookSdk.getSdkVersion(), FacebookUtil.getSDKVersion("test"));
        assertEquals(1, reports("INTLFacebook"));
    }

    @Test
    public void lineBuildsItsClientOnlyOnceTheSdkHasAnActivity() {
        // Clears the static client and removes the activity, so the first initialize must not
        // build a client and the one after initialize(activity) must.
        LineUtil.lineApiClient = null;
        INTLSDK.initialize(null);
        LineUtil.initialize("test");
        assertNull(LineUtil.lineApiClient);

        INTLSDK.initialize(activity);
        LineUtil.initialize("test");
        assertNotNull(LineUtil.lineApiClient);
        assertEquals("1600000000", LineUtil.getLineChannelID());
        assertEquals(false, LineUtil.checkSDKVersionIsEnable());
        assertEquals("5.6.2", LineUtil.getSDKVersion("test"));
        assertEquals(1, reports("INTLLine"));
    }

    @Test
    public void twitterReportsAndGivesTheAppsVersionName() {
        // Sets the version name on the package info Robolectric returns for this app; the Twitter
        // helper is expected to give it back as its version.
        shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2.3.4";
        TwitterUtil.initialize("test");
        assertEquals("2.3.4", TwitterUtil.getSDKVersion("test"));
        assertEquals(1, reports("INTLTwitter"));
    }

    @Test
    public void vkInitializesAndReportsOnce() throws ReflectiveOperationException {
        Field initialized = VKUtil.class.getDeclaredField("sdkInitialized"); // IntlExample may have run first
        initialized.setAccessible(true);
        // Resets the static flag so the first initialize below does a full init, and the second
        // must not report again.
        initialized.setBoolean(null, false);
        VKUtil.initialize("test");
        VKUtil.initialize("test");
        assertEquals(1, reports("INTLVK"));
        assertEquals(VK.e(), VKUtil.getSDKVersion("test"));
    }
}
