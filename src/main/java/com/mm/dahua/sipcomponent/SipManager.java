/*
 * Provides a single process-wide entry point that validates a config, stores it and forwards SIP
 * work to the SipModuleImp singleton. setConfig has to come first. It sets the SIP type, calls
 * init and then passes the config to the internal listener. Until a config is stored, each
 * forwarding method returns -1 or does nothing. setConfig, init and uninit must run on the main
 * thread. The business data provider and the operation record listener are only held here so that
 * other code can fetch them.
 */
package com.mm.dahua.sipcomponent;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.mm.dahua.SipModuleImp;
import com.mm.dahua.SipModuleInterface;
import com.mm.dahua.sipbaseadaptermodule.bean.ByeVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.CancelVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.InviteVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.InviteVtCallResp;
import com.mm.dahua.sipbaseadaptermodule.bean.RejectVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.StartVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.StartVtCallResp;
import com.mm.dahua.sipbaseadaptermodule.bean.StopVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.info.SipServerInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IBusDataProvider;
import com.mm.dahua.sipbaseadaptermodule.listener.IOperationRecordListener;
import com.mm.dahua.sipbaseadaptermodule.listener.IScsStatusListener;
import com.mm.dahua.sipbaseadaptermodule.listener.ISipSignalListener;

import java.util.Map;

public class SipManager implements SipModuleInterface {

    /**
     * Created on the first getInstance call, and every later call returns the same object.
     */
    private static SipManager mInstance;
    /**
     * The same instance is registered in init and unregistered in uninit, so the two calls always
     * refer to one object.
     */
    private InnerSipListener innerSipListener = new InnerSipListener();
    private SipManagerConfig sipManagerConfig;
    private IBusDataProvider mBusDataProvider;
    private IOperationRecordListener mOperRecordListener;

    public static SipManager getInstance() {
        if (mInstance == null) {
            mInstance = new SipManager();
        }
        return mInstance;
    }

