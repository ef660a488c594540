// Stand-in for Google UMP consent (com.google.android.ump, not served): the error a consent update or form gives
// (the stand-in gives none).
package com.google.android.ump;

public interface FormError {
    int getErrorCode();

    String getMessage();
}
