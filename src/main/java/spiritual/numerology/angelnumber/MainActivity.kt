package spiritual.numerology.angelnumber

import android.app.AlertDialog
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlin.jvm.internal.Ref

class MainActivity : AppCompatActivity() {

    /**
     * Runs once the consent form has loaded: it asks for the user's age first when consent is
     * required and age is unchecked, and otherwise continues directly.
     */
    class ConsentFormLoadListener(
        private val activity: MainActivity,
        private val language: String?,
        private val menuItem: MenuItem?
    ) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {

        class ConsentDismissedListener(private val activity: MainActivity) : ConsentForm.OnConsentFormDismissedListener {
            override fun onConsentFormDismissed(formError: FormError?) {
                activity.continueAfterConsent()
            }
        }

        override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
            activity.consentForm = consentForm
            activity.onConsentFormLoadFinished()
            // consentInformation must already be set when the form loads, or this throws.
            val consentInformation = activity.consentInformation!!
            // status 2: consent is required
            if (consentInformation.consentStatus == 2 && !MainActivity.isAgeChecked()) {
                val title = when (language) {
                    "de" -> "Bist du 16 Jahre alt oder \u00e4lter?"
                    "es" -> "\u00bfTienes 16 a\u00f1os o m\u00e1s?"
                    "fr" -> "Avez-vous 16 ans ou plus?"
                    "it" -> "Hai almeno 16 anni?"
                    "pl" -> "Czy masz 16 lat lub wi\u0119cej?"
                    "pt" -> "Voc\u00ea tem 16 anos ou mais?"
                    else -> "Are you 16 or older?"
                }
                val message = when (language) {
                    "de" -> "Um der DSGVO und anderen Datenschutzgesetzen zu entsprechen, m\u00fcssen wir best\u00e4tigen, ob Sie mindestens 16 Jahre alt sind."
                    "es" -> "Para cumplir con el GDPR y otras leyes de privacidad, necesitamos confirmar si tienes al menos 16 a\u00f1os."
                    "fr" -> "Pour se conformer au GDPR et \u00e0 d'autres lois sur la vie priv\u00e9e, nous devons confirmer si vous avez au moins 16 ans."
                    "it" -> "Per conformarci al GDPR e ad altre leggi sulla privacy, dobbiamo confermare se hai almeno 16 anni."
                    "pl" -> "Aby by\u0107 zgodnym z RODO i innymi przepisami o ochronie danych, musimy potwierdzi\u0107, czy masz co najmniej 16 lat."
                    "pt" -> "Para cumprir com o GDPR e outras leis de privacidade, precisamos confirmar se voc\u00ea tem pelo menos 16 anos."
                    else -> "To comply with the GDPR and other privacy laws, we need to confirm if you are at least 16 years old."
                }
                val yes = when (language) {
                    "de" -> "Ja"
                    "es" -> "S\u00ed"
                    "fr" -> "Oui"
                    "it" -> "S\u00ec"
                    "pl" -> "Tak"
                    "pt" -> "Sim"
                    else -> "Yes"
                }
                // For "es" and "it", the fallback "No" is also the correct word.
                val no = when (language) {
                    "de" -> "Nein"
                    "fr" -> "Non"
                    "pl" -> "Nie"
                    "pt" -> "N\u00e3o"
                    else -> "No"
                }
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(title)
                // Yes opens the form; continueAfterConsent runs on dismissal even when formError
                // is set.
                builder.setMessage(message).setPositiveButton(yes) { dialog, _ ->
                    consentForm.show(activity, ConsentDismissedListener(activity))
                    dialog.dismiss()
                }.setNegativeButton(no) { dialog, _ ->
                    activity.logEvent(1.0f, "underage")
                    menuItem?.isVisible = false
                    val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(true).build()
                    activity.consentInformation = UserMessagingPlatform.getConsentInformation(activity)
                    activity.consentInformation!!.requestConsentInfoUpdate(activity, params, {
                        // Success and failure both hide the loading view and call
                        // onConsentInfoUpdated; failure also shows a message.
                        activity.binding.loadingView.visibility = View.GONE
                        activity.onConsentInfoUpdated()
                    }, {
                        activity.binding.loadingView.visibility = View.GONE
                        activity.onConsentInfoUpdated()
                        activity.showMessage("Error")
                    })
                    dialog.dismiss()
                }.setCancelable(false).show()
            } else {
                activity.continueAfterConsent()
            }
        }
    }

    class ConsentFormFailureListener(private val activity: MainActivity) : UserMessagingPlatform.OnConsentFormLoadFailureListener {
        override fun onConsentFormLoadFailure(formError: FormError) {
            // A form that fails to load does not block the app; it proceeds as after a dismissal.
            activity.onConsentFormLoadFinished()
            activity.continueAfterConsent()
        }
    }

    class FullScreenCallback(private val activity: MainActivity) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() = activity.onAdDismissed()
        /**
         * Cleared as soon as the ad is on screen.
         */
        override fun onAdShowedFullScreenContent() { activity.pendingInterstitialAd = null }
    }

    class InterstitialCallback(private val activity: MainActivity) : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) { activity.interstitial = ad }
        override fun onAdFailedToLoad(error: LoadAdError) { activity.interstitial = null }
    }

    /**
     * Counts down once per second, writing the seconds left into messageView. At zero it shows the
     * final text, calls onFinish, resets the counter and starts again after restartDelayMs. With a
     * durationMs of 5000 it shows 5, 4, 3, 2 and 1, then finishes.
     */
    class CountdownRunnable(
        private val secondsLeft: Ref.IntRef,
        private val activity: MainActivity,
        private val messageView: Ref.ObjectRef<TextView?>,
        private val onFinish: () -> Unit,
        private val durationMs: Long,
        private val restartDelayMs: Long
    ) : Runnable {
        override fun run() {
            val handler: Handler
            val delay: Long
            if (secondsLeft.element > 0) {
                // Text updates and onFinish happen only in the foreground, while the counter
                // advances regardless, so a countdown that reaches zero in the background skips
                // onFinish for that cycle.
                if (activity.isInForeground()) {
                    val textView = messageView.element
                    if (textView != null) {
                        val string = activity.getString(2131951690)
                        val template = activity.getString(2131951900)
                        // the "5" in the template is replaced by the seconds left
                        textView.text = string + "\n\n" + template.replace("5", secondsLeft.element.toString())
                    }
                }
                secondsLeft.element--
                handler = activity.countdownHandler ?: return
                delay = 1000L
            } else {
                if (activity.isInForeground()) {
                    messageView.element?.text = activity.getString(2131951690) + "\n\n" + activity.getString(2131951899)
                    onFinish()
                }
                // Integer division truncates, so a durationMs of 5500 restarts at 5.
                secondsLeft.element = (durationMs / 1000).toInt()
                handler = activity.countdownHandler ?: return
                delay = restartDelayMs
            }
            // The same runnable reposts itself, so it keeps running until countdownHandler becomes
            // null.
            handler.postDelayed(this, delay)
        }
    }

}