    /**
     * 初始化组件参数，须在主线程调用
     */
    public void setConfig(SipManagerConfig value) {
        // Rejects a null config, missing server info, a SIP IP or local IP that is null or empty,
        // and a context that is not the Application.
        if (value == null || value.getSipServerInfo() == null || TextUtils.isEmpty(value.getSipServerInfo().getSipIP()) || TextUtils.isEmpty(value.getSipServerInfo().getLocalIP())
                || !(value.getApplicationContext() instanceof Application)) {
            throw new IllegalArgumentException("SipManager setConfig param illegal");
        }
        // On a thread without a Looper, myLooper() returns null, which also fails this comparison.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("SipManager must setConfig in main thread.");
        }
        // The config is stored before init is called, because init returns -1 while
        // sipManagerConfig is null.
        sipManagerConfig = value;
        // The SIP type reaches the module before the module's init is called.
        SipModuleImp.getInstance().setSipType(sipManagerConfig.getSipType());
        // The result code from init is not checked here. The internal listener gets the config
        // only afterwards, so an invite arriving before the next line runs is skipped by its null
        // check.
        init(sipManagerConfig.getApplicationContext(), sipManagerConfig.getSipServerInfo());
        innerSipListener.setConfig(sipManagerConfig);
    }

    public SipManagerConfig getConfig() {
        return sipManagerConfig;
    }

    /**
     * 设置业务数据提供者
     */
    public void setBusDataProvider(IBusDataProvider provider) {
        this.mBusDataProvider = provider;
    }

    public IBusDataProvider getBusDataProvider() {
        return mBusDataProvider;
    }

    public void setOperRecordListener(IOperationRecordListener mOperRecordListener) {
        this.mOperRecordListener = mOperRecordListener;
    }

    public IOperationRecordListener getOperRecordListener() {
        return mOperRecordListener;
    }

    @Override
    public void setBusExtendData(Map extendData) {
        SipModuleImp.getInstance().setBusExtendData(extendData);
    }

    @Override
    public Map getBusExtendData() {
        return SipModuleImp.getInstance().getBusExtendData();
    }

    @Override
    public int init(Context context, SipServerInfo sipServerInfo) {
        // Direct calls made before setConfig get -1 and leave the module untouched.
        if (sipManagerConfig == null) {
            return -1;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("SipManager must init in main thread.");
        }
        // The internal listener is registered only when a built-in UI is on. uninit tests the same
        // two flags, so registration and removal stay paired while the config is unchanged.
        if (sipManagerConfig.isUseDialUI() || sipManagerConfig.isUseReceiveUI()) {
            SipModuleImp.getInstance().registerSipSignalListener(innerSipListener);
        }
        return SipModuleImp.getInstance().init(context, sipServerInfo);
    }

    @Override
    public void uninit() {
        if (sipManagerConfig == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("SipManager must uninit in main thread.");
        }
        // Mirrors the condition in init, so the listener is removed only if init registered it.
        if (sipManagerConfig.isUseDialUI() || sipManagerConfig.isUseReceiveUI()) {
            SipModuleImp.getInstance().unRegisterSipSignalListener(innerSipListener);
        }
        SipModuleImp.getInstance().uninit();
    }

    @Override
    public void registerSipSignalListener(ISipSignalListener listener) {
        // Listener registration is ignored without a config. Note that the setBusExtendData and
        // getBusExtendData calls above forward with no config check.
        if (sipManagerConfig == null) {
            return;
        }
        SipModuleImp.getInstance().registerSipSignalListener(listener);
    }

    @Override
    public void unRegisterSipSignalListener(ISipSignalListener listener) {
        if (sipManagerConfig == null) {
            return;
        }
        SipModuleImp.getInstance().unRegisterSipSignalListener(listener);
    }

    @Override
    public void registerScsStatusListener(IScsStatusListener listener) {
        if (sipManagerConfig == null) {
            return;
        }
        SipModuleImp.getInstance().registerScsStatusListener(listener);
    }

    @Override
    public void unRegisterScsStatusListener(IScsStatusListener listener) {
        if (sipManagerConfig == null) {
            return;
        }
        SipModuleImp.getInstance().unRegisterScsStatusListener(listener);
    }

    @Override
    public long inviteVtCall(InviteVtCallReq req, InviteVtCallResp resp) {
        // -1 means no config has been set. Any other value comes straight from the module. The
        // hang-up, bye, start and stop calls below follow the same pattern.
        if (sipManagerConfig == null) {
            return -1;
        }
        return SipModuleImp.getInstance().inviteVtCall(req, resp);
    }

    @Override
    public long rejectVtCall(RejectVtCallReq req) {
        if (sipManagerConfig == null) {
            return -1;
        }
        return SipModuleImp.getInstance().rejectVtCall(req);
    }

    @Override
    public long hangUpVtCall(CancelVtCallReq req) {
        if (sipManagerConfig == null) {
            return -1;
        }
        return SipModuleImp.getInstance().hangUpVtCall(req);
    }

    @Override
    public long byeVtCall(ByeVtCallReq req) {
        if (sipManagerConfig == null) {
            return -1;
        }
        return SipModuleImp.getInstance().byeVtCall(req);
    }

    @Override
    public long startVtCall(StartVtCallReq req, StartVtCallResp resp) {
        if (sipManagerConfig == null) {
            return -1;
        }
        return SipModuleImp.getInstance().startVtCall(req, resp);
    }

    @Override
    public long stopVtCall(StopVtCallReq req) {
        if (sipManagerConfig == null) {
            return -1;
        }
        return SipModuleImp.getInstance().stopVtCall(req);
    }

    @Override
    public void setRecvAudioCallBack(long recvAudioCallBack) {
        // Quietly ignored before setConfig, just like the other void forwarding calls.
        if (sipManagerConfig == null) {
            return;
        }
        SipModuleImp.getInstance().setRecvAudioCallBack(recvAudioCallBack);
    }
}
