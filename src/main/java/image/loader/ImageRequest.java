/*
 * Holds one image request: a URL, a target ImageView, and an optional placeholder, renderer and
 * result listener, all set through chained calls. into attaches the view and calls reportError on
 * the loader callback with the request id. load then sizes a BitmapLoadTask from the view and
 * hands it to submit2. showBitmap and showDefaultImage report success or failure to the listener
 * and update the view. The loader callback and listener are held weakly, so once they are
 * collected their calls are silently skipped.
 */
package image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

import app.config2.SdkLog;

import app.image.ImageLoader;

public class ImageRequest {
  public static ChangeQuickRedirect changeQuickRedirect;
  public WeakReference<ImageLoader.LoadListener> displayCallback;
  /**
   * -1 means no placeholder; showDefaultImage then leaves the view's background alone.
   */
  public int defaultResId = -1;
  public boolean cacheEnabled = true;
  public ImageView imageView;
  public WeakReference<ImageLoadCallback> loaderCallback;
  public BitmapRenderer loadCallback;
  /**
   * Becomes the taskId of the BitmapLoadTask built in load, and so the arg1 of its result
   * messages.
   */
  public final int requestId;
  public String url;

  public ImageRequest(int i, String str, ImageLoadCallback imageLoadCallback) {
    this.url = str;
    this.loaderCallback = new WeakReference<>(imageLoadCallback);
    this.requestId = i;
  }

  public void releaseView() {
    this.imageView = null;
  }

  public ImageRequest disableCache() {
    this.cacheEnabled = false;
    return this;
  }

  public ImageRequest setDefaultImage(int i) {
    this.defaultResId = i;
    return this;
  }

  public ImageRequest placeholder(int i) {
    return setDefaultImage(i);
  }

  public ImageRequest listener(ImageLoader.LoadListener loadListener) {
    return setDisplayCallback(loadListener);
  }

  public ImageRequest transform(BitmapRenderer bitmapRenderer) {
    return setLoadCallback(bitmapRenderer);
  }

  public ImageRequest build() {
    return this;
  }

  public void start() {
    load();
  }

  /**
   * A null view returns null and changes nothing; otherwise reportError gets this request's id,
   * but only while the loader callback is still reachable.
   */
  public ImageRequest into(ImageView imageView2) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageView2}, this, changeQuickRedirect, false, 2051, new Class[]{ImageView.class}, ImageRequest.class);
    if (proxy.isSupported) {
      return (ImageRequest) proxy.result;
    } else if (imageView2 == null) {
      return null;
    } else {
      this.imageView = imageView2;
      WeakReference<ImageLoadCallback> weakReference = this.loaderCallback;
      if (weakReference != null && weakReference.get() != null) {
        this.loaderCallback.get().reportError(getRequestId());
      }
      return this;
    }
  }

  public ImageRequest setDisplayCallback(ImageLoader.LoadListener loadListener) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{loadListener}, this, changeQuickRedirect, false, 2050, new Class[]{ImageLoader.LoadListener.class}, ImageRequest.class);
    if (proxy.isSupported) {
      return (ImageRequest) proxy.result;
    }
    this.displayCallback = new WeakReference<>(loadListener);
    return this;
  }

  public void showBitmap(Bitmap bitmap) {
    if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2053, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
      SdkLog.error("ImageLoader loadImg");
      WeakReference<ImageLoader.LoadListener> weakReference = this.displayCallback;
      if (weakReference != null && weakReference.get() != null) {
        this.displayCallback.get().onResult(true, this.url);
      }
      if (this.imageView != null) {
        this.imageView.setImageBitmap(bitmap);
        // postInvalidate, unlike the invalidate in showDefaultImage, may be called off the UI
        // thread.
        this.imageView.postInvalidate();
      }
    }
  }

  public ImageRequest setLoadCallback(BitmapRenderer bitmapRenderer) {
    this.loadCallback = bitmapRenderer;
    return this;
  }

  /**
   * into must have set the view first, since its size is read without a null check. A view not yet
   * laid out reports 0, so the measured size is tried next; if that is also 0, the task decodes at
   * the image's own size.
   */
  public void load() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2052, new Class[0], Void.TYPE).isSupported && this.loaderCallback != null && this.loaderCallback.get() != null) {
      int width = this.imageView.getWidth();
      int height = this.imageView.getHeight();
      if (width <= 0) {
        width = this.imageView.getMeasuredWidth();
      }
      if (height <= 0) {
        height = this.imageView.getMeasuredHeight();
      }
      // The task takes the current renderer and cache flag, so setters called afterwards do not
      // affect it.
      this.loaderCallback.get().submit2(new BitmapLoadTask(this.url, width, height, getRequestId(), this.loadCallback, this.cacheEnabled));
    }
  }

  public int getRequestId() {
    return this.requestId;
  }

  public void showDefaultImage() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2054, new Class[0], Void.TYPE).isSupported) {
      SdkLog.error("ImageLoader loadDefaultImg");
      WeakReference<ImageLoader.LoadListener> weakReference = this.displayCallback;
      if (weakReference != null && weakReference.get() != null) {
        this.displayCallback.get().onResult(false, this.url);
      }
      if (this.imageView != null && this.defaultResId != -1) {
        // The placeholder goes to the background, not the image, so a bitmap set earlier by
        // showBitmap stays drawn over it.
        this.imageView.setBackgroundResource(this.defaultResId);
        this.imageView.invalidate();
      }
    }
  }

  public ImageView getImageView() {
    return this.imageView;
  }
}
