// Stand-in for the ad service's listener (stubs/): the app overrides what it needs.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
