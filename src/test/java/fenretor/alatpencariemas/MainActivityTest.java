/*
 * Checks MainActivity's behaviour through the runner's start() and feed(). It covers the views on
 * screen, the label chosen for a field strength, the gauge text, the beep timing shown by "Proses
 * Waktu" log messages, and the interstitial ad sequence shown by "InterstitialAd" log messages.
 */
package fenretor.alatpencariemas;

import static fenretor.alatpencariemas.MainActivityRunner.feed;
import static fenretor.alatpencariemas.MainActivityRunner.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.widget.Button;
import com.google.android.gms.ads.AdView;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Joins the logged messages for a tag with commas. The result is "" when nothing was logged.
     */
    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining(","));
    }

    @Test
    public void screenOpensWithItsViews() {
        MainActivity activity = start().get();
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertEquals("Iklan", ((Button) activity.findViewById(R.id.iklan)).getText().toString());
    }

    @Test
    public void labelFollowsBandsUntilPaused() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        // Each reading's magnitude picks the label. For example, "30,40,0" is √(900+1600) = 50.
        assertEquals("Potensi: Bukan Logam", feed(activity, "0,0,49.9"));
        assertEquals("Potensi: Alumunium", feed(activity, "30,40,0"));
        assertEquals("Potensi: Komputer, Radio, Handphone", feed(activity, "0,0,85"));
        controller.pause();
        // After pause() the test expects a new reading to leave the previous label in place.
        assertEquals("Potensi: Komputer, Radio, Handphone", feed(activity, "0,0,72"));
    }

    @Test
    public void gaugeDrawsTheReading() {
        MainActivity activity = start().get();
        feed(activity, "30,40,0");
        Canvas canvas = new Canvas();
        activity.speedometer.draw(canvas);
        // The canvas has no bitmap, but its shadow records drawText calls. Index 0 is the reading,
        // since the arcs are not text. A magnitude of 50 is expected to print with three decimals.
        assertEquals("50.000", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    @Test
    public void beepPlaysAfterFiveSecondsThenAtTheReadingsInterval() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        // Nothing is expected at 4900 ms. The first beep and its "5000" entry are expected only
        // after the full 5 s.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertEquals("", logs("Proses Waktu"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(activity.beep.isPlaying());
        feed(activity, "0,0,72");
        // After a reading of 72 the interval is expected to be 500 ms, so 5500 ms more adds two
        // entries.
        ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS);
        assertEquals("5000,500,500", logs("Proses Waktu"));
        controller.pause();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        controller.resume();
        // Five seconds while paused add no entries, and 500 ms after resume adds exactly one.
        // Destroying the activity is expected to release the player, which puts it in the END
        // state.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        controller.pause().stop().destroy();
        assertEquals("5000,500,500,500", logs("Proses Waktu"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.beep).getState());
    }

    @Test
    public void tapShowsTheLoadedInterstitialAndLoadsAFreshOne() {
        feed(start().get(), "tap");
        // The InterstitialAd here loads immediately and calls onAdClosed from show(). The expected
        // order is therefore a load during setup, a show on tap, and a second load triggered by
        // the close.
        assertEquals("loadAd,show,loadAd", logs("InterstitialAd"));
    }
}
