/*
 * Builds a VideoView and an overlay button in code. start, getCurrentPosition and getDuration wrap
 * the VideoView, with started guarding the queries before first use. setFullScreen is the one
 * place that switches modes: it saves the activity's orientation and this view's layout size on
 * entry and puts them back on exit. The saved fields are therefore only meaningful while full is
 * true.
 */
package com.dravanix.jrtrained.custormview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * A video player: the framework VideoView with its MediaController (play/pause, seek) and a
 * full-screen button. Full screen turns the host activity to landscape, hides the status bar,
 * stretches this view to match its parent and tells the ScreeChangeLister.
 */
public class CommonVideoView extends FrameLayout {

    /**
     * Called with the new mode after setFullScreen has applied it.
     */
    public interface ScreeChangeLister {
        void isFull(boolean isfull);
    }

    private final VideoView videoView;
    private final TextView fullButton;
    private ScreeChangeLister screeChangeLister;
    private boolean started;
    private boolean full;
    private int normalWidth;
    private int normalHeight;
    private int normalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public CommonVideoView(Context context) {
        this(context, null);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        fullButton = new TextView(context);
        fullButton.setText("全屏");
        fullButton.setTextColor(Color.WHITE);
        fullButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        fullButton.setBackgroundColor(0x66000000);
        fullButton.setPadding(pad, pad / 2, pad, pad / 2);
        fullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen(!full);
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        lp.setMargins(pad, pad, pad, pad);
        addView(fullButton, lp);
    }

    public void setmScreeChangeLister(ScreeChangeLister lister) {
        this.screeChangeLister = lister;
    }

    /** Starts playing the given address. */
    public void start(String url) {
        if (!started) {
            // The MediaController is attached on the first start only; later calls reuse it and
            // just change the address.
            videoView.setMediaController(new MediaController(getContext()));
        }
        started = true;
        videoView.setVideoURI(Uri.parse(url));
        // Calling start before the media is prepared only records the wish to play, and playback
        // begins once preparation ends.
        videoView.start();
    }

    /** Position in ms, 0 before start. */
    public int getCurrentPosition() {
        // VideoView can report a negative value before the media is ready; max turns that into 0.
        return started ? Math.max(0, videoView.getCurrentPosition()) : 0;
    }

    /** Length in ms, 0 before start or while unknown. */
    public int getDuration() {
        return started ? Math.max(0, videoView.getDuration()) : 0;
    }

    public boolean isFullScreen() {
        return full;
    }

    public void setFullScreen(boolean full) {
        // The early return keeps a second enter from saving MATCH_PARENT as the normal size and
        // landscape as the normal orientation.
        if (this.full == full) {
            return;
        }
        this.full = full;
        fullButton.setText(full ? "退出全屏" : "全屏");
        Activity activity = findActivity(getContext());
        // With no activity in the context chain, orientation and status bar are left alone, while
        // size and listener are still handled.
        if (activity != null) {
            if (full) {
                normalOrientation = activity.getRequestedOrientation();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.setRequestedOrientation(normalOrientation);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        // Before the view has a parent there are no layout params, and the size is left alone.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            if (full) {
                // The values are saved as set, so a width of MATCH_PARENT and a height of 600 px
                // come back as exactly that on exit.
                normalWidth = lp.width;
                normalHeight = lp.height;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = normalWidth;
                lp.height = normalHeight;
            }
            // Passing the changed params back requests a new layout; editing them alone would not.
            setLayoutParams(lp);
        }
        if (screeChangeLister != null) {
            screeChangeLister.isFull(full);
        }
    }

    /**
     * Walks the wrapper chain, for example a ContextThemeWrapper around the activity, until it
     * finds an Activity; an application context ends the walk with null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
