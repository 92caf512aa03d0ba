package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the widgets: each update hands the widget prefs to updateWidgets.
 */
public abstract class PlanWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        updateWidgets(context, manager, ids, context.getSharedPreferences("widgets", Context.MODE_PRIVATE));
    }

    public abstract void updateWidgets(Context context, AppWidgetManager manager, int[] ids, SharedPreferences prefs);
}
