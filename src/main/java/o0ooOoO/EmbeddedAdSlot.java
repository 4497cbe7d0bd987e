package o0ooOoO;

/**
 * A slot embedded in the host's window as a floating view.
 */
public interface EmbeddedAdSlot {
    void show();

    void hide();

    void showFloatingAd();

    void destroy();
}
