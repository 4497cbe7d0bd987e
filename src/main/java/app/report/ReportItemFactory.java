/*
 * Builds a cached report record from its string form.
 */
package app.report;

import app.request.CachedRecord;

public interface ReportItemFactory {
    public CachedRecord createItem(String reportStr);
}
