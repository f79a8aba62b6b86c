/*
 * Implements the SIP module interface by forwarding calls to the static CallManager and
 * GeneralManager APIs and by routing incoming pushes through SipChineseManager. init validates the
 * server settings, installs a relogin callback that reconnects with those settings, registers the
 * manager as a push watcher and makes the first connection. uninit removes the watcher but leaves
 * the callback and the registered listeners in place. Call methods copy request beans into SDK
 * entities, then either map the SDK result to 0 or -1 or return it unchanged.
 */
package com.mm.dahua.sipchinesemodule;

import android.content.Context;
import android.text.TextUtils;

import com.android.business.dpsdk.CallManager;
import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.entity.InviteVtCallResponse;
import com.android.business.dpsdk.entity.StartVtCallResponse;
import com.android.business.entity.InviteVtCallInfo;
import com.android.business.entity.StartVtCallInfo;
import com.android.business.entity.StartVtCallRespInfo;
import com.android.business.push.export.PushModuleProxy;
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
import com.mm.dahua.sipbaseadaptermodule.listener.IScsStatusListener;
import com.mm.dahua.sipbaseadaptermodule.listener.ISipSignalListener;

import java.util.HashMap;
import java.util.Map;

public class SipChineseModuleImp implements SipModuleInterface{
    /**
     * Return codes used where this class maps an SDK outcome instead of passing the SDK's value
     * through.
     */
    private static final int RET_SUCCESS = 0;   //没有错误
    private static final int RET_FAILED  = -1;  //无效值

    /**
     * Static and replaced whole by setBusExtendData; the caller's map is stored by reference, not
     * copied.
     */
    private static Map<String, Object> mMapBusExtend = new HashMap<>();

    /**
     * The holder class delays creating the instance until getInstance first touches it, and JVM
     * class initialisation makes that creation happen once.
     */
    public static class SipChineseModuleImpHolder {
        static SipChineseModuleImp INSTANCE = new SipChineseModuleImp();
    }
    
    public static SipChineseModuleImp getInstance() {
        return SipChineseModuleImpHolder.INSTANCE;
    }
    
    private SipChineseModuleImp() { }

    @Override
    public int init(Context context, SipServerInfo sipServerInfo) {
        // A null or empty IP or call number fails this check, and so does port 0.
        if(sipServerInfo == null
                || TextUtils.isEmpty(sipServerInfo.getSipIP())
                || sipServerInfo.getSipPort() == 0
                || TextUtils.isEmpty(sipServerInfo.getCallNumber())) {
            throw new IllegalArgumentException("init sip server param illegal");
        }

        // The callback captures this sipServerInfo, so each login push reconnects with the
        // settings from the most recent init call.
        SipChineseManager.instance().setReLoginCallback(new SipChineseManager.InnerReLoginCallback() {
            @Override
            public void loginSuccess() {
                GeneralManager.connectSCS(sipServerInfo.getSipIP(),
                        sipServerInfo.getSipPort(),sipServerInfo.getCallNumber());
            }
        });

        PushModuleProxy.getInstance().addEventWatcher(SipChineseManager.instance());
        // Returns the SDK connect result directly instead of mapping it to RET_SUCCESS or
        // RET_FAILED.
        return GeneralManager.connectSCS(sipServerInfo.getSipIP(),
                sipServerInfo.getSipPort(),sipServerInfo.getCallNumber());
    }

    @Override
    public void uninit() {
        // Stops push delivery only; listeners stay registered and the relogin callback stays set.
        PushModuleProxy.getInstance().removeWatcher(SipChineseManager.instance());
    }

    @Override
    public void registerSipSignalListener(ISipSignalListener listener) {
        if(listener == null) {
            return;
        }

        SipChineseManager.instance().registerSipSignalListener(listener);
    }

    @Override
    public void unRegisterSipSignalListener(ISipSignalListener listener) {
        if(listener == null) {
            return;
        }

        SipChineseManager.instance().unRegisterSipSignalListener(listener);
    }

    @Override
    public void registerScsStatusListener(IScsStatusListener listener) {
    	// A null listener is ignored by the manager.
    	SipChineseManager.instance().registerSipStatusListener(listener);
    }

    @Override
    public void unRegisterScsStatusListener(IScsStatusListener listener) {
        SipChineseManager.instance().unRegisterSipStatusListener(listener);
    }

    @Override
    public long startVtCall(StartVtCallReq reqInfo, StartVtCallResp respInfo) {
        if(reqInfo == null || respInfo == null) {
            throw new IllegalArgumentException("startVtCall param illegal");
        }

        StartVtCallInfo startVtCallInfo = new StartVtCallInfo();
        startVtCallInfo.setStrUserId(reqInfo.getUserId());
        startVtCallInfo.setCallType(reqInfo.getCallType());

        // A result of 0 means success, and in that case the audio and video session ids are
        // written into reqInfo.
        StartVtCallResponse startVtCallResp = CallManager.startVtCall(startVtCallInfo);
        if(startVtCallResp != null) {
        	if (startVtCallResp.result == 0) {
        		StartVtCallRespInfo startVtCallRespInfo = startVtCallResp.startVtCallRespInfo;
        		reqInfo.setAudioSessionID(startVtCallRespInfo.getAudioSessionId());
                reqInfo.setVideoSessionID(startVtCallRespInfo.getVideoSessionId());
			}
        }

        // A null response and a non-zero result both map to RET_FAILED.
        return startVtCallResp != null && startVtCallResp.result == 0 ? RET_SUCCESS : RET_FAILED;
    }

