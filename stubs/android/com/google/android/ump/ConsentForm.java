// Stand-in for Google User Messaging Platform (not served here): consent is asked with a plain dialog.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

/** A consent form: a plain dialog with one "Consent" button. */
public class ConsentForm {
    ConsentForm() {
    }

    /** Shows the dialog; on its dismissal consent is obtained and the listener gets null. */
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Privacy")
                .setMessage("This is a stand-in consent form: no data is shared with an ad network.")
                .setPositiveButton("Consent", (d, which) -> d.dismiss())
                .create();
        dialog.setOnDismissListener(d -> {
            ConsentInformation.setStatus(ConsentInformation.ConsentStatus.OBTAINED);
            if (listener != null) {
                listener.onConsentFormDismissed(null);
            }
        });
        dialog.show();
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
