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
        // The reminder is only rescheduled on API level 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            // Reschedule the daily reminder for 19:45 tomorrow.
            Calendar instance = Calendar.getInstance();
            // Fields 11, 12 and 5 are HOUR_OF_DAY, MINUTE and DAY_OF_MONTH. Seconds keep the
            // current value.
            instance.set(11, 19);
            instance.set(12, 45);
            instance.add(5, 1);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            Intent recurIntent = new Intent(context, MemoBroadcast.class);
            // 67108864 is FLAG_IMMUTABLE. Request code 0 with the same intent reuses one
            // PendingIntent, so rescheduling replaces the earlier alarm.
            PendingIntent recurPendingIntent = PendingIntent.getBroadcast(context, 0, recurIntent, 67108864);
            // Type 0 is RTC_WAKEUP, and 86400000 ms is one day.
            alarmManager.setInexactRepeating(0, instance.getTimeInMillis(), 86400000, recurPendingIntent);
        }
        Intent it = new Intent(context, MainActivity.class);
        // 67108864 here is FLAG_ACTIVITY_CLEAR_TOP.
        it.setFlags(67108864);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, it, 67108864);
        Calendar current = Calendar.getInstance();
        boolean firstCondition = true;
        // Field 7 is DAY_OF_WEEK with Sunday as 1. This matches Tuesday, Thursday, Friday and
        // Saturday.
        if (current.get(7) == 3 || current.get(7) == 5 || current.get(7) == 7 || current.get(7) == 6) {
            // Picks one of four titles, numbered 1 to 4.
            int number = new Random().nextInt(4) + 1;
            if (number == 1) {
                title = new StringBuilder().append("\ud83e\uddff ").append(context.getString(2131951888)).toString();
            } else if (number == 2) {
                title = new StringBuilder().append("\ud83e\uddff ").append(context.getString(2131951889)).toString();
            } else if (number == 3) {
                title = new StringBuilder().append("\ud83e\uddff ").append(context.getString(2131951890)).toString();
            } else {
                title = new StringBuilder().append("\ud83e\uddff ").append(context.getString(2131951891)).toString();
            }
        } else {
            firstCondition = false;
            title = "";
        }
        String memoTodate = "\ud83d\udc8e " + context.getString(2131951892);
        // Nothing is shown on other days. Id 200 makes each notification replace the previous one.
        if (firstCondition) {
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), 2131230966);
            Bitmap output = Bitmap.createScaledBitmap(largeIcon, 128, 128, false);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "spiritual.numerology.angelnumber").setContentIntent(pendingIntent).setSmallIcon(2131230812).setLargeIcon(output).setContentTitle(title).setContentText(memoTodate).setPriority(2).setAutoCancel(true);
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            // Failures while building or posting are ignored.
            try {
                Notification notification = builder.build();
                manager.notify(200, notification);
            } catch (Exception e) {
            }
        }
    }
}
