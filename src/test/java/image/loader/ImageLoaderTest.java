/*
 * Exercises ImageLoader and ImageCache against a local MockWebServer with native graphics, so PNG
 * encoding, decoding and pixel reads behave as on a device. Each test resets both singletons and
 * serves a PNG built in memory. It then loads the image into a new ImageView through the chain
 * loadImage, transform, into, start, and shownIn pumps the main looper until the view holds a
 * BitmapDrawable. The server's request count shows how many loads went to the network, and the
 * expected cache file name comes from encodeKey applied to BitmapLoadTask's md5 of the url.
 */
package image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * Images from a stand-in image server into views: the first load downloads, later loads come from
 * the memory cache and then, with memory cleared, from the disk cache; transforms shape the result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private MockWebServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Both singletons are nulled so each test starts with an empty memory cache and opens the
        // disk cache anew.
        ImageLoader.instance = null;
        ImageCache.instance = null;
        server = new MockWebServer();
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Encodes a solid-colour bitmap as PNG at quality 100, which is lossless, so decoded pixels
     * match the colour exactly.
     */
    private static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void serve(byte[] body) {
        // Each enqueue answers a single request, so only the first network fetch gets this body.
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
    }

    /** Runs the main looper until the view shows a bitmap. */
    private Bitmap shownIn(ImageView view) throws InterruptedException {
        // Up to 500 rounds of looper idling plus a 10 ms sleep, about 5 seconds, because the load
        // completes off the test thread.
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no image shown", view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Bitmap load(String url, BitmapRenderer renderer) throws InterruptedException {
        // A new view for every load, so an image shown by an earlier load cannot end the wait.
        ImageView view = new ImageView(activity);
        ImageLoader.getInstance().loadImage(activity, url).transform(renderer).into(view).start();
        return shownIn(view);
    }

    @Test
    public void imageComesFromServerThenMemoryThenDisk() throws Exception {
        serve(png(40, 30, Color.RED));
        String url = server.url("/icon.png").toString();

        Bitmap first = load(url, null);
        assertEquals(40, first.getWidth());
        assertEquals(30, first.getHeight());
        assertEquals(Color.RED, first.getPixel(5, 5));

        Bitmap fromMemory = load(url, null);
        assertEquals(40, fromMemory.getWidth());

        // Clearing only the memory cache forces the third load to read the file written by the
        // first load.
        ImageCache.getInstance().clearMemory();
        Bitmap fromDisk = load(url, null);
        assertEquals(Color.RED, fromDisk.getPixel(20, 15));

        // One request across three loads shows that the second and third loads never reached the
        // server.
        assertEquals(1, server.getRequestCount());
        File dir = new File(activity.getFilesDir(), "Image_Cache");
        assertTrue(new File(dir, ImageCache.getInstance().encodeKey(new BitmapLoadTask(url, 0, 0, 0).md5(url))).exists());
    }

    @Test
    public void aJournalLineCutShortBeforeItsTimeLeavesTheDiskCacheWorking() throws Exception {
        serve(png(40, 30, Color.RED));
        String url = server.url("/icon.png").toString();
        load(url, null);
        String name = ImageCache.getInstance().encodeKey(new BitmapLoadTask(url, 0, 0, 0).md5(url));
        // the image's line, then a second append cut off before its separator
        try (FileWriter journal = new FileWriter(new File(new File(activity.getFilesDir(), "Image_Cache"), "journal"))) {
            // FileWriter without append replaces the journal, so it now holds just these two
            // lines; the load below must still use the image file, which the unchanged request
            // count confirms.
            journal.write(name + " & " + System.currentTimeMillis() + "\n" + name + "\n");
        }

        // the next start reads the journal again
        ImageLoader.instance = null;
        ImageCache.instance = null;
        assertEquals(Color.RED, load(url, null).getPixel(5, 5));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void roundAndCircleTransformsShapeTheImage() throws Exception {
        serve(png(40, 40, Color.BLUE));
        String url = server.url("/a.png").toString();

        // For a 40x40 image the circle keeps its width, leaves the corner pixel (1, 1) transparent
        // and the centre (20, 20) blue.
        Bitmap circle = load(url, new CircleBitmapTransform());
        assertEquals(40, circle.getWidth());
        assertEquals(0, Color.alpha(circle.getPixel(1, 1)));
        assertEquals(Color.BLUE, circle.getPixel(20, 20));

        // The second load reads the cached bitmap for an unmeasured view.
        Bitmap round = load(url, new RoundedBitmapRenderer(12));
        assertNotNull(round);
        // A radius of 12 clears the corner (0, 0) but keeps (20, 1), midway along the top edge,
        // blue.
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(Color.BLUE, round.getPixel(20, 1));
        assertEquals(Color.BLUE, round.getPixel(20, 20));
        assertEquals(1, server.getRequestCount());
    }
}
