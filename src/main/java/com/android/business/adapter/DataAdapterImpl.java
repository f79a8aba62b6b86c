/*
 * Keeps one process-wide facade that forwards every DataAdapterInterface call to a replaceable
 * adaptee. createDataAdapter builds that adaptee by reflection from a class name and stores it in
 * a volatile field. Before that happens, every forwarding method reads the field once and either
 * fails through adaptee() or returns a fixed default. The choice between the two follows the
 * method's throws clause: the five methods that do not declare BusinessException become a no-op or
 * return -1, null or false. Calling createDataAdapter again swaps the adaptee for every holder at
 * once.
 */
package com.android.business.adapter;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.EnvironmentInfo;
import com.android.business.entity.FtpServerInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.MapServerInfo;
import com.android.business.entity.MenuItem;
import com.android.business.entity.MenuRightInfo;
import com.android.business.entity.PlatformInfo;
import com.android.business.entity.PltmDictionaryInfo;
import com.android.business.entity.UserInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.entity.ShareInfo;
import com.android.business.entity.UserRoleInfo;
import com.android.business.entity.VictoryKey;
import com.android.business.entity.VideoShareAddInfo;
import com.android.business.entity.VideoShareChannelInfo;
import com.android.business.entity.VideoShareDataInfo;
import com.android.business.entity.VideoShareUserInfo;
import com.android.business.exception.BusinessException;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The adapter every module holds from start-up. The platform adapter behind it (the adaptee) is
 * chosen later by class name through createDataAdapter, so the modules' references stay valid.
 * Until an adaptee is created, calls that declare BusinessException throw it and the others
 * return defaults.
 */
public class DataAdapterImpl implements DataAdapterInterface {

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
     * exactly once, even when several threads call at the same moment.
     */
    private static class Instance {
        static DataAdapterImpl instance = new DataAdapterImpl();
    }

    /**
     * Volatile so that an adaptee set on one thread is seen by calls on any other. Methods copy it
     * into a local once, so the null test and the call use the same reference even if
     * createDataAdapter runs in between.
     */
    private volatile DataAdapterInterface dataAdaptee;

    /**
     * Private, so getInstance is the only way to reach the facade.
     */
    private DataAdapterImpl() {
    }

    /**
     * Returns the facade typed as the interface; callers never see the concrete class.
     */
    public static DataAdapterInterface getInstance() {
        return Instance.instance;
    }

