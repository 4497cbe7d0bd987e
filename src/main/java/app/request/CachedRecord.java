/*
 * Subclasses supply the type, key and body, along with toString, so the report manager can take a
 * record without knowing its concrete class.
 */
package app.request;

import com.xiaomi.gamecenter.reportsdk.ReportType;

/**
 * A report ready to be stored and sent: toString() gives its GET query, getPostBody() its JSON,
 * getKey() its source ("ac").
 */
public abstract class CachedRecord {

    public abstract ReportType getType();

    public abstract String getKey();

    public abstract String getPostBody();
}
