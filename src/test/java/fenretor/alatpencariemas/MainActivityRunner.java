/*
 * Drives MainActivity under Robolectric without a device. start() prepares logging, media and a
 * magnetic sensor, then builds and sets up the activity. feed() turns one text item into either a
 * button click or a sensor event and returns the resulting label. run() replays a ";"-separated
 * list taken from the "input" system property and saves a PNG of the final screen.
 */
package fenretor.alatpencariemas;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/** The start, as the README says. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityRunner {

    /**
     * Log output goes to stdout. Every MediaPlayer data source reports a 200 ms duration with no
     * preparation delay, so playback can complete under the idle looper.
     */
    static ActivityController<MainActivity> start() {
        ShadowLog.stream = System.out;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        // The magnetic field sensor is added before setup(), which runs create, start and resume.
        // That way the activity can find the sensor as soon as it starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        return controller.setup();
    }

    /**
     * An item is either "tap" or three comma-separated floats such as "30,40,0". Fewer parts or
     * non-numbers throw while parsing.
     */
    static String feed(MainActivity activity, String item) {
        if (item.equals("tap")) {
            activity.findViewById(R.id.iklan).performClick();
            return "";
        }
        String[] parts = item.split(",");
        float[] xyz = {Float.parseFloat(parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2])};
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The event is delivered synchronously to the registered listeners, so the label read
        // below already reflects it.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(xyz)
                .build());
        return ((TextView) activity.findViewById(R.id.value)).getText().toString();
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = start().get();
        // The property defaults to "", which gives one empty item. Empty items are skipped but
        // still idle the looper for 5 s, so every item lets 5 s of scheduled work run.
        for (String item : System.getProperty("input", "").split(";")) {
            if (!item.isEmpty()) {
                System.out.println(feed(activity, item.trim()));
            }
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
        // Native graphics mode, set on the class, is what makes this draw produce real pixels. The
        // file path is relative to the working directory.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
