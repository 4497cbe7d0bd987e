/*
 * Runs timed ad work on the main thread. Callers post a numeric what code, optionally with a delay
 * or Bundle data, through send or sendMessage. handleMessage then calls the matching AdManager
 * sub-manager. The shared INSTANCE lets any caller post to the same main-looper handler.
 */
package com.ht.adsdk.manager.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.ya.Ads;

import admanager.AdManager;
import messaging.MessageSender;

public class HTHandler implements MessageSender {

    public static final HTHandler INSTANCE = new HTHandler();

    public Handler handler;

    public HTHandler(){
        // Binding to the main looper runs every callback on the UI thread, whatever thread sent
        // the message.
        this.handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    public static HTHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void send(int what, long delayMillis) {
        // Posts only a what code, for cases that read no Bundle data.
        this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    public void sendMessage(Message message, long delayMillis) {
        // Needed for codes 27 and 28, which read values from the message's Bundle.
        this.handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Code 39 notifies two managers, super video first, then express video. Code 19 reads the
     * scenes from config when the message is handled, not when it was sent.
     */
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                AdManager.getInstance().getRewardVideoManager().onTimeout();
                break;
            case 17:
                AdManager.getInstance().getGameExpressManager().onTick();
                break;
            case 19:
                AdManager.getInstance().startScene(AdConfigHolder.config.getScenes());
                break;
            case 27:
                Bundle bundle = msg.getData();
                // Bundle.getInt returns 0 when "adType" is absent.
                int adType = bundle.getInt("adType");
                Ads.showComplexAd(adType);
                break;
            case 28:
                // If "scene" is missing, string concatenation puts the text "null" between the
                // brackets.
                Toast.makeText(AdManager.getInstance().getApplication(), "触发场景: ["+msg.getData().getString("scene")+"]",Toast.LENGTH_SHORT).show();
                break;
            case 29:
                AdManager.getInstance().getBannerManager().refresh();
                break;
            case 30:
                AdManager.getInstance().getFeedManager().refresh();
                break;
            case 31:
                AdManager.getInstance().getInterstitialManager().show(false);
                break;
            case 32:
                AdManager.getInstance().getTickManager().onSceneEndTick();
                break;
            case 33:
                AdManager.getInstance().getTickManager().onBannerExpressTick();
                break;
            case 36:
                AdManager.getInstance().getRewardVideoManager().delayVerify();
                break;
            case 37:
                AdManager.getInstance().getGameExpressManager().onRewardVideoTick();
                break;
            case 38:
                AdManager.getInstance().getExpressVideoManager().delayVerify();
                break;
            case 39:
                AdManager.getInstance().getSuperVideoManager().onRequestFail();
                AdManager.getInstance().getExpressVideoManager().onRequestFail();
                break;
            case 40:
                AdManager.getInstance().getSuperVideoManager().delayVerify();
                break;
            case 41:
                AdManager.getInstance().getBannerManager().verifyCache();
                break;
            case 42:
                AdManager.getInstance().getFeedManager().verifyCache();
                break;
            case 43:
                AdManager.getInstance().getInterstitialManager().verifyCache();
                break;
            case 44:
                AdManager.getInstance().getRewardVideoManager().verifyCache();
                break;
            case 45:
                AdManager.getInstance().getExpressVideoManager().verifyCache();
                break;
            case 46:
                AdManager.getInstance().getBannerManager().verifyExpressCache();
                break;
            case 47:
                AdManager.getInstance().getFeedManager().verifyExpressCache();
                break;
            default:
                break;
        }

        // Returning true marks every message handled, including unknown codes, which are ignored.
        return true;
    }
}
