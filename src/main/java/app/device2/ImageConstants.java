/*
 * Shared constants for image requests: three width steps, an image host, the webp format name and
 * a thumbnail type.
 */
package app.device2;

/**
 * 图片常量类
 */
public class ImageConstants {
    public static final int WIDTH_LARGE = 1020;
    public static final int WIDTH_MEDIUM = 680;
    public static final int WIDTH_SMALL = 454;
    public static final String IMAGE_HOST = "http://images.example";
    public static final String FORMAT_WEBP = "webp";
    public static final String THUMBNAIL_TYPE = "thumbnail";
}
