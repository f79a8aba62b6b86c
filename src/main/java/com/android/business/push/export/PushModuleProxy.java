/*
 * Turns push messages posted as JSON strings into watcher calls. addMsg only queues the work.
 * Parsing the cmd code and the optional describe, and every call through PushWatched, happen later
 * on one daemon thread, so watchers get messages one at a time in the order they were posted. init
 * stores the application context handed to watchers and the list of push channels that getJpushTag
 * checks. Messages handled before init reach watchers with a null context.
 */
package com.android.business.push.export;

import android.content.Context;

import com.android.business.exception.BusinessException;
import com.android.business.push.PushWatched;
import com.velvara.logmodule.LogHelperEx;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Entry of the push module. Messages {"cmd": code, ...} posted with addMsg (by the modules and by
 * the platform adapter) are dispatched in order, on one push thread, to every registered watcher.
 */
public class PushModuleProxy {
    private static final String TAG = "PushModuleProxy";

    private static class Instance {
        static PushModuleProxy instance = new PushModuleProxy();
    }

    /**
     * A single-thread executor keeps posting order and stops two messages from reaching watchers
     * at the same time; the daemon flag means this thread does not keep the process alive.
     */
    private final ExecutorService pushThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "push");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * volatile because init writes it on the caller's thread while the push thread reads it.
     */
    private volatile Context context;
    private List<PushInterface.PushType> pushTypes = new ArrayList<PushInterface.PushType>();

    private PushModuleProxy() {
    }

    public static PushModuleProxy getInstance() {
        return Instance.instance;
    }

    public void init(Context ctx, List<PushInterface.PushType> types) throws BusinessException {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held by this singleton.
        context = ctx.getApplicationContext();
        // Copied so later changes to the caller's list do not change the configured channels.
        pushTypes = new ArrayList<PushInterface.PushType>(types);
    }

    public void init(Context ctx) throws BusinessException {
        List<PushInterface.PushType> types = new ArrayList<PushInterface.PushType>();
        // With no explicit list, only platform push is configured, so getJpushTag returns null at
        // its first check.
        types.add(PushInterface.PushType.eDSSPush);
        init(ctx, types);
    }

    /**
     * 获取jpush注册id
     * @return 未配置jpush时为null。本构建不带jpush客户端，所以没有注册id
     */
    public String getJpushTag(Context ctx) throws BusinessException {
        if (!pushTypes.contains(PushInterface.PushType.eJPush)) {
            return null;
        }
        LogHelperEx.w(TAG, "no jpush client in this build");
        return null;
    }

    public boolean addEventWatcher(PushWatcher watcher) {
        return PushWatched.getInstance().addWatcher(watcher);
    }

    public boolean removeWatcher(PushWatcher watcher) {
        return PushWatched.getInstance().removeWatcher(watcher);
    }

    /**
     * @param json {"cmd": 消息码, ...}，整个json作为消息数据交给watcher
     */
    public void addMsg(final String json) {
        pushThread.execute(new Runnable() {
            @Override
            public void run() {
                int cmd;
                String describe;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws when cmd is missing or not a number, so such a message is
                    // logged and dropped by the catch below; describe is optional.
                    cmd = jsonObject.getInt("cmd");
                    describe = jsonObject.optString("describe");
                } catch (JSONException e) {
                    LogHelperEx.e(TAG, "bad push message " + json);
                    return;
                }
                // The whole original JSON is passed as data and the intent is null, which
                // PushWatcher documents as an internal message.
                PushWatched.getInstance().notifyWatchers(context, null, cmd, describe, json);
            }
        });
    }
}
