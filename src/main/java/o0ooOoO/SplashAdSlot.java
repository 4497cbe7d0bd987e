package o0ooOoO;

/**
 * A splash slot, paused, resumed and destroyed with its host.
 */
public interface SplashAdSlot {
    void destroy();

    void pause();

    void resume();
}
