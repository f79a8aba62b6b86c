package com.android.business.entity;

/**
 * 码流类型. Only the ordinal is used, so the order of the constants is the stream number.
 */
public enum StreamType {
    STREAM_MAIN, STREAM_SUB
}
