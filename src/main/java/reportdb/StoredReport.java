package reportdb;

/**
 * One row of the report store: the send method ("get" or "post") and the encrypted payload.
 */
public class StoredReport {
    public Long id;
    public String method;
    public String data;

    public StoredReport(Long id, String method, String data) {
        this.id = id;
        this.method = method;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public String getData() {
        return data;
    }
}
