/*
 * Loads images through one shared loader. On first use, loadImage sets up its state, then
 * registers a numbered ImageRequest in a map keyed by id. Tasks given to submit2 run on a thread
 * pool once the loader is ready, and wait in a queue until then. Readiness and results arrive as
 * messages on the handler built in initialize: init and wait messages flush the queue, while
 * success and failure show the bitmap or placeholder and then drop the request. A second map ties
 * each image view to the request holding it, so a newer request releases the older one.
 */
package image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.ThreadPoolUtils;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import account.model.ImageEntry;

import app.config2.SdkLog;

/**
 * image load
 */
public class ImageLoader implements ImageLoadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The id is read before the increment, so the first request gets 0 and the next gets 1.
     */
    public AtomicInteger requestCounter;
    public static volatile ImageLoader instance;
    /**
     * Live requests keyed by id; the handler looks up msg.arg1 here and ignores ids that are no
     * longer present.
     */
    public ConcurrentHashMap<Integer, ImageRequest> requests;

    public volatile boolean initialized = false;
    /**
     * Set when the handler receives MSG_INIT or MSG_WAIT; until then submit2 queues tasks instead
     * of running them.
     */
    public volatile boolean ready = false;
    /**
     * Set only by MSG_WAIT; while it is false, tasks run with network-only loading enabled.
     */
    public boolean prepared = false;
    /**
     * -1 means no placeholder was chosen; the value is handed to each new request as its default
     * image.
     */
    public int placeholderRes = -1;

    public LinkedList<BitmapLoadTask> pendingTasks;
    public ExecutorService executor;
    public String imageUrl;
    public Handler handler;

    /**
     * Maps each image view to the id of the request that last claimed it through reportError.
     */
    public ConcurrentHashMap<ImageView, Integer> pendingViews;

    public static final int MSG_INIT = -1;
    public static final int MSG_WAIT = 0;
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_FAILURE = 2;
    public static final String LOG_TAG = "MiGameImgLoader";

    public static ImageLoader getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 2020, new Class[0], ImageLoader.class);
        if (result.isSupported) {
            return (ImageLoader) result.result;
        }

        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the locked check keeps two threads from creating two loaders.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void submit2(BitmapLoadTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2025, new Class[]{BitmapLoadTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task == null) {
            return;
        }
        // Every task gets the handler so that its result can come back as a message.
        task.setHandler(handler);
        if (ready) {
            if (executor == null) {
                executor = ThreadPoolUtils.createExecutor();
            }
            if (!prepared) {
                task.enableNetworkOnly();
            }
            executor.submit(task);
        } else {
            if (pendingTasks == null) {
                pendingTasks = new LinkedList<BitmapLoadTask>();
            }
            // The handler submits queued tasks later, on MSG_INIT or MSG_WAIT.
            pendingTasks.add(task);
        }
    }

    public ImageRequest loadImage(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 2022, new Class[]{Context.class, String.class}, ImageRequest.class);
        if (result.isSupported) {
            return (ImageRequest) result.result;
        }

        // The first call sets up the maps, executor and handler; later calls skip this while
        // initialized stays true.
        if (!initialized) {
            initialize(context);
        }
        imageUrl = url;
        // The request takes the counter value from before the increment below, plus the current
        // placeholder.
        ImageRequest request = new ImageRequest(requestCounter.get(), this.imageUrl, this).setDefaultImage(placeholderRes);
        requests.put(request.getRequestId(), request);
        requestCounter.getAndIncrement();
        return request;
    }

    public ImageRequest loadFromSource(Context context, ImageEntry source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, source}, this, changeQuickRedirect, false, 2023, new Class[]{Context.class, ImageEntry.class}, ImageRequest.class);
        if (result.isSupported) {
            return (ImageRequest) result.result;
        }

        return loadImage(context, source.getUrl());
    }

    public final void initialize(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2021, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        initialized = true;
        // The request map and counter survive a repeated initialize. The executor, view map and
        // handler are replaced on every call.
        if (requests == null) {
            requestCounter = new AtomicInteger();
            requests = new ConcurrentHashMap<Integer, ImageRequest>();
            requestCounter.getAndSet(0);
        }
        executor = ThreadPoolUtils.createExecutor();
        pendingViews = new ConcurrentHashMap<ImageView, Integer>();
        // A Handler with no arguments binds to the looper of the thread calling initialize, so
        // every message below is handled on that thread.
        handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2026, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                int requestId = msg.arg1;
                if (requests.containsKey(requestId)) {
                    switch (msg.what) {
                        // MSG_WAIT falls through into MSG_INIT, so it sets both prepared and
                        // ready; MSG_INIT alone leaves prepared unchanged.
                        case MSG_WAIT:
                            prepared = true;
                        case MSG_INIT:
                            ready = true;
                            if (pendingTasks != null) {
                                if (executor == null) {
                                    executor = ThreadPoolUtils.createExecutor();
                                }
                                for (BitmapLoadTask task : pendingTasks) {
                                    if (!prepared) {
                                        task.enableNetworkOnly();
                                    }
                                    executor.submit(task);
                                }
                                // queued tasks were flushed; the request stays registered
                                return;
                            }
                            break;
                        case MSG_SUCCESS:
                            // A success message that carries no Bitmap falls through to the
                            // failure branch and shows the default image.
                            if (msg.obj != null && msg.obj instanceof Bitmap) {
                                requests.get(requestId).showBitmap((Bitmap) msg.obj);
                                break;
                            }

                        case MSG_FAILURE:
                        default:
                            requests.get(requestId).showDefaultImage();
                            break;
                    }
                    // After a result, the view is freed from the view map and the request is
                    // removed, so later messages with this id are ignored.
                    if (requests.get(requestId).getImageView() != null) {
                        pendingViews.remove(requests.get(requestId).getImageView());
                    }
                    requests.remove(requestId);
                }
            }
        };

        // Cache setup is posted, so it runs on the handler's thread after initialize returns, and
        // it receives the handler.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2027, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ImageCache.getInstance().init(context.getApplicationContext(), handler);
            }
        });
    }

    /**
     * Builder-style setter; it affects only requests created after the call.
     */
    public ImageLoader placeholder(int id) {
        this.placeholderRes = id;
        return this;
    }

    @Override
    public void reportError(int requestId) {
        if (PatchProxy.proxy(new Object[]{requestId}, this, changeQuickRedirect, false, 2024, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Before initialize has run there is no view map, so the call only logs.
        if (pendingViews == null) {
            SdkLog.error(LOG_TAG, "ImgList is null!");
            return;
        }
        // If the view is already held by another request, that older request releases the view
        // before this request claims it.
        if (pendingViews.containsKey(requests.get(requestId).getImageView())) {
            requests.get(pendingViews.get(requests.get(requestId).getImageView())).releaseView();
        }
        pendingViews.put(requests.get(requestId).getImageView(), requestId);
    }
}
