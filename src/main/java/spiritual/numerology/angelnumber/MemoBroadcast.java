/*
 * Handles the reminder alarm. On API 23 and above, each delivery first registers a daily inexact
 * repeating alarm aimed back at this receiver. Then, only on Tuesday, Thursday, Friday or
 * Saturday, it posts a notification that opens MainActivity, with one of four titles picked at
 * random. On other days nothing is shown, so the alarm fires daily but notifies on four days of
 * the week.
 */
package spiritual.numerology.angelnumber;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Calendar;
import java.util.Random;

public class MemoBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String title;
        // Below API 23 this block is skipped and no alarm is registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reschedule the daily reminder for 19:45 tomorrow.
            Calendar instance = Calendar.getInstance();
            // Seconds keep the current value.
            instance.set(Calendar.HOUR_OF_DAY, 19);
            instance.set(Calendar.MINUTE, 45);
            // The day is added after the time is set, so a delivery at 19:50 on Monday schedules
            // 19:45 on Tuesday, and even a delivery at 08:00 skips that same evening and moves to
            // the next day.
            instance.add(Calendar.DAY_OF_MONTH, 1);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent recurIntent = new Intent(context, MemoBroadcast.class);
            // Request code 0 with the same intent reuses one PendingIntent, so rescheduling
            // replaces the earlier alarm.
            PendingIntent recurPendingIntent = PendingIntent.getBroadcast(context, 0, recurIntent, PendingIntent.FLAG_IMMUTABLE);
            // Inexact timing lets the system batch the alarm, so it may arrive later than 19:45.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), AlarmManager.INTERVAL_DAY, recurPendingIntent);
        }
        Intent it = new Intent(context, MainActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the notification opens MainActivity with CLEAR_TOP.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE);
        Calendar current = Calendar.getInstance();
        boolean isReminderDay = true;
        // This matches Tuesday, Thursday, Friday and Saturday.
        if (current.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY || current.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY || current.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || current.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            // nextInt(4) yields 0 to 3, so number runs from 1 to 4 and each title is equally
            // likely.
            int number = new Random().nextInt(4) + 1;
            if (number == 1) {
                title = new StringBuilder().append("\ud83e\uddff ").append(context.getString(R.string.reminder_title1)).toString();
            } else if (number == 2) {
                title = new StringBuilder().append("\ud83e\uddff ").append(context.getString(R.string.reminder_title2)).toString();
            } else if (number == 3) {
                title = new StringBuilder().append("\ud83e\uddff ").append(context.getString(R.string.reminder_title3)).toString();
            } else {
                title = new StringBuilder().append("\ud83e\uddff ").append(context.getString(R.string.reminder_title4)).toString();
            }
        } else {
            isReminderDay = false;
            // The empty title is never shown, because isReminderDay gates the notification below.
            title = "";
        }
        String text = "\ud83d\udc8e " + context.getString(R.string.reminder_text);
        if (isReminderDay) {
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_large);
            // The large icon is forced to 128 by 128 pixels, whatever the resource's size, without
            // filtering.
            Bitmap output = Bitmap.createScaledBitmap(largeIcon, 128, 128, false);
            // With setAutoCancel the notification is dismissed when tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "spiritual.numerology.angelnumber").setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_notification).setLargeIcon(output).setContentTitle(title).setContentText(text).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true);
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            try {
                Notification notification = builder.build();
                // The fixed ID 200 makes a new reminder replace one still showing. Failures while
                // building or posting are ignored.
                manager.notify(200, notification);
            } catch (Exception e) {
            }
        }
    }
}
