// Stand-in for Google Mobile Ads' InterstitialAd: it reaches no network. A load makes an ad
// ready; a shown ad closes on the main thread's next turn and calls its listener's a().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public class InterstitialAd {
    private final Handler handler;
    private boolean ready;
    private AdListener listener;

    public InterstitialAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Ignored; the library throws if an ID is set a second time.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        ready = true;
    }

    /** Says whether an ad is ready to show. */
    public boolean b() {
        return ready;
    }

    public void show() {
        if (ready) {
            ready = false;
            handler.post(() -> {
                if (listener != null) {
                    listener.a();
                }
            });
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
