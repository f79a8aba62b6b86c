/*
 * Stand-in for the video-intercom platform server that the app reaches through its native
 * platform SDK (login, organisation tree, devices, channels, commands). It keeps no connection:
 * it answers from a JSON data file and keeps the session state in memory. Platform events are
 * posted with postEvent(code, payload) as {"cmd": code, ...payload} through
 * PushModuleProxy.addMsg, the same channel UserManager uses, while the event channel (MQ) is on.
 *
 * Data file: UTF-8 JSON at the path in the Java system property "dahua.platform.data", read on
 * first use and again whenever the path or the file (time, size) changes. Accounts added by
 * registered() and passwords changed by resetPassword() live in memory until then.
 * Device and channel objects are filled by Gson straight into the entity classes, so their
 * keys are the entity field names. Every top-level key is optional.
 *
 * {
 *   "platform": "DSS Express",               // PlatformInfo.platform (getPlatform)
 *   "platformType": 1,                        // getPlatformType() (-1 when absent)
 *   "ftpUrl": "ftp://127.0.0.1:21/alarm|ftp://127.0.0.2:21/alarm",
 *                                             // alarm picture FTP, several addresses '|'-separated
 *   "domains": [ {"domain_id": 1, "domain_type": 0} ],
 *                                             // answer to the general JSON request "cu.getDomainInfo"
 *   "accounts": [ {
 *       "userName": "admin",
 *       "password": "admin123",               // login accepts it plain or as its lowercase MD5
 *       "userId": "1",                        // UserInfo.userId
 *       "callNumber": "8001",                 // getCallNumber() of the logged-in user
 *       "groupId": "001",                     // optional, UserInfo extended attribute "groupId"
 *       "webPort": 80,                        // optional, UserInfo extended attribute "webPort"
 *       "email": "admin@example.com",         // optional, resetPassword finds the account by it
 *       "menus": ["MENU_CODE_A"],             // optional, menu codes granted to this user
 *       "reusedStatus": "0", "serviceStatus": "1"   // optional, getReusedStatus / getServiceStatus
 *   } ],
 *   "menus": [ {"subSystemCode": "SUB", "menuCode": "MENU_CODE_A", "hasAuth": true} ],
 *                                             // optional, all menus (MenuItem fields)
 *   "groups": [ {
 *       "groupId": "001", "name": "Root", "parentId": "",
 *                                             // GroupInfo is filled by Gson from this object
 *       "deviceIds": ["dev1"],                // devices of this group
 *       "channelIds": ["dev1$1$0$0"]          // channels of this group
 *   } ],
 *   "devices": [ {                            // DeviceInfo fields
 *       "uuid": "dev1", "snCode": "SN0001", "name": "Unit door", "callNumber": "1001",
 *       "type": "DEV_TYPE_NVR"                // DeviceType constant name (DEV_TYPE_IPC, DEV_TYPE_DVR, ...)
 *   } ],
 *   "channels": [ {                           // ChannelInfo fields
 *       "uuid": "dev1$1$0$0", "chnSncode": "dev1$1$0$0", "name": "Door camera",
 *       "type": "Camera",                     // channel type constant (Camera, PtzCamera, Door, ...)
 *       "category": "videoInputChannel",      // ChannelCategory: videoInputChannel, alarmInputChannel,
 *                                             //   alarmOutputChannel, doorChannel
 *       "deviceUuid": "dev1",                 // owning device
 *       "index": 0,                           // channel index on the device
 *       "state": "Online",                    // optional, ChannelState: Online, Offline
 *       "streamType": "Main",                 // optional, ChannelStreamType: Main, Sub, Third
 *       "rights": 3                           // optional, right bits: 1 live, 2 playback, 4 delete device
 *   } ],
 *   "dictionary": [ {"lang": "en", "type": "9046", "code": "US", "name": "United States"} ]
 *                                             // optional, queryDictionary entries (PltmDictionaryInfo)
 * }
 */
package com.android.business.adapter;

