/*
 * Keeps bitmaps in two levels, both keyed by the URL-safe Base64 of the URL: an in-memory LruCache
 * capped at a tenth of the heap, and PNG files in a directory under the app's files dir. A journal
 * file in that directory records "key & millis" lines, and the journalEntries map built from it
 * alone decides whether a key counts as on disk. init, called on the singleton, builds both levels
 * and reports 0 or -1 to the handler. put writes to memory when enabled and optionally to disk,
 * while get tries memory first and then decodes the file. Each disk write or read refreshes the
 * key's timestamp, and trimDisk uses those timestamps to drop the oldest half.
 */
package image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.config2.SdkLog;

/**
 * class that wraps a two level image cache
 */
public class ImageCache {
    public static final int DISK_CACHE_VERSION = 1;// 缓存版本号
    /**
     * One MiB, compared in loadJournal against the summed length of every file in the cache
     * directory, the journal included.
     */
    public static final long MAX_DISK_CACHE_SIZE = 1 * 1024 * 1024;// 磁盘缓存的最大值 单位B
    public static final String CACHE_DIR_NAME = "/Image_Cache";// 缓存文件夹名称
    public static final int NOT_CACHED = -1;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile ImageCache instance = null;
    public LruCache<String, Bitmap> memoryCache;// 内存缓存对象
    public boolean memoryEnabled = true;
    public File cacheDir = null;// 缓存目录
    /**
     * Maps encoded key to last access time in milliseconds, stored as a decimal string.
     */
    public Map<String, String> journalEntries;//缓存日记
    public File journalFile = null;//日记文件

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both passed the outer one from each creating an instance.
     */
    public static ImageCache getInstance() {
        if (instance == null) {
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }

    /**
     * 获取program data data下的数据目录地址
     *
     * @param context
     * @return
     */
    public final String getFilesDirPath(Context context) {
        File file = context.getFilesDir();
        if (file != null) {
            return file.getPath();
        }
        return null;
    }

    /**
     * 获取一个帧的缓存状态
     *
     * @param url
     * @return
     */
    public int getCacheStatus(String url) {
        if (TextUtils.isEmpty(url)) {
            return NOT_CACHED;
        }
        url = encodeKey(url);
        // Returns 1 for a hit in either level; the disk side consults only journalEntries, not the
        // file itself.
        if (isInMemory(url) || isOnDisk(url)) {
            return 1;
        }
        return NOT_CACHED;
    }

    /**
     * 初始化
     *
     * @param handler
     */
    public void init(Context context, Handler handler) {
        SdkLog.debug("MiGameImgLoader", "Cache start init");
        // Only getInstance sets instance, so an object built directly with new reports failure
        // here.
        if (instance != null) {
            createMemoryCache();
            initDiskCache(context);
            handler.sendEmptyMessage(0);
            SdkLog.debug("MiGameImgLoader", "Cache init success");
        } else {
            SdkLog.error("MiGameImgLoader", "Cache init failed");
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * 缓存图片文件
     */
    public final void initDiskCache(Context context) {
        String path = getFilesDirPath(context);
        if (TextUtils.isEmpty(path)) {
            SdkLog.error("MiGameImgLoader", "Cache file path null!!!");
            return;
        }
        cacheDir = new File(path, CACHE_DIR_NAME);
        SdkLog.debug("MiGameImgLoader", "Cache dir path:" + cacheDir.getPath());
        boolean success = cacheDir.exists();
        // The map must exist before loadJournal fills it and before appendJournal writes into it.
        if (journalEntries == null) {
            journalEntries = new HashMap<String, String>();
        }
        // A freshly created directory has no journal to read, so loading is skipped.
        if (!success) {
            success = cacheDir.mkdirs();
        } else {
            // 读取journal文件,获取日记
            loadJournal();
        }

        // A null cacheDir makes getDisk return null.
        if (!success) {
            cacheDir = null;
            SdkLog.error("MiGameImgLoader", "Cache file creation failed !!!");
        }
    }

    /**
     * 缓存
     *
     * @param url
     * @param bitmap
     * @param toDisk
     */
    public void put(String url, Bitmap bitmap, boolean toDisk) {
        // Empty URLs and null bitmaps are ignored without any report.
        if (!TextUtils.isEmpty(url) && bitmap != null) {
            url = encodeKey(url);
            if (memoryEnabled) {
                putMemory(url, bitmap);
            }
            if (toDisk) {
                putDisk(url, bitmap);
            }
        }
    }

    public final void putMemory(String url, Bitmap bitmap) {
        if (memoryCache != null) {
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
            }
        }
    }

    public void setMemoryEnabled(boolean memoryEnabled) {
        this.memoryEnabled = memoryEnabled;
    }

    public Bitmap get(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = encodeKey(url);
        // isInMemory already requires memoryEnabled; a disk hit is returned without being copied
        // back into memory.
        if (isInMemory(url) && memoryEnabled) {
            return getFromMemory(url);
        } else {
            if (isOnDisk(url)) {
                return getDisk(url);
            }
        }
        return null;
    }

    public void clearMemory() {
        if (memoryCache == null) {
            return;
        }
        memoryCache.evictAll();
    }

    public void clearDisk() {
        if (cacheDir != null && cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Deletes every file, journal included, while journalEntries and the memory
                    // cache are left as they are.
                    file.delete();
                }
            }
        }
    }

