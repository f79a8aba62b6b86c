package com.mm.dahua.sipbaseadaptermodule.listener;

import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;

/**
 * Desc: 操作记录监听（通话记录、开门记录）
 */
public interface IOperationRecordListener {
    /**
     * 通话记录有更新，同一通话的 id 不变
     */
    void onNewCommunicateRecord(CommunicateRecordBean communicateRecordBean);

    /**
     * 开门结果
     */
    void onOpenDoorRecord(boolean success);
}
