/*
 * Reads one plan entry from a JSONObject. date, start, end and subject are required and throw
 * JSONException when absent. room, color and dayLabel accept a missing key or JSON null.
 */
package unnamed;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One lesson of the plan: date "yyyy-MM-dd", start and end in minutes since midnight.
 */
public final class Lesson {
    public final String date;
    public final int start;
    public final int end;
    public final String subject;
    /** Null when the plan gives none. */
    public final String room;
    /** Null when the plan gives none. */
    public final Integer color;
    public final boolean cancelled;
    public final boolean roomChanged;
    /** Empty when the plan gives none. */
    public final String dayLabel;

    Lesson(JSONObject o) throws JSONException {
        date = o.getString("date");
        start = o.getInt("start");
        end = o.getInt("end");
        subject = o.getString("subject");
        room = o.isNull("room") ? null : o.getString("room");
        // Color.parseColor throws IllegalArgumentException for a colour string it rejects, and
        // PlanParser turns that into an empty plan.
        color = o.isNull("color") ? null : Color.parseColor(o.getString("color"));
        // optBoolean gives false when the key is missing.
        cancelled = o.optBoolean("cancelled");
        roomChanged = o.optBoolean("roomChanged");
        dayLabel = o.isNull("dayLabel") ? "" : o.getString("dayLabel");
    }
}
