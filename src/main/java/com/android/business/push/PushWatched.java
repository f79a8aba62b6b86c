package com.android.business.push;

import android.content.Context;
import android.content.Intent;

import com.android.business.push.export.PushWatcher;
import com.velvara.logmodule.LogHelperEx;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of push watchers. Watchers may be added or removed while a message is dispatched.
 */
public class PushWatched {
    private static final String TAG = "PushWatched";

    private static class Instance {
        static PushWatched instance = new PushWatched();
    }

    private final CopyOnWriteArrayList<PushWatcher> watchers = new CopyOnWriteArrayList<PushWatcher>();

    private PushWatched() {
    }

    public static PushWatched getInstance() {
        return Instance.instance;
    }

    /**
     * @return false 已注册过
     */
    public boolean addWatcher(PushWatcher watcher) {
        if (watcher == null) {
            return false;
        }
        return watchers.addIfAbsent(watcher);
    }

    public boolean removeWatcher(PushWatcher watcher) {
        return watchers.remove(watcher);
    }

    /**
     * Hands the message to every watcher; one watcher's failure does not stop the others.
     */
    public void notifyWatchers(Context context, Intent intent, int code, String describe, String data) {
        for (PushWatcher watcher : watchers) {
            try {
                watcher.notify(context, intent, code, describe, data);
            } catch (Exception e) {
                LogHelperEx.e(TAG, "watcher failed on cmd " + code + ": " + e);
            }
        }
    }
}
