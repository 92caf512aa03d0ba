/*
 * Dates are compared as strings, which orders them correctly only because the format is
 * zero-padded yyyy-MM-dd. Equal keys compare as 0, and WidgetState uses mode 0.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders lessons: mode 1 by start only, any other mode by date, then start.
 */
public final class LessonComparator implements Comparator<Lesson> {
    private final int mode;

    public LessonComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Lesson a, Lesson b) {
        int byDate = mode == 1 ? 0 : a.date.compareTo(b.date);
        return byDate != 0 ? byDate : Integer.compare(a.start, b.start);
    }
}
