// Stand-in for Yandex mobile ads (com.yandex.mobile.ads, not served): initialisation completes, reported
// on the main thread after the caller returns, as an SDK that starts up in the background would.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    public interface InitializationListener {
        void onInitializationCompleted();
    }

    public static void enableLogging(boolean enabled) {
    }

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
