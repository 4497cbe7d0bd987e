/*
 * Yes/no test on a package name; true makes AntiManager skip it.
 */
package anti;

public interface StringFilter {
    boolean check(String str);
}
