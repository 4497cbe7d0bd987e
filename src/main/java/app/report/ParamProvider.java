/*
 * Implemented by the host; a null or empty return leaves that parameter out of a report.
 */
package app.report;

/**
 * Supplies the host's values for the common report parameters ("ua", "imei", "ver").
 */
public interface ParamProvider {
    String getParam(String paramKey);
}
