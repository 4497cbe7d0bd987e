/*
 * Null-aware string equality: two nulls match, one null never does.
 */
package app.device2;

public class StringUtils {
    public static boolean isSameString(String s1, String s2) {
        if (s1 == null || s2 == null) {
            return s1 == null && s2 == null;
        }
        return s1.equals(s2);
    }
}
