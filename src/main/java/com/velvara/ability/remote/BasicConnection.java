package com.velvara.ability.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 按action绑定Service
 */
class BasicConnection {
    private Context mContext;
    private ServiceConnection mConnection;

    BasicConnection() {
    }

    /**
     * 绑定服务：声明了该action的服务所在应用优先，否则绑定本应用
     *
     * @param context 上下文
     * @param action  服务的intent-filter name
     * @param conn    连接回调
     */
    boolean bindService(Context context, String action, ServiceConnection conn) {
        // An implicit intent for the action, made explicit below before binding.
        Intent intent = new Intent(action);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services != null && !services.isEmpty()) {
            // When several services declare the action, the first result the package manager
            // returns is bound.
            ResolveInfo info = services.get(0);
            intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        } else {
            // With no match the intent is limited to this app's package, so the bind goes only to
            // a service of this app.
            intent.setPackage(context.getPackageName());
        }
        mContext = context;
        mConnection = conn;
        // BIND_AUTO_CREATE starts the service when needed; the context and connection are stored
        // even when this returns false.
        return context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑服务
     */
    void unBindService() {
        if (mContext != null && mConnection != null) {
            mContext.unbindService(mConnection);
        }
        // Clearing both fields turns a second unBindService call into a no-op.
        mContext = null;
        mConnection = null;
    }
}
