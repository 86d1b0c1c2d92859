// Stand-in for the ad service (stubs/): loads at once; show() logs and closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Loading completes at once here. The real ad loads asynchronously, and isLoaded() stays
        // false until it arrives.
        loaded = true;
        Log.d("InterstitialAd", "loadAd");
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.d("InterstitialAd", "show");
        // The close callback runs immediately inside show(). The real ad calls it only after the
        // user dismisses the full-screen ad.
        listener.onAdClosed();
    }
}
