package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared loading code of the stand-in ads: loadAd() never fills. It posts onError(NO_FILL) to the
 * main thread, reading the listener only when that runs, since callers may set it after loadAd().
 */
abstract class NoFillAd implements Ad {

    AdListener listener;

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener;
            if (current != null) {
                current.onError(this, AdError.NO_FILL);
            }
        });
    }
}
