/*
 * Adapts DeviceModuleAbility to the router's IAbilityUnit contract. The constructor builds the
 * module and its method transfer only when a process check passes, and each lifecycle call repeats
 * that check before it reaches them. registerUnit hands this unit to the transfer. onInvokeMethod
 * passes a method name and its parameter list straight to the transfer.
 */
package com.android.business.device.ability;

import android.content.Context;
import android.text.TextUtils;

import com.velvara.ability.AbilityParam;
import com.velvara.ability.AbilityResult;
import com.velvara.ability.AbilityRouter;
import com.velvara.ability.interfaces.IAbilityUnit;

import java.util.List;

public class DeviceModuleAbility$$AUImpl implements IAbilityUnit {
    private static final String mProcess = "";

    private DeviceModuleAbility mAbility;

    private DeviceModuleAbilityProvider$$ARTransfer mTransfer;

    public DeviceModuleAbility$$AUImpl() {
        // The unit is active in two cases: mProcess is empty and the router reports the current
        // process, or the router matches mProcess. Otherwise both fields stay null.
        if ((TextUtils.isEmpty(mProcess) && AbilityRouter.isCurProcess()) || (AbilityRouter.isProcess(mProcess))) {
            mAbility = new DeviceModuleAbility();
            mTransfer = new DeviceModuleAbilityProvider$$ARTransfer();
        }
    }

    @Override
    public void registerUnit(final Context context) {
        // This is the constructor's test negated. Returning early keeps the call away from the
        // null fields a failed check leaves behind.
        if (!(TextUtils.isEmpty(mProcess) && AbilityRouter.isCurProcess()) && !(AbilityRouter.isProcess(mProcess))) {
            return;
        }
        mTransfer.registerMethod(context, this);
    }

    @Override
    public void initUnit(final Context context, final String process) {
        if (!(TextUtils.isEmpty(mProcess) && AbilityRouter.isCurProcess()) && !(AbilityRouter.isProcess(mProcess))) {
            return;
        }
        mAbility.initUnit(context, process);
    }

    @Override
    public void unInitUnit() {
        if (!(TextUtils.isEmpty(mProcess) && AbilityRouter.isCurProcess()) && !(AbilityRouter.isProcess(mProcess))) {
            return;
        }
        mAbility.unInitUnit();
    }

    @Override
    public AbilityResult onInvokeMethod(final String name, final List<AbilityParam> index) throws Exception {
        return mTransfer.invokeMethod(name, index);
    }

    @Override
    public String getAbilityKey() {
        return "com.android.business.device.ability.DeviceModuleAbility";
    }

}
