package com.android.business.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends in-app broadcasts for business events (server disconnected, licence expired, ...).
 */
public class BroadCase {

    /**
     * @param action  广播action
     * @param bundle  附加数据，可为null
     * @param context 为null时不发送
     */
    public static void send(String action, Bundle bundle, Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
