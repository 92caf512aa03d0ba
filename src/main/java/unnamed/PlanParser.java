/*
 * Turns the stored JSON array text into Lesson objects, one for each element, in the array's
 * order.
 */
package unnamed;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the plan JSON the app stores in the widget prefs.
 */
public final class PlanParser {
    private PlanParser() {}

    /**
     * The lessons in the given order; null, blank or unreadable text gives an empty list.
     */
    public static List<Lesson> parse(String json) {
        List<Lesson> lessons = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                lessons.add(new Lesson(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            // The result is all or nothing: a failing element also discards the lessons read
            // before it, so one bad entry empties the whole plan.
            lessons.clear();
        }
        return lessons;
    }
}