    public final boolean isInMemory(String url) {
        // LruCache.get counts as an access, so this check also moves the entry to most recently
        // used.
        return memoryEnabled && memoryCache != null && memoryCache.get(url) != null;
    }

    public final boolean isOnDisk(String url) {
        return journalEntries != null && journalEntries.containsKey(url);
    }

    public final void createMemoryCache() {
        // maxMemory is in bytes, so dividing by 1024 gives KB; a 256 MiB heap gives 262144 KB and
        // a cap of 26214 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        SdkLog.debug("MiGameImgLoader");
        // 使用最大可用内存值的1/10作为缓存的大小。
        int cacheSize = maxMemory / 10;
        // sizeOf reports KB so it matches the cap's units; a 100x100 ARGB_8888 bitmap has 400 row
        // bytes, 400 * 100 / 1024 = 39 KB, and a bitmap under 1 KB counts as 0.
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // 重写此方法来衡量每张图片的大小，默认返回图片数量。单位KB
                return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
            }
        };
    }

    public final Bitmap getFromMemory(String url) {
        if (memoryCache == null) {
            return null;
        }
        SdkLog.debug("MiGameImgLoader", "Load from memory");
        return memoryCache.get(url);
    }

    public final void putDisk(String url, Bitmap bitmap) {
        File target = new File(cacheDir, url);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            // PNG is lossless, so the quality argument has no effect; the journal is appended only
            // when no IOException is thrown first.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            appendJournal(url);
        } catch (IOException e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Reading also appends a fresh timestamp, so trimDisk treats recently read files as new.
     */
    public Bitmap getDisk(String url) {
        if (cacheDir == null) {
            return null;
        }
        File file = new File(cacheDir, url);
        String imgPath = file.getPath();
        Bitmap decodeFile = BitmapFactory.decodeFile(imgPath);
        SdkLog.debug("MiGameImgLoader", "Load from disk");
        appendJournal(url);
        return decodeFile;
    }

    public final String encodeKey(String url) {
        // URL_SAFE avoids '/' and '+' in file names; without NO_WRAP the encoder inserts newlines,
        // which are stripped here so the key is one valid name.
        return new String(Base64.encode(url.getBytes(), Base64.URL_SAFE)).replace("\n", "");
    }

    public final void trimDisk() {
        File file = null;
        TreeMap<Long, String> map = new TreeMap<Long, String>();
        // First pass removes files the journal does not know about, sparing the journal file
        // itself.
        for (String fileName : cacheDir.list()) {
            file = new File(cacheDir, fileName);
            if (!"journal".equals(file.getName()) && !journalEntries.containsKey(file.getName())) {
                file.delete();//删除孤立文件
            }
        }
        for (Map.Entry<String, String> entry : journalEntries.entrySet()) {
            // TreeMap orders entries by timestamp ascending, so iteration starts with the least
            // recently used key.
            map.put(Long.parseLong(entry.getValue()), entry.getKey());
        }
        LinkedList<String> date = new LinkedList<String>();
        // The oldest half is removed, rounding down: with 5 entries end is 2, so the two oldest
        // files and their map entries go.
        int end = map.size() / 2;
        for (long time : map.keySet()) {
            if (end <= 0) {
                break;
            } else {
                String val = map.get(time);
                date.add(val);
                end--;
            }
        }
        map.clear();
        for (String name : date) {
            file = new File(cacheDir, name);
            SdkLog.debug("MiGameImgLoader", "Delete cache:" + name);
            file.delete();
            journalEntries.remove(name);
        }
        date.clear();
    }

    public final void loadJournal() {
        // The file name "journal" is the one trimDisk exempts from orphan deletion.
        journalFile = new File(cacheDir, "journal");
        if (!journalFile.exists()) {
            try {
                // A journal created now is empty, so loading and the size check are both skipped.
                journalFile.createNewFile();
                return;
            } catch (IOException e) {
            }
        }
        List<String> fileNames = new ArrayList<String>();
        // 对比journalEntries和Directory下的files
        for (String name : cacheDir.list()) {
            fileNames.add(name);
        }

        //读取日记文件,比对journalEntries,移除dead的文件数据
        if (journalFile.exists()) {
            String line = null;
            BufferedReader br = null;
            FileOutputStream outputStream = null;
            try {
                br = new BufferedReader(new FileReader(journalFile));
                while ((line = br.readLine()) != null) {
                    // Lines without the " & " separator are skipped; a key appearing on several
                    // lines keeps its last value, which is its latest access.
                    String[] split = line.split(" & ");
                    if (split.length > 1 && fileNames.contains(split[0])) {
                        journalEntries.put(split[0], split[1]);
                    }
                }
                fileNames.clear();
                // Opened without append only after reading ends, so the journal is rewritten as
                // one line per surviving entry.
                outputStream = new FileOutputStream(journalFile);
                StringBuffer sb = new StringBuffer();
                for (Map.Entry<String, String> stringStringEntry : journalEntries.entrySet()) {
                    sb.append(stringStringEntry.getKey() + " & " + stringStringEntry.getValue() + "\n");
                }
                outputStream.write(sb.toString().getBytes());
            } catch (IOException e) {
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        //检查文件夹大小,满足一定条件进行文件删除
        long size = 0l;
        // Size check runs after the rewrite, so the compacted journal's length is counted.
        for (File file : cacheDir.listFiles()) {
            size += file.length();
        }
        SdkLog.debug("MiGameImgLoader", "DiskCache size :" + size);
        if (size > MAX_DISK_CACHE_SIZE) {
            // 删除一半最老的文件
            trimDisk();
        }
    }


    /**
     * 添加journal
     *
     * @param name
     */
    public final void appendJournal(String name) {
        // The map is updated before the file check, so lookups in this session see the key even
        // when no journal file exists.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        journalEntries.put(name, timeStamp);
        FileOutputStream fileOutputStream = null;
        try {
            if (journalFile == null) {
                journalFile = new File(cacheDir, "journal");
            }
            if (!journalFile.exists()) {
                return;
            }
            // true opens the journal in append mode, keeping earlier lines.
            fileOutputStream = new FileOutputStream(journalFile, true);
            StringBuffer sb = new StringBuffer();
            sb.append(name + " & " + timeStamp + "\n");
            fileOutputStream.write(sb.toString().getBytes());
        } catch (IOException e) {
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
