/*
 * Builds a room-focused card: the room in large text, the subject below it. It shows the running
 * lesson's room, or the next lesson's room near the end of the running one or when nothing is
 * running, and the placeholder when there is no next lesson. While in the current room, the footer
 * names the next room today or the lesson's end time. For an upcoming lesson today it counts down
 * to the start, and for another day it shows the start time.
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

public final class RoomWidget extends LessonWidgetProvider {
   @Override
   public final RemoteViews buildViews(Context context, WidgetState model, int accent, boolean widgetDark) {
      String todayDate = model.today;
      Lesson current = model.current;
      // Within the last five minutes of a lesson the next room is shown instead.
      boolean isHere = current != null && (current.end - model.nowMinutes > 5 || model.nextToday() == null);
      Lesson l;
      if (isHere) {
         l = current;
      } else {
         Lesson upcoming = model.nextLesson;
         if (upcoming == null) {
            return WidgetViews.placeholder(context, accent, widgetDark);
         }

         l = upcoming;
      }

      int start = l.start;
      String date = l.date;
      RemoteViews remoteViews = WidgetViews.card(context, l.color != null ? l.color : accent);
      String title;
      if (isHere) {
         title = "📍 DU BIST HIER";
      } else if (date.equals(todayDate)) {
         title = "🚶 GLEICH HIER";
      } else {
         // For a lesson on another day, the title is only the day name from LessonText, with no
         // icon.
         title = LessonText.dayName(l, todayDate);
      }

      remoteViews.setTextViewText(2131231444, title);
      remoteViews.setTextViewText(2131231441, LessonText.room(l));
      remoteViews.setTextViewTextSize(2131231441, TypedValue.COMPLEX_UNIT_SP, 44.0F);
      remoteViews.setTextViewText(2131231445, l.subject);
      if (l.roomChanged) {
         remoteViews.setViewVisibility(2131231446, View.VISIBLE);
      }

      if (isHere) {
         Lesson nxt = model.nextToday();
         String footer;
         if (nxt != null) {
            // Only the next room is named, not its subject, since the room is the focus of this
            // card.
            footer = "danach " + LessonText.room(nxt);
         } else {
            footer = "bis " + String.format("%d:%02d", l.end / 60, l.end % 60);
         }

         remoteViews.setTextViewText(2131231443, footer);
         return remoteViews;
      } else {
         if (date.equals(todayDate)) {
            WidgetViews.setCountdown(remoteViews, 2131231448, date, start, "in %s");
         } else {
            // Another day gets a fixed start time instead of a countdown, e.g. 495 shows "ab
            // 8:15".
            remoteViews.setTextViewText(2131231443, "ab " + String.format("%d:%02d", start / 60, start % 60));
         }

         return remoteViews;
      }
   }
}
