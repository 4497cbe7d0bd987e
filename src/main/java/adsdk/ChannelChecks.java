/*
 * Answers yes/no questions about the distribution channel that gate ads. Each method reads the
 * shared static AdConfigManager.channel and compares it with fixed prefixes through startsWith or
 * with exact values through equals. The methods keep no state and do not call each other. The
 * channel must be non-null before any call, and the exception for exactly 233tfd applies only
 * where it is written out.
 */
package adsdk;

import com.ht.adsdk.core.config.AdConfigManager;

public class ChannelChecks {

    /**
     * 判断是否是允许投广告的渠道
     *
     * @return 允许投广告则返回true
     */
    public static boolean isAllowedChannel() {
        // The dev and green rules match exact values only, while the others are prefixes, so
        // green2 passes but any channel beginning with a listed prefix fails.
        return !AdConfigManager.channel.startsWith("kuaishou")
                && !AdConfigManager.channel.startsWith("kocks")
                && !AdConfigManager.channel.startsWith("toutiao")
                && !AdConfigManager.channel.startsWith("xiaomi")
                && !AdConfigManager.channel.equals("dev")
                && !AdConfigManager.channel.equals("green");
    }

    /**
     * 该渠道是否是小米渠道
     *
     * @return 小米渠道返回true
     */
    public static boolean isXiaomiChannel() {
        if (AdConfigManager.channel.startsWith("xiaomi")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断渠道是否不是沙盒渠道
     *
     * @return 非沙盒渠道返回true, 否则false
     */
    public static boolean isNotSandboxChannel() {
        // Both checks are prefixes, so 233tfd counts as sandbox here, unlike in isAdEnabled.
        return !AdConfigManager.channel.startsWith("233")
                && !AdConfigManager.channel.startsWith("meta");
    }

    /**
     * 判断是否是aibox渠道
     * @return aibox渠道返回true
     */
    public static boolean isAiboxChannel() {
        return AdConfigManager.channel.startsWith("aibox");
    }

    /**
     * 判断是否允许开启广告
     *
     * @return 允许则返回true, 否则false
     */
    public static boolean isAdEnabled() {
        // The order of the checks decides the result. forceAgreePrivacy wins outright, aibox and
        // meta are refused next, and only then can a nonzero unzipDataType allow green or 233
        // channels. Example: channel 233abc gives true with unzipDataType 1 and false with 0.
        if (AdConfigManager.forceAgreePrivacy) {
            return true;
        }

        // Aibox渠道不允许投广告
        if (AdConfigManager.channel.startsWith("aibox")) {
            return false;
        }

        // Meta渠道不允许投广告
        if (AdConfigManager.channel.startsWith("meta")) {
            return false;
        }

        // unzipDataType 非0时允许
        if (AdConfigManager.unzipDataType != 0) {
            return true;
        }

        // 官包渠道不允许
        if (AdConfigManager.channel.equals("green")) {
            return false;
        }

        // 233渠道不允许（233tfd 例外）
        return !AdConfigManager.channel.startsWith("233")
                || AdConfigManager.channel.equals("233tfd");
    }

    /**
     * 判断是否不为官包渠道
     *
     * @return true, 非green; else false
     */
    public static boolean isNotGreenChannel() {
        return !AdConfigManager.channel.equals("green");
    }

    /**
     * 检查渠道是否允许发广告
     *
     * @return true, 允许发广告; else 则返回false。
     */
    public static boolean isPermittedChannel() {
        // 官包，不允许投广告
        if (AdConfigManager.channel.equals("green")) {
            return false;
        }

        // 二方渠道；但 233tfd 渠道例外
        if (AdConfigManager.channel.startsWith("233")
                && !AdConfigManager.channel.equals("233tfd")) {
            return false;
        }

        // Meta渠道不允许投广告
        if (AdConfigManager.channel.startsWith("meta")) {
            // Unlike isAdEnabled, this ignores forceAgreePrivacy and unzipDataType and lets aibox
            // channels through, so the two methods can disagree for the same channel.
            return false;
        }

        // 渠道合法，允许投广告
        return true;
    }

    /**
     * 判断渠道是否允许投放广告
     *
     * @return true，渠道允许投放广告; else false.
     */
    public static boolean isNotRunChannel() {
        // Every other channel returns true, including green and meta; only run-prefixed channels
        // and 233-prefixed channels other than 233tfd are refused.
        if (AdConfigManager.channel.startsWith("233")
                && !AdConfigManager.channel.equals("233tfd")) {
            return false;
        }

        if (AdConfigManager.channel.startsWith("run")) {
            return false;
        }

        return true;
    }

}
