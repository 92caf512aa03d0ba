/*
 * Runs the app under Robolectric as a home screen would. It writes the plan file into the widget
 * prefs, creates the day widget and three card widgets, and prints their visible texts. It then
 * taps the day widget, starts the activity from the resulting intent, and sends four billing
 * channel messages in order, printing each reply.
 */
package de.dalsavex.schulplan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.BaseActivity;
import unnamed.BillingChoiceMode;
import unnamed.PendingPurchasesConfig;
import unnamed.ProductType;

/**
 * The start: plays the home screen and the Dart side for the app. Run it with
 * mvn -q test -Dtest=HomeScreen -Dplan=plan.json
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {
   @Test
   public void start() throws Exception {
      Application app = RuntimeEnvironment.getApplication();
      // A missing plan property makes Paths.get throw before anything else runs.
      String plan = new String(Files.readAllBytes(Paths.get(System.getProperty("plan"))), StandardCharsets.UTF_8);
      // commit writes synchronously, so the widgets created next read this plan.
      app.getSharedPreferences("widgets", Context.MODE_PRIVATE).edit().putString("plan", plan).commit();

      ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
      // createWidget inflates the layout and calls the provider's onUpdate, so the views already
      // hold the rendered plan.
      int dayId = home.createWidget(DayWidget.class, R.layout.widget_day);
      System.out.println("== DayWidget" + texts(home.getViewFor(dayId)));
      for (Class<? extends AppWidgetProvider> widget : Arrays.asList(CountdownWidget.class, RoomWidget.class, NextLessonWidget.class)) {
         System.out.println("== " + widget.getSimpleName() + texts(home.getViewFor(home.createWidget(widget, R.layout.widget_card))));
      }

      home.getViewFor(dayId).performClick();
      // The click fires the widget's pending intent, and the shadow application records the
      // activity it starts; tapped is null when no activity was started.
      Intent tapped = shadowOf(app).getNextStartedActivity();
      BaseActivity activity = Robolectric.buildActivity(PausaActivity.class, tapped).setup().get();
      System.out.println("== tap opened " + activity.getClass().getName());

      // startConnection goes first because the other calls need the client it builds; its list
      // holds a handle, the choice mode and the pending-purchases config.
      send(activity, "startConnection", Arrays.asList(0L, BillingChoiceMode.PLAY_BILLING_ONLY, new PendingPurchasesConfig(true)));
      send(activity, "isReady", Collections.emptyList());
      send(activity, "queryPurchasesAsync", Collections.singletonList(ProductType.INAPP));
      send(activity, "endConnection", Collections.emptyList());
   }

   /** Sends the message and waits, up to five seconds, for the reply that the client posts. */
   private static void send(BaseActivity activity, String channel, Object message) throws InterruptedException {
      List<Object> replies = new ArrayList<>();
      activity.send(channel, message, replies::add);
      // Fifty rounds of 100 ms give the five-second limit; idling the main looper in each round
      // runs any reply posted to it.
      for (int i = 0; i < 50 && replies.isEmpty(); i++) {
         Thread.sleep(100);
         shadowOf(Looper.getMainLooper()).idle();
      }
      System.out.println(channel + " -> " + (replies.isEmpty() ? "(no reply)" : replies.get(0)));
   }

   /** The shown texts, a line for each lesson row. */
   private static String texts(View view) {
      // A hidden view leaves its whole subtree out of the output.
      if (view.getVisibility() != View.VISIBLE) {
         return "";
      }
      // TextView is checked before ViewGroup, and an empty text adds nothing rather than a blank
      // column.
      if (view instanceof TextView) {
         CharSequence text = ((TextView) view).getText();
         return text.length() == 0 ? "" : "  " + text;
      }
      if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
         return "  [timeline]";
      }
      // Each row_root starts a new indented line, so the children of one row print together.
      StringBuilder out = new StringBuilder(view.getId() == R.id.row_root ? "\n  " : "");
      for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
         out.append(texts(((ViewGroup) view).getChildAt(i)));
      }
      return out.toString();
   }
}
