// Stand-in for Google UMP consent (com.google.android.ump, not served): request parameters, none used.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
