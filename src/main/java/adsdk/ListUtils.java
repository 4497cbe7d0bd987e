/*
 * Appends a string to a list only when it is neither null nor empty.
 */
package adsdk;

import android.text.TextUtils;

import java.util.List;

public class ListUtils {

    public static void addIfNotEmpty(List<String> list, String s) {
        if(!TextUtils.isEmpty(s)) {
            list.add(s);
        }
    }
}
