/*
 * Checks the daily reminder by moving the default time zone so the clock reads a chosen weekday at
 * noon, then reading the one alarm scheduled through AlarmManager and the notification
 * MemoBroadcast posts. Each receipt reschedules for the next day at 19:45, while a notification is
 * posted on Tuesday, Thursday, Friday and Saturday only. The zone is restored after each test.
 */
package spiritual.numerology.angelnumber

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** The daily reminder. */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    /**
     * Default zone saved at construction and restored after each test.
     */
    private val zone = TimeZone.getDefault()
    private val context get() = RuntimeEnvironment.getApplication()
    private fun alarms() = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
    private fun notifications() = context.getSystemService(NotificationManager::class.java)!!
    /** Day of week, hour and minute of a time, as Calendar reads it. */
    private fun at(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }.let { listOf(it.get(Calendar.DAY_OF_WEEK), it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE)) }

    /** Makes Calendar.getInstance() read that weekday at noon: a default zone whose offset moves the wall clock there. */
    private fun today(dayOfWeek: Int) {
        // Worked example: at Monday 08:10 UTC with TUESDAY asked, noon is Tuesday 12:10 UTC, 28
        // hours later, so the zone's offset is +28 hours and local time reads Tuesday at hour 12,
        // minute unchanged.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val noon = (utc.clone() as Calendar).apply { set(Calendar.DAY_OF_WEEK, dayOfWeek); set(Calendar.HOUR_OF_DAY, 12) }
        TimeZone.setDefault(SimpleTimeZone((noon.timeInMillis - utc.timeInMillis).toInt(), "test"))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun startSetsTheReminderAndTuesdayPostsIt() {
        today(Calendar.TUESDAY)
        AppTest.start()
        assertNotNull(notifications().getNotificationChannel("spiritual.numerology.angelnumber"))
        // Started on Tuesday before 19:45, the single alarm falls on the same day at 19:45.
        assertEquals(listOf(Calendar.TUESDAY, 19, 45), at(alarms().single().triggerAtTime))
        // Receiving the reminder moves the alarm to the next day.
        MemoBroadcast().onReceive(context, Intent())
        assertEquals(listOf(Calendar.WEDNESDAY, 19, 45), at(alarms().single().triggerAtTime))
        // The reminder is posted with id 200; its title is one of four reminder strings behind a
        // fixed prefix, and tapping it opens MainActivity.
        val notification = shadowOf(notifications()).getNotification(200)
        assertTrue(shadowOf(notification).contentTitle in (R.string.reminder_title1..R.string.reminder_title4).map { "\ud83e\uddff " + context.getString(it) })
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun postsOnTuesdayThursdayFridayAndSaturdayAndAlwaysReschedules() {
        val posted = (Calendar.SUNDAY..Calendar.SATURDAY).filter { day ->
            today(day)
            // cancelAll clears the previous day's posting, so the size check counts only this
            // day's.
            notifications().cancelAll()
            MemoBroadcast().onReceive(context, Intent())
            // day % 7 + 1 is the next weekday in Calendar numbering: SATURDAY (7) wraps to SUNDAY
            // (1).
            assertEquals(listOf(day % 7 + 1, 19, 45), at(alarms().single().triggerAtTime))
            shadowOf(notifications()).size() == 1
        }
        assertEquals(listOf(Calendar.TUESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY), posted)
    }
}
