package o0ooOoO;

/**
 * A full-screen slot: loaded ahead or on demand, then shown.
 */
public interface RewardAdSlot {
    boolean isReady();

    void load(boolean showDirect);

    void show();

    void destroy();
}
