// Stand-in for Google User Messaging Platform (not served here): consent is asked with a plain dialog.
package com.google.android.ump;

import android.app.Activity;

/**
 * Consent state of this process. Consent is required until a form has been shown and dismissed,
 * then obtained. The state is static; reset() sets it back.
 */
public class ConsentInformation {
    /** Values of getConsentStatus(). */
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    private static int status = ConsentStatus.REQUIRED;

    ConsentInformation() {
    }

    /** The update always succeeds, synchronously. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess,
            OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return status;
    }

    public boolean isConsentFormAvailable() {
        return true;
    }

    /** Sets consent back to required. */
    public void reset() {
        status = ConsentStatus.REQUIRED;
    }

    /** Set by the consent form once it is dismissed. */
    static void setStatus(int newStatus) {
        status = newStatus;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
