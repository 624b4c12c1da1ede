/*
 * Calls initialize and getSDKVersion on four plug-in helpers in three passes: before the SDK is
 * initialized with a Robolectric activity, right after, and once more. Each result is printed so
 * the passes can be compared. Log output goes to standard output, so the helpers' log lines appear
 * between the prints. A RuntimeException from one version call is printed instead of ending the
 * run, so the helper after it still runs.
 */
package examples;

import android.app.Activity;

import com.fenvitix.api.INTLSDK;
import com.fenvitix.common.FacebookUtil;
import com.fenvitix.common.LineUtil;
import com.fenvitix.common.TwitterUtil;
import com.fenvitix.common.VKUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The INTL SDK hosts the plug-in helpers: each one's initialize and getSDKVersion, before and after INTLSDK.initialize. */
@RunWith(RobolectricTestRunner.class)
public class IntlExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        runHelpers("before INTLSDK.initialize");
        INTLSDK.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        runHelpers("after INTLSDK.initialize");
        // The third pass shows what repeated initialize calls return once the SDK is already set
        // up.
        runHelpers("again");
        System.out.println("LINE channel id: " + LineUtil.getLineChannelID()
                + ", check SDK version: " + LineUtil.checkSDKVersionIsEnable()
                + ", client: " + LineUtil.lineApiClient);
    }

    private static void runHelpers(String when) {
        System.out.println("--- " + when);
        FacebookUtil.initialize("IntlExample");
        System.out.println("Facebook: " + FacebookUtil.getSDKVersion("IntlExample"));
        LineUtil.initialize("IntlExample");
        System.out.println("LINE: " + LineUtil.getSDKVersion("IntlExample"));
        TwitterUtil.initialize("IntlExample");
        try {
            System.out.println("Twitter: " + TwitterUtil.getSDKVersion("IntlExample"));
        } catch (RuntimeException e) { // reads the activity's package with no null check
            System.out.println("Twitter: " + e);
        }
        VKUtil.initialize("IntlExample");
        System.out.println("VK: " + VKUtil.getSDKVersion("IntlExample"));
    }
}