    @Override
    public long stopVtCall(StopVtCallReq stopVtCallReq) {
    	if(stopVtCallReq == null) {
            throw new IllegalArgumentException("inviteVtCall param illegal");
        }

        // The SDK result is not checked, so any non-null request returns RET_SUCCESS.
        CallManager.stopVtCall(stopVtCallReq.getUserId(),stopVtCallReq.getAudioSessionId(),stopVtCallReq.getVideoSessionId(),
        		stopVtCallReq.getCallId(),stopVtCallReq.getDlgId());

        return RET_SUCCESS;
    }

    @Override
    public void setRecvAudioCallBack(long callBack) {
        // A zero handle is skipped, so CallManager is not called and its callback is left as it
        // was.
        if(callBack != 0) {
            CallManager.setRecvAudioCallBack(callBack);
        }
    }

    @Override
	public void setBusExtendData(Map<String, Object> extendData) {
        mMapBusExtend = extendData;
	}

    @Override
	public Map<String, Object> getBusExtendData() {
		return mMapBusExtend;
	}

    @Override
    public long inviteVtCall(InviteVtCallReq reqInfo, InviteVtCallResp respInfo) {
        if(reqInfo == null || respInfo == null) {
            throw new IllegalArgumentException("inviteVtCall param illegal");
        }

        // Copies each request field one-for-one onto the SDK entity.
        InviteVtCallInfo inviteVtCallInfo = new InviteVtCallInfo();
        inviteVtCallInfo.setUserId(reqInfo.getUserId());
        inviteVtCallInfo.setCallType(reqInfo.getCallType());
        inviteVtCallInfo.setAudioType(reqInfo.getAudioType());
        inviteVtCallInfo.setAudioBit(reqInfo.getAudioBit());
        inviteVtCallInfo.setSampleRate(reqInfo.getSampleRate());
        inviteVtCallInfo.setRtpServerIP(reqInfo.getStrRtpServIP());
        inviteVtCallInfo.setRtpAPort(reqInfo.getRtpAPort());
        inviteVtCallInfo.setRtpVPort(reqInfo.getRtpVPort());
        inviteVtCallInfo.setCallId(reqInfo.getCallId());
        inviteVtCallInfo.setDlgId(reqInfo.getDlgId());
        inviteVtCallInfo.setTid(reqInfo.getTid());

        // Any non-null response counts as success, and the session ids are read from its
        // connection info.
        InviteVtCallResponse inviteVtCallResponse = CallManager.inviteVtCall(inviteVtCallInfo);
        if(inviteVtCallResponse != null) {
            respInfo.setAudioSessionID(inviteVtCallResponse.callConnectInfo.getAudioSessionId());
            respInfo.setVideoSessionID(inviteVtCallResponse.callConnectInfo.getVideoSessionId());
            return RET_SUCCESS;
        }

        return RET_FAILED;
    }

    @Override
    public long rejectVtCall(RejectVtCallReq rejectVtCallReq) {
        if(rejectVtCallReq == null) {
            throw new IllegalArgumentException("rejectVtCall param illegal");
        }

        // Returns the SDK's own result unmapped, as hangUpVtCall and byeVtCall also do.
        return CallManager.rejectVtCall(rejectVtCallReq.getUserId(),rejectVtCallReq.getCallId(),
                rejectVtCallReq.getDlgId(),rejectVtCallReq.gettId());
    }

    @Override
    public long hangUpVtCall(CancelVtCallReq cancelVtCallReq) {
        if(cancelVtCallReq == null) {
            throw new IllegalArgumentException("hangUpVtCall param illegal");
        }

        // Hang-up maps to the SDK cancel call, which receives both session ids along with the call
        // and dialog ids.
        return CallManager.cancelVtCall(cancelVtCallReq.getUserId(),cancelVtCallReq.getAudioSessionId(),
                cancelVtCallReq.getVideoSessionId(),cancelVtCallReq.getCallId(),cancelVtCallReq.getDlgId());
    }

    @Override
    public long byeVtCall(ByeVtCallReq byeVtCallReq) {
        if(byeVtCallReq == null) {
            throw new IllegalArgumentException("byeVtCall param illegal");
        }

        // Bye passes only the user id and the two session ids.
        return CallManager.byeVtCall(byeVtCallReq.getUserId(),byeVtCallReq.getAudioSessionId(),
                byeVtCallReq.getVideoSessionId());
    }
}
