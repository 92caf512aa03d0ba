/*
 * Routes each system update broadcast to updateWidgets with the private widgets prefs, and
 * supplies the accent colour that subclasses draw with.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Base of the widgets: each update hands the widget prefs to updateWidgets.
 */
public abstract class PlanWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        // HomeScreen writes the plan into this same prefs file before it creates the widgets.
        updateWidgets(context, manager, ids, context.getSharedPreferences("widgets", Context.MODE_PRIVATE));
    }

    /** The stored accent colour, "#8AB4FF" when none is stored. */
    protected static int accent(SharedPreferences prefs) {
        try {
            // The default string applies only when the accent key is absent; a stored value that
            // fails to parse is handled by the catch below.
            return Color.parseColor(prefs.getString("accent", "#8AB4FF"));
        } catch (Exception e) {
            // A stored colour that fails to parse falls back to the default accent, so the update
            // still runs.
            return Color.parseColor("#8AB4FF");
        }
    }

    public abstract void updateWidgets(Context context, AppWidgetManager manager, int[] ids, SharedPreferences prefs);
}
