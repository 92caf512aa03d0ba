/*
 * Scans the lessons once, skipping cancelled ones, to pick the running, next and last-finished
 * lesson for one moment; list order matters only for ties. Example: at now 600, today's lessons
 * 480–525, 530–575 and 600–645 give current 600–645, previous 530–575, and as next the earliest
 * later lesson.
 */
package unnamed;

import java.util.List;

/**
 * The lessons that matter at one moment; cancelled lessons are left out.
 */
public final class WidgetState {
    public final String today;
    public final int nowMinutes;
    /** Today's lesson running now. */
    public final Lesson current;
    /** The earliest lesson starting after now, today or on a later date. */
    public final Lesson nextLesson;
    /** Today's lesson that ended last by now. */
    public final Lesson previous;

    public WidgetState(List<Lesson> lessons, String today, int nowMinutes) {
        this.today = today;
        this.nowMinutes = nowMinutes;
        LessonComparator order = new LessonComparator(0);
        Lesson cur = null;
        Lesson next = null;
        Lesson prev = null;
        for (Lesson l : lessons) {
            if (l.cancelled) {
                continue;
            }
            boolean isToday = l.date.equals(today);
            // Start is inclusive and end exclusive; when lessons overlap, the first match in list
            // order wins.
            if (cur == null && isToday && l.start <= nowMinutes && nowMinutes < l.end) {
                cur = l;
            }
            // A lesson today counts as ahead only when it starts after now, so one starting
            // exactly now is current, not next.
            boolean ahead = isToday ? l.start > nowMinutes : l.date.compareTo(today) > 0;
            if (ahead && (next == null || order.compare(l, next) < 0)) {
                next = l;
            }
            if (isToday && l.end <= nowMinutes && (prev == null || l.end > prev.end)) {
                prev = l;
            }
        }
        current = cur;
        nextLesson = next;
        previous = prev;
    }

    /** The next lesson when it is today, else null. */
    public Lesson nextToday() {
        return nextLesson != null && nextLesson.date.equals(today) ? nextLesson : null;
    }
}
