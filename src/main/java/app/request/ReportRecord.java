/*
 * Fields left null or empty are not sent, because getParams drops them; all fields are public and
 * unchecked.
 */
package app.request;

/**
 * The extra values of one report, filled in after build() and sent with it.
 */
public class ReportRecord {
    public String extraInfo;
    public String fetchFlag;
    public String deviceInfo;
    public String packageName;
    public String content;
}
