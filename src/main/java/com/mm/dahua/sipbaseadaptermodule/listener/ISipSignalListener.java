package com.mm.dahua.sipbaseadaptermodule.listener;

import com.mm.dahua.sipbaseadaptermodule.info.AnswerNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.ByteVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.CancelVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.RingNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.VtCallNotifyInfo;

/**
 * Desc: 呼叫信令监听，回调运行在推送线程
 */
public interface ISipSignalListener {
    /**
     * 收到呼叫邀请
     */
    void onVtCallInvite(VtCallNotifyInfo vtCallNotifyInfo);

    /**
     * 对方取消呼叫
     */
    void onVtCallCancel(CancelVtCallInfo cancelVtCallInfo);

    /**
     * 对方结束通话
     */
    void onVtCallBye(ByteVtCallInfo byeVtCallInfo);

    /**
     * 被叫振铃
     */
    void onRingNotify(RingNotifyInfo ringNotifyInfo);

    /**
     * 被叫忙
     */
    void onBusyNotify();

    /**
     * 被叫已应答
     */
    void onReceiveInviteNotify(AnswerNotifyInfo answerNotifyInfo);
}
