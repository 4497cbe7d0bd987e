/*
 * The float ball tracks one touch gesture at a time through onTouchEvent. On down it records the
 * raw screen point and its own position. Once a move passes the touch slop, the gesture becomes a
 * drag: the menu closes, a mask strip appears, and the ball follows the finger within its parent.
 * On release the ball either hides through the listener or docks to the nearer side and saves its
 * place. A release without a drag falls through to the default handling, which fires the click and
 * toggles the menu. Attach, detach and size events are passed on to the FloatViewListener.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.config2.SdkLog;
import app.core.FloatPosition;
import app.core.FloatViewRemover;
import app.core.MiFloatPrefs;
import app.device2.ResourceLookup;
import app.floatmenu.FloatMenuManager;
import app.floatmenu.FloatMenuView;
import floatwindow.FloatViewListener;
import floatwindow.MiFloatMaskView;

/**
 * The float ball inside the activity's content frame. It is dragged with a finger and docks to the
 * nearer side, keeping its place in MiFloatPrefs; dropped in the mask zone at the bottom it hides;
 * a tap opens the float menu beside it.
 */
public class MiFloatView extends ImageView {
    public static final String TAG = SdkLog.TAG + ".MiFloatView";
    /**
     * Tag key that FloatViewRemover sets on the ball when it takes it off its parent.
     */
    public static int removedTagKey;
    public FloatViewListener listener;
    public MiFloatMaskView maskView;
    public FloatMenuView menuView;
    public final int touchSlop;
    /**
     * Raw screen coordinates at ACTION_DOWN. The offsets are taken from these because event
     * coordinates relative to the view shift as the view itself moves.
     */
    public float downRawX;
    public float downRawY;
    /**
     * The ball's own x and y at ACTION_DOWN. The drag position is this plus the finger's offset.
     */
    public float downX;
    public float downY;
    /**
     * True from the first move past the slop until the finger lifts.
     */
    public boolean dragging;
    /**
     * Updated on each drag move; it decides between hiding and docking on release.
     */
    public boolean inMaskZone;

