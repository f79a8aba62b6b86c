/*
 * Default IBusDataProvider. It answers the call UI's lookups from the device and channel
 * factories, builds a real-time camera for video playback, and keeps an in-memory key/value map of
 * extra attributes. It opens doors with an HTTP GET against a web host and reports the outcome to
 * a listener. The host comes from the "webHost" entry of the SIP module's bus extend data, and the
 * module is the SipChineseModuleImp singleton captured at construction. Channel lookups return
 * only the first camera or door channel of the device found by serial code.
 */
package com.mm.dahua.sipchinesemodule;

import android.content.Context;

import com.android.business.common.BaseRunnable;
import com.android.business.common.CommonModuleProxy;
import com.android.business.device.Channel;
import com.android.business.device.ChannelFactory;
import com.android.business.device.ChannelList;
import com.android.business.device.Device;
import com.android.business.device.DeviceFactory;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.StreamType;
import com.android.business.exception.BusinessException;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.camera.inner.RealInfo;
import com.google.gson.Gson;
import com.mm.dahua.SipModuleInterface;
import com.mm.dahua.sipbaseadaptermodule.bean.ChannelBean;
import com.mm.dahua.sipbaseadaptermodule.bean.DeviceCallNumberBean;
import com.mm.dahua.sipbaseadaptermodule.listener.IBusDataProvider;
import com.mm.dahua.sipchinesemodule.bean.OpenDoorResBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 业务层数据提供者，产品定制时可以重写业务层相关接口
 */
public class BusDataProviderHelper implements IBusDataProvider {

    /**
     * Backs putExtendAttr and getExtendAttr: a later put with the same key replaces the earlier
     * value, and an unknown key reads as null.
     */
    private Map<String, Object> mExtendAttrMap = new HashMap<>();//存储一些属性对象
    //region 全局基本数据
    private final static int TIMEOUT_CONNECTION = 5000;
    //开门接口
    private static final String OPEN_DOOR = "/vims/log/talk/opendoor";
    private SipModuleInterface sipModuleInterface;


    /**
     * Captures the module singleton once; webHost itself is read from it on every door-open
     * request, so host changes take effect without rebuilding this helper.
     */
    public BusDataProviderHelper() {
        sipModuleInterface = SipChineseModuleImp.getInstance();
    }
    //endregion

