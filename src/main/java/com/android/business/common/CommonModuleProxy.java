/*
 * Gives callers one lazily created access point to the common module: the proxy holds
 * CommonModuleImpl's singleton and passes each call through, sometimes under a different name. The
 * asyn methods wrap a module call in a BaseRunnable bound to the caller's BaseHandler and post the
 * outcome as a message with what 1. isConfigDoorModule is the only method that adds logic, turning
 * the configured extra-module list into a yes or no.
 */
package com.android.business.common;

import android.content.Context;

import com.android.business.entity.EnvironmentInfo;
import com.android.business.entity.FtpServerInfo;
import com.android.business.exception.BusinessException;
import com.android.business.push.export.PushInterface;

import java.util.List;

import org.json.JSONObject;

public class CommonModuleProxy {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile CommonModuleProxy instance = null;
    private static final Object instanceLock = new Object();
    /**
     * Bound once when the proxy is built; getBusiness hands out this same object.
     */
    private CommonModuleInterface commonModule = CommonModuleImpl.getInstance();

    private CommonModuleProxy() {

    }

    /**
     * The first check skips the lock once the proxy exists; the second, under the lock, stops two
     * threads that both saw null from each creating a proxy.
     */
    public static CommonModuleProxy getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new CommonModuleProxy();
                }
            }
        }
        return instance;
    }

    public CommonModuleInterface getBusiness() {
        return commonModule;
    }

    public void setPlatformSDKPackageName(String packageName)
            throws BusinessException {
        commonModule.initSDKType(packageName);
    }

    /**
     * Delegates to the one-argument setHost, which also saves the value under HOST_HELP.
     */
    @Deprecated
    public EnvironmentInfo setHost(String url) throws BusinessException {
        return commonModule.setHost(url);
    }

    public void initPushTypes(List<PushInterface.PushType> types) throws BusinessException {
        commonModule.initPushTypes(types);
    }

    public EnvironmentInfo initEnvironment(Context context) throws Exception {
        return commonModule.initEnvironment(context);
    }

    public EnvironmentInfo getEnvironmentInfo() throws BusinessException {
        return commonModule.getEnvInfo();
    }


    public long getDPSDKEntity() throws BusinessException {
        return commonModule.getDPSDKEntity();
    }

    public void setWebPort(int port) {
        commonModule.setWebPort(port);
    }

    public int getWebPort() {
        return commonModule.getWebPort();
    }

    /**
     * Per user; an unset or 0 value comes back as 4.
     */
    public int getPtzStepConfig(String userId) {
        return commonModule.getPtzStep(userId);
    }

    public void setPtzSetp(String userId, int step) {
        commonModule.setPtzStep(userId, step);
    }

    public FtpServerInfo getAlarmImgFtpInfo()
            throws BusinessException {
        return commonModule.getAlarmImgFtpInfo();
    }

    public void setDeviceTreeCompress(boolean bSupport)
            throws BusinessException {
        commonModule.setDeviceTreeCompress(bSupport);
    }

    public void setSubscribeMsg(int resID, boolean needJPush) {
        commonModule.setSubscribeMsg(resID, needJPush);
    }
    public boolean getGroupTreeShowDeviceNode() {

        return this.commonModule.isGroupTreeShowDevNode();
    }

    public void setGroupTreeShowDeviceNode(boolean showTreeNode,
                                           boolean saveNvram) {

        this.commonModule.setGroupTreeShowDevNode(showTreeNode, saveNvram);
    }

    /**
     * @return false 不支持jpush推送 true 支持jpush推送(默认)
     */
    public boolean isPushNotificationEnabled() {
        return commonModule.isPushNotificationEnabled();
    }

    /**
     * @param isEnable false 不支持jpush推送 true 支持jpush推送
     */
    public void enablePushNotification(boolean isEnable) {
        commonModule.enablePushNotification(isEnable);
    }

    public boolean hasGroupTreeShowDevNodeConfig() {

        return this.commonModule.hasGroupTreeDevNodeShowCfg();
    }

    public void asynSendGeneralJson(String method, JSONObject jo, int mdlType,
                                          int transType, BaseHandler handler) {
        // Only the BaseRunnable constructor is called here; running doBusiness and reporting a
        // BusinessException are left to BaseRunnable with this handler.
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                String result = commonModule.generalJsonTransport(method, jo,
                        mdlType, transType);
                // Posts the raw JSON reply string as the message object with what 1.
                handler.obtainMessage(1, result)
                        .sendToTarget();
            }
        };
    }

    public void asynGetDomainTypeByDomainID(int id, BaseHandler handler)
            throws BusinessException {
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                int type = commonModule.getDomainTypeByDomainID(id);
                // The int is boxed to Integer as the message object.
                handler.obtainMessage(1, type).sendToTarget();
            }
        };
    }
    public void asynQueryAllDomainInfo(BaseHandler handler) {
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                // No message is posted here on success; the filled domain map is read later
                // through getDomainTypeByDomainID.
                commonModule.queryAllDomainInfo();
            }
        };
    }

    public boolean isConfigDoorModule(){
        try {
            // Both a null list, meaning no module was ever configured, and a caught exception give
            // false.
            List<Integer> extraModules = commonModule.getConfigExtraModule();
            if (extraModules != null) {
                // 5: door module
                return extraModules.contains(5);
            }
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        return false;
    }


    public void addAppModule(int extraModuleType) {
        commonModule.addAppModule(extraModuleType);
    }

    public void setIMEI(String IMEI) {
        commonModule.setIMEI(IMEI);
    }

    public void setPlatform(String type) {
        commonModule.setPlatform(type);
    }

    public String getPlatform() {
        return commonModule.getPlatform();
    }

    public void setMQEnable(boolean mqEnable) {commonModule.setMQEnable(mqEnable);}

    /**
     * 获取当前SDK的平台类型
     */
    public int getPlatformType() {
        return commonModule.getPlatformType();
    }
}
