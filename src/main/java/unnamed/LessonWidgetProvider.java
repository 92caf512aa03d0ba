/*
 * Fixes the update flow for subclasses: it reads the accent, theme and plan from the prefs and
 * computes one WidgetState. It then draws every id with the subclass's buildViews and schedules
 * the next redraw.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import java.util.List;

/**
 * Base of the card widgets: builds one WidgetState for now and puts buildViews on every widget.
 */
public abstract class LessonWidgetProvider extends PlanWidgetProvider {
    @Override
    public final void updateWidgets(Context context, AppWidgetManager manager, int[] ids, SharedPreferences prefs) {
        int accent = accent(prefs);
        boolean dark = prefs.getBoolean("widgetDark", true);
        List<Lesson> lessons = PlanParser.parse(prefs.getString("plan", null));
        WidgetState state = new WidgetState(lessons, PlanSchedule.today(), PlanSchedule.nowMinutes());
        for (int id : ids) {
            manager.updateAppWidget(id, buildViews(context, state, accent, dark));
        }
        // getClass() is the concrete subclass, so each widget type keeps its own alarm; a plan
        // with no future change cancels that alarm.
        PlanSchedule.scheduleUpdate(context, getClass(), PlanSchedule.nextChange(lessons));
    }

    public abstract RemoteViews buildViews(Context context, WidgetState model, int accent, boolean widgetDark);
}
