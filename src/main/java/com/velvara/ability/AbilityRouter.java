/*
 * Keeps a process-wide, static registry of ability units keyed by the string each unit reports,
 * together with the Application handed to init. registerModule, registerAllModules and initModule
 * pass that stored Application to the units, so init is expected to run first; before it they
 * receive null. initAbilityUnit fills the registry with three fixed units. The process checks
 * compare the name Android reports for the current pid against a given name.
 */
package com.velvara.ability;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.business.device.ability.DeviceModuleAbility$$AUImpl;
import com.android.business.group.ability.GroupModuleAbility$$AUImpl;
import com.android.business.user.ability.UserModuleAbility$$AUImpl;
import com.velvara.ability.interfaces.IAbilityUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbilityRouter {
    /**
     * Set only by init; read by the register and init calls and by the process checks.
     */
    private static Application mContext = null;
    private static boolean mRemoteAbilityEnable = false;
    /**
     * Plain HashMap with no locking; adding a unit under an existing key replaces the earlier
     * unit.
     */
    private static Map<String, IAbilityUnit> mModuleMap = new HashMap<>();

    private AbilityRouter() {
    }

    /**
     * 初始化
     *
     * @param application
     */
    public static void init(Application application) {
        mContext = application;
    }

    /**
     * 初始化
     *
     * @param application
     * @param enabled
     */
    public static void init(Application application, boolean enabled) {
        setRemoteAbilityEnabled(enabled);
        init(application);
    }

    /**
     * 获取初始化Application
     */
    public static Context getAppContext() {
        return mContext;
    }

    private static void setRemoteAbilityEnabled(boolean enable) {
        mRemoteAbilityEnable = enable;
    }

    /**
     * 是否支持远程抽象能力
     */
    public static boolean isRemoteAbilityEnabled() {
        return mRemoteAbilityEnable;
    }

    /**
     * Finds the running-process entry whose pid is this process's and compares its name; returns
     * false when no context is set, the system service or process list is unavailable, or no entry
     * carries this pid.
     */
    public static boolean isProcess(String processName) {
        if (mContext == null) {
            return false;
        } else {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return false;
            } else {
                List<ActivityManager.RunningAppProcessInfo> appList = manager.getRunningAppProcesses();
                if (appList == null) {
                    return false;
                } else {
                    for (ActivityManager.RunningAppProcessInfo appProcess : appList) {
                        if (appProcess != null && appProcess.pid == pid) {
                            // TextUtils.equals treats two nulls as equal, so a null name matches
                            // an entry whose processName is null.
                            return TextUtils.equals(processName, appProcess.processName);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 增加Module抽象能力
     *
     * @param moduleKey 模块标识
     * @param unit      模块引用
     */
    public static void addModule(String moduleKey, IAbilityUnit unit) {
        mModuleMap.put(moduleKey, unit);
    }

    /**
     * 注册Module能力中的函数
     *
     * @param moduleKey 模块标识
     */
    public static void registerModule(String moduleKey) {
        // An unknown key is ignored silently, as in initModule and unInitUnit.
        IAbilityUnit unit = mModuleMap.get(moduleKey);
        if (unit != null) {
            unit.registerUnit(mContext);
        }
    }

    /**
     * 注册所有模块抽象能力
     */
    public static void registerAllModules() {
        // Units are registered in HashMap order, which is unspecified and need not match the order
        // they were added.
        for (IAbilityUnit unit : mModuleMap.values()) {
            unit.registerUnit(mContext);
        }
    }

    /**
     * 初始化模块
     *
     * @param moduleKey 模块标识
     * @param config    配置
     */
    public static void initModule(String moduleKey, String config) {
        IAbilityUnit unit = mModuleMap.get(moduleKey);
        if (unit != null) {
            unit.initUnit(mContext, config);
        }
    }

    /**
     * 取消初始化模块
     *
     * @param moduleKey 模块标识
     */
    public static void unInitUnit(String moduleKey) {
        IAbilityUnit unit = mModuleMap.get(moduleKey);
        if (unit != null) {
            unit.unInitUnit();
        }
    }

    public static void initAbilityUnit() {
        // Each unit is stored under the key it reports itself, so two units reporting the same key
        // would leave only the later one.
        UserModuleAbility$$AUImpl user = new UserModuleAbility$$AUImpl();
        addModule(user.getAbilityKey(), user);
        GroupModuleAbility$$AUImpl group = new GroupModuleAbility$$AUImpl();
        addModule(group.getAbilityKey(), group);
        DeviceModuleAbility$$AUImpl device = new DeviceModuleAbility$$AUImpl();
        addModule(device.getAbilityKey(), device);
    }

    /**
     * 是否当前进程
     *
     * @return true：当前进程，false：非当前进程
     */
    public static boolean isCurProcess() {
        if (mContext == null) {
            return false;
        } else {
            // Main-process check: Android names the default process after the package, while extra
            // processes declared with a colon get names like package:suffix, so those return
            // false.
            String curProcessName = mContext.getPackageName();
            return isProcess(curProcessName);
        }
    }
}
