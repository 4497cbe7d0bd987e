/*
 * Maps page keys to page classes and keeps each launch's data and callback under a random id until
 * the page finishes. launchLoginPage stores them and starts ActionHostActivity with the class name
 * and the id. The page then reads its data through getData, and deliver removes the entry and
 * calls the callback once.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.ui.login.LoginMethodPage;
import app.ui.login.LoginPanel;
import app.ui.login.LoginWaitView;
import sdk.ui.widget.LoginIntentKeys;

/**
 * Opens a page by its key in the page host activity and hands the page's result back to the
 * caller's callback when the page finishes.
 */
public class UiNavigator {
    public static final String KEY_ACTION_ID = "actionId";

    /**
     * Only these three keys can be launched; any other key throws before anything is stored.
     */
    public static final Map<String, Class<? extends BaseAction>> pages = new HashMap<String, Class<? extends BaseAction>>();
    static {
        pages.put(LoginIntentKeys.KEY_LOGIN_ACCOUNT, LoginPanel.class);
        pages.put(LoginIntentKeys.KEY_LOGIN_SELECT_ACCOUNT, LoginWaitView.class);
        pages.put(LoginIntentKeys.KEY_LOGIN_SELECT_METHOD, LoginMethodPage.class);
    }

    public static final class Pending {
        public final ActionTransfor.ActionData data;
        public final ActionTransfor.ResultCallback callback;

        Pending(ActionTransfor.ActionData data, ActionTransfor.ResultCallback callback) {
            this.data = data;
            this.callback = callback;
        }
    }

    /**
     * A concurrent map, so entries can be added and removed from different threads. An entry lives
     * from launch until deliver, which the host calls when the page is destroyed or fails to
     * build.
     */
    public static final Map<String, Pending> pending = new ConcurrentHashMap<String, Pending>();

    /**
     * Starts the page for key with data as its data action. With waitResult the callback gets
     * the page's data once it finishes; without it the result is dropped.
     */
    public static void launchLoginPage(Activity activity, String key, ActionTransfor.ActionData data,
                                       ActionTransfor.ResultCallback callback, boolean waitResult) {
        Class<? extends BaseAction> page = pages.get(key);
        if (page == null) {
            throw new IllegalArgumentException("no page for key " + key);
        }
        // A fresh UUID per launch keeps two open pages of the same kind from sharing data.
        String actionId = UUID.randomUUID().toString();
        // With waitResult false the entry still holds the data for the page to read, but delivery
        // finds no callback.
        pending.put(actionId, new Pending(data, waitResult ? callback : null));
        Intent intent = new Intent(activity, ActionHostActivity.class);
        intent.putExtra(LoginIntentKeys.KEY_CLASS, page.getName());
        intent.putExtra(KEY_ACTION_ID, actionId);
        activity.startActivity(intent);
    }

    public static ActionTransfor.ActionData getData(String actionId) {
        Pending p = actionId == null ? null : pending.get(actionId);
        return p == null ? null : p.data;
    }

    /**
     * Hands the data back once; later calls for the same id do nothing.
     */
    public static void deliver(String actionId) {
        // Removing the entry makes a second call for the same id find nothing, so the callback
        // runs once; a null id is ignored.
        Pending p = actionId == null ? null : pending.remove(actionId);
        if (p != null && p.callback != null) {
            p.callback.onResult(p.data);
        }
    }
}
