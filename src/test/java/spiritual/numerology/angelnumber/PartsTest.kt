/*
 * Checks small helper parts through their public calls under Robolectric, so broadcasts, themes
 * and views work without a device. Each test builds its own objects and asserts on returned
 * values, thrown or suppressed exceptions, callback lists or the order of elements. The only
 * shared member is the NAME property, whose reference is handed to the delegate as its property
 * argument.
 */
package spiritual.numerology.angelnumber

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.BatteryManager
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.work.Constraints
import androidx.work.impl.constraints.WorkConstraintsCallback
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.delegates.NotNullDelegates
import app.io.Closeables
import app.model.ItemList
import app.random.RandomSource
import app.random.ThreadLocalRandomProvider
import app.theme.ThemeWrapper
import app.work.WorkConstraintsTracker
import coroutine.context.AbstractKey
import coroutine.context.ContinuationInterceptor
import coroutine.context.CoroutineContext
import coroutine.context.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.Closeable
import java.io.IOException
import kotlin.coroutines.Continuation

/** The parts offered to callers, called as a caller would. */
@RunWith(RobolectricTestRunner::class)
class PartsTest {
    /**
     * Its reference is the property passed to the delegate, and the name NAME is expected in the
     * delegate's error message.
     */
    private var NAME: Any? = null
    private val name = ::NAME

    @Test
    fun notNullDelegateRefusesNullAndAnEarlyRead() {
        // A new delegate holds no value yet, so the first read must throw before anything is
        // written.
        val delegate = NotNullDelegates.INSTANCE.newDelegate()
        try {
            delegate.getValue(null, name)
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("Property NAME should be initialized before get.", e.message)
        }
        delegate.setValue(null, name, "value")
        assertEquals("value", delegate.getValue(null, name))
        // Setting null is refused with NullPointerException, and the read after it shows the
        // earlier value is kept.
        try {
            delegate.setValue(null, name, null)
            fail()
        } catch (_: NullPointerException) {
        }
        assertEquals("value", delegate.getValue(null, name))
    }

    @Test
    fun randomSourcesGiveNumbersInRangeFromOneRandomAThread() {
        // nextInt(6) must fall in 0..5 and nextFloat in [0, 1); a hundred draws of each are tried.
        repeat(100) {
            assertTrue(RandomSource.getDefault().nextInt(6) in 0..5)
            assertTrue(RandomSource.SERIALIZED.nextFloat().let { it >= 0f && it < 1f })
        }
        // The default source is expected to be a ThreadLocalRandomProvider: one thread gets the
        // same Random each time, and another thread gets a different one.
        val provider = RandomSource.getDefault() as ThreadLocalRandomProvider
        assertSame(provider.random, provider.random)
        var other: java.util.Random? = null
        // join waits for the thread to finish, so its write to other is seen before the
        // comparison.
        Thread { other = provider.random }.apply { start(); join() }
        assertNotEquals(provider.random, other)
    }

    @Test
    fun closeErrorsPropagateOrAreSuppressed() {
        // With no pending exception the close failure is thrown unchanged; with one, it is added
        // to that exception as its only suppressed entry and nothing is thrown.
        val failing = Closeable { throw IOException("close") }
        try {
            Closeables.closeWithSuppression(failing, null)
            fail()
        } catch (e: IOException) {
            assertEquals("close", e.message)
        }
        val pending = IllegalStateException("pending")
        Closeables.closeWithSuppression(failing, pending)
        assertEquals("close", pending.suppressed.single().message)
    }

    @Test
    fun itemListsCompareByItemsAndEncodeAsJson() {
        val items = mutableListOf<Any?>("a", 1)
        val list = ItemList.of(items)
        // The ItemList must not change when the source list grows after of(), as the next
        // assertion expects.
        items.add("later")
        assertEquals(listOf("a", 1), list.items)
        // Lists compare by their items in order, so the same items in another order are not equal.
        assertEquals(ItemList.of(listOf("a", 1)), list)
        assertNotEquals(ItemList.of(listOf(1, "a")), list)
        // Encodes as an object with one items array, the string quoted and the number bare.
        assertEquals("{\"items\":[\"a\",1]}", ItemList.createDefaultConfig().encode(list))
    }

    @Test
    fun workConstraintsTrackerAnswersPerSpec() {
        val context = RuntimeEnvironment.getApplication()
        val met = mutableListOf<String>()
        val notMet = mutableListOf<String>()
        val callback = object : WorkConstraintsCallback {
            override fun onAllConstraintsMet(ids: List<String>) { met += ids }
            override fun onAllConstraintsNotMet(ids: List<String>) { notMet += ids }
        }
        // The lambda runs each task at once on the calling thread, so callbacks arrive within the
        // calls that cause them.
        val tracker = WorkConstraintsTracker(context, WorkManagerTaskExecutor { it.run() }, callback)
        val free = WorkSpec("free", "Worker")
        val charging = WorkSpec("charging", "Worker").apply { constraints = Constraints.Builder().setRequiresCharging(true).build() }
        // The sticky discharging broadcast sets the battery state the tracker reads when tracking
        // starts.
        context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        // free has no constraints and counts as met; charging needs charging, so with the battery
        // discharging it is reported as not met.
        tracker.replace(listOf(free, charging))
        assertTrue(tracker.areConstraintsMet("free"))
        assertTrue(!tracker.areConstraintsMet("charging"))
        assertTrue("charging" in notMet)
        // The charging broadcast is delivered through the main looper, so idling it lets the
        // tracker see the change before the checks.
        context.sendBroadcast(Intent(BatteryManager.ACTION_CHARGING))
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(tracker.areConstraintsMet("charging"))
        assertTrue("charging" in met)
        tracker.reset()
    }

