/*
 * Builds the countdown card for a widget from a prepared lesson model. While a lesson is running
 * it counts down to that lesson's end; with no running lesson but a later one today it counts down
 * to that lesson's start; otherwise it returns the shared placeholder. The card is tinted with the
 * lesson's own color, or the accent when the lesson has none. Title and footer depend on whether
 * another lesson follows today and whether it starts directly after the current one.
 */
package de.dalsavex.schulplan;

import android.content.Context;
import android.widget.RemoteViews;

import java.util.Locale;

import unnamed.Lesson;
import unnamed.LessonText;
import unnamed.LessonWidgetProvider;
import unnamed.WidgetState;
import unnamed.WidgetViews;

public final class CountdownWidget extends LessonWidgetProvider {
   @Override
   public final RemoteViews buildViews(Context context, WidgetState model, int accent, boolean widgetDark) {
      Lesson current = model.current;
      Lesson next = model.nextToday();
      if (current != null) {
         int end = current.end;
         RemoteViews remoteViews = WidgetViews.card(context, current.color != null ? current.color : accent);
         String title;
         if (next == null) {
            title = "⏳ BIS SCHLUSS";
         } else if (next.start > end) {
            title = "⏳ BIS ZUR PAUSE";
         } else {
            String subject = next.subject.toUpperCase(Locale.ROOT);
            title = "⏳ BIS " + subject;
         }

         remoteViews.setTextViewText(2131231444, title);
         WidgetViews.setCountdown(remoteViews, 2131231442, current.date, end, null);
         remoteViews.setTextViewText(2131231445, current.subject + " · " + LessonText.room(current));
         String footer;
         if (next != null) {
            footer = "danach " + next.subject + ' ' + LessonText.room(next);
         } else {
            footer = "dann Feierabend \uD83C\uDF89";
         }

         remoteViews.setTextViewText(2131231443, footer);
         return remoteViews;
      } else if (next != null) {
         int nextStart = next.start;
         RemoteViews remoteViews = WidgetViews.card(context, next.color != null ? next.color : accent);
         // A lesson earlier today means we are in a break, otherwise the day has not started yet.
         remoteViews.setTextViewText(2131231444, model.previous != null ? "☕ PAUSE · NOCH" : "⏳ BIS ZUM START");
         WidgetViews.setCountdown(remoteViews, 2131231442, next.date, nextStart, null);
         remoteViews.setTextViewText(2131231445, "dann " + next.subject + " · " + LessonText.room(next));
         StringBuilder footer = new StringBuilder();
         if (next.roomChanged) {
            footer.append("Raum geändert!");
         } else {
            // Minutes since midnight become hours and zero-padded minutes, e.g. 495 gives "8:15".
            footer.append(String.format("ab %d:%02d", nextStart / 60, nextStart % 60));
         }

         remoteViews.setTextViewText(2131231443, footer.toString());
         return remoteViews;
      } else {
         return WidgetViews.placeholder(context, accent, widgetDark);
      }
   }
}
