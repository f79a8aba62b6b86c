package com.mm.dahua;

import android.content.Context;

import com.mm.dahua.sipbaseadaptermodule.bean.ByeVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.CancelVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.InviteVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.InviteVtCallResp;
import com.mm.dahua.sipbaseadaptermodule.bean.RejectVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.StartVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.StartVtCallResp;
import com.mm.dahua.sipbaseadaptermodule.bean.StopVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.info.SipServerInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IScsStatusListener;
import com.mm.dahua.sipbaseadaptermodule.listener.ISipSignalListener;

import java.util.Map;

/**
 * Sip模块接口协议
 */
public interface SipModuleInterface {

    /**
     * Extra key/value data handed to the implementation as is. Through SipModuleImp it is silently
     * dropped if no implementation has been loaded.
     */
    void setBusExtendData(Map<String, Object> mapData);

    /**
     * Through SipModuleImp this returns null when no implementation is loaded, so callers must
     * handle null as well as whatever map the implementation returns.
     */
    Map<String, Object> getBusExtendData();
    /**
     * 初始化Sip模块
     *
     * @param context       Context
     * @param sipServerInfo SipServer信息
     */
    int init(Context context, SipServerInfo sipServerInfo);

    /**
     * 注销Sip模块
     */
    void uninit();

    /**
     * 注册呼叫监听
     *
     * @param listener 监听
     */
    void registerSipSignalListener(ISipSignalListener listener);

    /**
     * 注销呼叫监听
     *
     * @param listener 监听
     */
    void unRegisterSipSignalListener(ISipSignalListener listener);


    /**
     * 注册服务状态监听
     *
     * @param listener 监听
     */
    void registerScsStatusListener(IScsStatusListener listener);

    /**
     * 注销服务状态监听
     *
     * @param listener 监听
     */
    void unRegisterScsStatusListener(IScsStatusListener listener);

    /**
     * 向指定的计算机发起呼叫
     *
     * @param inviteVtCallReq  发起呼叫
     * @param inviteVtCallResp 发起呼叫结果
     */
    long inviteVtCall(InviteVtCallReq inviteVtCallReq, InviteVtCallResp inviteVtCallResp);

    /**
     * 拒绝远程请求
     *
     * @param rejectVtCallReq 对方请求信息
     * @return 拒绝请求结果
     */
    long rejectVtCall(RejectVtCallReq rejectVtCallReq);

    /**
     * 取消呼叫
     *
     * @param hangupVtCallReq 取消哪路呼叫
     * @return 取消呼叫结果
     */
    long hangUpVtCall(CancelVtCallReq hangupVtCallReq);

    /**
     * 取消呼叫
     *
     * @param byeVtCallReq 取消哪路呼叫
     * @return 取消呼叫结果
     */
    long byeVtCall(ByeVtCallReq byeVtCallReq);

    /**
     * 启动视频传输服务
     *
     * @param startVtCallReq  需要传输的视频源
     * @param startVtCallResp 返回传输的服务IP：Port
     * @return 启动结果
     */
    long startVtCall(StartVtCallReq startVtCallReq, StartVtCallResp startVtCallResp);

    /**
     * 停止视频传输服务
     *
     * @param stopVtCallReq 停止会话ID号
     * @return 停止结果
     */
    long stopVtCall(StopVtCallReq stopVtCallReq);

    /**
     * 设置接收音频回调
     *
     * @param nPlayHandle 播放句柄
     */
    void setRecvAudioCallBack(long nPlayHandle);

}
