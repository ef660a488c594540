// Stand-in for Google Play licensing (com.google.android.vending.licensing, not served): the policy keeps nothing.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
