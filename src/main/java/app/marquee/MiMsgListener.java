/*
 * Two callbacks, each receiving the shown MarqueeMsg; MiMsgManager registers an implementation on
 * its MiMsgView.
 */
package app.marquee;

public interface MiMsgListener {
    void onMsgShow(MiMsgEntity.MarqueeMsg marqueeMsg);

    void onMsgClose(MiMsgEntity.MarqueeMsg marqueeMsg);
}
