package com.velvara.permission.constant;

import android.Manifest;

/**
 * 权限分组
 */
public class PermissionConstant {

    /**
     * 麦克风
     */
    public static final String[] MICROPHONE = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 存储
     */
    public static final String[] STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
