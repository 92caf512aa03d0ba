/*
 * Both helpers are pure functions. dayName parses today with LocalDate, so a malformed date throws
 * DateTimeParseException.
 */
package unnamed;

import java.time.LocalDate;
import java.util.Locale;

/**
 * Texts the widgets show for a lesson.
 */
public final class LessonText {
    private LessonText() {}

    /** The room, or "—" when there is none. */
    public static String room(Lesson l) {
        return l.room == null || l.room.isEmpty() ? "—" : l.room;
    }

    /** "MORGEN" for the day after today, else the lesson's day label in capitals. */
    public static String dayName(Lesson l, String today) {
        boolean tomorrow = LocalDate.parse(today).plusDays(1).toString().equals(l.date);
        // Locale.ROOT keeps the capitals independent of the device language; a missing label gives
        // an empty string.
        return tomorrow ? "MORGEN" : l.dayLabel.toUpperCase(Locale.ROOT);
    }
}