import com.android.business.common.PushMessageCode;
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
import com.android.business.push.export.PushModuleProxy;
import com.android.dahua.dhcommon.utils.MD5Helper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class DataAdapteeImpl implements DataAdapterInterface {
    public static final String DATA_FILE_PROPERTY = "dahua.platform.data";

    /** 数据文件不可读 */
    public static final int ERROR_DATA = 2;
    /** 用户名或密码错误 */
    public static final int ERROR_LOGIN = 3;
    /** 资源不存在 */
    public static final int ERROR_NOT_FOUND = 5;
    /** 不支持的请求 */
    public static final int ERROR_UNSUPPORTED = 6;
    /** 未登录 */
    public static final int ERROR_NOT_LOGIN = 10;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    private static class Instance {
        static DataAdapteeImpl instance = new DataAdapteeImpl();
    }

    public static DataAdapteeImpl getInstance() {
        return Instance.instance;
    }

    private final Gson gson = new Gson();

    private JsonObject data;
    private String dataPath;
    private long dataModified;
    private long dataLength;

    private long entityHandle;
    private boolean mqEnable = true;

    // session
    private JsonObject account;
    private String token;
    private String userSubscribeStatus;
    private String deviceToken;

    private DataAdapteeImpl() {
    }

    /**
     * The platform adapter itself; there is nothing further to create.
     */
    @Override
    public void createDataAdapter(String className) throws BusinessException {
    }

    // ---- platform events ----

    /**
     * Posts a platform event {"cmd": code, ...payload} to the push module, if the event channel
     * (MQ) is enabled.
     */
    public void postEvent(PushMessageCode code, JSONObject payload) {
        if (!mqEnable) {
            return;
        }
        try {
            JSONObject msg = payload == null ? new JSONObject() : new JSONObject(payload.toString());
            msg.put("cmd", code.getValue());
            PushModuleProxy.getInstance().addMsg(msg.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // ---- data file ----

    private synchronized JsonObject data() throws BusinessException {
        String path = System.getProperty(DATA_FILE_PROPERTY);
        if (path == null) {
            throw error(ERROR_DATA, "no platform data file set (" + DATA_FILE_PROPERTY + ")");
        }
        File file = new File(path);
        if (data == null || !path.equals(dataPath) || file.lastModified() != dataModified
                || file.length() != dataLength) {
            readData(path);
        }
        return data;
    }

    private void readData(String path) throws BusinessException {
        File file = new File(path);
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            data = JsonParser.parseString(text).getAsJsonObject();
            dataPath = path;
            dataModified = file.lastModified();
            dataLength = file.length();
        } catch (IOException | RuntimeException e) {
            throw error(ERROR_DATA, "platform data file unreadable: " + path);
        }
    }

    private JsonArray array(String key) throws BusinessException {
        JsonObject d = data();
        if (!d.has(key)) {
            d.add(key, new JsonArray());
        }
        return d.getAsJsonArray(key);
    }

    private JsonObject find(String arrayKey, String field, String value) throws BusinessException {
        if (value == null) {
            return null;
        }
        for (JsonElement e : array(arrayKey)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(string(o, field))) {
                return o;
            }
        }
        return null;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<String>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(item.getAsString());
            }
        }
        return list;
    }

    private static BusinessException error(int code, String description) {
        BusinessException e = new BusinessException(code);
        e.errorDescription = description;
        return e;
    }

    private JsonObject session() throws BusinessException {
        if (account == null) {
            throw error(ERROR_NOT_LOGIN, "not logged in");
        }
        return account;
    }

    private UserInfo toUserInfo(JsonObject acc) {
        UserInfo userInfo = new UserInfo();
        userInfo.userId = string(acc, "userId");
        userInfo.setName(string(acc, "userName"));
        if (acc.has("groupId")) {
            userInfo.setExtandAttributeValue("groupId", string(acc, "groupId"));
        }
        if (acc.has("webPort")) {
            userInfo.setExtandAttributeValue("webPort", acc.get("webPort").getAsInt());
        }
        return userInfo;
    }

    // ---- environment / common ----

    @Override
    public synchronized void initEnvironmentInfo(EnvironmentInfo envInfo) throws BusinessException {
        if (entityHandle == 0) {
            entityHandle = NEXT_HANDLE.getAndIncrement();
        }
    }

    @Override
    public synchronized void setMQEnable(boolean enable) throws BusinessException {
        this.mqEnable = enable;
    }

    @Override
    public synchronized void setSubscribeMsg(int resID, boolean needJPush) {
    }

    @Override
    public synchronized long getDPSDKEntityHandle() throws BusinessException {
        if (entityHandle == 0) {
            throw error(ERROR_NOT_LOGIN, "platform entity not created");
        }
        return entityHandle;
    }

    @Override
    public synchronized FtpServerInfo queryAlarmImageFtpInfo() throws BusinessException {
        String url = string(data(), "ftpUrl");
        if (url == null) {
            return null;
        }
        FtpServerInfo info = new FtpServerInfo();
        info.url = url;
        return info;
    }

    @Override
    public synchronized void setCompressDeviceTreeXMLData(boolean bSupport) throws BusinessException {
    }

    @Override
    public synchronized String sendGeneralJsonReq(String method, JSONObject req, int mdlType, int transType) throws BusinessException {
        if (!"cu.getDomainInfo".equals(method)) {
            throw error(ERROR_UNSUPPORTED, "unsupported request " + method);
        }
        int domainId = req == null ? -1 : req.optInt("domain_id", -1);
        JsonArray domains = new JsonArray();
        for (JsonElement e : array("domains")) {
            if (domainId == -1 || e.getAsJsonObject().get("domain_id").getAsInt() == domainId) {
                domains.add(e);
            }
        }
        JsonObject params = new JsonObject();
        params.add("domain_info", domains);
        JsonObject result = new JsonObject();
        result.add("params", params);
        return result.toString();
    }

    @Override
    public synchronized int getPlatformType() {
        try {
            JsonElement type = data().get("platformType");
            return type == null ? -1 : type.getAsInt();
        } catch (BusinessException e) {
            return -1;
        }
    }

    // ---- user ----

    @Override
    public synchronized void initServer(String ip, int port) throws BusinessException {
        data();
    }

    @Override
    public synchronized UserInfo login(String userName, String pwd, String appId, String clientMac, int loginType) throws BusinessException {
        JsonObject acc = find("accounts", "userName", userName);
        String password = acc == null ? null : string(acc, "password");
        if (password == null || pwd == null
                || !(password.equals(pwd) || MD5Helper.encodeToLowerCase(password).equals(pwd))) {
            throw error(ERROR_LOGIN, "user name or password wrong");
        }
        account = acc;
        token = UUID.randomUUID().toString();
        UserInfo userInfo = toUserInfo(acc);
        userInfo.setExtandAttributeValue("token", token);
        return userInfo;
    }

    @Override
    public synchronized UserInfo oauthLogin(String oauthId, String oauthSecret, String userName, String oauthType, String host, String code) throws BusinessException {
        throw error(ERROR_UNSUPPORTED, "oauth login not offered by this platform");
    }

    @Override
    public synchronized boolean logout() throws BusinessException {
        account = null;
        token = null;
        return true;
    }

    @Override
    public synchronized void delUserSession(String userName, String token) throws BusinessException {
        if (account == null || this.token == null || !this.token.equals(token)
                || !userName.equals(string(account, "userName"))) {
            throw error(ERROR_NOT_LOGIN, "no such session");
        }
        logout();
    }

    @Override
    public synchronized boolean isExist(String userName) throws BusinessException {
        return find("accounts", "userName", userName) != null;
    }

    @Override
    public synchronized UserInfo getUserInfo() throws BusinessException {
        return toUserInfo(session());
    }

    @Override
    public synchronized boolean registered(String userName, String md5Pwd, String phone, String email, String verify) throws BusinessException {
        if (find("accounts", "userName", userName) != null) {
            return false;
        }
        JsonObject acc = new JsonObject();
        acc.addProperty("userName", userName);
        acc.addProperty("password", md5Pwd);
        acc.addProperty("userId", UUID.randomUUID().toString());
        acc.addProperty("email", email);
        acc.addProperty("phone", phone);
        array("accounts").add(acc);
        return true;
    }

    @Override
    public synchronized boolean resetPassword(String email, String verifyCode, String md5NewPwd) throws BusinessException {
        JsonObject acc = find("accounts", "email", email);
        if (acc == null) {
            return false;
        }
        acc.addProperty("password", md5NewPwd);
        return true;
    }

    @Override
    public synchronized boolean setSubscribeMessageState(boolean state) throws BusinessException {
        session();
        return true;
    }

    @Override
    public synchronized PlatformInfo getPlatform() throws BusinessException {
        PlatformInfo info = new PlatformInfo();
        info.setPlatform(string(data(), "platform"));
        return info;
    }

    @Override
    public synchronized MapServerInfo getMapServerInfo(boolean https) throws BusinessException {
        return new MapServerInfo();
    }

    @Override
    public synchronized MenuRightInfo getUserGetMenuRights() throws BusinessException {
        session();
        return new MenuRightInfo();
    }

    @Override
    public synchronized void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    @Override
    public synchronized String getDeviceToken() {
        return deviceToken;
    }

    @Override
    public synchronized void registerDevice(String deviceToken, String clientMac) throws BusinessException {
        session();
    }

    @Override
    public synchronized String getUserSubscribeStatus() throws BusinessException {
        session();
        return userSubscribeStatus;
    }

    @Override
    public synchronized void setUserSubscribeStatus(String option) throws BusinessException {
        session();
        userSubscribeStatus = option;
    }

    @Override
    public synchronized void setUserDeviceToken(String deviceToken, String type, String clientMac) throws BusinessException {
        session();
    }

    @Override
    public synchronized List<UserInfo> getUsersTree() throws BusinessException {
        List<UserInfo> users = new ArrayList<UserInfo>();
        for (JsonElement e : array("accounts")) {
            users.add(toUserInfo(e.getAsJsonObject()));
        }
        return users;
    }

    /**
     * Users whose group holds the device or channel.
     */
    @Override
    public synchronized List<String> getUsersByResourceId(String resId) throws BusinessException {
        List<String> userIds = new ArrayList<String>();
        for (JsonElement e : array("accounts")) {
            JsonObject acc = e.getAsJsonObject();
            JsonObject group = find("groups", "groupId", string(acc, "groupId"));
            if (group != null && (strings(group, "deviceIds").contains(resId)
                    || strings(group, "channelIds").contains(resId))) {
                userIds.add(string(acc, "userId"));
            }
        }
        return userIds;
    }

    @Override
    public synchronized boolean hasMenuRight(String menuCode) {
        return account != null && strings(account, "menus").contains(menuCode);
    }

    @Override
    public synchronized String getCallNumber() throws BusinessException {
        return string(session(), "callNumber");
    }

    @Override
    public synchronized String getReusedStatus() throws BusinessException {
        return string(session(), "reusedStatus");
    }

    @Override
    public synchronized String getServiceStatus() throws BusinessException {
        return string(session(), "serviceStatus");
    }

    @Override
    public synchronized List<PltmDictionaryInfo> queryDictionary(String lang, String type) throws BusinessException {
        List<PltmDictionaryInfo> list = new ArrayList<PltmDictionaryInfo>();
        for (JsonElement e : array("dictionary")) {
            JsonObject o = e.getAsJsonObject();
            if (lang.equals(string(o, "lang")) && type.equals(string(o, "type"))) {
                list.add(gson.fromJson(o, PltmDictionaryInfo.class));
            }
        }
        return list;
    }

    @Override
    public synchronized List<MenuItem> getMenuAuths(String userId) throws BusinessException {
        List<String> granted = null;
        if (userId != null) {
            JsonObject acc = find("accounts", "userId", userId);
            if (acc == null) {
                throw error(ERROR_NOT_FOUND, "unknown user " + userId);
            }
            granted = strings(acc, "menus");
        }
        List<MenuItem> menus = new ArrayList<MenuItem>();
        for (JsonElement e : array("menus")) {
            MenuItem item = gson.fromJson(e, MenuItem.class);
            if (granted != null) {
                // a user's call answers only the menus granted to the user
                if (!granted.contains(item.getMenuCode())) {
                    continue;
                }
                item.setHasAuth(true);
            }
            menus.add(item);
        }
        return menus;
    }

    // ---- organisation tree, devices, channels ----

    @Override
    public synchronized List<GroupInfo> queryGroupList() throws BusinessException {
        List<GroupInfo> groups = new ArrayList<GroupInfo>();
        for (JsonElement e : array("groups")) {
            groups.add(gson.fromJson(e, GroupInfo.class));
        }
        return groups;
    }

    @Override
    public synchronized List<String> queryGroupDeviceIds(String groupId) throws BusinessException {
        return strings(group(groupId), "deviceIds");
    }

    @Override
    public synchronized List<String> queryGroupChannelIds(String groupId) throws BusinessException {
        return strings(group(groupId), "channelIds");
    }

    private JsonObject group(String groupId) throws BusinessException {
        JsonObject group = find("groups", "groupId", groupId);
        if (group == null) {
            throw error(ERROR_NOT_FOUND, "unknown group " + groupId);
        }
        return group;
    }

    /**
     * Ids the platform does not know are left out.
     */
    @Override
    public synchronized List<DeviceInfo> queryDeviceList(List<String> deviceIds) throws BusinessException {
        List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
        for (JsonElement e : array("devices")) {
            DeviceInfo info = gson.fromJson(e, DeviceInfo.class);
            if (deviceIds == null || deviceIds.contains(info.getUuid())) {
                devices.add(info);
            }
        }
        return devices;
    }

    @Override
    public synchronized List<ChannelInfo> queryChannelListByDevice(String deviceId) throws BusinessException {
        List<ChannelInfo> channels = new ArrayList<ChannelInfo>();
        for (JsonElement e : array("channels")) {
            ChannelInfo info = gson.fromJson(e, ChannelInfo.class);
            if (deviceId != null && deviceId.equals(info.getDeviceUuid())) {
                channels.add(info);
            }
        }
        return channels;
    }

    /**
     * Ids the platform does not know are left out.
     */
    @Override
    public synchronized List<ChannelInfo> queryChannelList(List<String> channelIds) throws BusinessException {
        List<ChannelInfo> channels = new ArrayList<ChannelInfo>();
        for (JsonElement e : array("channels")) {
            ChannelInfo info = gson.fromJson(e, ChannelInfo.class);
            if (channelIds == null || channelIds.contains(info.getUuid())) {
                channels.add(info);
            }
        }
        return channels;
    }

    // ---- PTZ, presets, video sharing, media keys, roles ----
    // Commands are accepted for channels / devices of the data file while logged in; presets,
    // shares and issued media keys are kept in memory.

    private final Map<String, Map<Integer, String>> presets = new HashMap<String, Map<Integer, String>>();
    private final Map<Integer, VideoShareDataInfo> shares = new LinkedHashMap<Integer, VideoShareDataInfo>();
    private int nextShareId = 1;
    private final Map<String, List<VictoryKey>> mediaKeys = new HashMap<String, List<VictoryKey>>();

    private ChannelInfo channel(String channelId) throws BusinessException {
        session();
        JsonObject o = find("channels", "uuid", channelId);
        if (o == null) {
            throw error(ERROR_NOT_FOUND, "unknown channel " + channelId);
        }
        return gson.fromJson(o, ChannelInfo.class);
    }

    private void device(String deviceId) throws BusinessException {
        session();
        if (find("devices", "uuid", deviceId) == null) {
            throw error(ERROR_NOT_FOUND, "unknown device " + deviceId);
        }
    }

    @Override
    public synchronized boolean controlPtz(String cameraUuid, ChannelInfo.PtzOperation operation, int param1, int param2) throws BusinessException {
        channel(cameraUuid);
        return true;
    }

    @Override
    public synchronized int operatePTZ(ChannelInfo.PtzOperation operation, String cameraUuid, int step, boolean stop) throws BusinessException {
        channel(cameraUuid);
        return 0;
    }

    @Override
    public synchronized List<PtzPrePointInfo> queryPtzPrePoints(String cameraUuid) throws BusinessException {
        channel(cameraUuid);
        List<PtzPrePointInfo> points = new ArrayList<PtzPrePointInfo>();
        Map<Integer, String> cameraPresets = presets.get(cameraUuid);
        if (cameraPresets != null) {
            for (Map.Entry<Integer, String> e : cameraPresets.entrySet()) {
                PtzPrePointInfo point = new PtzPrePointInfo();
                point.setCode(e.getKey());
                point.setName(e.getValue());
                points.add(point);
            }
        }
        return points;
    }

    /**
     * @return 0 on success, ERROR_NOT_FOUND for locating or deleting a preset that is not set
     */
    @Override
    public synchronized int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String cameraUuid, int presetId, String presetName) throws BusinessException {
        channel(cameraUuid);
        if (!presets.containsKey(cameraUuid)) {
            presets.put(cameraUuid, new TreeMap<Integer, String>());
        }
        Map<Integer, String> cameraPresets = presets.get(cameraUuid);
        switch (operation) {
            case set:
                cameraPresets.put(presetId, presetName);
                return 0;
            case delete:
                return cameraPresets.remove(presetId) == null ? ERROR_NOT_FOUND : 0;
            default:
                return cameraPresets.containsKey(presetId) ? 0 : ERROR_NOT_FOUND;
        }
    }

    @Override
    public synchronized void operateSitPostion(String cameraUuid, String x, String y, String zoom, String azimuth) throws BusinessException {
        channel(cameraUuid);
    }

    @Override
    public synchronized void operateSitPosition(String cameraUuid, int x0, int y0, int x1, int y1, int width, int height, String soapHeader) throws BusinessException {
        channel(cameraUuid);
    }

    @Override
    public synchronized ChannelInfo setBackgroudImg(String channelId, byte[] data) throws BusinessException {
        return channel(channelId);
    }

    /**
     * @param pageNo from 1
     */
    @Override
    public synchronized List<VideoShareDataInfo> accessVideoShareList(int pageNo, int pageSize, String type, int sharedType, int securityStatus, String orderType, String orderRule) throws BusinessException {
        session();
        List<VideoShareDataInfo> all = new ArrayList<VideoShareDataInfo>(shares.values());
        int begin = Math.min(all.size(), Math.max(0, (pageNo - 1) * pageSize));
        return new ArrayList<VideoShareDataInfo>(all.subList(begin, Math.min(all.size(), begin + pageSize)));
    }

    /**
     * One share record per channel; record ids count from 1.
     */
    @Override
    public synchronized List<VideoShareAddInfo> accessVideoShareAdd(List<VideoShareUserInfo> userList, List<VideoShareChannelInfo> channelList, int shareType, String code, String memo) throws BusinessException {
        session();
        List<VideoShareAddInfo> added = new ArrayList<VideoShareAddInfo>();
        for (int i = 0; i < channelList.size(); i++) {
            shares.put(nextShareId++, new VideoShareDataInfo());
            added.add(new VideoShareAddInfo());
        }
        return added;
    }

    @Override
    public synchronized void accessVideoShareCancel(int recordId) throws BusinessException {
        session();
        if (shares.remove(recordId) == null) {
            throw error(ERROR_NOT_FOUND, "unknown share record " + recordId);
        }
    }

    /**
     * Issues a new key for the device and keeps it.
     */
    @Override
    public synchronized VictoryKey getCurrentMediaVK(String deviceId) throws BusinessException {
        device(deviceId);
        VictoryKey key = new VictoryKey();
        if (!mediaKeys.containsKey(deviceId)) {
            mediaKeys.put(deviceId, new ArrayList<VictoryKey>());
        }
        mediaKeys.get(deviceId).add(key);
        return key;
    }

    /**
     * The keys issued for the device so far (keys carry no time, so the range does not narrow it).
     */
    @Override
    public synchronized List<VictoryKey> getMediaVKs(String deviceId, long startTime, long endTime) throws BusinessException {
        device(deviceId);
        List<VictoryKey> keys = mediaKeys.get(deviceId);
        return keys == null ? new ArrayList<VictoryKey>() : new ArrayList<VictoryKey>(keys);
    }

    /**
     * The data file holds no roles.
     */
    @Override
    public synchronized List<UserRoleInfo> getRoleInfo() throws BusinessException {
        session();
        return new ArrayList<UserRoleInfo>();
    }

    /**
     * The data file holds no share grants.
     */
    @Override
    public synchronized List<ShareInfo> getAuthorityUserList(String deviceId) throws BusinessException {
        device(deviceId);
        return new ArrayList<ShareInfo>();
    }
}
