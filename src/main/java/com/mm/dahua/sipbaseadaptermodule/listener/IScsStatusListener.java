package com.mm.dahua.sipbaseadaptermodule.listener;

/**
 * Desc: sip 服务器（SCS）状态监听
 */
public interface IScsStatusListener {
    /**
     * 服务器在线
     */
    void onScsOnLine();

    /**
     * 服务器离线
     */
    void onScsOffLine();
}
