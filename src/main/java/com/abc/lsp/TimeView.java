/*
 * Shows the current local time as text and refreshes it once per second with a runnable that
 * reposts itself on a Handler. Attaching to a window restarts that loop and detaching stops it.
 */
package com.abc.lsp;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeView extends AppCompatTextView {

    /**
     * With no Looper passed, this Handler binds to the looper of the thread that builds the view,
     * normally the main thread.
     */
    private final Handler handler = new Handler();
    private final Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            updateTime();
            handler.postDelayed(this, 1000); // 每秒更新一次
        }
    };
    public TimeView(Context context) {
        super(context);
        init();
    }
    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        updateTime();
        handler.post(updateTimeRunnable);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps the post made in init from running as a second chain, which would
        // double the update rate.
        handler.removeCallbacks(updateTimeRunnable);
        handler.post(updateTimeRunnable);
    }
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(updateTimeRunnable);
        super.onDetachedFromWindow();
    }
    private void updateTime() {
        Calendar calendar = Calendar.getInstance();
        // "a hh:mm:ss" is a 12-hour clock with a marker first, e.g. 14:05:09 shows as PM 02:05:09
        // in an English locale.
        SimpleDateFormat sdf = new SimpleDateFormat("a hh:mm:ss", Locale.getDefault());
        String currentTime = sdf.format(calendar.getTime());
        setText(currentTime);
    }

}
