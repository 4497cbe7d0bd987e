/*
 * Holds a single no-op event hook that subclasses may override.
 */
package ad.callback;

/**
 * 通用广告回调
 */
public class AdEventAdapter {

    public void onAdEvent(){

    }
}
