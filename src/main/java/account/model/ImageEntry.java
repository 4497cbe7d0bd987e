/*
 * Tracks images by URL or by a composed storage path, keeping one shared ImageEntry per key in the
 * static entries map and decoded bitmaps in a single memory-bounded LRU cache keyed by url. init
 * must run first, since both statics stay null until then. Lookups go through getOrCreate, obtain
 * or getWithProcessor, which reuse or register an entry. Callers then resolve disk files through
 * hashName or fileName, and read or store bitmaps through the shared cache. trimToHalf and
 * clearAll shrink that cache, and ImageParams describes a requested size, format and quality as a
 * URL suffix.
 */
package account.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.device2.CryptoUtils2;
import app.device2.ImageConstants;

public class ImageEntry {
   public interface BitmapProcessor {
      public Bitmap process(Bitmap bitmap);
   }

   /**
    * Key under which this entry is stored in entries and in the bitmap cache; obtain stores its
    * composed path here, not a raw URL.
    */
   public String url;
   public String fileName;
   public String subFolder;
   /**
    * Hex digest of the url bytes, used as the on-disk file name by resolveFile and existsIn; null
    * when the url was empty.
    */
   public String hashName;
   public String group;
   public BitmapProcessor processor;
   public String category;
   public boolean forceReload = false;
   public ImageParams size;

   /**
    * Shared by every entry and created once by init.
    */
   public static BitmapLruCache bitmapCache;
   /**
    * Shared registry keyed by url or composed path, so repeated lookups return the same instance.
    */
   public static ConcurrentHashMap<String, ImageEntry> entries;

   public ImageEntry(String url) {
      if (!TextUtils.isEmpty(url)) {
         this.url = url;
         this.hashName = CryptoUtils2.hashToHex(url.getBytes());
      }
   }

   /**
    * 清理缓存，只保留一半
    */
   public static void trimToHalf() {
      // Works on a snapshot, so removing entries below does not disturb this iteration.
      Set<Map.Entry<String, Bitmap>> entrySet = BitmapLruCache.getLru(bitmapCache).snapshot().entrySet();
      int total = 0;

      List<Map.Entry<String, Bitmap>> mapList = new ArrayList<Map.Entry<String, Bitmap>>(entrySet.size());
      for (Map.Entry<String, Bitmap> entry : entrySet) {
         // Counts bytes the same way as sizeOf in BitmapLruCache, so the total matches the cache's
         // own accounting.
         total += entry.getValue().getHeight() * entry.getValue().getRowBytes();
         mapList.add(entry);
      }

      final int target = (total >> 1);
      int r = 0;
      // Largest bitmaps first, so the fewest removals free half the bytes; for sizes 60, 30 and 10
      // the target is 50, and removing the 60 alone stops the loop.
      Collections.sort(mapList, new Comparator<Map.Entry<String, Bitmap>>() {
         @Override
         public int compare(Map.Entry<String, Bitmap> mapEntry, Map.Entry<String, Bitmap> mapEntry2) {
            return ((mapEntry2.getValue().getHeight() * mapEntry2.getValue().getRowBytes()) - (mapEntry.getValue()
                  .getHeight() * mapEntry.getValue().getRowBytes()));
         }
      });

      for (Map.Entry<String, Bitmap> entry : mapList) {
         // Stops as soon as the removed bytes reach half, which may overshoot by up to one
         // bitmap's size.
         if (r >= target) {
            break;
         }
         r += (entry.getValue().getHeight() * entry.getValue().getRowBytes());
         BitmapLruCache.getLru(bitmapCache).remove(entry.getKey());
      }

   }

   /**
    * 清除所有缓存
    */
   public static void clearAll() {
      BitmapLruCache.getLru(bitmapCache).evictAll();
   }

   /**
    * 根据图片的url拿到资源 对象
    */
   public static ImageEntry getOrCreate(String url) {
      if (TextUtils.isEmpty(url)) {
         return null;
      }

      // The check and the put are separate steps, so two threads can each create an entry, and the
      // later put replaces the earlier one.
      ImageEntry entry = entries.get(url);
      if (entry == null) {
         entry = new ImageEntry(url);
         entries.put(url, entry);
      }
      return entry;
   }

