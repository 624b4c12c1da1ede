/*
 * Runs one full launch of the app's launcher activity under Robolectric and prints where the flow
 * ends. A deep-link intent is built and aimed explicitly at the launcher component. The splash
 * video gets its media info from ShadowMediaPlayer. A callback on UnityPlayer.receiver acts as the
 * game: it completes the launcher task, shows the player and later closes the video. The main
 * looper is advanced in 50 ms steps until that close has happened; then the player, overlay and
 * fragment count are printed, and the activity goes through pause, stop and destroy.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tornenor.module_umi.BaseActivity;
import com.tornenor.module_umi.R;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command: launches the manifest's launcher activity with -Dlaunch.data as the deep
 * link's hok_umi_launch_data, plays the game's part once the game is told to load, runs the main
 * looper until the flow ends and prints the log. As the device would, it decodes the splash video:
 * 3 s long, its first frame just after the start.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // MediaInfo(3000, 0) means 3000 ms long with no preparation delay. The render-start info
        // at offset 1 ms marks the first frame shown.
        ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(3000, 0);
        video.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Every data source gets the same info, whatever URI or file the splash player sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> video);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The query parameter takes the launch.data system property, or an empty value when the
        // property is unset.
        Uri link = new Uri.Builder().scheme("hokumi").authority("launch")
                .appendQueryParameter("hok_umi_launch_data", System.getProperty("launch.data", "")).build();
        // Setting the component sends the intent to the launcher even if another activity also
        // handles the link. The print below shows which activity the link alone would resolve to.
        Intent intent = new Intent(Intent.ACTION_VIEW, link).setComponent(launcher.getComponent());
        System.out.println("START " + launcher.getComponent().flattenToShortString() + " data=" + link
                + " (deep link resolves to " + app.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, link), 0).activityInfo.name + ")");
        // asSubclass throws ClassCastException when the launcher class is not an Activity, so a
        // wrong manifest entry fails here.
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);

        // Single-element arrays let the lambda write values that the test reads later, which a
        // captured local variable could not do.
        boolean[] closed = {false};
        BaseActivity[] game = new BaseActivity[1];
        // The game's part: told to load, it loads, shows its player and later closes the video.
        UnityPlayer.receiver = (object, method, message) -> {
            System.out.println("GAME got " + object + "." + method);
            BaseActivity a = game[0];
            a.OnLauncherTaskComplete();
            // Both steps are posted on the decor view, so they run on the main looper after 300 ms
            // and 1000 ms of idled time, not at once.
            a.getWindow().getDecorView().postDelayed(a::UMIShowUnityPlayer, 300);
            a.getWindow().getDecorView().postDelayed(() -> {
                a.onClientCloseVideo();
                closed[0] = true;
            }, 1000);
        };
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // The activity is taken before setup, so the receiver can already reach it if the game is
        // told to load during creation.
        game[0] = (BaseActivity) controller.get();
        controller.setup();
        // Caps the wait at 60 000 ms of looper time. The 2 ms real sleep lets other threads run
        // between steps.
        for (int ms = 0; !closed[0] && ms < 60_000; ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
        // A further 500 ms lets anything posted by the close run before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup content = game[0].findViewById(android.R.id.content);
        // The player counts as shown only if the first child of the content view is a UnityPlayer
        // and is visible.
        View player = content.getChildAt(0);
        View overlay = game[0].findViewById(R.id.umi_overlay_root);
        System.out.println("END flowEnded=" + closed[0]
                + " player=" + (player instanceof UnityPlayer && player.getVisibility() == View.VISIBLE ? "VISIBLE" : "hidden")
                + " overlay=" + (overlay.getVisibility() == View.GONE ? "GONE" : "shown")
                + " fragments=" + game[0].getSupportFragmentManager().getFragments().size());
        controller.pause().stop().destroy();
        // Clearing the static receiver keeps this callback, and the activity it captured, from
        // reaching later tests.
        UnityPlayer.receiver = null;
    }
}