    /**
     * Loads the class, takes its static getInstance() or else its no-arg constructor.
     */
    @Override
    public void createDataAdapter(String className) throws BusinessException {
        // Any failure is wrapped in one BusinessException: an unknown class, a missing no-arg
        // constructor, an exception thrown by getInstance or the constructor, or a result that
        // does not implement the interface (ClassCastException). The field is assigned only at the
        // end, so a failed call keeps the previous adaptee.
        try {
            Class<?> clazz = Class.forName(className);
            Object adaptee;
            Method getInstance = null;
            try {
                // getDeclaredMethod looks only at methods declared by the class itself, not
                // inherited ones. A missing method is the expected case and falls through to the
                // constructor.
                getInstance = clazz.getDeclaredMethod("getInstance");
            } catch (NoSuchMethodException e) {
            }
            if (getInstance != null) {
                // invoke(null) calls getInstance as a static method. A class with getInstance
                // therefore supplies its own shared object, while one without gets a new instance
                // on each createDataAdapter call.
                adaptee = getInstance.invoke(null);
            } else {
                adaptee = clazz.getDeclaredConstructor().newInstance();
            }
            dataAdaptee = (DataAdapterInterface) adaptee;
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    /**
     * The single gate for the throwing methods. It reads the volatile field once and, if nothing
     * has been created, throws a BusinessException wrapping an IllegalStateException, before any
     * argument is used.
     */
    private DataAdapterInterface adaptee() throws BusinessException {
        DataAdapterInterface adaptee = dataAdaptee;
        if (adaptee == null) {
            throw new BusinessException(new IllegalStateException("no platform adapter created"));
        }
        return adaptee;
    }

    @Override
    public void initEnvironmentInfo(EnvironmentInfo envInfo) throws BusinessException {
        // Like every method here that declares BusinessException, it goes through adaptee(). It
        // passes its arguments unchanged and lets the adaptee's exceptions propagate as they are.
        adaptee().initEnvironmentInfo(envInfo);
    }

    @Override
    public void setMQEnable(boolean enable) throws BusinessException {
        adaptee().setMQEnable(enable);
    }

    @Override
    public void setSubscribeMsg(int resID, boolean needJPush) {
        // Cannot throw, so before an adaptee exists the subscription request is silently dropped
        // and is not replayed later.
        DataAdapterInterface adaptee = dataAdaptee;
        if (adaptee != null) {
            adaptee.setSubscribeMsg(resID, needJPush);
        }
    }

    @Override
    public long getDPSDKEntityHandle() throws BusinessException {
        return adaptee().getDPSDKEntityHandle();
    }

    @Override
    public FtpServerInfo queryAlarmImageFtpInfo() throws BusinessException {
        return adaptee().queryAlarmImageFtpInfo();
    }

    @Override
    public void setCompressDeviceTreeXMLData(boolean bSupport) throws BusinessException {
        adaptee().setCompressDeviceTreeXMLData(bSupport);
    }

    @Override
    public String sendGeneralJsonReq(String method, JSONObject req, int mdlType, int transType) throws BusinessException {
        return adaptee().sendGeneralJsonReq(method, req, mdlType, transType);
    }

    @Override
    public int getPlatformType() {
        DataAdapterInterface adaptee = dataAdaptee;
        // -1 is the facade's value for "no adaptee yet"; any other value comes from the adaptee.
        return adaptee == null ? -1 : adaptee.getPlatformType();
    }

    @Override
    public void initServer(String ip, int port) throws BusinessException {
        adaptee().initServer(ip, port);
    }

    @Override
    public UserInfo login(String userName, String pwd, String appId, String clientMac, int loginType) throws BusinessException {
        // The UserInfo is the adaptee's own return value, so its null and failure behaviour is the
        // adaptee's.
        return adaptee().login(userName, pwd, appId, clientMac, loginType);
    }

    @Override
    public UserInfo oauthLogin(String oauthId, String oauthSecret, String userName, String oauthType, String host, String code) throws BusinessException {
        return adaptee().oauthLogin(oauthId, oauthSecret, userName, oauthType, host, code);
    }

    @Override
    public boolean logout() throws BusinessException {
        return adaptee().logout();
    }

    @Override
    public void delUserSession(String userName, String token) throws BusinessException {
        adaptee().delUserSession(userName, token);
    }

    @Override
    public boolean isExist(String userName) throws BusinessException {
        return adaptee().isExist(userName);
    }

    @Override
    public UserInfo getUserInfo() throws BusinessException {
        return adaptee().getUserInfo();
    }

    @Override
    public boolean registered(String userName, String md5Pwd, String phone, String email, String verify) throws BusinessException {
        return adaptee().registered(userName, md5Pwd, phone, email, verify);
    }

    @Override
    public boolean resetPassword(String email, String verifyCode, String md5NewPwd) throws BusinessException {
        return adaptee().resetPassword(email, verifyCode, md5NewPwd);
    }

    @Override
    public boolean setSubscribeMessageState(boolean state) throws BusinessException {
        return adaptee().setSubscribeMessageState(state);
    }

    @Override
    public PlatformInfo getPlatform() throws BusinessException {
        return adaptee().getPlatform();
    }

    @Override
    public MapServerInfo getMapServerInfo(boolean https) throws BusinessException {
        return adaptee().getMapServerInfo(https);
    }

    @Override
    public MenuRightInfo getUserGetMenuRights() throws BusinessException {
        return adaptee().getUserGetMenuRights();
    }

    @Override
    public void setDeviceToken(String deviceToken) {
        // Dropped when no adaptee exists. A token set before createDataAdapter is not handed to
        // the adaptee created afterwards.
        DataAdapterInterface adaptee = dataAdaptee;
        if (adaptee != null) {
            adaptee.setDeviceToken(deviceToken);
        }
    }

    @Override
    public String getDeviceToken() {
        DataAdapterInterface adaptee = dataAdaptee;
        // null here can mean either that no adaptee exists or that the adaptee holds no token.
        return adaptee == null ? null : adaptee.getDeviceToken();
    }

    @Override
    public void registerDevice(String deviceToken, String clientMac) throws BusinessException {
        adaptee().registerDevice(deviceToken, clientMac);
    }

    @Override
    public String getUserSubscribeStatus() throws BusinessException {
        return adaptee().getUserSubscribeStatus();
    }

    @Override
    public void setUserSubscribeStatus(String option) throws BusinessException {
        adaptee().setUserSubscribeStatus(option);
    }

    @Override
    public void setUserDeviceToken(String deviceToken, String type, String clientMac) throws BusinessException {
        adaptee().setUserDeviceToken(deviceToken, type, clientMac);
    }

    @Override
    public List<UserInfo> getUsersTree() throws BusinessException {
        return adaptee().getUsersTree();
    }

    @Override
    public List<String> getUsersByResourceId(String resId) throws BusinessException {
        return adaptee().getUsersByResourceId(resId);
    }

    @Override
    public boolean hasMenuRight(String menuCode) {
        DataAdapterInterface adaptee = dataAdaptee;
        // Without an adaptee every menu right reads as absent.
        return adaptee == null ? false : adaptee.hasMenuRight(menuCode);
    }

    @Override
    public String getCallNumber() throws BusinessException {
        return adaptee().getCallNumber();
    }

    @Override
    public String getReusedStatus() throws BusinessException {
        return adaptee().getReusedStatus();
    }

    @Override
    public String getServiceStatus() throws BusinessException {
        return adaptee().getServiceStatus();
    }

    @Override
    public List<PltmDictionaryInfo> queryDictionary(String lang, String type) throws BusinessException {
        return adaptee().queryDictionary(lang, type);
    }

    @Override
    public List<MenuItem> getMenuAuths(String userId) throws BusinessException {
        return adaptee().getMenuAuths(userId);
    }

    @Override
    public List<GroupInfo> queryGroupList() throws BusinessException {
        return adaptee().queryGroupList();
    }

    @Override
    public List<String> queryGroupDeviceIds(String groupId) throws BusinessException {
        return adaptee().queryGroupDeviceIds(groupId);
    }

    @Override
    public List<String> queryGroupChannelIds(String groupId) throws BusinessException {
        return adaptee().queryGroupChannelIds(groupId);
    }

    @Override
    public List<DeviceInfo> queryDeviceList(List<String> deviceIds) throws BusinessException {
        // The id list is passed on as received. Whatever null means to the adaptee applies
        // unchanged.
        return adaptee().queryDeviceList(deviceIds);
    }

    @Override
    public List<ChannelInfo> queryChannelListByDevice(String deviceId) throws BusinessException {
        return adaptee().queryChannelListByDevice(deviceId);
    }

    @Override
    public List<ChannelInfo> queryChannelList(List<String> channelIds) throws BusinessException {
        return adaptee().queryChannelList(channelIds);
    }

    @Override
    public boolean controlPtz(String cameraUuid, ChannelInfo.PtzOperation operation, int param1, int param2) throws BusinessException {
        return adaptee().controlPtz(cameraUuid, operation, param1, param2);
    }

    @Override
    public int operatePTZ(ChannelInfo.PtzOperation operation, String cameraUuid, int step, boolean stop) throws BusinessException {
        // The argument order differs from controlPtz, with the operation first. It is forwarded in
        // the same order.
        return adaptee().operatePTZ(operation, cameraUuid, step, stop);
    }

    @Override
    public List<PtzPrePointInfo> queryPtzPrePoints(String cameraUuid) throws BusinessException {
        return adaptee().queryPtzPrePoints(cameraUuid);
    }

    @Override
    public int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String cameraUuid, int presetId, String presetName) throws BusinessException {
        return adaptee().operatePtzPrePoint(operation, cameraUuid, presetId, presetName);
    }

    @Override
    public void operateSitPostion(String cameraUuid, String x, String y, String zoom, String azimuth) throws BusinessException {
        // The String-coordinate variant goes to the adaptee's method of the same spelling, never
        // to operateSitPosition.
        adaptee().operateSitPostion(cameraUuid, x, y, zoom, azimuth);
    }

    @Override
    public void operateSitPosition(String cameraUuid, int x0, int y0, int x1, int y1, int width, int height, String soapHeader) throws BusinessException {
        adaptee().operateSitPosition(cameraUuid, x0, y0, x1, y1, width, height, soapHeader);
    }

    @Override
    public ChannelInfo setBackgroudImg(String channelId, byte[] data) throws BusinessException {
        return adaptee().setBackgroudImg(channelId, data);
    }

    @Override
    public List<VideoShareDataInfo> accessVideoShareList(int pageNo, int pageSize, String type, int sharedType, int securityStatus, String orderType, String orderRule) throws BusinessException {
        // Seven positional arguments forwarded in order. orderType and orderRule are adjacent
        // Strings, so the compiler would not catch a swap.
        return adaptee().accessVideoShareList(pageNo, pageSize, type, sharedType, securityStatus, orderType, orderRule);
    }

    @Override
    public List<VideoShareAddInfo> accessVideoShareAdd(List<VideoShareUserInfo> userList, List<VideoShareChannelInfo> channelList, int shareType, String code, String memo) throws BusinessException {
        return adaptee().accessVideoShareAdd(userList, channelList, shareType, code, memo);
    }

    @Override
    public void accessVideoShareCancel(int recordId) throws BusinessException {
        adaptee().accessVideoShareCancel(recordId);
    }

    @Override
    public VictoryKey getCurrentMediaVK(String deviceId) throws BusinessException {
        return adaptee().getCurrentMediaVK(deviceId);
    }

    @Override
    public List<VictoryKey> getMediaVKs(String deviceId, long startTime, long endTime) throws BusinessException {
        return adaptee().getMediaVKs(deviceId, startTime, endTime);
    }

    @Override
    public List<UserRoleInfo> getRoleInfo() throws BusinessException {
        return adaptee().getRoleInfo();
    }

    @Override
    public List<ShareInfo> getAuthorityUserList(String deviceId) throws BusinessException {
        // Ends the forwarding list. The facade adds no caching or state of its own beyond the
        // adaptee reference.
        return adaptee().getAuthorityUserList(deviceId);
    }
}