   /**
    * 查询
    */
   public static ImageEntry obtain(String category, String group, String subFolder, String fileName) {
      if (TextUtils.isEmpty(fileName)) {
         return null;
      }

      StringBuffer strBuff = new StringBuffer();
      // Full URLs are used as keys unchanged; other names get the path
      // group/FORMAT_WEBP/subFolder/fileName, with empty group or subFolder left out, so "a", "b",
      // "c" becomes "a/" + FORMAT_WEBP + "/b/c".
      if (!fileName.startsWith("http")) {
         if (!TextUtils.isEmpty(group)) {
            strBuff.append(group).append("/");
         }
         strBuff.append(ImageConstants.FORMAT_WEBP).append("/");
         if (!TextUtils.isEmpty(subFolder)) {
            strBuff.append(subFolder).append("/");
         }
      }
      strBuff.append(fileName);

      String key = strBuff.toString();
      ImageEntry entry = entries.get(key);
      if (entry == null) {
         // The hash comes from the composed key, and the fileName field is not set here.
         entry = new ImageEntry(key);
         entry.category = category;
         entry.group = group;
         entry.subFolder = subFolder;

         entries.put(key, entry);
      } else {
         // An existing entry keeps its earlier metadata and only fills fields that are still
         // empty.
         if (TextUtils.isEmpty(entry.category)) {
            entry.category = category;
         }
         if (TextUtils.isEmpty(entry.group)) {
            entry.group = group;
         }
         if (TextUtils.isEmpty(entry.subFolder)) {
            entry.subFolder = subFolder;
         }
      }
      return entry;
   }

   public static ImageEntry getWithProcessor(String url, BitmapProcessor processor) {
      if (TextUtils.isEmpty(url)) {
         return null;
      }

      // getOrCreate reuses a shared entry, so the processor is replaced for every holder of that
      // url.
      ImageEntry entry = getOrCreate(url);
      entry.setProcessor(processor);
      return entry;
   }

   public String getHashName() {
      return hashName;
   }

   public final String getUrl() {
      return url;
   }

   public final File resolveFile(File dir) {
      if (!TextUtils.isEmpty(hashName)) {
         return new File(dir, hashName);
      }
      return null;
   }

   public final File resolvePngFile(File dir) {
      // Uses fileName, which only setFileName assigns, so entries from obtain or getOrCreate
      // return null here until it is set.
      if (!TextUtils.isEmpty(fileName)) {
         return new File(dir, fileName + ".png");
      }
      return null;
   }

   public final Bitmap getBitmap() {
      // Bitmaps are cached under url, not hashName.
      return BitmapLruCache.getLru(bitmapCache).get(url);
   }

   public String getFileName() {
      return fileName;
   }

   public String getSubFolder() {
      return subFolder;
   }

   public String getGroup() {
      return group;
   }

   public BitmapProcessor getProcessor() {
      return processor;
   }

   public String getCategory() {
      return category;
   }

   public final boolean existsIn(File dir) {
      if (!TextUtils.isEmpty(hashName)) {
         File file = new File(dir, hashName);
         return file.exists();
      }
      return false;
   }

   public final boolean isCached() {
      Bitmap bmp = BitmapLruCache.getLru(bitmapCache).get(url);
      return (bmp != null);
   }

   // Does nothing.
   public static void warmUp(String url) {
   }

   // Does nothing.
   public static void preload(String url) {
   }

   public static void init(Context context) {
      if (bitmapCache == null) {
         bitmapCache = new BitmapLruCache(context);
      }

      if (entries == null) {
         entries = new ConcurrentHashMap<String, ImageEntry>();
      }
   }

   public boolean isForceReload() {
      return forceReload;
   }

   public void setForceReload(boolean forceReload) {
      this.forceReload = forceReload;
   }

   public final void cacheBitmap(Bitmap bitmap, long at) {
      if (bitmap != null) {
         BitmapLruCache.getLru(bitmapCache).put(url, bitmap);
      }
   }

   public static class BitmapLruCache {

      public LruCache<String, Bitmap> lru;

      public BitmapLruCache(Context context) {
         // LruCache sizes are in bytes here because sizeOf returns bytes, so a 256 MB heap gives a
         // limit of about 77 MB.
         int maxSize = Math.round(Runtime.getRuntime().maxMemory() * 0.3F);
         lru = new LruCache<String, Bitmap>(maxSize) {
            @Override
            public int sizeOf(String key, Bitmap bmp) {
               // Height times row stride counts the full pixel buffer, including any row padding.
               return bmp.getHeight() * bmp.getRowBytes();
            }

            @Override
            public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
               super.entryRemoved(evicted, key, oldValue, newValue);
            }
         };
      }