    public MiFloatView(Context context) {
        super(context);
        removedTagKey = ResourceLookup.getViewId(context, "mifloat_removed_tag");
        // The platform's scaled slop; moves smaller than this on both axes still count as a tap.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setImageResource(ResourceLookup.getDrawableId(context, "mio_float_icon"));
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });
    }

    public void setFloatViewListener(FloatViewListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the ball to the place kept for the current orientation.
     */
    public void restorePosition() {
        FloatPosition position = MiFloatPrefs.loadPosition(getContext());
        setX(position.getX());
        setY(position.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no parent there are no bounds for clamping or docking, so the default handling is
        // used.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                this.downX = getX();
                this.downY = getY();
                this.dragging = false;
                this.inMaskZone = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - this.downRawX;
                float dy = event.getRawY() - this.downRawY;
                // Example with slop 8: a move of dx 5, dy 3 stays a tap. A move of dx 9 on either
                // axis starts the drag. Once dragging, every move is applied.
                if (!this.dragging && Math.abs(dx) < this.touchSlop && Math.abs(dy) < this.touchSlop) {
                    break;
                }
                if (!this.dragging) {
                    // A drag is no tap: the pressed state and the long-press wait end here.
                    this.dragging = true;
                    setPressed(false);
                    cancelLongPress();
                    dismissMenu();
                    showMask(parent);
                }
                // Example: parent 1080 wide and ball 120 wide gives a limit of 960. downX 900 plus
                // dx 100 is 1000, which is clamped to 960.
                setX(clamp(this.downX + dx, parent.getWidth() - getWidth()));
                setY(clamp(this.downY + dy, parent.getHeight() - getHeight()));
                // The ball's centre must pass the top of the mask strip. Example: parent 1920
                // high, mask 300, ball 120 high at y 1700: the centre is 1760, which is more than
                // 1620, so it is in the zone.
                this.inMaskZone = getY() + getHeight() / 2f > parent.getHeight() - this.maskView.getMaskHeight();
                this.maskView.setFloatTipViewStatus(this.inMaskZone);
                // The move is consumed, so the drag never turns into a click.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Not a drag: the default handling runs and performs the click, which opens or
                // closes the menu.
                if (!this.dragging) {
                    break;
                }
                this.dragging = false;
                // The mask is taken away before the hide or dock decision, in both cases.
                FloatViewRemover.removeFromParent(this.maskView);
                if (this.inMaskZone) {
                    SdkLog.debug(TAG, "dropped in the mask zone");
                    if (this.listener != null) {
                        this.listener.onHide();
                    }
                } else {
                    dock(parent);
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public final float clamp(float value, int max) {
        // Keeps value within 0 to max. A negative max (the view is larger than its parent) pins
        // the value to 0.
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    public final void showMask(ViewGroup parent) {
        // A single mask view is created once and reused for every drag.
        if (this.maskView == null) {
            this.maskView = new MiFloatMaskView(getContext());
        }
        // A view that already has a parent cannot be added again, so the mask is first detached
        // from any previous parent.
        FloatViewRemover.removeFromParent(this.maskView);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.maskView.getMaskHeight(), Gravity.BOTTOM);
        // Below the ball, so the ball stays on top while it is dragged over the zone.
        parent.addView(this.maskView, parent.indexOfChild(this), lp);
    }

    /**
     * Docks to the nearer side and keeps the place.
     */
    public final void dock(ViewGroup parent) {
        // Example in a parent 1080 wide with a ball 120 wide: x 400 has its centre at 460, left of
        // 540, so x becomes 0. x 600 has its centre at 660, so x becomes 960.
        float x = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : Math.max(0, parent.getWidth() - getWidth());
        setX(x);
        FloatPosition position = new FloatPosition();
        position.setX((int) x);
        // Positions are stored as whole pixels, and only after docking.
        position.setY((int) getY());
        MiFloatPrefs.savePosition(getContext(), position);
    }

    /**
     * Opens the menu beside the ball, on the side facing the screen's middle; a second tap closes it.
     */
    public void toggleMenu() {
        // A menu that is showing is closed, and nothing more happens.
        if (this.menuView != null && this.menuView.isShowing()) {
            dismissMenu();
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        FloatMenuManager manager = FloatMenuManager.getInstance();
        this.menuView = manager.createMenuPopup();
        if (this.menuView == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(manager.getMenuWidth(), manager.getMenuHeight());
        FloatViewRemover.removeFromParent(this.menuView);
        parent.addView(this.menuView, lp);
        boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
        // A ball in the left half opens the menu to its right. Otherwise the menu opens to its
        // left, never past x 0.
        this.menuView.setX(left ? getX() + getWidth() : Math.max(0, getX() - manager.getMenuWidth()));
        // Moves the menu up as needed so that its full height fits inside the parent.
        this.menuView.setY(clamp(getY(), parent.getHeight() - manager.getMenuHeight()));
    }

    public void dismissMenu() {
        if (this.menuView != null) {
            // menuView keeps its reference after this, and isShowing decides on the next tap.
            FloatMenuManager.getInstance().dismissMenu();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (removedTagKey > 0) {
            // Clears a removed mark left by an earlier removal, so a ball that is added again
            // reports its next detach correctly.
            setTag(removedTagKey, null);
        }
        if (this.listener != null) {
            this.listener.onAttach();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.listener == null) {
            return;
        }
        // Taken off by FloatViewRemover, or gone with its activity's window.
        if (removedTagKey > 0 && Boolean.TRUE.equals(getTag(removedTagKey))) {
            this.listener.onDismiss();
        } else {
            this.listener.onDetach();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.listener != null) {
            this.listener.onSizeChanged(w, h);
        }
    }
}
