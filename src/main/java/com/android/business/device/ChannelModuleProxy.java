package com.android.business.device;

import android.os.Message;
import android.text.TextUtils;

import com.android.business.common.BaseHandler;
import com.android.business.common.BaseRunnable;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.entity.VideoShareAddInfo;
import com.android.business.entity.VideoShareChannelInfo;
import com.android.business.entity.VideoShareDataInfo;
import com.android.business.entity.VideoShareUserInfo;
import com.android.business.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton facade over the ChannelModuleInterface from ChannelModuleImpl.getInstance().
 * Synchronous methods pass straight through and let BusinessException propagate. The asyn* and
 * access* methods run their work inside a BaseRunnable bound to the given handler and report the
 * result as a message with what = 1.
 */
public class ChannelModuleProxy {

    /**
     * Bound once when the singleton is built, so every proxy call goes to the same module
     * instance.
     */
    private ChannelModuleInterface channelModule = ChannelModuleImpl.getInstance();

    /**
     * Holder class: the singleton is created when getInstance() first touches Instance, not when
     * ChannelModuleProxy is loaded.
     */
    private static class Instance{
        static ChannelModuleProxy instance = new ChannelModuleProxy();
    }

    public static ChannelModuleProxy getInstance() {
        return Instance.instance;
    }

    private ChannelModuleProxy() {
    }


    /**
     * Exposes the underlying module for calls this proxy does not wrap.
     */
    public ChannelModuleInterface getBusiness(){
        return channelModule;
    }



    /**
     * Passes false to the module, while asynGetAllChannelList passes true for the same query.
     */
    public ArrayList<ChannelInfo> getAllChannelList() throws BusinessException {
        return channelModule.getAllChannelList(false);
    }

    public ArrayList<ChannelInfo> getCameraChannelList(List<ChannelInfo> channelList)throws BusinessException{
        return channelModule.getCameraChannelList(channelList);
    }
    /**
     * 获取当前登录用户具有视频权的通道
     *
     * @param channelList
     * @return ArrayList<ChannelInfo>
     */
    public ArrayList<ChannelInfo> getVideoRightChannels(List<ChannelInfo> channelList) throws BusinessException {
        return channelModule.getVideoRightChannelList(channelList);
    }

    /**
     * 获取当前登录用户实况权的通道
     *
     * @param uuid
     * @return ArrayList<ChannelInfo>
     */
    public ArrayList<ChannelInfo> getDevLiveRightChannels(String uuid) throws BusinessException {
        return channelModule.getDevLiveRightChannelList(uuid);
    }

    /**
     * 获取当前登录用户回放权的通道
     *
     * @param uuid
     * @return ArrayList<ChannelInfo>
     */
    public ArrayList<ChannelInfo> getDevPlayBackRightChannels(String uuid) throws BusinessException {
        return channelModule.getDevPlayBackRightChannelList(uuid);
    }

    /**
     * 获取当前登录用户视频权的通道
     *
     * @param uuid
     * @return ArrayList<ChannelInfo>
     */
    public ArrayList<ChannelInfo> getDevVideoRightChannels(String uuid)throws BusinessException{
        return channelModule.getDevVideoRightChannelList(uuid);
    }

    /**
     * 异步获取所有通道
     * @param handle
     */
    public void asynGetAllChannelList(BaseHandler handle) {
        new BaseRunnable(handle) {
            @Override
            public void doBusiness() throws BusinessException {
                // Passes true here, unlike the synchronous getAllChannelList, which passes false.
                ArrayList<ChannelInfo> channelList = channelModule.getAllChannelList(true);
                // The message object is the channel list exactly as the module returned it.
                Message msg = handle.obtainMessage(1, channelList);
                msg.sendToTarget();
            }
        };
    }

