/*
 * Routes integer-coded messages onto the main thread and turns each known code into a call on the
 * AdController singleton's parts. These calls load or dismiss a refresher, show or dismiss a
 * timer, show or hide an overlay, resume or pause a lifecycle, or start a reporter or loader.
 * Callers post through sendMessageDelayed or sendEmptyMessageDelayed, the handler queues the
 * message on the main looper, and handleMessage runs it later on that thread. Codes with no case
 * are consumed and nothing happens.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.ads.Ads;

import app.ads.AdController;

import admanager.HTHandler;

public class MessageDispatcher implements HTHandler {

    /**
     * Created eagerly when the class loads, so its handler is bound to the main looper from first
     * use; getInstance hands back this same object.
     */
    public static  final  MessageDispatcher INSTANCE = new MessageDispatcher();
    public Handler handler;

    public MessageDispatcher() {
        // mainThread
        handler = new Handler(Looper.getMainLooper(),this::handleMessage);
    }

    public static MessageDispatcher getInstance(){
        return INSTANCE;
    }
    @Override
    public void sendMessageDelayed(Message message, long l) {
        handler.sendMessageDelayed(message, l);
    }

    @Override
    public void sendEmptyMessageDelayed(int i, long l) {
        handler.sendEmptyMessageDelayed(i, l);
    }

    /**
     * Always returns true, so every message, unrecognised codes included, counts as handled and
     * the Handler's own handleMessage is never reached.
     */
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 17: {
                AdController.getInstance().getRefresher().loadAd();
                break;
            }
            case 6: {
                AdController.getInstance().getTimer().show();
                break;
            }
            case 19: {
                AdController.getInstance().setPrivacyAlign(AdConfigManager.privacyAlign);
                break;
            }
            case 36: {
                AdController.getInstance().getTimer().dismiss();
                break;
            }
            case 37: {
                AdController.getInstance().getRefresher().dismiss();
                break;
            }
            case 38: {
                AdController.getInstance().getOverlay().showAd();
                break;
            }
            case 39: {
                AdController.getInstance().getOverlay().hideAd();
                break;
            }
            case 27: {
                // Codes 27 and 28 read their argument from the message's Bundle; a message sent
                // with sendEmptyMessageDelayed has an empty Bundle, so getInt gives 0 here and
                // getString gives null below.
                int type = message.getData().getInt("adType");
                Ads.showComplexAd(type);
                break;
            }
            case 29: {
                AdController.getInstance().getSceneTrigger().show();
                break;
            }
            case 28: {
                // Shows the scene name inside brackets in a short toast; a missing scene shows as
                // the text null.
                Toast.makeText(AdController.getInstance().getContext(), "触发场景: [" + message.getData().getString("scene") + "]", Toast.LENGTH_SHORT).show();
                break;
            }
            case 32: {
                AdController.getInstance().getLifecycle().resume();
                break;
            }
            case 33: {
                AdController.getInstance().getLifecycle().pause();
                break;
            }
            case 30: {
                AdController.getInstance().getReporter().loadAd(false);
                break;
            }
            case 31: {
                AdController.getInstance().getLoader().load(false);
                break;
            }
        }

        return true;
    }
}
