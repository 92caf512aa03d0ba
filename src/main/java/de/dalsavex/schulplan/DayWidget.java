/*
 * Renders the day overview widget from the plan stored in preferences. It first picks the day to
 * show and then derives, once for all ids, the title, the closing time and a summary of cancelled
 * and room-changed lessons. Each widget id then gets its own RemoteViews with a date label, a
 * timeline bitmap sized from that widget's minimum width, up to eight lesson rows, and a tap
 * target that opens PausaActivity. After every id is updated, the next refresh is scheduled from
 * the whole plan. Dates are plain strings throughout; they are matched with equals, ordered with
 * compareTo, and split on "-" for display.
 */
package de.dalsavex.schulplan;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.ArrayUtils;
import unnamed.CollectionErrors;
import unnamed.IntParser;
import unnamed.Lesson;
import unnamed.LessonComparator;
import unnamed.LessonText;
import unnamed.ListUtils;
import unnamed.PlanParser;
import unnamed.PlanSchedule;
import unnamed.PlanWidgetProvider;
import unnamed.StringUtils;
import unnamed.TextConcat;

public final class DayWidget extends PlanWidgetProvider {
   @Override
   public final void updateWidgets(Context context, AppWidgetManager manager, int[] ids, SharedPreferences prefs) {
      int accent = accent(prefs);

      List<Lesson> lessons = PlanParser.parse(prefs.getString("plan", null));
      String todayDate = PlanSchedule.today();
      int nowMin = PlanSchedule.nowMinutes();

      List<Lesson> todaysLessons = new ArrayList<>();
      for (Lesson p : lessons) {
         if (p.date.equals(todayDate)) {
            todaysLessons.add(p);
         }
      }

      // Show today while a lesson is still ahead, otherwise the next school day.
      String focusDay = null;
      // Today stays in focus only while a non-cancelled lesson has not yet ended; a lesson whose
      // end equals nowMin no longer counts.
      if (!todaysLessons.isEmpty()) {
         for (Lesson p : todaysLessons) {
            if (!p.cancelled && p.end > nowMin) {
               focusDay = todayDate;
               break;
            }
         }
      }

      if (focusDay == null) {
         Lesson later = null;
         for (Lesson p : lessons) {
            // Only the first lesson in list order whose date string sorts after today is used.
            // String order matches calendar order only for fixed-width year-month-day text, and
            // picking the nearest day relies on the list being ordered by date.
            if (p.date.compareTo(todayDate) > 0) {
               later = p;
               break;
            }
         }

         if (later != null) {
            focusDay = later.date;
         } else {
            // With no later lesson, the widget falls back to today, even if every lesson today is
            // over or cancelled.
            focusDay = todayDate;
         }
      }

      List<Lesson> dayLessons = new ArrayList<>();
      for (Lesson p : lessons) {
         if (p.date.equals(focusDay)) {
            dayLessons.add(p);
         }
      }

      boolean isToday = focusDay.equals(todayDate);
      String title;
      // For another day, the title comes from the first lesson's day label, and an empty label
      // falls back to a generic text; today, or a day with no lessons, is always titled "Heute".
      if (!dayLessons.isEmpty() && !isToday) {
         title = ListUtils.first(dayLessons).dayLabel;
         if (title.length() == 0) {
            title = "Nächster Schultag";
         }
      } else {
         title = "Heute";
      }

      List<Lesson> activeLessons = new ArrayList<>();
      for (Lesson p : dayLessons) {
         if (!p.cancelled) {
            activeLessons.add(p);
         }
      }

      // Latest end among non-cancelled lessons of the focus day. It stays null when the day has no
      // lessons or all are cancelled, which chooses between "kein Unterricht" and "alles frei"
      // below.
      Integer schlussMin = null;
      for (Lesson p : activeLessons) {
         Integer end = p.end;
         if (schlussMin == null || schlussMin.compareTo(end) < 0) {
            schlussMin = end;
         }
      }

      int freeCount = 0;
      if (!dayLessons.isEmpty()) {
         for (Lesson p : dayLessons) {
            if (p.cancelled) {
               ++freeCount;
               if (freeCount < 0) {
                  throw new ArithmeticException("Count overflow has happened.");
               }
            }
         }
      }

      // Only room changes of lessons that still take place are counted; a cancelled lesson adds to
      // the free count only.
      int changed = 0;
      if (!dayLessons.isEmpty()) {
         for (Lesson p : dayLessons) {
            if (p.roomChanged && !p.cancelled) {
               ++changed;
               if (changed < 0) {
                  throw new ArithmeticException("Count overflow has happened.");
               }
            }
         }
      }

      // Zero counts become null and are dropped, so the summary can hold one part, two parts
      // joined by three spaces, or be empty. An empty summary hides its view further down.
      String summary = ListUtils.joinToString(ArrayUtils.filterNotNull(new String[]{
            freeCount > 0 ? TextConcat.surround("✓ ", " frei", freeCount) : null,
            changed > 0 ? TextConcat.surround("⇄ ", " Raum neu", changed) : null}), "   ", null, null, null, 62);

      for (int id : ids) {
         RemoteViews views = new RemoteViews(context.getPackageName(), 2131427649);
         views.setTextViewText(2131230915, title);
         views.setTextColor(2131230915, accent);

         List<Integer> parts = new ArrayList<>();
         // Parts that do not parse as integers are dropped; the label needs exactly three numbers,
         // read as year, month and day. Example: "yyyy-03-05" gives day 5 and month index 2, so
         // "5. März"; a month outside 1 to 12 leaves the month name empty.
         for (String part : StringUtils.split(focusDay, new String[]{"-"})) {
            Integer number = IntParser.parseOrNull(part);
            if (number != null) {
               parts.add(number);
            }
         }

         String dateText;
         if (parts.size() != 3) {
            dateText = "";
         } else {
            String[] months = new String[]{"Jan.", "Feb.", "März", "Apr.", "Mai", "Juni", "Juli", "Aug.", "Sep.", "Okt.", "Nov.", "Dez."};
            Object day = parts.get(2);
            int monthIndex = parts.get(1) - 1;
            String month = monthIndex >= 0 && monthIndex < 12 ? months[monthIndex] : "";
            dateText = day + ". " + month;
         }

         views.setTextViewText(2131230909, dateText);
         String endText;
         if (schlussMin == null) {
            endText = dayLessons.isEmpty() ? "kein Unterricht" : "alles frei";
         } else {
            int endMin = schlussMin;
            endText = "Schluss ".concat(String.format("%d:%02d", endMin / 60, endMin % 60));
         }

         views.setTextViewText(2131230910, endText);
         views.setTextViewText(2131230912, summary);
         views.setViewVisibility(2131230912, summary.length() == 0 ? View.GONE : View.VISIBLE);
         // The summary is green whenever anything is cancelled and amber when only room changes
         // are listed.
         views.setTextColor(2131230912, freeCount > 0 ? Color.parseColor("#34D399") : Color.parseColor("#FFB454"));
         float density = context.getResources().getDisplayMetrics().density;
         // Timeline size in pixels: the reported minimum width (250 dp if absent), raised to at
         // least 120 dp, less 30 dp of padding, by a fixed height of 16 dp. Example: 250 dp at
         // density 2 gives 440 by 32 px.
         int minWidthDp = manager.getAppWidgetOptions(id).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
         int innerDp = Math.max(120, minWidthDp) - 30;
         int innerWPx = (int) (innerDp * density);
         int innerHPx = (int) (16.0F * density);
         Bitmap timelineBmp = null;
         if (!dayLessons.isEmpty() && innerWPx > 0 && innerHPx > 0) {
            Iterator<Lesson> startIterator = dayLessons.iterator();
            if (!startIterator.hasNext()) {
               CollectionErrors.throwEmpty();
               return;
            }

            // Earliest start and latest end over all lessons of the day, cancelled ones included,
            // set the left and right edges of the timeline.
            int dayStart = startIterator.next().start;
            while (startIterator.hasNext()) {
               int start = startIterator.next().start;
               if (dayStart > start) {
                  dayStart = start;
               }
            }

            Iterator<Lesson> endIterator = dayLessons.iterator();
            if (!endIterator.hasNext()) {
               CollectionErrors.throwEmpty();
               return;
            }

            int dayEnd = endIterator.next().end;
            while (endIterator.hasNext()) {
               int end = endIterator.next().end;
               if (dayEnd < end) {
                  dayEnd = end;
               }
            }

            // A zero or negative span would divide by zero or invert the scale, so then no bitmap
            // is drawn and the timeline is hidden.
            if (dayEnd > dayStart) {
               timelineBmp = Bitmap.createBitmap(innerWPx, innerHPx, Bitmap.Config.ARGB_8888);
               Canvas canvas = new Canvas(timelineBmp);
               Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
               float height = innerHPx;
               float gap = height * 0.25F;
               float span = dayEnd - dayStart;

               // One rounded block per lesson, scaled to the day's time span.
               for (Lesson p : ListUtils.sortedWith(dayLessons, new LessonComparator(1))) {
                  // Each block is placed proportionally within the span, and its right edge is
                  // pulled in by a quarter of the height to leave a gap, but never to under 3 px
                  // wide. Example: day 480 to 780 (span 300), 440 px wide, 32 px high: a lesson
                  // 480 to 525 gives x1 0 and x2 66 minus 8, so 58.
                  float x1 = (p.start - dayStart) / span * innerWPx;
                  float x2 = Math.max(x1 + 3.0F, (p.end - dayStart) / span * innerWPx - gap);
                  boolean isCancelled = p.cancelled;
                  boolean isPastBlock = isToday && p.end <= nowMin;
                  boolean isCurrent = isToday && !p.cancelled && p.start <= nowMin && nowMin < p.end;
                  // The running lesson fills almost the full height and gets a white outline;
                  // other blocks span 18% to 82% of the height.
                  float y1 = isCurrent ? 1.0F : height * 0.18F;
                  float y2 = isCurrent ? height - 1.0F : height * 0.82F;
                  float radius = (y2 - y1) / 2.5F;
                  paint.setStyle(Paint.Style.FILL);
                  paint.setColor(isCancelled ? Color.parseColor("#34D399") : (p.color != null ? p.color : accent));
                  // The alpha is set after setColor because setColor also replaces the alpha;
                  // cancelled and finished blocks are drawn faded at 90.
                  paint.setAlpha(!isCancelled && !isPastBlock ? 255 : 90);
                  canvas.drawRoundRect(new RectF(x1, y1, x2, y2), radius, radius, paint);
                  if (isCurrent) {
                     paint.setStyle(Paint.Style.STROKE);
                     paint.setStrokeWidth(height * 0.12F);
                     paint.setColor(Color.WHITE);
                     paint.setAlpha(255);
                     canvas.drawRoundRect(new RectF(x1 + 1.0F, y1 + 1.0F, x2 - 1.0F, y2 - 1.0F), radius, radius, paint);
                  }
               }
            }
         }

         if (timelineBmp != null) {
            views.setImageViewBitmap(2131230908, timelineBmp);
            views.setViewVisibility(2131230908, View.VISIBLE);
            // The edge labels repeat the same earliest-start and latest-end search as the bitmap,
            // so they match the timeline's ends.
            Iterator<Lesson> startIterator = dayLessons.iterator();
            if (!startIterator.hasNext()) {
               CollectionErrors.throwEmpty();
               return;
            }

            int labelStart = startIterator.next().start;
            while (startIterator.hasNext()) {
               int start = startIterator.next().start;
               if (labelStart > start) {
                  labelStart = start;
               }
            }

            views.setTextViewText(2131230911,
                  String.format("%d:%02d", labelStart / 60, labelStart % 60));
            Iterator<Lesson> endIterator = dayLessons.iterator();
            if (!endIterator.hasNext()) {
               CollectionErrors.throwEmpty();
               return;
            }

            int labelEnd = endIterator.next().end;
            while (endIterator.hasNext()) {
               int end = endIterator.next().end;
               if (labelEnd < end) {
                  labelEnd = end;
               }
            }

            views.setTextViewText(2131230916,
                  String.format("%d:%02d", labelEnd / 60, labelEnd % 60));
         } else {
            views.setViewVisibility(2131230908, View.GONE);
            views.setTextViewText(2131230911, "");
            views.setTextViewText(2131230916, "");
         }

         views.removeAllViews(2131230914);
         // At most eight rows are shown, while the timeline, counts and closing time still use
         // every lesson of the day.
         for (Lesson l : ListUtils.take(8, dayLessons)) {
            RemoteViews row = new RemoteViews(context.getPackageName(), 2131427650);
            boolean isNow = isToday && !l.cancelled && l.start <= nowMin && nowMin < l.end;
            boolean isPast = isToday && l.end <= nowMin;
            row.setTextViewText(2131231492, String.format("%d:%02d", l.start / 60, l.start % 60));
            row.setTextViewText(2131231493, l.subject);
            row.setTextViewText(2131231490, LessonText.room(l));
            // Cancelled lessons get a translucent green tint; others get their own color or the
            // accent.
            row.setInt(2131231488, "setColorFilter", l.cancelled ? Color.parseColor("#3334D399") : (l.color != null ? l.color : accent));
            String badge;
            if (l.cancelled) {
               badge = "✓";
            } else {
               // The badge is a check mark for cancelled lessons, otherwise the subject's first
               // character in upper case.
               badge = StringUtils.take(1, l.subject).toUpperCase(Locale.ROOT);
            }

            row.setTextViewText(2131231489, badge);
            row.setTextColor(2131231489, l.cancelled ? Color.parseColor("#34D399") : Color.WHITE);
            row.setTextColor(2131231493, !l.cancelled && !isPast ? Color.parseColor("#EDEEF0") : Color.parseColor("#8A8F98"));
            row.setTextColor(2131231492, isNow ? (l.color != null ? l.color : accent) : Color.parseColor("#9A9EA7"));
            // Room text color priority: cancelled is green, then a changed room is amber, then a
            // finished lesson is grey, else the normal light tone.
            row.setTextColor(2131231490, l.cancelled ? Color.parseColor("#34D399") : (l.roomChanged ? Color.parseColor("#FFB454") : (isPast ? Color.parseColor("#8A8F98") : Color.parseColor("#C9CCD3"))));
            row.setInt(2131231493, "setPaintFlags", l.cancelled ? Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : Paint.ANTI_ALIAS_FLAG);
            // A resource id of 0 clears the background, so only the running row keeps its
            // highlight.
            row.setInt(2131231491, "setBackgroundResource", isNow ? 2131165355 : 0);
            views.addView(2131230914, row);
         }

         Intent intent = new Intent(context, PausaActivity.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // Every id uses request code 0, so they share one PendingIntent, which
         // FLAG_UPDATE_CURRENT refreshes rather than duplicates.
         PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
         views.setOnClickPendingIntent(2131230913, activity);
         manager.updateAppWidget(id, views);
      }

      // The next refresh is computed from the full plan, not only the day shown.
      PlanSchedule.scheduleUpdate(context, DayWidget.class, PlanSchedule.nextChange(lessons));
   }
}
