package app.config2;

/**
 * 日志上报接口
 */

public interface LogReporter {

    /**
     * 报告普通日志
     *
     * @param eventCode  日志事件code
     * @param eventName  日志事件名称
     * @param eventValue 日志事件值
     * @param extra      额外参数
     * @param timestamp  时间戳
     */
    void logInfo(String eventCode, String eventName, String eventValue, String extra, long timestamp);

    /**
     * 报告警告日志
     *
     * @param eventCode  日志事件code
     * @param eventName  日志事件名称
     * @param eventValue 日志事件值
     * @param extra      额外参数
     * @param timestamp  时间戳
     */
    void logWarning(String eventCode, String eventName, String eventValue, String extra, long timestamp);

    /**
     * 报告错误日志
     *
     * @param eventCode  日志事件code
     * @param eventName  日志事件名称
     * @param eventValue 日志事件值
     * @param extra      额外参数
     * @param timestamp  时间戳
     */
    void logError(String eventCode, String eventName, String eventValue, String extra, long timestamp);

    /**
     * 报告详细日志
     *
     * @param eventCode  日志事件code
     * @param eventName  日志事件名称
     * @param eventValue 日志事件值
     * @param extra      额外参数
     * @param timestamp  时间戳
     */
    void logVerbose(String eventCode, String eventName, String eventValue, String extra, long timestamp);

}