    /**
     * Looks up the device by serial code, lists its channels, and matches the channel serial with
     * TextUtils.equals.
     */
    public String getChannelUuid(String deviceSn,String chnSn)throws BusinessException{
        DeviceInfo dev = DeviceModuleProxy.getInstance().getDeviceBySnCode(deviceSn);
        ArrayList<ChannelInfo> chnList =  ChannelModuleProxy.getInstance().getChannelList(dev.getUuid());
        // Returned unchanged, as an empty string, when no channel of the device matches chnSn.
        String uuid = "";
        // The loop does not stop at the first hit. If several channels share chnSn, the uuid of
        // the last one in list order is returned.
        for (ChannelInfo chn:chnList){
            if (TextUtils.equals(chn.getChnSncode(),chnSn)){
                uuid = chn.getUuid();
            }
        }
        return uuid;
    }


    /**
     * 获取通道列表（包括摄像机,门禁）如果过滤，参看第二个方法
     *
     * @param devUuid
     * @return ArrayList<ChannelInfo>
     */
    public ArrayList<ChannelInfo> getChannelList(String devUuid) throws BusinessException {
        return channelModule.getChannelList(devUuid);
    }
    
    public ArrayList<ChannelInfo> getCameraChannelListById(String deviceId) throws BusinessException{
        // Same filter as getCameraChannelList, applied to all channels of one device.
        return channelModule.getCameraChannelList(getChannelList(deviceId));
    }

    /**
     * 获取不同类型的通道
     *
     * @param devUuid
     * @param categroy
     * @return ArrayList<ChannelInfo>
     */
    public ArrayList<ChannelInfo> getChannelListByCategory(
            String devUuid, List<ChannelInfo.ChannelCategory> categroy)
            throws BusinessException {
        return channelModule.getChannelListByCategory(devUuid, categroy);
    }

    /**
     * 获取通道信息
     *
     * @param channelId
     * @return ChannelInfo
     */
    public ChannelInfo getChannel(String channelId)
            throws BusinessException {
        return channelModule.getChannel(channelId);
    }

    /**
     * Get channel information based on the set-top box's unique identification code and position number
     *
     * @param devUuid Set Box Unique Identification Code
     * @param index Channel location number (position number)
     * @return ChannelInfo Channel information
     */
    public ChannelInfo getChannelByIndex(String devUuid, int index)
            throws BusinessException {
        return channelModule.getChannelByIndex(devUuid, index);
    }

    /**
     * Get channel information based on the set-top box's unique identification code and position number
     *
     * @param devUuid Set Box Unique Identification Code
     * @param category Channel type
     * @param index  Channel location number (position number)
     * @return ChannelInfo Channel information
     */
    public ChannelInfo getChannelByCategoryIndex(String devUuid,
            ChannelInfo.ChannelCategory category, int index) throws BusinessException {
        return channelModule.getChannelByCategoryIndex(devUuid, category,
                index);
    }

    /**
     * Get device information based on channel ID
     *
     * @param channelId Channel ID
     * @return DeviceInfo Equipment information of channels
     */
    public DeviceInfo getDevicByChnlID(String channelId)
            throws BusinessException {
        return channelModule.getDevicByChnlUuid(channelId);
    }


