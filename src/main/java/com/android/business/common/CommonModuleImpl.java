/*
 * Holds the app's process-wide environment and settings behind one singleton, filling an
 * EnvironmentInfo in initEnvironment and handing it to the DataAdapterImpl singleton, which serves
 * the device-tree, JSON transport and FTP queries. initPushTypes must run before initEnvironment,
 * because the push id lookup inside initEnvironment depends on the configured types. Settings such
 * as host, PTZ step, push switch and device-node display are persisted through PreferencesHelper,
 * using the Application stored in envInfo. The domain-type map and alarm FTP info are fetched once
 * and then served from memory.
 */
package com.android.business.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.entity.EnvironmentInfo;
import com.android.business.entity.FtpServerInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;
import com.android.business.push.PushWatched;
import com.android.business.push.export.PushInterface;
import com.android.business.push.export.PushModuleProxy;
import com.android.business.push.export.PushWatcher;
import com.android.dahua.dhcommon.utils.PreferencesHelper;
import com.velvara.logmodule.LogHelperEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonModuleImpl implements CommonModuleInterface {
    public static final String TAG = "CommonModuleImpl";
    /**
     * Replaced with an empty list by the constructor; initPushTypes swaps in the caller's list,
     * which setClientPushId and reflushClientPushId read to decide whether push is set up.
     */
    private List<PushInterface.PushType> pushTypes= null;
    /**
     * Kept only in memory, so it is back to 80 after the process restarts.
     */
    private int webPort = 80;
    /**
     * Overwritten by every getPtzStep and setPtzStep call; the per-user stored value is what
     * getPtzStep actually returns.
     */
    private int ptzStep = 4;
    private FtpServerInfo alarmImgFtpInfo;
    public static final String DEVICE_TREE_SHOW_DEVNODE = "DeviceTree_Show_DevNode";
    public static final String PUSH_DEVICEID = "push_deviceId";
    public static final String ENABLE_PUSH = "enable_push";
    public static final String PTZ_STEP = "PTZ_STEP";
    public static final String PLATFORM = "PLATFORM";
    public static final String PLAY_TLS = "PLAY_TLS";
    public static final String HOST_HELP = "HOST_HELP";
    public static final String IMEI_HELP = "IMEI_HELP";
    public static final String ACCEPT_ALARM = "ACCEPT_ALARM";

    /**
     * In-memory copy of the DEVICE_TREE_SHOW_DEVNODE preference; starts true and is loaded from
     * storage in initEnvironment.
     */
    private boolean bGroupTreeShowDevNode = true;

    public static final String meat_data4AppKey = "meta-data4appkey";
    public static final String meat_data4AppScrect = "meta-data4appscrect";
    public static final String meta_data4AppId = "meta-data4appid";
    public static final String meta_data4Host = "meta-data4host";
    public static final String meta_data4project="meta-data4project";
    public static final String meta_data4Type="meta-data4type";

    public static final String DSS_Pro = "DSS Pro";
    public static final String DSS_Express = "DSS Express";
    public static final String DSS_VCloud = "DSS Cloud";
    public static final String DSS_C="DSS_C";
    public static final String APP_LAYER_PROTOCEL = "Protocel";

    /**
     * Holder class: the JVM builds the singleton when getInstance first touches Instance, and
     * class initialization runs once even when calls are concurrent.
     */
    public static class Instance{
        static CommonModuleImpl instance= new CommonModuleImpl();
    }

    public static class URL_PROTOCEL {
        public static final int HTTP = 1001;
    }

    public static CommonModuleInterface getInstance(){
        return Instance.instance;
    }

    @Override
    public void setMQEnable(boolean mqEnable) {
        this.mqEnable = mqEnable;
    }

    /**
     * Runs after the field initializers and the instance block below, so the data adapter and an
     * empty EnvironmentInfo already exist here.
     */
    private CommonModuleImpl() {
        pushTypes = new ArrayList<PushInterface.PushType>();
    }
    /**
     * Domain id to domain type, filled by queryAllDomainInfo; the map itself is the lock for every
     * read and write of it.
     */
    private final Map<Integer, Integer> domainInfoMap = new HashMap<Integer, Integer>();
    private DataAdapterInterface dataAdapterInterface;
    private EnvironmentInfo envInfo;
    /**
     * Null until configExtraModule or addAppModule first runs, so getConfigExtraModule may return
     * null.
     */
    private List<Integer> mExtraModule;
    /**
     * Reaches the data adapter only inside initEnvironment; setMQEnable afterwards changes just
     * this field.
     */
    private boolean mqEnable=true;

    private String platform;

    {

        // Every adapter call in this class goes to this one object.
        dataAdapterInterface = DataAdapterImpl.getInstance();
        envInfo = new EnvironmentInfo();

    }
    @Override
    public void initSDKType(String type) throws BusinessException {
        dataAdapterInterface.createDataAdapter(type);
    }

    @Override
    public void initPushTypes(List<PushInterface.PushType> types) throws BusinessException {
        // Must run before initEnvironment: setClientPushId inside it returns early on an empty
        // list, and reflushClientPushId only acts when eJPush is present.
        this.pushTypes = types;
    }

    @Override
    public boolean isGroupTreeShowDevNode() {

        // Memory and storage's value are different， reset memory's value。
        if(this.bGroupTreeShowDevNode != PreferencesHelper.getInstance(this.envInfo.getApplication()).getBoolean(DEVICE_TREE_SHOW_DEVNODE, true))
        {
            // Flipping is enough because the two booleans differ here, e.g. memory true and stored
            // false gives false. The stored value wins, and an absent key reads as true.
            this.bGroupTreeShowDevNode = ! this.bGroupTreeShowDevNode;
        }

        return this.bGroupTreeShowDevNode;
    }

    @Override
    public void setGroupTreeShowDevNode(boolean bShow, boolean bMemory) {
        // With bMemory false only storage changes, yet the next isGroupTreeShowDevNode call still
        // copies the stored value into memory.
        if(bMemory)
        {
            this.bGroupTreeShowDevNode = bShow;
        }

        PreferencesHelper.getInstance(this.envInfo.getApplication()).set(DEVICE_TREE_SHOW_DEVNODE, bShow);
    }

    /**
     * 订阅告警消息
     * @param resID 资源id
     * @param needJPush true ：需要jpush推送告警消息， false：自己处理
     */
    @Override
    public void setSubscribeMsg(int resID, boolean needJPush) {
        dataAdapterInterface.setSubscribeMsg(resID,needJPush);
    }

    @Override
    public boolean isPushNotificationEnabled(){
       // An unset key counts as enabled.
       return PreferencesHelper.getInstance(this.envInfo.getApplication()).getBoolean(ENABLE_PUSH, true);
    }

    @Override
    public void enablePushNotification(boolean isEnable){
        PreferencesHelper.getInstance(this.envInfo.getApplication()).set(ENABLE_PUSH, isEnable);
    }

    @Override
    public boolean hasGroupTreeDevNodeShowCfg() {

        // Tells an explicit saved choice apart from the default true that isGroupTreeShowDevNode
        // reports when nothing is stored.
        return  PreferencesHelper.getInstance(this.envInfo.getApplication()).contains(DEVICE_TREE_SHOW_DEVNODE);
    }

    @Override
    public EnvironmentInfo initEnvironment(Context context) throws Exception {
        if (!(context instanceof Application)) {
            throw new Exception("context must instance application");
        }
        // Must come first: setHost below persists through envInfo.getApplication().
        envInfo.setApplication(context);
        setVersionName(context);
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        setClientPushId(context);
        setLanguage(context);
        // If metaData is null or a lookup throws, the empty catch swallows it and the remaining
        // setters in this block are skipped, leaving those fields unchanged.
        try {
            setAppId(info.metaData.getString(meta_data4AppId));
            setProject(info.metaData.getString(meta_data4project));
            setClientType(info.metaData.getString(meta_data4Type));
        } catch (Exception e) {
        }
        // Restores the host saved by an earlier setHost call; setHost writes the same value back
        // to storage.
        if (PreferencesHelper.getInstance(context).contains(HOST_HELP)){
            setHost(PreferencesHelper.getInstance(context).getString(HOST_HELP));
        }
        initPush();
        if (PreferencesHelper.getInstance(context).contains(DEVICE_TREE_SHOW_DEVNODE))
        {
            this.bGroupTreeShowDevNode = PreferencesHelper.getInstance(context).getBoolean(DEVICE_TREE_SHOW_DEVNODE, true);
        }
        // Only a stored value equal to URL_PROTOCEL.HTTP (1001) turns HTTPS off; any other or
        // absent value leaves envInfo's own setting.
        if (PreferencesHelper.getInstance(context).contains(APP_LAYER_PROTOCEL)
                && PreferencesHelper.getInstance(context).getInt(APP_LAYER_PROTOCEL) == URL_PROTOCEL.HTTP) {
            envInfo.setHttps(false);
        }
        // The adapter receives envInfo only after the fields above are filled, then the current
        // mqEnable flag.
        dataAdapterInterface.initEnvironmentInfo(envInfo);
        dataAdapterInterface.setMQEnable(mqEnable);
        // Any exception it throws propagates out of initEnvironment after the adapter has already
        // been set up.
        reflushClientPushId();
        return envInfo;
    }

    @Override
    public EnvironmentInfo getEnvInfo() throws BusinessException {
        return envInfo;
    }

    @Override
    public boolean setJpushWatcher(PushWatcher watcher) throws BusinessException{
        // Always reports true; the watcher goes to PushWatched, not to PushModuleProxy as in
        // initPush.
        PushWatched.getInstance().addWatcher(watcher);
        return true;
    }

    /**
     * Returns the push id envInfo holds at call time. When the tag is not ready yet, that is
     * whatever setClientPushId stored earlier, and the timer may update envInfo later on its own
     * thread.
     */
    public String reflushClientPushId() throws Exception{

        // Without eJPush among the configured types, nothing is looked up and null is returned.
        if (!pushTypes.contains(PushInterface.PushType.eJPush)) {
            return null;
        }
        final String jTag = PushModuleProxy.getInstance().getJpushTag(envInfo.getApplication());
        if (!TextUtils.isEmpty(jTag)) {
            // The delayed task below runs once, 1000 ms later, because schedule(task, delay) is
            // one-shot. If the tag is still empty then, there is no further retry; the timer's
            // thread ends after that run.
            envInfo.setClientPushId(jTag);
        }
        else{
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        String jTag = PushModuleProxy.getInstance().getJpushTag(envInfo.getApplication());
                        if (!TextUtils.isEmpty(jTag)) {
                            envInfo.setClientPushId(jTag);
                            LogHelperEx.d(TAG,"reflushClientPushId::"+jTag);
                            // cancel() only ends this task; the timer.cancel() below stops the
                            // timer whether or not the tag arrived.
                            cancel();
                        }
                    } catch (BusinessException e) {
                        e.printStackTrace();
                    }
                    timer.cancel();
                }
            },1000);
        }
        return envInfo.getClientPushId();
    }

    private void initPush() throws BusinessException {
        // Only a watcher already set on envInfo is registered; with none, nothing is added.
        if (envInfo.getPushWatcher()!=null){
            PushModuleProxy.getInstance().addEventWatcher((PushWatcher) envInfo.getPushWatcher());
        }
    }

    private EnvironmentInfo setClientType(String type){
        envInfo.setClientType(type);
        return envInfo;
    }

    private EnvironmentInfo setVersionName(Context context) {
        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        //获取当前应用的包信息
        PackageInfo packInfo = null;
        try {
            // On NameNotFoundException the version name is not set, and envInfo is still returned.
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            envInfo.setVersionName(packInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return envInfo;
    }

    public EnvironmentInfo setClientPushId(Context context) {
        // Does nothing when initPushTypes has supplied no types, so push must be configured before
        // initEnvironment.
        if (pushTypes == null || pushTypes.size() == 0) {
            return envInfo;
        }
        try {
            if (pushTypes!=null){
                PushModuleProxy.getInstance().init(context, pushTypes);
            } else {
                PushModuleProxy.getInstance().init(context);
            }
            // Any non-null tag, even an empty one, is stored here; reflushClientPushId instead
            // skips empty tags.
            final String jTag = PushModuleProxy.getInstance().getJpushTag(context);
            if (jTag != null) {
                envInfo.setClientPushId(jTag);
                LogHelperEx.d(TAG,"JPush getRegistrationID:"+jTag);
            }
        } catch (BusinessException e) {
            // A BusinessException from init or the tag lookup is only logged, and envInfo is
            // returned as it was.
            LogHelperEx.e(TAG,"get push Id error");
        }
        return envInfo;
    }

    private EnvironmentInfo setProject(String project) {
        envInfo.setProject(project);
        return envInfo;
    }

    public EnvironmentInfo setAppId(String id) {
        envInfo.setAppId(id);
        return envInfo;
    }

    /**
     * @param url ip:port  for example : 203.0.113.28:6000 | localhost:6000
     */
    @Override
    public EnvironmentInfo setHost(String url) {
        envInfo.setHost(url);
        // Persisted under HOST_HELP so initEnvironment restores it on the next start.
        PreferencesHelper.getInstance(this.envInfo.getApplication()).set(HOST_HELP, url);
        return envInfo;
    }


    @Override
    public EnvironmentInfo setHost(String url, int port) throws  BusinessException{
        // Joins host and port, e.g. setHost("myhost", 9000) stores "myhost:9000", the same form
        // the one-argument setHost takes.
        String serverValue = url + ":" + port;
        envInfo.setHost(serverValue);
        PreferencesHelper.getInstance(this.envInfo.getApplication()).set(HOST_HELP, serverValue);
        return envInfo;
    }


    public EnvironmentInfo setLanguage(Context context){

        Locale locale = context.getResources().getConfiguration().locale;
        // Only the language code is kept, e.g. "en" from an en_US locale; the country part is
        // dropped.
        String language = locale.getLanguage();
        envInfo.setLanguage(language);

        return envInfo;
    }

    @Override
    public long getDPSDKEntity() throws BusinessException {

        return dataAdapterInterface.getDPSDKEntityHandle();
    }


    /**
     * 获取web调用端口号
     */
    @Override
    public int getWebPort() {
        // 80 until setWebPort is called.
        return webPort;
    }

    /**
     * 设置web调用端口号
     *
     * @param port
     */
    @Override
    public void setWebPort(int port) {
        this.webPort = port;
    }

    /**
     * 获取ptz步长
     *
     * @param userId
     */
    @Override
    public int getPtzStep(String userId) {
        // The key is per user: userId "42" reads "42PTZ_STEP". A stored 0 counts as unset and
        // returns the default step 4.
        int tempPtzStep = PreferencesHelper.getInstance(this.envInfo.getApplication()).getInt(userId + PTZ_STEP);
        ptzStep = tempPtzStep != 0 ? tempPtzStep : 4;
        return ptzStep;
    }

    /**
     * 设置ptz步长
     *
     * @param step
     */
    @Override
    public void setPtzStep(String userId, int step) {
        // Both memory and the per-user key change; a step of 0 is stored but reads back as 4
        // through getPtzStep.
        this.ptzStep = step;
        PreferencesHelper.getInstance(this.envInfo.getApplication()).set(userId + PTZ_STEP, step);
    }

    /**
     * 获取告警图片ftp信息
     */
    @Override
    public FtpServerInfo getAlarmImgFtpInfo() throws BusinessException {
        // Queries the adapter only while nothing is cached; a null reply leaves the cache empty,
        // so the next call asks again.
        if (alarmImgFtpInfo == null) {
            alarmImgFtpInfo = dataAdapterInterface.queryAlarmImageFtpInfo();
            // A url holding several addresses separated by | is cut down to one, and the trimmed
            // value replaces the cached url for later calls.
            if(null != this.alarmImgFtpInfo && alarmImgFtpInfo.url.contains("|"))
            {
                String ip = this.envInfo.getServerIp();
                String[] subStrs = alarmImgFtpInfo.url.split("\\|");
                boolean bFind = false;
                for(int i = 0; i < subStrs.length; i++)
                {
                    // Substring match, e.g. url "hostA:21|hostB:21" with server ip "hostB" picks
                    // "hostB:21".
                    if(subStrs[i].contains(ip))
                    {
                        alarmImgFtpInfo.url = subStrs[i];
                        bFind = true;
                        break;
                    }
                }

                if(! bFind)
                {
                    // No part contains the server ip, so the first part is used.
                    alarmImgFtpInfo.url = subStrs[0];
                }
            }
        }
        return alarmImgFtpInfo;
    }

    /**
     * 设置设备树数据是否使用压缩数据
     *
     * @param bSupport true:支持；false：不支持
     */
    @Override
    public void setDeviceTreeCompress(boolean bSupport) throws BusinessException {
        dataAdapterInterface.setCompressDeviceTreeXMLData(bSupport);
    }

    /**
     * 透传json数据，通用方法
     *
     * @param method    调用命令字串
     * @param jo        入参json
     * @param mdlType   模块类型
     * @param transType 传输类型
     * @return 函数返回json
     */
    @Override
    public String generalJsonTransport(String method, JSONObject jo, int mdlType, int transType) throws BusinessException {
        return dataAdapterInterface.sendGeneralJsonReq(method, jo, mdlType, transType);
    }

    /**
     * 根据域ID获取域类型
     *
     * @param id 域ID
     * @return 请参考接口定义
     */
    @Override
    public int getDomainTypeByDomainID(int id) throws BusinessException {
        // Fills the map first if it is empty, so each call sends a request until one query has
        // filled it.
        queryAllDomainInfo();
        synchronized (domainInfoMap) {
            Integer type = domainInfoMap.get(id);
            if (type == null) {
                // Ids missing from the reply, or every id when the query returned nothing, map to
                // the DSSPlantForm type.
                return RecordInfo.DomainType.DSSPlantForm.value;
            } else {
                return type;
            }
        }
    }

    @Override
    public void queryAllDomainInfo() throws BusinessException {
        synchronized (domainInfoMap) {
            // A non-empty map means an earlier query succeeded, so no request is sent.
            if (domainInfoMap.size() != 0) {
                return;
            }
            domainInfoMap.clear();
            JSONObject requestObj = new JSONObject();
            try {
                requestObj.put("domain_id", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String method = "cu.getDomainInfo";
            // The lock is held across this request, so concurrent callers wait until it returns.
            String result = generalJsonTransport(method, requestObj, 1, 0);
            LogHelperEx.i("queryAllDomainInfo", "returns " + result);
            try {
                // An empty reply, or one without domain_info, leaves the map empty, so the next
                // call requests again.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject json = new JSONObject(result);
                // Accepts the list either nested under params or at the top level.
                if (json.has("params")) {
                    json = json.getJSONObject("params");
                }
                if (!json.has("domain_info")){
                    return;
                }
                JSONArray jsonArray = json.getJSONArray("domain_info");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int id = jsonObject.getInt("domain_id");
                    int domain_type = jsonObject.getInt("domain_type");
                    // A repeated domain_id keeps the type of its last entry.
                    domainInfoMap.put(id, domain_type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // a half-read list is not kept, so the next call sends the request again
                domainInfoMap.clear();
            }
        }
    }

    @Override
    public void configExtraModule(List<Integer> configExtraModule) throws BusinessException {
        if (mExtraModule == null) {
            mExtraModule = new ArrayList<Integer>();
        }
        // Appends without removing duplicates, so repeated calls accumulate.
        mExtraModule.addAll(configExtraModule);
    }

    @Override
    public List<Integer> getConfigExtraModule() throws BusinessException {
        return mExtraModule;
    }

    @Override
    public void addAppModule(int extraModuleType) {
        if (mExtraModule == null) {
            mExtraModule = new ArrayList<Integer>();
        }
        mExtraModule.add(extraModuleType);
    }

    @Override
    public void setIMEI(String IMEI) {
        // The value is stored as envInfo's client MAC field.
        this.envInfo.setClientMac(IMEI);
    }

    @Override
    public void setPlatform(String type) {
        // Kept only here; getPlatformType does not read it but asks the data adapter.
        this.platform = type;
    }

    @Override
    public String getPlatform() {
        return this.platform;
    }

    @Override
    public int getPlatformType() {
        return dataAdapterInterface.getPlatformType();
    }
}
