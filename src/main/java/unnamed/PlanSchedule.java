/*
 * Every time read here goes through one Clock, so tests can pin today, the minute and the epoch
 * millis together. Widget providers call today and nowMinutes to build their state, nextChange to
 * find the next moment that state can differ, and scheduleUpdate to set an alarm for that moment.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

/**
 * The device's day and time, and the alarm that redraws the widgets when the plan's state changes.
 */
public final class PlanSchedule {
    private PlanSchedule() {}

    /** Set by tests to a fixed time; null means the device's clock and time zone. */
    static Clock clock;

    private static Clock clock() {
        return clock != null ? clock : Clock.systemDefaultZone();
    }

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        return LocalDate.now(clock()).toString();
    }

    /** Minutes since midnight now. */
    public static int nowMinutes() {
        // Seconds are dropped: 08:15:59 is 29759 seconds, and dividing by 60 gives 495.
        return LocalTime.now(clock()).toSecondOfDay() / 60;
    }

    /** Epoch millis now. */
    static long now() {
        return clock().millis();
    }

    /** Epoch millis of that minute of that "yyyy-MM-dd" date (may run into the days around it). */
    static long millis(String date, int minutes) {
        // Minutes outside 0..1439 roll into the neighbouring days: -1440 is the previous midnight,
        // and 1500 is 01:00 on the next day.
        return LocalDate.parse(date).atStartOfDay().plusMinutes(minutes).atZone(clock().getZone())
                .toInstant().toEpochMilli();
    }

    /**
     * Millis of the next change after now, null when none: a lesson's start or end, five minutes
     * before its end (the room widget switches then), or the midnight that makes its day today or
     * tomorrow.
     */
    public static Long nextChange(List<Lesson> lessons) {
        long now = now();
        Long next = null;
        for (Lesson l : lessons) {
            // For a lesson on day D the offsets give D-1 00:00 (it becomes tomorrow), D 00:00 (it
            // becomes today), its start, five minutes before its end, and its end. With start 480,
            // end 525 and now at D 08:10, the next change is 08:40.
            for (int m : new int[]{-1440, 0, l.start, l.end - 5, l.end}) {
                long t = millis(l.date, m);
                if (t > now && (next == null || t < next)) {
                    next = t;
                }
            }
        }
        return next;
    }

    /**
     * Sets an alarm that sends APPWIDGET_UPDATE to all widgets of the provider at that time; a
     * null time cancels it.
     */
    public static void scheduleUpdate(Context context, Class<?> provider, Long time) {
        ComponentName component = new ComponentName(context, provider);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                        AppWidgetManager.getInstance(context).getAppWidgetIds(component));
        // Request code 0 and an intent that differs only by provider component give one
        // PendingIntent for each provider. FLAG_UPDATE_CURRENT refreshes its widget ids, and a set
        // or cancel with it replaces that provider's earlier alarm.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        if (time == null) {
            alarms.cancel(pending);
        } else {
            // RTC does not wake the device; an alarm that falls due while the device sleeps fires
            // at the next wake-up.
            alarms.set(AlarmManager.RTC, time, pending);
        }
    }
}