      public static LruCache<String, Bitmap> getLru(BitmapLruCache cache) {
         return cache.lru;
      }

   }

   /**
    * Describes a resize request by one of four modes, each reading only its own dimension fields.
    */
   public static class ImageParams {

      public static final int TYPE_LONG_SIDE = 0;
      public static final int TYPE_WIDTH = 1;
      public static final int TYPE_HEIGHT = 2;
      public static final int TYPE_WIDTH_HEIGHT = 3;

      public static final int FORMAT_JPEG = 0;
      public static final int FORMAT_PNG = 1;

      public int width = 0;
      public int height = 0;
      public int longSide = 0;
      public int mode;
      public int format;
      public static final int DEFAULT_QUALITY = 80;

      public int quality = DEFAULT_QUALITY;

      public static ImageParams forWidth(int width, int format) {
         ImageParams params = new ImageParams();
         params.width = width;
         params.mode = TYPE_WIDTH;
         params.format = format;
         return params;
      }

      public static ImageParams forLongSide(int longSide, int format) {
         ImageParams params = new ImageParams();
         params.longSide = longSide;
         params.mode = TYPE_LONG_SIDE;
         params.format = format;
         return params;
      }

      public static ImageParams forWidthAndHeight(int width, int height, int format) {
         ImageParams params = new ImageParams();
         params.width = width;
         params.height = height;
         params.mode = TYPE_WIDTH_HEIGHT;
         params.format = format;
         return params;
      }

      public static ImageParams forHeight(int height, int format) {
         ImageParams params = new ImageParams();
         params.height = height;
         params.mode = TYPE_HEIGHT;
         params.format = format;
         return params;
      }

      /**
       * Valid only with a known format and a positive value in each dimension its mode uses; for
       * example, TYPE_WIDTH_HEIGHT needs both width and height above zero.
       */
      public boolean isValid() {
         if (format != FORMAT_JPEG && format != FORMAT_PNG) {
            return false;
         }

         if (mode == TYPE_LONG_SIDE && longSide > 0) {
            return true;
         } else if (mode == TYPE_WIDTH && width > 0) {
            return true;
         } else if (mode == TYPE_HEIGHT && height > 0) {
            return true;
         } else if (mode == TYPE_WIDTH_HEIGHT && width > 0 && height > 0) {
            return true;
         }

         return false;
      }

      /**
       * Builds format/dimensions plus quality, so forWidth(200, FORMAT_JPEG) gives "jpeg/w200q80"
       * and forWidthAndHeight(100, 50, FORMAT_PNG) gives "png/w100h50q80"; invalid params return
       * null.
       */
      public String toUrlSuffix() {
         if (!isValid()) {
            return null;
         }

         StringBuilder sb = new StringBuilder();
         if (format == FORMAT_JPEG) {
            sb.append("jpeg");
         } else if (format == FORMAT_PNG) {
            sb.append("png");
         }

         sb.append("/");
         if (mode == TYPE_LONG_SIDE) {
            sb.append("l" + longSide);
         } else if (mode == TYPE_WIDTH) {
            sb.append("w" + width);
         } else if (mode == TYPE_HEIGHT) {
            sb.append("h" + height);
         } else if (mode == TYPE_WIDTH_HEIGHT) {
            sb.append("w" + width);
            sb.append("h" + height);
         }
         sb.append("q" + quality);
         return sb.toString();
      }

      public void setQuality(int quality) {
         // Values outside 0 to 100 fall back to the default of 80 instead of failing.
         if (quality > 100 || quality < 0) {
            this.quality = 80;
         } else {
            this.quality = quality;
         }
      }
   }

   public void setProcessor(BitmapProcessor processor) {
      this.processor = processor;
   }

   public void setFileName(String fileName) {
      this.fileName = fileName;
   }

   public void setSize(ImageParams size) {
      this.size = size;
   }

   public void setCategory(String category) {
      this.category = category;
   }

   @Override
   public boolean equals(Object o) {
      if (o == null) {
         return false;
      }

      if (o instanceof ImageEntry) {
         if (this.url == null) {
            return false;
         }
         return this.url.equals(((ImageEntry) o).url);
      }
      return false;
   }

   @Override
   public int hashCode() {
      if (this.url == null) {
         return 0;
      }
      return this.url.hashCode();
   }
}
