/*
 * Builds a menu screen whose six tappable views each pick a number category and open the list
 * screen. Each click handler writes an icon resource, a title, a subtitle and a fresh set of
 * `ListItem` rows into the companion object, then navigates to `R.id.listFragment`. Because these
 * fields live in the companion object, they are shared by every instance, outlive this fragment
 * and stay readable after navigation. The view binding exists only between `onCreateView` and
 * `onDestroyView`. A description text below the menu toggles between a shortened preview and the
 * full string.
 */
package spiritual.numerology.angelnumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.ui.binding.IconGridBinding
import model.ListItem

/**
 * Menu fragment whose click handlers fill the shared companion state before each navigation, so
 * the values are in place when the next screen opens.
 */
class menuEspejo : Fragment() {

    /**
     * Holds the inflated layout only while the view exists: it is set in `onCreateView` and
     * cleared in `onDestroyView`, so it stays null before and after that span.
     */
    private var _binding: IconGridBinding? = null
    /**
     * Non-null accessor for the binding; reading it before `onCreateView` or after `onDestroyView`
     * throws a `NullPointerException` through `!!`, so it must only be used while the view is
     * alive.
     */
    private val binding get() = _binding!!

    /**
     * Adds nothing beyond the base `Fragment` setup; all screen work happens in the view callbacks
     * below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the grid layout with `attachToRoot` set to false because the fragment manager
     * attaches the returned root itself; attaching here as well would add it twice.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = IconGridBinding.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * Process-wide state shared by all instances of this fragment and by any code that reads these
     * fields; values stay until overwritten by the next click or until the process ends.
     */
    companion object {
        var iconRes: Int? = null
        var title: String? = null
        var subtitle: String? = null
        /**
         * Starts as an empty, non-null list and no code here ever assigns it null, which is what
         * the `!!` calls in the click handlers depend on. The same list object is reused: each
         * handler clears and refills it rather than replacing it.
         */
        var entries: ArrayList<ListItem>? = kotlin.collections.ArrayList()
        /**
         * Number of leading characters of the description shown in collapsed mode; the description
         * string must be at least this long, or `substring` throws
         * `StringIndexOutOfBoundsException`.
         */
        var previewLength = 150
    }

