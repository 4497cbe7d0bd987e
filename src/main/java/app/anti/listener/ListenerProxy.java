/*
 * A lazily created single instance that forwards onEvent and onNotice to the listener registered
 * last. Callbacks are dropped silently while no listener is registered.
 */
package app.anti.listener;

/**
 * 防沉迷listener代理类
 */
public class ListenerProxy implements AntiListener {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public volatile static ListenerProxy instance;
    public AntiListener listener;

    public ListenerProxy() {

    }

    public static ListenerProxy getInstance() {
        if (instance == null) {
            synchronized (ListenerProxy.class) {
                if (instance == null) {
                    instance = new ListenerProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void onEvent(int flag, String info, String module, String button, boolean visible) {
        if (listener != null) {
            listener.onEvent(flag, info, module, button, visible);
        }
    }

    @Override
    public void onNotice(int flag, String info, String title, boolean visible) {
        if (listener != null) {
            listener.onNotice(flag, info, title, visible);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all forwarding.
     */
    public synchronized void registerListener(AntiListener listener) {
        this.listener = listener;
    }
}
