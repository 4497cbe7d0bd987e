package o0ooOoO;

/**
 * A slot placed in the host's window that can be shown, hidden, paused and resumed.
 */
public interface PausableVideoAd {
    boolean isLoaded();

    boolean isReady();

    void showAd();

    void hideAd();

    void loadAd(boolean autoShow);

    int getAdIndex();

    void pause();

    void resume();

    void destroy();
}
