/*
 * Reads the phone's magnetometer and uses the strength of the field to drive three outputs: a text
 * label, a gauge, and how often a beep sound repeats. Each magnetic-field event computes the
 * vector magnitude. That value picks the label, feeds the Speedometer view, and sets WaktuBeep. A
 * self-rescheduling Runnable on the main-thread Handler reads WaktuBeep to time the next beep.
 * Sensor listening and the beep loop run between onResume and onPause. A banner ad loads at
 * startup, and an interstitial ad is kept loaded for BukaIklan to show.
 */
package fenretor.alatpencariemas;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Program Utama Alat Pencari Emas
 * Waktu Bunyi Beep Berdasarkan Nilai Sensor
 */
public class MainActivity extends AppCompatActivity implements SensorEventListener {

    Speedometer speedometer;
    private SensorManager sensorManager;
    private TextView value;
    //Format angka desimal
    public static DecimalFormat DECIMAL_FORMATTER;
    //Bunyi Beep
    MediaPlayer beep;
    //Tentukan Interval Waktu Untuk Beep
    int WaktuBeep;
    /**
     * Created during construction on the main thread, so UpdateWaktu and the sensor callbacks both
     * run on the main looper and share WaktuBeep without locking.
     */
    private Handler myHandler = new Handler(); //Mengontrol Waktu untuk Beep
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        value = findViewById(R.id.value);
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(getAdRequest());

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads a fresh ad as soon as one is dismissed, so the next displayInterstitial
                // call can find one loaded.
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setDecimalSeparator('.');
        // Always prints three decimals with a dot separator, whatever the device locale; e.g.
        // 12.3456 becomes "12.346".
        DECIMAL_FORMATTER = new DecimalFormat("#.000", symbols);

        //inisialisasi sensor
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        //update speedometer
        speedometer = findViewById(R.id.Speedometernya);

        //bunyi beep
        beep = MediaPlayer.create(this, R.raw.beep8);

        /**
         * Durasi Awal Bunyi Beep
         * Waktu diubah berdasarkan inputan dari sensor
         */
        WaktuBeep = 5000;
        //Mulai Loop
        myHandler.postDelayed(UpdateWaktu,WaktuBeep);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_NORMAL);
        // onCreate has already posted the loop, so removing pending callbacks first keeps a single
        // loop running instead of two overlapping ones.
        myHandler.removeCallbacks(UpdateWaktu);
        myHandler.postDelayed(UpdateWaktu,WaktuBeep);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        // Stops beeping while the activity is in the background; onResume restarts it with the
        // last WaktuBeep.
        myHandler.removeCallbacks(UpdateWaktu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        beep.release();
    }

    //Bunyi Beep Utama Program
    private Runnable UpdateWaktu = new Runnable() {
        @Override
        public void run() {
            bunyiBeep();
            // The interval is read when rescheduling, so a new WaktuBeep only applies after the
            // already pending delay ends. If 5000 ms was pending and the field jumps to 90, the
            // next beep can still be up to 5 s away.
            myHandler.postDelayed(this,WaktuBeep);
            Log.d("Proses Waktu", String.valueOf(WaktuBeep));
        }
    };

    //Method Bunyi Beep
    public void bunyiBeep() {
        beep.start();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float x_axis = event.values[0];
            float y_axis = event.values[1];
            float z_axis = event.values[2];

            // Magnitude of the field vector in microtesla, independent of how the phone is held.
            double power = Math.sqrt(x_axis * x_axis + y_axis * y_axis + z_axis * z_axis);

            // Label bands are 5 units wide starting at 50, while WaktuSuaraBeep starts at 40. So a
            // reading of 45 shows the first label but beeps every 4000 ms.
            if (power < 50){
                value.setText("Potensi: Bukan Logam");
            } else if  (power < 55){
                value.setText("Potensi: Alumunium");
            } else if  (power < 60){
                value.setText("Potensi: Tembaga");
            } else if  (power < 65){
                value.setText("Potensi: Perunggu");
            } else if  (power < 70){
                value.setText("Potensi: Perak");
            } else if  (power < 75){
                value.setText("Potensi: Emas");
            } else if  (power < 80){
                value.setText("Potensi: Seng");
            } else if  (power < 85){
                value.setText("Potensi: Besi");
            } else {
                value.setText("Potensi: Komputer, Radio, Handphone");
            }

            speedometer.onSpeedChanged(Float.valueOf(String.valueOf(power)));
            /**
             * Memanggil Method Waktu Beep dengan nilai Sensor
             */
            WaktuSuaraBeep(Float.valueOf(String.valueOf(power)));
            Log.d("Isi Waktu", String.valueOf(WaktuBeep));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Upper bounds are exclusive and checked in ascending order. 72 falls in the below-75 band and
     * gives 500 ms, while 85 or more gives 10 ms.
     */
    public void WaktuSuaraBeep(Float NilaiSensor) {
        if (NilaiSensor <  40){
            WaktuBeep = 5000;
        } else if  (NilaiSensor < 50){
            WaktuBeep = 4000;
        } else if  (NilaiSensor < 60){
            WaktuBeep = 3000;
        } else if  (NilaiSensor < 65){
            WaktuBeep = 2000;
        } else if  (NilaiSensor < 70){
            WaktuBeep = 1000;
        } else if  (NilaiSensor < 75){
            WaktuBeep = 500;
        } else if  (NilaiSensor < 80){
            WaktuBeep = 250;
        } else if  (NilaiSensor < 85){
            WaktuBeep = 100;
        } else {
            WaktuBeep = 10;
        }

        Log.d("Nilai Sensor", String.valueOf(NilaiSensor));
        Log.d("Ubah Waktu", String.valueOf(WaktuBeep));
    }

    // Kode Untuk Interstitial - Ada Iklan di Layar
    private void requestNewInterstitial() {
        interstitial.loadAd(getAdRequest());
    }

    public AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
    public void displayInterstitial() {
        // If no ad has finished loading yet, the call does nothing.
        if (interstitial.isLoaded()) {

            interstitial.show();

        }
    }

    /**
     * Takes a View so it fits the click-handler signature; the view itself is ignored.
     */
    public void BukaIklan(View view) {
        displayInterstitial();
    }

}
