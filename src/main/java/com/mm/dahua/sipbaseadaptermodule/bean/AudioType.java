package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * 音频编码类型，ordinal() 即下发给服务器的值
 */
public enum AudioType {
    /**
     * PCM 编码
     */
    TALK_CODING_PCM
}
