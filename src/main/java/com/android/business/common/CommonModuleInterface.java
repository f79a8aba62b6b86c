package com.android.business.common;

import android.content.Context;

import com.android.business.entity.EnvironmentInfo;
import com.android.business.entity.FtpServerInfo;
import com.android.business.exception.BusinessException;
import com.android.business.push.export.PushInterface;
import com.android.business.push.export.PushWatcher;

import java.util.List;

import org.json.JSONObject;

/**
 * Common settings and environment setup shared by the business modules. Implemented by the
 * CommonModuleImpl singleton.
 */
public interface CommonModuleInterface {
    /**
     * 初始化SDK平台包名
     * @param packageName 平台包名
     */
    public void initSDKType(String packageName)
            throws BusinessException;

    /**
     * 初始化push平台类型
     *
     * @param list PushType列表
     */
    void initPushTypes(List<PushInterface.PushType> list) throws BusinessException;

    /**
     * 获取推送到配置
     * @return true 打开推送 false 关闭推送
     */
    boolean isPushNotificationEnabled();

    /**
     * 打开或关闭推送
     * @param enable true 打开推送 false 关闭推送
     */
    void enablePushNotification(boolean enable);

    /**
     * Requires an Application context, otherwise it throws. initPushTypes and setMQEnable must be
     * called first for push setup and the MQ flag to apply. Returns the shared EnvironmentInfo
     * that getEnvInfo also returns.
     */
    EnvironmentInfo initEnvironment(Context application) throws Exception;

    EnvironmentInfo getEnvInfo() throws BusinessException ;

    /**
     * 设置jpush接收器
     *
     * @param watcher PushWatcher
     * @return 接收器设置结果
     */
    boolean setJpushWatcher(PushWatcher watcher) throws BusinessException;

    /**
     * Takes "ip:port" and also persists it, so the next initEnvironment restores it.
     */
    EnvironmentInfo setHost(String url) throws BusinessException;

    EnvironmentInfo setHost(String host, int port) throws  BusinessException;

    /**
     * 获取DPSDKEntity句柄
     *
     * @return long句柄
     */
    long getDPSDKEntity() throws  BusinessException;

    /**
     * 获取web端口
     */
    int getWebPort();

    /**
     * 设置web端口
     *
     * @param port web端口
     */
    void setWebPort(int port);

    /**
     * 获取ptz控制快步长配置信息
     * @param userId 用户ID
     * @return 快步长
     */
    int getPtzStep(String userId);

    /**
     * 设置ptz控制快步长配置
     * @param userId 用户ID
     * @param step 快步长
     */
    void setPtzStep(String userId, int step);

    /**
     * 获取Ftp服务器信息
     *
     * @return FtpServerInfo对象
     */
    FtpServerInfo getAlarmImgFtpInfo() throws BusinessException ;

    /**
     * 设置设备树数据是否使用压缩数据
     *
     * @param bSupport true:支持；false：不支持
     */
    void setDeviceTreeCompress(boolean bSupport) throws BusinessException ;

    /**
     * 设置哪些告警消息要通过jpush推送，不通过jpush推送表示自己处理
     * @param resID 根据 AlarmEvent.
     * @param needJPush true ：需要jpush推送告警消息， false：自己处理
     */
    void setSubscribeMsg(int resID, boolean needJPush);

    /**
     * 拓扑树上显示设备节点
     */
    public boolean isGroupTreeShowDevNode();

    /**
     * 设置拓扑树上不显示设备节点（注意：是不显示，不是彻底删除，匹配模糊查询和剩余个数递归计算）
     * @param showDevNode false，拓扑树上不显示设备节点， true 拓扑树上显示设备节点
     * @param saveNvram true 同时更新内存中的值 false：只保存到配置文件
     */
    public void setGroupTreeShowDevNode(boolean showDevNode, boolean saveNvram);

    /**
     * 透传json数据，通用方法
     *
     * @param method    调用命令字串
     * @param jo        入参json
     * @param mdlType   模块类型
     * @param transType 传输类型
     * @return 函数返回json
     */
    String generalJsonTransport(String method, JSONObject jo, int mdlType, int transType) throws BusinessException;

    /**
     * 根据域ID获取域信息类型
     *
     * @param id 域ID
     * @return 请参考接口定义
     */
    int getDomainTypeByDomainID(int id) throws BusinessException;

    /**
     * 查询所有域信息
     */
    void queryAllDomainInfo() throws BusinessException;

    /**
     * Appends to the existing list instead of replacing it. Duplicates are kept.
     */
    void configExtraModule(List<Integer> extraModule) throws BusinessException;
    /**
     * Returns null if no module was ever configured or added.
     */
    List<Integer> getConfigExtraModule() throws BusinessException;

    public void addAppModule(int extraModuleType);
    public void setIMEI(String IMEI);
    public void setPlatform(String type);
    public String getPlatform();
    /**
     * Only takes effect if called before initEnvironment, which passes the flag on to the data
     * adapter.
     */
    void setMQEnable(boolean mqEnable);

    /**
     * 获取当前SDK的平台类型
     */
    public int getPlatformType();
    /**
     * 拓扑树上是否设置显示或不显示设备节点
     * @return false 没有该设置 true 有该设置
     */
    boolean hasGroupTreeDevNodeShowCfg();
}
