// Stand-in for the ad service (stubs/).
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
