package o0ooOoO;

/**
 * A video slot, destroyed with its host.
 */
public interface VideoAdSlot {
    void destroy();
}
