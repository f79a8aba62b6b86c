/*
 * Connects this process to the remote ability service and forwards module registrations and method
 * calls to its IAbilityBinder. A small status machine moves from not initialised to connecting on
 * bindToService, to connected in onServiceConnected and to lost in onServiceDisconnected;
 * unBindService returns it to the start. While no binder is available, stubs waiting to register
 * and method calls are queued. onServiceConnected replays both queues under the proxy's lock and
 * then clears them. Each forwarded call returns its parsed result and also hands it to the
 * caller's callback.
 */
package com.velvara.ability.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.velvara.ability.AbilityResult;
import com.velvara.ability.Convert.ProtocolConvert;
import com.velvara.ability.IAbilityBinder;
import com.velvara.ability.interfaces.IRemoteCallback;
import com.velvara.ability.provider.AbilityStub;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定远端Service通信帮助类
 *
 */
public class RemoteAbilityProxy {
    private final static String TAG = "RemoteAbilityProxy";
    private BasicConnection mRemoteConnection; // 绑定远端Service服务
    private IAbilityBinder mBinder; // Service通信接口
    /**
     * bindToService handles lost and not-initialised alike; only connecting suppresses a second
     * bind request.
     */
    private final static int CONNECT_STATUS_NO_INIT = 0, CONNECT_STATUS_CONNECTING = 1, CONNECT_STATUS_CONNECTED = 2,
            CONNECT_STATUS_CONNECT_LOST = 3;
    private int mConnectStatus = CONNECT_STATUS_NO_INIT;
    private List<AbilityStub> mStubList; // 缓存List
    private List<RemoteMethodElement> mMethodElements = new ArrayList<>();
    private AbilityServiceConnection mConnection;

    /**
     * 构造函数
     */
    public RemoteAbilityProxy() {
        mRemoteConnection = new BasicConnection();
        mStubList = new ArrayList<>();
        mConnection = new AbilityServiceConnection();
    }

    /**
     * AbilityServiceConnection - Service服务连接类
     */
    class AbilityServiceConnection implements ServiceConnection {
        /**
         * 服务销毁回调
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected() executed name" + name);
            // Dropping the binder sends later invokeModuleMethod calls to the queue, which is
            // replayed only after a new connection.
            mConnectStatus = CONNECT_STATUS_CONNECT_LOST;
            mBinder = null;
        }

        /**
         * 服务连接成功回调
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected() executed name" + name);
            // Under the proxy's lock, so a new call waits until the queued ones are replayed.
            synchronized (RemoteAbilityProxy.this) {
                mBinder = IAbilityBinder.Stub.asInterface(service);
                mConnectStatus = CONNECT_STATUS_CONNECTED;
                // Modules are registered before queued calls run, so queued calls that target
                // those modules find them registered.
                registerDelayedModule();
                invokeDelayedMethod();
            }
        }
    }


    /**
     * 注册缓存中的模块
     */
    private synchronized void registerDelayedModule() {
        for (AbilityStub stub : mStubList) {
            try {
                registerModule(stub);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The queue is cleared even for stubs whose registration threw; those stubs are dropped,
        // not retried.
        mStubList.clear();
    }

    /**
     * 异步调用缓存中的方法
     */
    private synchronized void invokeDelayedMethod() {
        for (RemoteMethodElement methodElement : mMethodElements) {
            asyncInvokeModuleMethod(methodElement);
        }
        // Queued calls run in the order they were added, and each one's result goes only to its
        // callback.
        mMethodElements.clear();
    }

    /**
     * 绑定远端serive服务
     *
     * @param context 上下文
     * @param action  服务的intent-filter name
     * @param stub    注册模块
     */
    public synchronized void bindToService(Context context, String action, AbilityStub stub) {
        // Not initialised and lost both queue the stub and start a bind; connecting only queues,
        // because a bind is already pending.
        if (mConnectStatus == CONNECT_STATUS_NO_INIT) {
            mStubList.add(stub);
            mConnectStatus = CONNECT_STATUS_CONNECTING;
            mRemoteConnection.bindService(context, action, mConnection);
        } else if (mConnectStatus == CONNECT_STATUS_CONNECT_LOST) {
            mStubList.add(stub);
            mConnectStatus = CONNECT_STATUS_CONNECTING;
            mRemoteConnection.bindService(context, action, mConnection);
        } else if (mConnectStatus == CONNECT_STATUS_CONNECTING) {
            mStubList.add(stub);
        } else {
            // Already connected: the stub is registered at once, and a failure is only printed.
            try {
                registerModule(stub);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解绑远端服务
     */
    public synchronized void unBindService() {
        mRemoteConnection.unBindService();
        // the next bindToService binds again, and calls wait for it
        mConnectStatus = CONNECT_STATUS_NO_INIT;
        mBinder = null;
    }

    /**
     * 异步调用远端方法
     *
     * @param key        模块唯一标示
     * @param method     方法名称
     * @param paramJson  参数列别json
     * @param callback   回调
     * @return 调用结果
     */
    public synchronized AbilityResult invokeModuleMethod(String key, String method, String paramJson, IRemoteCallback callback) {
        RemoteMethodElement methodElement = new RemoteMethodElement();
        methodElement.key = key;
        methodElement.method = method;
        methodElement.paramJson = paramJson;
        methodElement.callback = callback;
        // When the call is queued, null is returned, and the result reaches the caller only
        // through the callback once the connection comes up.
        if (mBinder == null) {
            // 如果连接没成功，先加入缓存队列
            mMethodElements.add(methodElement);
            return null;
        } else {
            return asyncInvokeModuleMethod(methodElement);
        }

    }

    /**
     * 异步调用远端方法
     *
     * @param methodElement 方法数据结构
     * @return 调用结果
     */
    private AbilityResult asyncInvokeModuleMethod(RemoteMethodElement methodElement) {
        // Any exception from the binder call, including a NullPointerException when no binder is
        // set, is replaced by the remote-execution-exception result.
        String result = "";
        try {
            result = mBinder.invokeModuleMethod(methodElement.key, methodElement.method, methodElement.paramJson);
        } catch (Exception e) {
            result = ProtocolConvert.convertResult(AbilityResult.getRemoteMethodExecExceptionResult());
        } finally {
            // The finally block always parses the result and invokes the callback; a null callback
            // or one that throws is only printed, and the parsed result is still returned.
            AbilityResult ans = ProtocolConvert.convertResult(result);
            try {
                methodElement.callback.callback(ans);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ans;
        }
    }


    /**
     * 注册模块
     *
     * @param stub 待注册模块
     */
    private void registerModule(AbilityStub stub) throws Exception {
        if (stub == null) {
            return;
        }

        if (mBinder == null) {
            throw new Exception("mBinder is null, service is unbind");
        }

        // The stub itself is passed as the module binder, so the service calls back into this
        // process to run its methods.
        mBinder.registerModule(stub.getAbilityKey(), stub);
    }

    /**
     * 解注册模块
     *
     * @param moduleKey 待解注册模块
     */
    public void unregisterModule(String moduleKey) throws Exception {
        // Unlike registration, unregistering is not queued: it throws when not connected.
        if (mBinder == null) {
            throw new Exception("mBinder is null, service is unbind");
        }

        mBinder.unregisterModule(moduleKey);
    }

}
