// Stand-in for the uni-app host's page instance that a module reaches through mUniSDKInstance: it
// holds the page's Context and delivers global events to the page, here by recording and printing them.
package io.dcloud.feature.uniapp.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UniSDKInstance {

    /** One global event as the page received it. */
    public static class GlobalEvent {
        public final String name;
        public final Map<String, Object> data;

        GlobalEvent(String name, Map<String, Object> data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public String toString() {
            return name + " " + data;
        }
    }

    private final Context context;
    private final List<GlobalEvent> events = new ArrayList<>();

    /** context is the page's Activity; modules start their screens from it. */
    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Delivers a global event to the page: it is kept in order and printed as "globalEvent name data". */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        GlobalEvent event = new GlobalEvent(eventName, params);
        synchronized (events) {
            events.add(event);
        }
        System.out.println("globalEvent " + event);
    }

    /** The global events fired so far, oldest first. */
    public List<GlobalEvent> getGlobalEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}
