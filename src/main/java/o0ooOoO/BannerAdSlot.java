package o0ooOoO;

/**
 * A banner slot: set up once, then loaded and shown, resumed and dismissed with its host.
 */
public interface BannerAdSlot {
    boolean init();

    void show();

    boolean isReady();

    void resume();

    void dismiss();

    void destroy();
}
