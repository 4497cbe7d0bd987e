package app.anti.listener;

/**
 * 防沉迷用户行为回调
 */
public interface AntiListener {

    /**
     * 用户触发回调
     */
    void onEvent(int flag, String title, String content, String button, boolean visible);

    /**
     * 用户通知
     */
    void onNotice(int flag, String title, String content, boolean visible);
}
