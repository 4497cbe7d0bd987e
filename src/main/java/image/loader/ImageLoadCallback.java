/*
 * Receives a request id via reportError and a BitmapLoadTask via submit2.
 */
package image.loader;

public interface ImageLoadCallback {
    void reportError(int i);

    void submit2(BitmapLoadTask bitmapLoadTask);
}
