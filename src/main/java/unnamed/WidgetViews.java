/*
 * Produces RemoteViews on the widget_card layout. card sets the background, placeholder fills the
 * card for days without lessons, and setCountdown turns a view into a running countdown.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import de.dalsavex.schulplan.R;

/**
 * Builds the card of the three lesson widgets.
 */
public final class WidgetViews {
    private WidgetViews() {}

    /** The card layout with the colour as background. */
    public static RemoteViews card(Context context, int color) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_card);
        // setInt calls setBackgroundColor on card_root when the widget is drawn.
        views.setInt(R.id.card_root, "setBackgroundColor", color);
        return views;
    }

    /** The card saying "kein Unterricht" on a dark or light background, in the accent when dark. */
    public static RemoteViews placeholder(Context context, int accent, boolean dark) {
        RemoteViews views = card(context, dark ? 0xFF1E2128 : 0xFFF4F5F7);
        views.setTextViewText(R.id.card_big, "kein Unterricht");
        views.setTextColor(R.id.card_big, dark ? accent : 0xFF202124);
        return views;
    }

    /** Shows the Chronometer counting down to that minute of that date, with the format (null = plain). */
    public static void setCountdown(RemoteViews views, int id, String date, int minutes, String format) {
        // A Chronometer base uses the elapsedRealtime timebase. Adding the remaining millis, for
        // example 600000 for ten minutes, makes the countdown reach zero at the target minute.
        long base = SystemClock.elapsedRealtime() + PlanSchedule.millis(date, minutes) - PlanSchedule.now();
        views.setChronometer(id, base, format, true);
        views.setChronometerCountDown(id, true);
        views.setViewVisibility(id, View.VISIBLE);
    }
}
