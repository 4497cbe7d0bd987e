/*
 * Reports an image load as failed, or as succeeded with an object and the loaded Drawable.
 */
package app.image;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
    void onFailure();

    void onSuccess(Object obj, Drawable drawable);
}
