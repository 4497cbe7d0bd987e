/*
 * Callbacks for a floating view's attach, detach, show, hide, dismiss and size-change events.
 */
package floatwindow;

public interface FloatViewListener {
    void onAttach();

    void onDetach();

    void onDismiss();

    void onHide();

    void onShow();

    void onSizeChanged(int width, int height);
}
