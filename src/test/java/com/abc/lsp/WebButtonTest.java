package com.abc.lsp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebButtonTest {

    @Test
    public void clickOpensTheSiteInAnotherApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebButton button = new WebButton(activity, null);
        activity.setContentView(button);
        assertEquals("用浏览器打开网站", button.getText().toString());

        button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://baidu.com", started.getDataString());
    }
}
