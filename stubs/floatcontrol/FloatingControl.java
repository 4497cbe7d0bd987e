// Stand-in for FloatingX's window control (floating-window library, not served): show adds the
// floating view over the window of the config's activity, at its gravity and offset; a click on it
// goes to the config's click listener.
package floatcontrol;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import floathelper.FloatingBuilder;

public class FloatingControl {
    private final FloatingBuilder config;
    private View view;

    public FloatingControl(FloatingBuilder config) {
        this.config = config;
    }

    public boolean isShow() {
        return view != null && view.getParent() != null;
    }

    public void show() {
        if (isShow() || !(config.context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) config.context;
        if (!config.whiteClasses.isEmpty() && !config.whiteClasses.contains(activity.getClass().getName())) {
            return;
        }
        if (view == null) {
            view = config.layoutView != null ? config.layoutView
                    : LayoutInflater.from(activity).inflate(config.layoutId, null);
            if (config.clickListener != null) {
                view.setOnClickListener(config.clickListener);
            }
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, config.gravity.gravity);
        view.setTranslationX(config.offsetX);
        view.setTranslationY(config.offsetY);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, lp);
    }

    public void cancel() {
        if (isShow()) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
