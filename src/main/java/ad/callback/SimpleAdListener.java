/*
 * Single-method callback interface, so it can be given as a lambda.
 */
package ad.callback;

/**
 * 通用广告回调接口
 */
public interface SimpleAdListener {

    void onEvent();
}