    public void asynSetBackgroudImg(final String syncid, final byte[] bData,
            BaseHandler handler) {
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                ChannelInfo channel = channelModule.setBackgroudImg(syncid,
                        bData);
                // A null result sends no message at all, so the handler gets nothing on this path
                // unless BaseRunnable reports it.
                if (null != channel) {
                    Message msg = handler.obtainMessage(1, channel);
                    msg.sendToTarget();
                }
            }
        };
    }

    /**
     * Asynchronously operate PTZ
     *
     * @param syncCode Synchronization coding
     * @param ptzoper Rotation direction
     * @param reserveParam Rotation speed
     * @param flag Duration
     */
    public void asynControlPtz(final String syncCode,ChannelInfo.PtzOperation ptzoper,final int reserveParam,final int flag,BaseHandler handler){
        new BaseRunnable(handler) {

            @Override
            public void doBusiness() throws BusinessException {
                // Argument order here is (sync code, operation, ...). operatePTZ below takes the
                // operation first.
                boolean bRet = channelModule.controlPtz(syncCode, ptzoper, reserveParam, flag);
                Message msg = handler.obtainMessage(1, Boolean.valueOf(bRet));
                msg.sendToTarget();
            }
        };
    }

    public void asynOperatePtz(final String syncid,final ChannelInfo.PtzOperation oper,final int param,boolean holdflag,BaseHandler handler){
        new BaseRunnable(handler) {

            @Override
            public void doBusiness() throws BusinessException {
                // The raw result code is reduced to a Boolean: only 0 counts as success.
                int res = channelModule.operatePTZ(oper, syncid, param, holdflag);
                Message msg = handler.obtainMessage(1, res==0);
                msg.sendToTarget();
            }
        };
    }

    /**
     *
     * [Function Description]
     *   Query preset point information of PTZ
     *
     * @param deviceId
     * @param handler
     */
    public void asynQueryPrePoint(final String deviceId,BaseHandler handler){
        new BaseRunnable(handler) {

            @Override
            public void doBusiness() throws BusinessException {
                List<PtzPrePointInfo> res = channelModule.queryPtzPrePoints(deviceId);
                Message msg = handler.obtainMessage(1, res);
                msg.sendToTarget();
            }
        };
    }

    /**
     *
     * [Function Description]
     *   Pan/Tilt Pre-positioning Point Operation
     *
     * @param syncCode
     * @param operAction
     * @param point
     * @param presetName
     * @param handler
     */
    public void asynOperatePrePoint(String syncCode,PtzPrePointInfo.PtzPrePointOperation operAction,int point,String presetName,BaseHandler handler){
        new BaseRunnable(handler) {

            @Override
            public void doBusiness() throws BusinessException {
                // As with operatePTZ, a return code of 0 is success and anything else is sent as
                // false.
                int res = channelModule.operatePtzPrePoint(operAction, syncCode, point, presetName);
                boolean bSuccess = (res == 0);
                Message msg = handler.obtainMessage(1, Boolean.valueOf(bSuccess));
                msg.sendToTarget();
            }
        };
    }

    /**
     * Operation camera azimuth
     *
     * @param cameraId Camera ID
     * @param pointZ Z value of the position
     * @param pointX X value of the position
     * @param pointY Y value of the position
     * @param extend Extended parameter
     */
    public void asynOperateSitPostion(String cameraId,String pointZ,String pointX,String pointY,String extend,BaseHandler handler){
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                channelModule.operateSitPostion(cameraId, pointX, pointY, pointZ, extend);
                // True is always sent once the call returns without throwing. No result value from
                // the module is checked.
                Message msg = handler.obtainMessage(1, Boolean.valueOf(true));
                msg.sendToTarget();
            }
        };
    }

    /**
     *
     * [Function Description]
     *   Focus operation
     *
     * @param cameraId channel's identity
     * @param x0 Pull frame x0 coordinate
     * @param y0 Pull frame y0 coordinate
     * @param x1 Pull frame x1 coordinate
     * @param y1 Pull frame y1 coordinate
     * @param width Draw box width and width of screen
     * @param height Drawing box height and screen height ratio
     * @param soapHeader
     */
    public void asynOperateSitPosition(String cameraId, int x0, int y0, int x1, int y1, int width, int height,String soapHeader,BaseHandler handler){
        new BaseRunnable(handler) {

            @Override
            public void doBusiness() throws BusinessException {
                channelModule.operateSitPosition(cameraId, x0, y0, x1, y1,width, height, soapHeader);
                // Success is reported unconditionally after the call returns, the same as
                // asynOperateSitPostion.
                Message msg = handler.obtainMessage(1, Boolean.valueOf(true));
                msg.sendToTarget();
            }
        };
    }


    /**
     * 根据状态获取通道
     *
     * @param state 通道状态
     * @return ArrayList<ChannelInfo> 通道列表
     */
    public ArrayList<ChannelInfo> getChannelListByState(ChannelInfo.ChannelState state) throws BusinessException {
        return channelModule.getChannelListByState(state);
    }

    /**
     * 获取单个通道，该通道可能是仅关联了vtoken的
     *
     * @param channelId
     * @return ChannelInfo 仅被vtoken关联的通道
     */
    public ChannelInfo getSingleChannel(String channelId) throws BusinessException {
        return channelModule.getSingleChannel(channelId);
    }


    public boolean isCameraChannel(String channelId)throws BusinessException{
        return channelModule.isCameraChannel(channelId);
    }


    /**
     * Obtaining Channel Information via Device coding and channel ordering
     *
     * @param deviceSncode Device encoding
     * @param chnlIndex Channel Serial Number
     */
    public void asynQueryChannelInfoBySnAndIndex(final  String deviceSncode,final int chnlIndex,BaseHandler handler){
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                ChannelInfo chnl = channelModule.queryChannelInfoBySnAndIndex(deviceSncode, chnlIndex);
                Message msg = handler.obtainMessage(1, chnl);
                msg.sendToTarget();
            }
        };
    }

    /**
     * Acquisition of local data channel information based on channel coding
     *
     * @param channelSncode Channel encoding
     */
    public void asynLoadChannelBySn(final String channelSncode,BaseHandler handler){
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                ChannelInfo chnl = channelModule.loadChannel(channelSncode);
                Message msg = handler.obtainMessage(1, chnl);
                msg.sendToTarget();
            }
        };
    }

    /**
     * Obtaining local channel information based on channel coding
     *
     * @param channelSncode
     *            Channel encoding
     */
    public ChannelInfo getChannelBySn(String channelSncode) throws BusinessException {

        // Synchronous counterpart of asynLoadChannelBySn, but it calls getChannelBySN rather than
        // loadChannel.
        return channelModule.getChannelBySN(channelSncode);
    }

    /**
     * Obtaining channel information of local data based on channel coding
     *
     * @param channelSncodes
     *            Channel encoding list
     */
    public void asynloadChannelListBySn(final List<String> channelSncodes,BaseHandler handler){

        new BaseRunnable(handler) {

            @Override
            public void doBusiness() throws BusinessException {
                ArrayList<ChannelInfo> chnls = channelModule.loadChannelList(channelSncodes);
                Message msg = handler.obtainMessage(1, chnls);
                msg.sendToTarget();
            }
        };
    }



    /**
     * [Function Description]
     * <p>
     * Pagination to Get Video Shared Channel List
     *
     * @param pageNo
     */
    public void accessVideoShareList(final int pageNo, final int pageSize, final String type, final int sharedType, final int securityStatus, final String orderType,final String orderRule,BaseHandler handler) {
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                // All paging, filter and sort arguments are forwarded as given. Nothing is
                // validated or defaulted here.
                List<VideoShareDataInfo> videoShareDataInfoList = channelModule.accessVideoShareList(pageNo, pageSize, type, sharedType, securityStatus, orderType,orderRule);
                Message msg = handler.obtainMessage(1, videoShareDataInfoList);
                msg.sendToTarget();
            }

        };
    }

    /**
     * [Function Description]
     * <p>
     * Add video shared channels
     */
    public  void accessVideoShareAdd(final List<VideoShareUserInfo> userList, final  List<VideoShareChannelInfo> channelList, final  int shareType, final  String code, final  String memo,BaseHandler handler) {
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                List<VideoShareAddInfo> videoShareAddInfoList = channelModule.accessVideoShareAdd(userList,channelList, shareType, code, memo);
                Message msg = handler.obtainMessage(1, videoShareAddInfoList);
                msg.sendToTarget();
            }

        };
    }

    /**
     * [Function Description]
     * <p>
     * Video Channel Sharing Cancel
     *
     * @param recordId
     */
    public void accessVideoShareCancel(final int recordId,BaseHandler handler) {
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                channelModule.accessVideoShareCancel(recordId);
                // Completion-only message: what = 1 with no object attached.
                Message msg = handler.obtainMessage(1);
                msg.sendToTarget();
            }

        };
    }

    public List<ChannelInfo> getCameraChannels() throws BusinessException {
        return channelModule.getCameraChannelList(channelModule.getAllChannelList(false));
    }
}
