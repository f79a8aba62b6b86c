/*
 * Forwards every SipModuleInterface call to one concrete implementation that is picked at runtime
 * by reflection. setSipType must run first: it maps a SipType value to a fixed class name, calls
 * that class's static getInstance, and stores the result in sipModuleInterface. Until that
 * succeeds, each forwarding method does nothing. Void methods return at once, getBusExtendData
 * returns null, and init and the call methods return -1. Once an implementation is stored,
 * arguments and results pass through unchanged. The single SipModuleImp comes from a lazily
 * initialized holder class.
 */
package com.mm.dahua;

import android.content.Context;

import com.mm.dahua.sipbaseadaptermodule.bean.ByeVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.CancelVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.InviteVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.InviteVtCallResp;
import com.mm.dahua.sipbaseadaptermodule.bean.RejectVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.SipType;
import com.mm.dahua.sipbaseadaptermodule.bean.StartVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.StartVtCallResp;
import com.mm.dahua.sipbaseadaptermodule.bean.StopVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.info.SipServerInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IScsStatusListener;
import com.mm.dahua.sipbaseadaptermodule.listener.ISipSignalListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SipModuleImp implements SipModuleInterface {

    /**
     * Stays null until setSipType resolves an implementation. A later successful setSipType
     * replaces it. A failed lookup leaves the previous value in place, because the assignment runs
     * only after invoke returns.
     */
    private SipModuleInterface sipModuleInterface = null;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call. JVM class initialization makes that creation happen once even
     * across threads.
     */
    static class SipModuleImpHolder {

        static SipModuleImp INSTANCE = new SipModuleImp();
    }

    public static SipModuleImp getInstance() {
        return SipModuleImpHolder.INSTANCE;
    }

    /**
     * Any value other than CHINESE (1) or OVERSEA (2) leaves className empty, so Class.forName
     * cannot load it and only the ClassNotFoundException branch runs. sipModuleInterface keeps
     * whatever it held before.
     */
    public void setSipType(int sipType) {

        String className = "";

        if (sipType == SipType.CHINESE) {
            className = "com.mm.dahua.sipchinesemodule.SipChineseModuleImp";
        } else if (sipType == SipType.OVERSEA) {
            className = "com.mm.dahua.sipoverseamodule.SipOverseaModuleImp";
        }


        try {
            // The implementation class is named only as a string, so it is needed on the runtime
            // classpath, not at compile time. If it is absent, the catch below prints the trace
            // and nothing else happens.
            Class<?> cls = Class.forName(className);
            // getDeclaredMethod looks for a no-argument getInstance declared on that class itself,
            // not one inherited from a superclass.
            Method declaredMethod = cls.getDeclaredMethod("getInstance");
            // The null receiver works because getInstance is static. A result that does not
            // implement SipModuleInterface raises a ClassCastException, which none of these catch
            // blocks handles.
            sipModuleInterface = (SipModuleInterface) declaredMethod.invoke(null);

        } catch (ClassNotFoundException e) {
            // Each failure is only printed. The caller gets no return value or exception, and
            // later calls behave as if no implementation were selected.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setBusExtendData(Map<String, Object> mapData) {

        if (sipModuleInterface == null) {
            return;
        }

        sipModuleInterface.setBusExtendData(mapData);
    }

    @Override
    public Map<String, Object> getBusExtendData() {

        if (sipModuleInterface == null) {
            // Callers cannot tell this null apart from a null returned by the implementation
            // itself.
            return null;
        }

        return sipModuleInterface.getBusExtendData();
    }

    @Override
    public int init(Context context, SipServerInfo sipServerInfo) {

        if (sipModuleInterface == null) {
            // -1 here means no implementation was selected. Otherwise the implementation's own
            // code is returned unchanged.
            return -1;
        }

        return sipModuleInterface.init(context, sipServerInfo);
    }

    @Override
    public void uninit() {

        if (sipModuleInterface == null) {
            return;
        }

        sipModuleInterface.uninit();
    }

    /**
     * 注册呼叫监听
     *
     * @param listener 监听
     */
    @Override
    public void registerSipSignalListener(ISipSignalListener listener) {

        if (sipModuleInterface == null) {
            return;
        }

        sipModuleInterface.registerSipSignalListener(listener);
    }

    /**
     * 注销呼叫监听
     *
     * @param listener 监听
     */
    @Override
    public void unRegisterSipSignalListener(ISipSignalListener listener) {

        if (sipModuleInterface == null) {
            return;
        }

        sipModuleInterface.unRegisterSipSignalListener(listener);

    }

    /**
     * 注册服务状态监听
     *
     * @param listener 监听
     */
    @Override
    public void registerScsStatusListener(IScsStatusListener listener) {

        if (sipModuleInterface == null) {
            return;
        }

        sipModuleInterface.registerScsStatusListener(listener);

    }

    /**
     * 注销服务状态监听
     *
     * @param listener 监听
     */
    @Override
    public void unRegisterScsStatusListener(IScsStatusListener listener) {

        if (sipModuleInterface == null) {
            return;
        }

        sipModuleInterface.unRegisterScsStatusListener(listener);
    }

    /**
     * 向指定的计算机发起呼叫
     *
     * @param inviteCallRequest  发起呼叫
     * @param inviteCallResponse 发起呼叫的反馈
     * @return 发起呼叫结果
     */
    @Override
    public long inviteVtCall(InviteVtCallReq inviteCallRequest, InviteVtCallResp inviteCallResponse)
    {
        // The same -1 guard applies to every call-control method below (invite, reject, hangUp,
        // bye, start, stop).
        if (sipModuleInterface == null)
        {
            return -1;
        }

        return sipModuleInterface.inviteVtCall(inviteCallRequest, inviteCallResponse);
    }

    /**
     * 拒绝远程请求
     *
     * @param rejectCallRequest 对方请求信息
     * @return 拒绝请求结果
     */
    @Override
    public long rejectVtCall(RejectVtCallReq rejectCallRequest) {

        if (sipModuleInterface == null) {
            return -1;
        }

        return sipModuleInterface.rejectVtCall(rejectCallRequest);
    }

    /**
     * 取消呼叫
     *
     * @param hangupCallRequest 取消哪路呼叫
     * @return 取消呼叫结果
     */
    @Override
    public long hangUpVtCall(CancelVtCallReq hangupCallRequest) {

        if (sipModuleInterface == null) {
            return -1;
        }

        return sipModuleInterface.hangUpVtCall(hangupCallRequest);
    }

    /**
     * 取消呼叫
     *
     * @param byeVtCallReq 取消哪路呼叫
     * @return 取消呼叫结果
     */
    @Override
    public long byeVtCall(ByeVtCallReq byeVtCallReq) {

        if (sipModuleInterface == null) {
            return -1;
        }

        return sipModuleInterface.byeVtCall(byeVtCallReq);
    }

    /**
     * 启动视频传输服务
     *
     * @param startVtCallReq  需要传输的视频源
     * @param startVtCallResp 返回传输的服务IP：Port
     * @return 启动结果
     */
    @Override
    public long startVtCall(StartVtCallReq startVtCallReq, StartVtCallResp startVtCallResp) {

        if (sipModuleInterface == null) {
            return -1;
        }

        return sipModuleInterface.startVtCall(startVtCallReq, startVtCallResp);
    }

    /**
     * 停止视频传输服务
     *
     * @param stopCallRequest 停止会话ID号
     * @return 停止结果
     */
    @Override
    public long stopVtCall(StopVtCallReq stopCallRequest) {

        if (sipModuleInterface == null) {
            return -1;
        }

        return sipModuleInterface.stopVtCall(stopCallRequest);
    }

    @Override
    public void setRecvAudioCallBack(long nPlayHandle) {

        if (sipModuleInterface == null) {
            return;
        }

        // The play handle is passed through as-is; SipModuleImp neither checks nor stores it.
        sipModuleInterface.setRecvAudioCallBack(nPlayHandle);
    }
}
