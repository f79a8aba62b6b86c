package com.mm.dahua.sipbaseadaptermodule.listener;

import android.content.Context;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.mm.dahua.sipbaseadaptermodule.bean.ChannelBean;
import com.mm.dahua.sipbaseadaptermodule.bean.DeviceCallNumberBean;

/**
 * Desc: 业务层数据提供者，产品定制时可以重写业务层相关接口
 */
public interface IBusDataProvider {
    //region 开门相关
    /**
     * 开门
     * @param doorChannelId 门禁通道id
     * @param doorName 门禁通道名称
     * @param listener 开门结果监听
     */
    void onDoorOpen(Context context,String doorChannelId, String doorName, OnDoorResultListener listener);

    /**
     * 开门结果监听
     */
    interface OnDoorResultListener {
        /**
         * The result is passed through this callback rather than returned, so the caller must wait
         * for it. The error text may be empty when success is false.
         */
        void onDoorResult(boolean success, String error);//开门结果
    }
    //endregion

    //region   拨号界面提供的参数
    //根据呼叫号码获取对应的设备信息
    public DeviceCallNumberBean onGetDevInfoByCallNumber(String callNumber);

    //根据设备mSnCode 获取对应的可视通道信息ChannelBean
    public ChannelBean onGetVideoChannelByDeviceId(String deviceId);

    //根据设备mSnCode 获取对应的门禁通道信息ChannelBean
    public ChannelBean onGetDoorChannelByDeviceId(String deviceId);

    //获取用于播放视频的Camera
    public Camera onGetPlayVideoCamera(String snCode, String channelId);

    //存储扩展的属性对象
    public void putExtendAttr(String key, Object value);

    //获取扩展属性对象
    public Object getExtendAttr(String key);

    //endregion

}
