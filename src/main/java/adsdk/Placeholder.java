package adsdk;

/**
 * 空实现类。
 */
public final class Placeholder {
}
