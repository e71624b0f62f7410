/*
 * Checks that launching MainActivity under Robolectric leaves the nav host on MenuFragment, the
 * destination the launcher start leads to.
 */
package spiritual.numerology.angelnumber

import android.os.Looper
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsTheMenu() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper's pending work so that the initial navigation has finished before
        // the destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        val destination = Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination as FragmentNavigator.Destination
        assertEquals(MenuFragment::class.java.name, destination.className)
    }
}
