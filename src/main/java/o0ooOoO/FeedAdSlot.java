package o0ooOoO;

/**
 * A feed slot: shown and destroyed.
 */
public interface FeedAdSlot {
    void show();

    void destroy();
}
