/*
 * Declares the whole contract between the business modules and a platform adapter, from session
 * and user calls to the group tree, devices, channels, PTZ, sharing, media keys and roles. The
 * same type serves both sides: DataAdapterImpl implements it as the shared facade, and the object
 * built in createDataAdapter must implement it too, or the cast in the facade fails. Methods that
 * declare BusinessException fail at the facade until an adaptee exists; the rest get defaults
 * there.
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

import java.util.List;

/**
 * Everything the business modules ask of the platform. DataAdapterImpl is the facade every module
 * holds; it forwards to the platform adapter chosen by class name in createDataAdapter.
 */
public interface DataAdapterInterface {

    /**
     * 根据类名创建平台适配器
     * @param className 适配器类名
     */
    void createDataAdapter(String className) throws BusinessException;

    // ---- environment / common ----

    void initEnvironmentInfo(EnvironmentInfo envInfo) throws BusinessException;

    /**
     * Declares BusinessException, so through the facade it fails until createDataAdapter has
     * succeeded.
     */
    void setMQEnable(boolean enable) throws BusinessException;

    /**
     * 订阅告警消息
     * @param resID 资源id
     * @param needJPush true ：需要jpush推送告警消息， false：自己处理
     */
    void setSubscribeMsg(int resID, boolean needJPush);

    /**
     * The returned handle is passed through the facade unchanged.
     */
    long getDPSDKEntityHandle() throws BusinessException;

    FtpServerInfo queryAlarmImageFtpInfo() throws BusinessException;

    void setCompressDeviceTreeXMLData(boolean bSupport) throws BusinessException;

    /**
     * 透传json数据
     * @return 平台返回的json
     */
    String sendGeneralJsonReq(String method, JSONObject req, int mdlType, int transType) throws BusinessException;

    /**
     * No throws clause: DataAdapterImpl returns -1 while no adaptee is set.
     */
    int getPlatformType();

    // ---- user ----

    void initServer(String ip, int port) throws BusinessException;

    /**
     * loginType and the other arguments reach the adaptee unchanged and in this order.
     */
    UserInfo login(String userName, String pwd, String appId, String clientMac, int loginType) throws BusinessException;

    UserInfo oauthLogin(String oauthId, String oauthSecret, String userName, String oauthType, String host, String code) throws BusinessException;

    boolean logout() throws BusinessException;

    void delUserSession(String userName, String token) throws BusinessException;

    boolean isExist(String userName) throws BusinessException;

    UserInfo getUserInfo() throws BusinessException;

    boolean registered(String userName, String md5Pwd, String phone, String email, String verify) throws BusinessException;

    boolean resetPassword(String email, String verifyCode, String md5NewPwd) throws BusinessException;

    boolean setSubscribeMessageState(boolean state) throws BusinessException;

    PlatformInfo getPlatform() throws BusinessException;

    MapServerInfo getMapServerInfo(boolean https) throws BusinessException;

    MenuRightInfo getUserGetMenuRights() throws BusinessException;

    /**
     * No throws clause. Through the facade the call is dropped while no adaptee exists.
     */
    void setDeviceToken(String deviceToken);

    /**
     * Paired with setDeviceToken. Through the facade it returns null before an adaptee exists.
     */
    String getDeviceToken();

    /**
     * Takes the token explicitly instead of reading the one stored by setDeviceToken.
     */
    void registerDevice(String deviceToken, String clientMac) throws BusinessException;

    String getUserSubscribeStatus() throws BusinessException;

    void setUserSubscribeStatus(String option) throws BusinessException;

    void setUserDeviceToken(String deviceToken, String type, String clientMac) throws BusinessException;

    List<UserInfo> getUsersTree() throws BusinessException;

    List<String> getUsersByResourceId(String resId) throws BusinessException;

    /**
     * Through the facade every right reads false before an adaptee exists.
     */
    boolean hasMenuRight(String menuCode);

    String getCallNumber() throws BusinessException;

    String getReusedStatus() throws BusinessException;

    String getServiceStatus() throws BusinessException;

    List<PltmDictionaryInfo> queryDictionary(String lang, String type) throws BusinessException;

    /**
     * @param userId null: 所有菜单; 否则该用户有权限的菜单
     */
    List<MenuItem> getMenuAuths(String userId) throws BusinessException;

    // ---- organisation tree, devices, channels ----

    /**
     * 所有组织节点
     */
    List<GroupInfo> queryGroupList() throws BusinessException;

    /**
     * Returns device ids as strings, the element type that queryDeviceList takes.
     */
    List<String> queryGroupDeviceIds(String groupId) throws BusinessException;

    /**
     * Returns channel ids as strings, the element type that queryChannelList takes.
     */
    List<String> queryGroupChannelIds(String groupId) throws BusinessException;

    /**
     * @param deviceIds null: 所有设备
     */
    List<DeviceInfo> queryDeviceList(List<String> deviceIds) throws BusinessException;

    /**
     * Keyed by a single device id, unlike queryChannelList, which takes a list of channel ids.
     */
    List<ChannelInfo> queryChannelListByDevice(String deviceId) throws BusinessException;

    List<ChannelInfo> queryChannelList(List<String> channelIds) throws BusinessException;

    // ---- PTZ, presets, video sharing, media keys, roles (device / group modules) ----

    boolean controlPtz(String cameraUuid, ChannelInfo.PtzOperation operation, int param1, int param2) throws BusinessException;

    /**
     * Unlike controlPtz, the operation comes before the camera id, and it returns an int instead
     * of a boolean.
     */
    int operatePTZ(ChannelInfo.PtzOperation operation, String cameraUuid, int step, boolean stop) throws BusinessException;

    List<PtzPrePointInfo> queryPtzPrePoints(String cameraUuid) throws BusinessException;

    /**
     * The operation selects what is done with presetId and presetName.
     */
    int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String cameraUuid, int presetId, String presetName) throws BusinessException;

    /**
     * Coordinates as Strings. A distinct method from operateSitPosition, whose name differs by one
     * letter.
     */
    void operateSitPostion(String cameraUuid, String x, String y, String zoom, String azimuth) throws BusinessException;

    /**
     * Integer corner coordinates plus width, height and a soapHeader String.
     */
    void operateSitPosition(String cameraUuid, int x0, int y0, int x1, int y1, int width, int height, String soapHeader) throws BusinessException;

    ChannelInfo setBackgroudImg(String channelId, byte[] data) throws BusinessException;

    /**
     * Seven positional parameters; orderType and orderRule are both Strings and easy to swap.
     */
    List<VideoShareDataInfo> accessVideoShareList(int pageNo, int pageSize, String type, int sharedType, int securityStatus, String orderType, String orderRule) throws BusinessException;

    List<VideoShareAddInfo> accessVideoShareAdd(List<VideoShareUserInfo> userList, List<VideoShareChannelInfo> channelList, int shareType, String code, String memo) throws BusinessException;

    /**
     * Cancels by the int record id.
     */
    void accessVideoShareCancel(int recordId) throws BusinessException;

    VictoryKey getCurrentMediaVK(String deviceId) throws BusinessException;

    /**
     * The time range is given as two longs, startTime before endTime.
     */
    List<VictoryKey> getMediaVKs(String deviceId, long startTime, long endTime) throws BusinessException;

    List<UserRoleInfo> getRoleInfo() throws BusinessException;

    /**
     * Looks up users by a device id.
     */
    List<ShareInfo> getAuthorityUserList(String deviceId) throws BusinessException;
}
