/*
 * Random helpers: a bounded integer and a 16-character hash of a random UUID.
 */
package app.util2;

import java.util.Random;
import java.util.UUID;

/**
 * 随机数
 */

public class RandomUtils {

    public static int minValue = 1;

    public static int randomInt(int maxValue) {
        Random random = new Random();
        // Shifts nextInt's 0..maxValue-1 range to 1..maxValue; maxValue must be positive.
        return random.nextInt(maxValue) + 1;
    }


    public static String randomUuidHash() {
        return Md5Util.md5ShortHex(UUID.randomUUID().toString().getBytes());
    }
}
