/*
 * Holds one layout resource identifier as a static int constant.
 */
package com.startapp.startappsdk;

public final class R_2 {

    public static final class layout {

        private layout() {
        }

        public static int com_startapp_sdk_webview = 2131558585;
    }

    private R_2() {
    }
}
