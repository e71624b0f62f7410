// Stand-in for Google User Messaging Platform (not served here): consent is asked with a plain dialog.
package com.google.android.ump;

/** A consent error: a code and a message. */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
