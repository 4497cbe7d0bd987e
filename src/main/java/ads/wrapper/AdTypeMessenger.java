/*
 * Only requestAd does work: when AdController enables the given type, it posts message code 27
 * with no delay, carrying the type under the key "adType". show, destroy and hide do nothing.
 */
package ads.wrapper;

import android.os.Bundle;
import android.os.Message;

import app.ads.AdController;
import app.dispatch.MessageDispatcher;

import o0ooOoO.ConfigAdSlot;

public class AdTypeMessenger implements ConfigAdSlot {
    @Override
    public void show() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void hide() {

    }

    @Override
    public void requestAd(Integer type) {
        if (!AdController.getInstance().isAdEnabled(type)) {
            return;
        }

        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("adType", type);
        message.setData(bundle);
        message.what = 27;
        MessageDispatcher.getInstance().sendMessageDelayed(message, 0L);
    }
}
