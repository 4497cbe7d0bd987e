/*
 * Declares a tag-based logging interface with info and error calls and a close operation.
 */
package app.log;

public interface Logger {
    void info(String tag, String msg);

    void error(String tag, String msg, Throwable e);

    void close();
}