    /**
     * Context element with a chosen key; toString gives its name, so a context's string shows the
     * order of its elements.
     */
    data class Element(val name: String, override val key: CoroutineContext.ContextKey) : CoroutineContext.Element {
        override fun toString() = name
    }

    /**
     * Interceptor that returns each continuation unchanged, keyed by the ContinuationInterceptor
     * companion and printed as I.
     */
    class Interceptor : ContinuationInterceptor {
        override val key get() = ContinuationInterceptor
        override fun <T> interceptContinuation(continuation: Continuation<T>) = continuation
        override fun releaseInterceptedContinuation(continuation: Continuation<*>) {}
        override fun toString() = "I"
    }

    /**
     * Narrower key over the interceptor key; its lambda casts to Interceptor and yields null for
     * any other interceptor.
     */
    object SubKey : AbstractKey<ContinuationInterceptor, Interceptor>(ContinuationInterceptor, { it as? Interceptor })

    @Test
    fun coroutineContextsCombineAndKeepTheInterceptorLast() {
        val keyA = object : CoroutineContext.ContextKey {}
        val keyB = object : CoroutineContext.ContextKey {}
        val a = Element("a", keyA)
        val b = Element("b", keyB)
        val i = Interceptor()
        val ab = a + b
        assertSame(a, ab[keyA])
        assertEquals("[a, b]", ab.toString())
        // Equality ignores order: b + a equals a + b.
        assertEquals(b + a, ab)
        assertEquals(b, ab.minusKey(keyA))
        // Removing a key that is not present returns the same instance.
        assertSame(ab, ab.minusKey(object : CoroutineContext.ContextKey {}))
        // Adding an element whose key is already present drops the old one and puts the new one
        // last: [a, b] plus a2 gives [b, a2].
        assertEquals("[b, a2]", (ab + Element("a2", keyA)).toString())
        // The interceptor stays last wherever it is added, and fold visits elements in that same
        // order.
        assertEquals("[a, b, I]", (a + i + b).toString())
        assertEquals(listOf("a", "b", "I"), (i + a + b).fold(listOf<String>()) { acc, e -> acc + e.toString() })
        assertSame(ab, ab + EmptyCoroutineContext)
        // SubKey finds the interceptor through the wider key, and removing by it leaves only a.
        assertSame(i, (a + i)[SubKey])
        assertEquals(a, (a + i).minusKey(SubKey))
        assertNull(EmptyCoroutineContext[keyA])
    }

    @Test
    fun themeWrapperWrapsInTheOverlayStyle() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).get()
        val none = Robolectric.buildAttributeSet().build()
        // An attribute set with neither theme attribute returns the same context, not a wrapper.
        assertSame(activity, ThemeWrapper.wrapWithStyle(activity, none, 0, 0))
        // With both attributes the wrapper uses the themeOverlay style, and the android:theme
        // overlay is applied on top, as isLightTheme resolving to true shows.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.themeOverlay, "@style/ThemeOverlay.AppCompat.Dark")
            .addAttribute(android.R.attr.theme, "@style/ThemeOverlay.AppCompat.Light").build()
        val wrapped = ThemeWrapper.wrapWithStyle(activity, attrs, 0, 0) as ContextThemeWrapper
        assertEquals(androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark, wrapped.themeResId)
        val light = android.util.TypedValue()
        wrapped.theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true)
        assertEquals(1, light.data and 1)
    }

    @Test
    fun blurKeepsTheBackgroundWhenItFailsAndProductViewListsItsItems() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The view has never been laid out, so its size is zero and blurring it fails; the same
        // background instance must remain.
        val blur = BlurView(activity, null)
        val background = ColorDrawable(0xFF336699.toInt())
        blur.background = background
        blur.blurViewOnUiThread(activity, blur, 10f, 0.3f)
        assertSame(background, blur.background)
        val sized = activity.findViewById<View>(R.id.blurBackground)!!
        // Once it has a 200 by 200 size, the blur replaces its background with a bitmap.
        sized.layout(0, 0, 200, 200)
        blur.blurViewOnUiThread(activity, sized, 10f, 0.3f)
        assertTrue(sized.background is BitmapDrawable)
        // Inflated with no parent; the product view's list gets a ProductAdapter that starts with
        // no items.
        val screen = LayoutInflater.from(activity).inflate(R.layout.screen_result, null)!!
        val list = screen.findViewById<ProductView>(R.id.product_view)!!.findViewById<RecyclerView>(R.id.product_recycler_view)!!
        assertTrue(list.adapter is ProductAdapter)
        assertEquals(0, list.adapter!!.itemCount)
    }
}
