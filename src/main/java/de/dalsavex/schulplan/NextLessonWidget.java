/*
 * Builds a single-lesson card for the running lesson or, if none, for the model's next lesson, and
 * returns the placeholder when neither exists. Subject and room are shown in enlarged text, and
 * the title and bottom line depend on three cases: running now, later today, or on another day. A
 * running lesson counts down to its end, a lesson later today counts down to its start, and a
 * lesson on another day shows its end time instead of a countdown.
 */
package de.dalsavex.schulplan;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import unnamed.Lesson;
import unnamed.LessonText;
import unnamed.LessonWidgetProvider;
import unnamed.WidgetState;
import unnamed.WidgetViews;

public final class NextLessonWidget extends LessonWidgetProvider {
   @Override
   public final RemoteViews buildViews(Context context, WidgetState model, int accent, boolean widgetDark) {
      String todayDate = model.today;
      Lesson current = model.current;
      Lesson l = current;
      if (current == null) {
         l = model.nextLesson;
         if (l == null) {
            return WidgetViews.placeholder(context, accent, widgetDark);
         }
      }

      int end = l.end;
      int start = l.start;
      String date = l.date;
      RemoteViews remoteViews = WidgetViews.card(context, l.color != null ? l.color : accent);
      // Running means the model had a current lesson; otherwise l holds the upcoming lesson.
      boolean isNow = current != null;
      String title;
      if (isNow) {
         title = "JETZT · BIS " + String.format("%d:%02d", end / 60, end % 60);
      } else if (date.equals(todayDate)) {
         title = "GLEICH · AB " + String.format("%d:%02d", start / 60, start % 60);
      } else {
         title = LessonText.dayName(l, todayDate) + " · AB " + String.format("%d:%02d", start / 60, start % 60);
      }

      remoteViews.setTextViewText(2131231444, title);
      remoteViews.setTextViewText(2131231441, l.subject);
      remoteViews.setTextViewTextSize(2131231441, TypedValue.COMPLEX_UNIT_SP, 21.0F);
      remoteViews.setTextViewText(2131231445, LessonText.room(l));
      remoteViews.setTextViewTextSize(2131231445, TypedValue.COMPLEX_UNIT_SP, 30.0F);
      if (l.roomChanged) {
         // The room-changed marker is only switched on here; when the room is unchanged the card
         // keeps the layout's own visibility.
         remoteViews.setViewVisibility(2131231446, View.VISIBLE);
      }

      if (isNow) {
         // The countdown label reads "Pause" when another lesson follows today and "Schluss" when
         // this is the last one.
         WidgetViews.setCountdown(remoteViews, 2131231448, date, end, model.nextToday() != null ? "Pause in %s" : "Schluss in %s");
         return remoteViews;
      } else {
         if (date.equals(todayDate)) {
            WidgetViews.setCountdown(remoteViews, 2131231448, date, start, "in %s");
         } else {
            // For a lesson on another day there is no countdown; the bottom line gives the
            // lesson's end time.
            remoteViews.setTextViewText(2131231443, "bis " + String.format("%d:%02d", end / 60, end % 60));
         }

         return remoteViews;
      }
   }
}
