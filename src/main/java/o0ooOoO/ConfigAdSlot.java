package o0ooOoO;

/**
 * A slot that asks for an ad by its configured type.
 */
public interface ConfigAdSlot {
    void show();

    void hide();

    void destroy();

    void requestAd(Integer type);
}
