/*
 * Renders the four home-screen widgets for a fixed plan at fixed times under Robolectric, then
 * reads back their texts. A plan is JSON text listing lessons, each with a date, start and end in
 * minutes after midnight, a subject, and optional room, color, cancelled, roomChanged and dayLabel
 * fields. The day widget goes through the real provider, which reads the plan from the "widgets"
 * preferences. Card widgets are built straight from a WidgetState. PlanSchedule.clock is set
 * before each render so time-based views agree with the state, and it is reset after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.dalsavex.schulplan.CountdownWidget;
import de.dalsavex.schulplan.DayWidget;
import de.dalsavex.schulplan.NextLessonWidget;
import de.dalsavex.schulplan.PausaActivity;
import de.dalsavex.schulplan.R;
import de.dalsavex.schulplan.RoomWidget;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The four widgets and the tap, for plans at fixed times.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * millis and clock both work in this zone, so a minute count gives the same wall time in
     * alarms and chronometers.
     */
    private static final ZoneId ZONE = ZoneId.of("Europe/Berlin");
    private static final String WED = "2026-12-16";
    private static final String THU = "2026-12-17";
    /**
     * On the Wednesday: Mathe 8:00–8:45 in B204, Deutsch 8:45–9:30 cancelled, Englisch 9:30–10:15
     * in changed room A1, and Physik 10:15–11:00 with no room. Kunst is on the Thursday 8:00–8:45,
     * and Sport on the following Monday 8:20–9:05.
     */
    private static final String PLAN = plan(
            lesson(WED, 480, 525, "Mathe", ",\"room\":\"B204\",\"color\":\"#FF8A65\""),
            lesson(WED, 525, 570, "Deutsch", ",\"room\":\"B1\",\"cancelled\":true"),
            lesson(WED, 570, 615, "Englisch", ",\"room\":\"A1\",\"roomChanged\":true"),
            lesson(WED, 615, 660, "Physik", ""),
            lesson(THU, 480, 525, "Kunst", ",\"dayLabel\":\"Donnerstag\""),
            lesson("2026-12-21", 500, 545, "Sport", ",\"dayLabel\":\"Montag\""));

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetClock() {
        // The clock is static, so a fixed clock from one test would otherwise reach the next.
        PlanSchedule.clock = null;
    }

    @Test
    public void dayWidgetShowsTodayAndSetsTheAlarm() {
        // 490 minutes is 8:10, during Mathe.
        View v = day(PLAN, WED, 490);
        // The summary counts the one cancelled lesson and the one room change; Schluss takes
        // Physik's end, 660 minutes or 11:00.
        assertEquals("Heute 16. Dez. Schluss 11:00 ✓ 1 frei   ⇄ 1 Raum neu 8:00 11:00",
                texts(v, R.id.day_title, R.id.day_date, R.id.day_end, R.id.day_summary, R.id.day_start_label, R.id.day_end_label));
        LinearLayout rows = v.findViewById(R.id.day_rows);
        // The cancelled Deutsch still gets a row, making four.
        assertEquals(4, rows.getChildCount());
        assertEquals("M 8:00 Mathe B204", texts(rows.getChildAt(0), R.id.row_badge_letter, R.id.row_time, R.id.row_subject, R.id.row_room));
        // A cancelled row's badge shows ✓ instead of the subject's first letter, such as the M for
        // Mathe above.
        assertEquals("✓ Deutsch", texts(rows.getChildAt(1), R.id.row_badge_letter, R.id.row_subject));
        // Physik has no room, so its row shows a dash.
        assertEquals("—", texts(rows.getChildAt(3), R.id.row_room));
        assertEquals(View.VISIBLE, v.findViewById(R.id.day_timeline).getVisibility());
        // The next change is the room switch five minutes before Mathe ends.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(millis(WED, 520), alarm.triggerAtTime);
        // The alarm sends an APPWIDGET_UPDATE broadcast carrying the one widget that was created.
        Intent update = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(1, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS).length);
    }

    @Test
    public void tapOpensPausaActivity() {
        // Clicking the root starts PausaActivity; building the activity from that intent shows the
        // intent can launch it.
        day(PLAN, WED, 490).findViewById(R.id.day_root).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PausaActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(PausaActivity.class, started).setup().get() instanceof PausaActivity);
    }

    @Test
    public void dayWidgetFocusesTheNextSchoolDay() {
        // All over today: the next day, titled by its label.
        assertEquals("Donnerstag 17. Dez. Schluss 8:45", texts(day(PLAN, WED, 700), R.id.day_title, R.id.day_date, R.id.day_end));
        // Only a cancelled lesson left today does not keep today.
        String plan = plan(lesson(WED, 480, 525, "Mathe", ""), lesson(WED, 525, 570, "Kunst", ",\"cancelled\":true"),
                lesson(THU, 480, 525, "Bio", ""), lesson(THU, 525, 570, "Chemie", ",\"cancelled\":true"));
        // At 530 Mathe is over and Kunst is cancelled, so Thursday is shown. With no dayLabel the
        // title is "Nächster Schultag", Schluss is Bio's 8:45 because Chemie is cancelled, and
        // Chemie counts as free.
        assertEquals("Nächster Schultag Schluss 8:45 ✓ 1 frei", texts(day(plan, WED, 530), R.id.day_title, R.id.day_end, R.id.day_summary));
        // At 400 minutes, 6:40, the only lesson is cancelled, so the day is all free and no
        // Schluss shows.
        assertEquals("Heute alles frei", texts(day(plan(lesson(WED, 480, 525, "Mathe", ",\"cancelled\":true")), WED, 400), R.id.day_title, R.id.day_end));
        // An empty plan text gives no lessons and hides the timeline.
        View none = day("", WED, 400);
        assertEquals("Heute 16. Dez. kein Unterricht", texts(none, R.id.day_title, R.id.day_date, R.id.day_end));
        assertEquals(View.GONE, none.findViewById(R.id.day_timeline).getVisibility());
    }

    @Test
    public void countdownWidgetRunsToTheNextChange() {
        // From 490 to Mathe's end at 525 is 35 minutes, and the chronometer base sits that far
        // ahead of elapsedRealtime. Deutsch is cancelled, so that end starts a break and Englisch
        // is named next.
        View v = cards(new CountdownWidget(), 490);
        assertEquals("⏳ BIS ZUR PAUSE Mathe · B204 danach Englisch A1", card(v));
        Chronometer chrono = v.findViewById(R.id.card_chrono);
        assertEquals(35 * 60_000L, chrono.getBase() - SystemClock.elapsedRealtime());
        assertEquals(View.VISIBLE, chrono.getVisibility());
        // At 600 Englisch runs straight into Physik. At 650 Physik is the last lesson. At 530 the
        // cancelled Deutsch slot is a break before the room-changed Englisch. At 470 nothing has
        // started. At 700 the day is over and no card is shown for Thursday.
        assertEquals("⏳ BIS PHYSIK Englisch · A1 danach Physik —", card(cards(new CountdownWidget(), 600)));
        assertEquals("⏳ BIS SCHLUSS Physik · — dann Feierabend 🎉", card(cards(new CountdownWidget(), 650)));
        assertEquals("☕ PAUSE · NOCH dann Englisch · A1 Raum geändert!", card(cards(new CountdownWidget(), 530)));
        assertEquals("⏳ BIS ZUM START dann Mathe · B204 ab 8:00", card(cards(new CountdownWidget(), 470)));
        assertEquals("kein Unterricht", card(cards(new CountdownWidget(), 700)));
    }

    @Test
    public void roomWidgetSwitchesFiveMinutesBeforeTheEnd() {
        // 519 is six minutes before Mathe ends at 525, so the card still shows the current room.
        assertEquals("📍 DU BIST HIER B204 Mathe danach A1", card(cards(new RoomWidget(), 519)));
        // At 520, five minutes before the end, the card switches to the next room and marks
        // Englisch's room change.
        View v = cards(new RoomWidget(), 520);
        assertEquals("🚶 GLEICH HIER A1 Englisch", card(v));
        assertEquals(View.VISIBLE, v.findViewById(R.id.card_room_changed).getVisibility());
        assertEquals("in %s", ((Chronometer) v.findViewById(R.id.card_countdown)).getFormat());
        // The last lesson of the day stays until its end.
        assertEquals("📍 DU BIST HIER — Physik bis 11:00", card(cards(new RoomWidget(), 656)));
        // At 700 the card turns to Thursday's Kunst.
        assertEquals("MORGEN — Kunst ab 8:00", card(cards(new RoomWidget(), 700)));
    }

    @Test
    public void nextLessonWidgetShowsNowOrNext() {
        View v = cards(new NextLessonWidget(), 490);
        assertEquals("JETZT · BIS 8:45 Mathe B204", card(v));
        // The countdown text names what follows: a break after Mathe and the day's end after
        // Physik.
        assertEquals("Pause in %s", ((Chronometer) v.findViewById(R.id.card_countdown)).getFormat());
        v = cards(new NextLessonWidget(), 656);
        assertEquals("Schluss in %s", ((Chronometer) v.findViewById(R.id.card_countdown)).getFormat());
        // At 530 no lesson runs, so the next one shows with its start, 570 minutes or 9:30.
        assertEquals("GLEICH · AB 9:30 Englisch A1", card(cards(new NextLessonWidget(), 530)));
        // Thursday at 10:00 is past Kunst, so next comes Monday's Sport, titled by its dayLabel.
        // The state is built by hand because cards always uses Wednesday.
        PlanSchedule.clock = clock(THU, 600);
        assertEquals("MONTAG · AB 8:20 Sport — bis 9:05", card(apply(new NextLessonWidget().buildViews(context,
                new WidgetState(PlanParser.parse(PLAN), THU, 600), 0, true))));
    }

    @Test
    public void cardProviderShowsPlaceholderWithoutPlan() {
        PlanSchedule.clock = clock(WED, 490);
        // "[]" holds no lessons, so the real provider shows the same text as after the day ends.
        context.getSharedPreferences("widgets", Context.MODE_PRIVATE).edit().putString("plan", "[]").commit();
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(CountdownWidget.class, R.layout.widget_card);
        assertEquals("kein Unterricht", card(shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id)));
    }

    @Test
    public void stateSkipsCancelledLessonsInAnyListOrder() {
        // Listed out of order: Mathe 400–450, Physik 450–500, Bio 540–600 cancelled, Chemie
        // 610–650, then Kunst on the Thursday.
        String plan = plan(lesson(THU, 480, 525, "Kunst", ""), lesson(WED, 540, 600, "Bio", ",\"cancelled\":true"),
                lesson(WED, 610, 650, "Chemie", ""), lesson(WED, 400, 450, "Mathe", ""), lesson(WED, 450, 500, "Physik", ""));
        // At 560 only the cancelled Bio covers that time, so nothing is current. Chemie is next,
        // and Physik, the latest to end, is previous, though Mathe is listed first.
        WidgetState state = new WidgetState(PlanParser.parse(plan), WED, 560);
        assertNull(state.current);
        assertEquals("Chemie", state.nextLesson.subject);
        assertEquals("Physik", state.previous.subject);
        // At 700 the next lesson is Thursday's Kunst, while nextToday finds none left on
        // Wednesday.
        assertEquals("Kunst", new WidgetState(PlanParser.parse(plan), WED, 700).nextLesson.subject);
        assertNull(new WidgetState(PlanParser.parse(plan), WED, 700).nextToday());
    }

    @Test
    public void parserGivesNoLessonsForNullOrUnreadableText() {
        // Null, blank text, malformed JSON and an entry with only a date all give an empty list.
        for (String text : new String[]{null, " ", "{", "[{\"date\":\"2026-12-16\"}]"}) {
            assertTrue(PlanParser.parse(text).isEmpty());
        }
        List<Lesson> lessons = PlanParser.parse(PLAN);
        // All six lessons come back in text order; a missing color is null and a missing dayLabel
        // is empty.
        assertEquals(6, lessons.size());
        assertEquals("Sport", lessons.get(5).subject);
        assertNull(lessons.get(3).color);
        assertEquals("", lessons.get(3).dayLabel);
    }

    private static String lesson(String date, int start, int end, String subject, String more) {
        // more is inserted raw before the closing brace, so it must start with a comma; with more
        // empty, an object ends at "subject":"Mathe"}.
        return String.format("{\"date\":\"%s\",\"start\":%d,\"end\":%d,\"subject\":\"%s\"%s}", date, start, end, subject, more);
    }

    private static String plan(String... lessons) {
        return "[" + String.join(",", lessons) + "]";
    }

    private static long millis(String date, int minutes) {
        // For example, 480 minutes on the Wednesday gives 8:00 Berlin time in epoch millis.
        return LocalDate.parse(date).atStartOfDay(ZONE).plusMinutes(minutes).toInstant().toEpochMilli();
    }

    private static Clock clock(String date, int minutes) {
        // A fixed clock, so every read of PlanSchedule.clock sees that same instant.
        return Clock.fixed(java.time.Instant.ofEpochMilli(millis(date, minutes)), ZONE);
    }

    /** The day widget's view after an update through the real provider. */
    private View day(String plan, String date, int minutes) {
        PlanSchedule.clock = clock(date, minutes);
        // commit writes the plan before the provider runs.
        context.getSharedPreferences("widgets", Context.MODE_PRIVATE).edit().putString("plan", plan).commit();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // createWidget creates the provider and runs its update; getViewFor returns the view that
        // update set.
        return shadowOf(manager).getViewFor(shadowOf(manager).createWidget(DayWidget.class, R.layout.widget_day));
    }

    /** A card widget's view for PLAN on Wednesday at that minute. */
    private View cards(LessonWidgetProvider widget, int minutes) {
        PlanSchedule.clock = clock(WED, minutes);
        // The clock is set as well, so views reading PlanSchedule.clock agree with the state;
        // 0xFF8AB4FF and true are passed as they stand.
        return apply(widget.buildViews(context, new WidgetState(PlanParser.parse(PLAN), WED, minutes), 0xFF8AB4FF, true));
    }

    private View apply(android.widget.RemoteViews views) {
        // RemoteViews inflate against a parent, here a throwaway FrameLayout.
        return views.apply(context, new FrameLayout(context));
    }

    /** The card's shown texts, empty ones left out. */
    private static String card(View v) {
        return texts(v, R.id.card_title, R.id.card_big, R.id.card_subtitle, R.id.card_footer);
    }

    private static String texts(View v, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // Every id passed must belong to a TextView, or the cast fails.
            CharSequence text = ((TextView) v.findViewById(id)).getText();
            // Empty texts are skipped so a hidden or cleared field leaves no double space.
            if (text.length() > 0) {
                out.append(out.length() > 0 ? " " : "").append(text);
            }
        }
        return out.toString();
    }
}
