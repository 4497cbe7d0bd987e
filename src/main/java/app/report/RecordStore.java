/*
 * A lookup contract with a single method; the implementation decides how keys map to records.
 */
package app.report;

import app.request.CachedRecord;

/**
 * Looks up a record that is waiting to be sent by its key.
 */
public interface RecordStore {
    CachedRecord get(String key);
}
