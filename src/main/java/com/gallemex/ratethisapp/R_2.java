/*
 * Holds integer ids for the rta_dialog_* and empty string resources in a holder that cannot be
 * instantiated; the fields are public and not final, so other code can reassign them.
 */
package com.gallemex.ratethisapp;

public final class R_2 {
    private R_2() {
        // Hide the implicit one
    }

    public static final class string {
        public static int empty = 2131951870;
        public static int rta_dialog_cancel = 2131952133;
        public static int rta_dialog_message = 2131952134;
        public static int rta_dialog_no = 2131952135;
        public static int rta_dialog_ok = 2131952136;
        public static int rta_dialog_title = 2131952137;

        private string() {
            // Hide the implicit one
        }
    }
}
