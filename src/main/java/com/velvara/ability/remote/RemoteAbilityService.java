/*
 * Hosts a registry of module binders keyed by module key and exposes it through the single
 * IAbilityBinder that onBind returns. Clients register their modules and then route calls by key.
 * The service forwards each call to the registered module and answers with that module's JSON
 * result.
 */
package com.velvara.ability.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.velvara.ability.AbilityResult;
import com.velvara.ability.Convert.ProtocolConvert;
import com.velvara.ability.IAbilityBinder;
import com.velvara.ability.IAbilityModule;

import java.util.HashMap;

/**
 * 远程抽象能力调用服务基类，非远程应用无需继承
 *
 */
public class RemoteAbilityService extends Service {
    public final static String INTENT_FILTER_NAME = RemoteAbilityService.class.getName();
    private static final String TAG = RemoteAbilityService.class.getSimpleName();
    HashMap<String, IAbilityModule> mModuleMap = new HashMap<>();
    /**
     * A static lock shared by all instances, guarding reads and writes of the instance map.
     */
    public static final Byte[] mLock = new Byte[0];

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Received start command.");
        // START_STICKY asks the system to recreate the service after it is killed; a recreated
        // instance starts with an empty map.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        return mBinder;
    }


    IAbilityBinder.Stub mBinder = new IAbilityBinder.Stub() {
        @Override
        public String invokeModuleMethod(String moduleKey, String method, String paramJson) throws RemoteException {
            IAbilityModule invoker;
            synchronized (mLock) {
                invoker = mModuleMap.get(moduleKey);
            }
            // The lookup holds the lock but the module call does not, so a slow module does not
            // block registration; an unknown key is answered with module-not-found.
            if (invoker == null) {
                return ProtocolConvert.convertResult(AbilityResult.getModuleNotFoundErrorResult());
            }
            return invoker.invokeModuleMethod(method, paramJson);
        }

        @Override
        public void registerModule(String moduleKey, IAbilityModule module) throws RemoteException {
            synchronized (mLock) {
                mModuleMap.put(moduleKey, module);
            }
        }

        @Override
        public void unregisterModule(String moduleKey) throws RemoteException {
            synchronized (mLock) {
                mModuleMap.remove(moduleKey);
            }
        }
    };
}
