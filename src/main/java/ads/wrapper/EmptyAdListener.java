/*
 * Feed ad slot whose show and destroy do nothing.
 */
package ads.wrapper;

import o0ooOoO.FeedAdSlot;

public class EmptyAdListener implements FeedAdSlot {

    @Override
    public void destroy() {
    }

    @Override
    public void show() {
    }
}
