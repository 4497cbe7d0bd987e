package o0ooOoO;

/**
 * A template (express) ad slot that refreshes itself while its host is active.
 */
public interface ExpressAdSlot {
    boolean isConfigured();

    void loadAd();

    void onRefresh();

    void onDelay(long delay);

    boolean isAdShowing();

    void dismiss();

    void pause();

    void resume();

    void destroy();
}