    /**
     * Drops the binding once the view is torn down, so the fragment does not hold the old view
     * hierarchy while it sits on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Wires every click handler and the description toggle. It runs again each time the view is
     * recreated, so the listeners and the collapsed preview are set up fresh every time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes the key "menu1" to `MainActivity` on each view creation, so returning to this
        // screen reports it again.
        MainActivity.setCurrentScreen("menu1")

        // The hourly category fills 24 rows, one for each whole hour from "00:00" to "23:00".
        binding.rightIcon.setOnClickListener{ v ->
            iconRes = R.drawable.icon_hourly
            title = getString(R.string.menu_horaria)
            subtitle = getString(R.string.hourly_es)
            // Clearing first is required because the list is shared and reused; without it,
            // tapping a second category would append its rows after those of the previous one.
            entries!!.clear()
            // Only the middle constructor argument differs between rows; the first and third
            // arguments are the same in every row this fragment creates.
            entries!!.add(
                ListItem(
                    "", "00:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "01:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "02:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "03:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "04:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "05:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "06:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "07:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "08:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "09:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "10:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "11:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "12:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "13:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "14:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "15:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "16:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "17:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "18:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "19:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "20:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "21:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "22:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "23:00", ""
                )
            )
            // Navigation comes last so that icon, title, subtitle and rows are all written before
            // the destination opens. `requireView()` is safe here because a click can only arrive
            // while the view exists.
            Navigation.findNavController(requireView())
                .navigate(R.id.listFragment)
        }

        // The repeating category fills 24 rows in which the minutes repeat the hour, from "00:00",
        // "01:01" through "23:23".
        binding.topImage.setOnClickListener{ v ->
            iconRes = R.drawable.icon_repeating
            // Titles and subtitles are resolved from string resources at click time, so they
            // follow the current locale.
            title = getString(R.string.menu_repeating)
            subtitle = getString(R.string.repeating_es)
            entries!!.clear()
            entries!!.add(
                ListItem(
                    "", "00:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "01:01", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "02:02", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "03:03", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "04:04", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "05:05", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "06:06", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "07:07", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "08:08", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "09:09", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "10:10", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "11:11", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "12:12", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "13:13", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "14:14", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "15:15", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "16:16", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "17:17", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "18:18", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "19:19", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "20:20", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "21:21", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "22:22", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "23:23", ""
                )
            )
            Navigation.findNavController(requireView())
                .navigate(R.id.listFragment)
        }

        // The mirror category fills 13 rows in which the minute digits are the hour digits
        // reversed, for example "01:10", "12:21" and "23:32"; the list is hand-written, not
        // generated.
        binding.leftIcon.setOnClickListener{ v ->
            iconRes = R.drawable.icon_mirror
            title = getString(R.string.menu_mirror)
            subtitle = getString(R.string.mirror_es)
            entries!!.clear()

            entries!!.add(
                ListItem(
                    "", "01:10", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "02:20", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "03:30", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "04:40", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "05:50", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "10:01", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "12:21", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "13:31", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "14:41", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "15:51", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "20:02", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "21:12", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "23:32", ""
                )
            )
            Navigation.findNavController(requireView())
                .navigate(R.id.listFragment)
        }

        // The sequential category fills 40 rows in a fixed, hand-picked order: "00:01" to "00:09",
        // the five "0X:XX" times, "10:00", "11:10" and "11:12" to "11:19", four "1X:XX" times,
        // "20:00", "21:11", "22:20", "22:21", "22:23" to "22:29", and finally "23:33".
        binding.closeIcon.setOnClickListener{ v ->
            iconRes = R.drawable.icon_third
            title = getString(R.string.menu_sequential)
            subtitle = getString(R.string.sequential_es)
            // Clears the shared list here too, so these 40 rows replace whatever category was
            // chosen last.
            entries!!.clear()
            entries!!.add(
                ListItem(
                    "", "00:01", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "00:02", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "00:03", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "00:04", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "00:05", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "00:06", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "00:07", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "00:08", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "00:09", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "01:11", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "02:22", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "03:33", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "04:44", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "05:55", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "10:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "11:10", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "11:12", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "11:13", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "11:14", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "11:15", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "11:16", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "11:17", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "11:18", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "11:19", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "12:22", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "13:33", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "14:44", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "15:55", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "20:00", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "21:11", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "22:20", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "22:21", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "22:23", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "22:24", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "22:25", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "22:26", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "22:27", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "22:28", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "22:29", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "23:33", ""
                )
            )
            Navigation.findNavController(requireView())
                .navigate(R.id.listFragment)
        }

        // The palindrome category fills 6 rows, starting with "11:22" and "22:11" and ending with
        // "12:34".
        binding.bottomImage.setOnClickListener{ v ->
            iconRes = R.drawable.icon_fourth
            title = getString(R.string.menu_palindrome)
            subtitle = getString(R.string.palindrome_es)
            entries!!.clear()
            entries!!.add(
                ListItem(
                    "", "11:22", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "22:11", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "11:33", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "12:13", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "12:23", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "12:34", ""
                )
            )
            Navigation.findNavController(requireView())
                .navigate(R.id.listFragment)
        }

        // The single category fills 11 rows holding the plain numbers "0" to "10" with no colon.
        // Code that reads `entries` therefore cannot assume every row is in "HH:MM" form.
        binding.shadowImage.setOnClickListener{ v ->
            iconRes = R.drawable.icon_first
            title = getString(R.string.menu_single)
            subtitle = getString(R.string.single_es)
            entries!!.clear()
            entries!!.add(
                ListItem(
                    "", "0", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "1", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "2", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "3", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "4", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "5", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "6", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "7", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "8", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "9", ""
                )
            )
            entries!!.add(
                ListItem(
                    "", "10", ""
                )
            )
            Navigation.findNavController(requireView())
                .navigate(R.id.listFragment)
        }

        // Mensaje informativo
        val messageCompleted = getString(R.string.menu_mirror_description)
        // Shows the collapsed preview: the first 150 characters plus "...", giving 153 characters
        // in all. If `menu_mirror_description` has fewer than `previewLength` characters, this
        // line throws while the view is being set up.
        binding.titleText.text = messageCompleted.substring(0, previewLength) + "..."
        // Local state captured by the click lambda; it is reset to false each time the view is
        // created, so the text always opens collapsed, even when returning from the list screen.
        var isShown = false
        // Switches between the full description and the preview, and swaps the label between the
        // "hide" and "show" strings to match.
        binding.labelText.setOnClickListener{ v ->
            if(!isShown) {
                // Expanding puts the whole resource string back, so nothing is lost by the earlier
                // truncation.
                binding.titleText.text = messageCompleted
                binding.labelText.text = getString(R.string.hide_text)
            } else {
                // Collapsing recomputes the same 150-character preview as the initial setup, so
                // both paths show identical text.
                binding.titleText.text = messageCompleted.substring(0, previewLength) + "..."
                binding.labelText.text = getString(R.string.show_text)
            }
            // Flips the flag only after the text has been updated, so each tap reads the state
            // left by the previous tap: first tap expands, second collapses, third expands again.
            isShown = !isShown
        }

        (activity as MainActivity).addAnimToBtn(binding.labelText)
    }

}
