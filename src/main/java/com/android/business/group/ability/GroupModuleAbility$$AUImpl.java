/*
 * Adapts GroupModuleAbility to the IAbilityUnit contract that AbilityRouter drives. Construction
 * builds the ability and its transfer object only when the process check passes. registerUnit then
 * has the transfer register its methods against this unit, and init and uninit are forwarded to
 * the ability. Invoked method keys and their params go straight to the transfer.
 */
package com.android.business.group.ability;

import android.content.Context;
import android.text.TextUtils;

import com.velvara.ability.AbilityParam;
import com.velvara.ability.AbilityResult;
import com.velvara.ability.AbilityRouter;
import com.velvara.ability.interfaces.IAbilityUnit;

import java.util.List;

public class GroupModuleAbility$$AUImpl implements IAbilityUnit {
    private static final String mProcess = "";
    private GroupModuleAbility mAbility;
    private GroupModuleAbilityProvider$$ARTransfer mTransfer;

    public GroupModuleAbility$$AUImpl() {
        // Because && binds tighter than ||, this passes when mProcess is empty and AbilityRouter
        // reports the current process, or when AbilityRouter matches mProcess; the other lifecycle
        // methods repeat the same check.
        if (TextUtils.isEmpty(mProcess) && AbilityRouter.isCurProcess() || AbilityRouter.isProcess(mProcess)) {
            mAbility = new GroupModuleAbility();
            mTransfer = new GroupModuleAbilityProvider$$ARTransfer();
        }
    }

    @Override
    public void registerUnit(Context context) {
        if (TextUtils.isEmpty(mProcess) && AbilityRouter.isCurProcess() || AbilityRouter.isProcess(mProcess)) {
            mTransfer.registerMethod(context, this);
        }
    }

    @Override
    public void initUnit(Context context, String appId) {
        if (TextUtils.isEmpty(mProcess) && AbilityRouter.isCurProcess() || AbilityRouter.isProcess(mProcess)) {
            mAbility.initUnit(context, appId);
        }
    }

    @Override
    public void unInitUnit() {
        if (TextUtils.isEmpty(mProcess) && AbilityRouter.isCurProcess() || AbilityRouter.isProcess(mProcess)) {
            mAbility.unInitUnit();
        }
    }

    @Override
    public AbilityResult onInvokeMethod(String key, List<AbilityParam> params) throws Exception {
        return mTransfer.invokeMethod(key, params);
    }

    @Override
    public String getAbilityKey() {
        // Equals the fully qualified name of GroupModuleAbility.
        return "com.android.business.group.ability.GroupModuleAbility";
    }
}
