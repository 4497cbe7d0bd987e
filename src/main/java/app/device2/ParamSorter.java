/*
 * Sorts key/value entries by key in natural String order and joins them as key=value pairs
 * separated by "&". For example, entries b=2 and a=1 give "a=1&b=2", and an empty list gives "".
 */
package app.device2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ParamSorter {
    public static String buildSortedQuery(List<StringEntry> entries) {
        // Sorts the caller's list in place. Collections.sort is stable, so equal keys keep their
        // input order, and a null key throws NullPointerException.
        Collections.sort(entries, new Comparator() {
            public int compareByKey(StringEntry op1, StringEntry op2) {
                return op1.currentKey().compareTo(op2.currentKey());
            }
            @Override
            public int compare(Object o1, Object o2) {
                return compareByKey((StringEntry) o1, (StringEntry) o2);
            }
        });

        StringBuffer sb = new StringBuffer();
        for (StringEntry entry : entries) {

            sb.append(entry.currentKey());
            sb.append("=");
            sb.append(entry.currentValue());
            sb.append("&");
        }
        String sorted = sb.toString();
        if (sorted.endsWith("&")) {
            sorted = sorted.substring(0, sorted.length() - 1);
        }

        return sorted;
    }
}
