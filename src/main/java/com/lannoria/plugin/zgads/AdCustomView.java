/*
 * Places an ad view over an activity by wrapping it in a RelativeLayout added to the window's
 * DecorView, and later takes it off again. Both addView and removeView post their work to the main
 * thread. addView stores the DecorView and the wrapper in layout and subLayout, and removeView
 * uses and clears them, so one instance tracks one shown view at a time.
 */
package com.lannoria.plugin.zgads;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zengamelib.log.ZGLog;

import org.json.JSONObject;

/**
 * Decription:在Activity的DecorView添加自定义View一个类
 */

public class AdCustomView {


    /**
     * Set together by addView and cleared together by removeView. A second addView replaces both
     * references, so removeView then detaches only the newest wrapper.
     */
    RelativeLayout subLayout;
    FrameLayout layout;

    public void addView(final Activity activity, final View view, final JSONObject rect) {
        AdUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside run because the posted work may execute after the activity has
                // finished.
                if (activity == null || activity.isFinishing()) {
                    ZGLog.e("cowboy", "activity is null or finish");
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                    ZGLog.e("cowboy", "activity isDestroyed");
                    return;
                }

                View decorView = activity.getWindow().getDecorView();
                if (decorView instanceof FrameLayout) {
                    layout = (FrameLayout) decorView;
                } else {
                    ZGLog.e("cowboy", "DecorView not instanceof FrameLayout");
                    return;
                }
                subLayout = new RelativeLayout(activity);
                subLayout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int[] size = AdUtils.getScreenWH(activity);
                // AdUtils turns rect into four values using the screen width and height, and those
                // go in order to buildLayoutParams for the wrapper.
                int[] cad = AdUtils.transLandscapeCoordinate(size[0], size[1], rect);
                layout.addView(subLayout, AdUtils.buildLayoutParams(cad[0], cad[1], cad[2], cad[3]));
                layout.invalidate(); //每次添加于移除一个新的视图，都标记为需要重绘
            }
        });
    }


    public void removeView() {
        AdUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Calling this when nothing was added, or twice, does nothing.
                if (layout != null && subLayout != null) {
                    layout.removeView(subLayout);
                    ZGLog.e("cowboy", "removeView subLayout");
                    subLayout.removeAllViews();
                    subLayout = null;
                    layout = null;
                }
            }
        });
    }

}
