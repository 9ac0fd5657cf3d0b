package com.abc.lsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimeViewTest {

    private static String now() {
        return new SimpleDateFormat("a hh:mm:ss", Locale.getDefault()).format(new Date());
    }

    @Test
    public void showsTheTimeAndSetsItAgainEverySecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String before = now();
        TimeView view = new TimeView(activity, null);
        activity.setContentView(view);
        String shown = view.getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(now()));

        shadowOf(Looper.getMainLooper()).idle();
        view.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals("", view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(view.getText().toString().matches("\\S+ \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void stopsWhenDetachedAndStartsAgainWhenAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeView view = new TimeView(activity, null);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        activity.setContentView(new View(activity));
        view.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("", view.getText().toString());

        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getText().toString().matches("\\S+ \\d\\d:\\d\\d:\\d\\d"));
    }
}