    //region 开门相关
    @Override
    public void onDoorOpen(Context context, final String doorChannelId, final String doorName, final OnDoorResultListener listener) {

        // The request runs inside the BaseRunnable's doBusiness, and its outcome goes to the
        // listener rather than being returned.
        new BaseRunnable(null) {
            @Override
            public void doBusiness() throws BusinessException {
                // If the map has no webHost entry, the concatenation below starts with the text
                // null; new URL then throws, and the catch reports failure.
                String webHost = (String) sipModuleInterface.getBusExtendData().get("webHost");
                String strUrl =webHost + OPEN_DOOR + "?channel=" + doorChannelId;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(strUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Both the connect and the read wait are limited to 5000 ms, and a timeout
                    // lands in the catch block.
                    conn.setReadTimeout(TIMEOUT_CONNECTION);
                    conn.setConnectTimeout(TIMEOUT_CONNECTION);

                    boolean isSuccess = false;
                    String strResponse = null;

                    // getResponseCode sends the request; only 200 sets isSuccess and reads the
                    // body, so any other code leaves isSuccess false and strResponse null.
                    final int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        isSuccess = true;
                        InputStream in = conn.getInputStream();
                        byte[] data = new byte[1024];
                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                        int length = 0;
                        // Copies the body in 1024-byte chunks until read returns -1, then decodes
                        // all bytes as UTF-8 at once so multi-byte characters split across chunks
                        // still decode correctly.
                        while ((length = in.read(data)) != -1) {
                            outStream.write(data, 0, length);
                        }
                        byte[] bt = outStream.toByteArray();
                        strResponse = new String(bt, "utf-8");
                    }

                    // 解析返回的数据
                    if(listener != null){
                        Gson resGson = new Gson();
                        // The body is parsed as JSON into OpenDoorResBean, and its error message
                        // is passed to the listener together with isSuccess.
                        OpenDoorResBean openDoorResBean = resGson.fromJson(strResponse, OpenDoorResBean.class);
                        listener.onDoorResult(isSuccess, openDoorResBean.getErrMsg());
                    }
                } catch (Exception e) {
                    // Any exception from building the URL, connecting, reading or parsing is
                    // reported as failure with an empty message.
                    if (listener != null) {
                        listener.onDoorResult(false, "");
                    }
                } finally {
                    // also closes the response stream
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        };
    }
    //endregion

    //region  获取对应的已设计的播放界面的参数
    @Override
    public DeviceCallNumberBean onGetDevInfoByCallNumber(String callNumber) {
        // Matches on call number; when no device matches it returns null, otherwise it returns a
        // bean with the device's serial code, its name and the same call number.
        DeviceFactory deviceFactory = DeviceFactory.getInstance();
        Device device = deviceFactory.getDeviceByCallNUmber(callNumber);
        if(device == null){
            return null;
        }else{
            DeviceCallNumberBean deviceCallNumberBean = new DeviceCallNumberBean();
            deviceCallNumberBean.setDeviceCode(device.mData.getSnCode());
            deviceCallNumberBean.setDeviceName(device.mData.getName());
            deviceCallNumberBean.setCallNumber(callNumber);
            return deviceCallNumberBean;
        }
    }

    @Override
    public ChannelBean onGetVideoChannelByDeviceId(String deviceId) {
        DeviceFactory deviceFactory = DeviceFactory.getInstance();
        Device device = deviceFactory.getDeviceBySnCode(deviceId);
        // Only the first camera channel is used. An unknown device or a null or empty list returns
        // null.
        ChannelList channelList = device == null ? null : device.getCameraChnlList();
        if(channelList!= null && channelList.size()>0){
            Channel channel = channelList.get(0);
            ChannelInfo channelInfo = channel.mData;
            ChannelBean channelBean = new ChannelBean();
            // The bean's channel id is the channel's serial code from ChannelInfo, not its list
            // position.
            channelBean.setChannelId(channelInfo.getChnSncode());
            channelBean.setChannelName(channelInfo.getName());
            return channelBean;
        }
        return null;
    }

    @Override
    public ChannelBean onGetDoorChannelByDeviceId(String deviceId) {
        DeviceFactory deviceFactory = DeviceFactory.getInstance();
        Device device = deviceFactory.getDeviceBySnCode(deviceId);
        // As with video, only the first door channel is returned. An unknown device or a null or
        // empty list returns null.
        ChannelList channelList = device == null ? null : device.getDoorChnlList();
        if(channelList!= null && channelList.size()>0){
            Channel channel = channelList.get(0);
            ChannelInfo channelInfo = channel.mData;
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannelId(channelInfo.getChnSncode());
            channelBean.setChannelName(channelInfo.getName());
            return channelBean;
        }
        return null;
    }

    @Override
    public Camera onGetPlayVideoCamera(String snCode, String channelId) {
        // The camera id is the device serial code, and the channel is also looked up by that
        // serial code; a lookup exception is only printed, and the method then returns null.
        DPSRTCameraParam info = new DPSRTCameraParam();
        info.setCameraID(snCode);
        RealInfo realInfo = new RealInfo();
        realInfo.setMediaType(3);
        realInfo.setTrackID("601");
        Channel channel = null;
        try {
            channel = ChannelFactory.getInstance().get(snCode);
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        if (channel == null) {
            return null ;
        }
        // The channel's stored stream type is converted to an int and compared against the
        // StreamType ordinals, so any type ranked after main plays at the sub stream's ordinal,
        // while main itself passes through unchanged.
        int streamType = ChannelInfo.ChannelStreamType.getValue(channel.mData.getStreamType());
        // 高于主码流的类型按辅码流播放
        int playStreamType = StreamType.STREAM_MAIN.ordinal() < streamType ? StreamType.STREAM_SUB.ordinal()
                : streamType;
        realInfo.setStreamType(playStreamType);
        realInfo.setCheckPermission(true);
        realInfo.setSeparateNum("1");
        try {
            // The DPSDK entity is passed as a string handle; if fetching it throws, the handle
            // stays unset and the camera is still built and returned.
            info.setDpHandle(String.valueOf(CommonModuleProxy.getInstance().getDPSDKEntity()));
        } catch (BusinessException e) {
        }
        info.setRealInfo(realInfo);
        return new DPSRTCamera(info);
    }

    // 存储扩展的属性对象
    @Override
    public void putExtendAttr(String key, Object value) {
        // Stores the value under its key, replacing any earlier value for the same key.
        mExtendAttrMap.put(key, value);
    }
    //获取扩展属性对象
    @Override
    public Object getExtendAttr(String key) {
        // Returns null both for a key that was never stored and for one stored with a null value.
        return mExtendAttrMap.get(key);
    }
    //endregion
}
