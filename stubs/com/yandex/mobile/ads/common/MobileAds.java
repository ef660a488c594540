// Stand-in for Yandex mobile ads (com.yandex.mobile.ads, not served): initialisation completes at once.
package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {
    public interface InitializationListener {
        void onInitializationCompleted();
    }

    public static void enableLogging(boolean enabled) {
    }

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }
}
