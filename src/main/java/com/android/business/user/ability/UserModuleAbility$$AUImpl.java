/*
 * Adapts UserModuleAbility to the IAbilityUnit interface so the ability router can register,
 * initialize, tear down and invoke it. The constructor creates the ability and its method transfer
 * only when the process check passes. The register, init and uninit calls repeat that same check
 * before using those fields. Method calls arrive by name with a parameter list and go straight to
 * the transfer object.
 */
package com.android.business.user.ability;

import android.content.Context;
import android.text.TextUtils;

import com.velvara.ability.AbilityParam;
import com.velvara.ability.AbilityResult;
import com.velvara.ability.AbilityRouter;
import com.velvara.ability.interfaces.IAbilityUnit;

import java.util.List;

public class UserModuleAbility$$AUImpl implements IAbilityUnit {

    private UserModuleAbility mAbility;
    private UserModuleAbilityProvider$$ARTransfer mTransfer;

    /**
     * Empty here, so the process checks below depend on the current-process test.
     */
    private static final String mProcess = "";

    public UserModuleAbility$$AUImpl() {
        // && binds tighter than ||, so this reads as (mProcess empty and
        // AbilityRouter.isCurProcess()) or AbilityRouter.isProcess(mProcess).
        if (TextUtils.isEmpty(mProcess) && AbilityRouter.isCurProcess() || AbilityRouter.isProcess(mProcess)) {
            mAbility = new UserModuleAbility();
            mTransfer = new UserModuleAbilityProvider$$ARTransfer();
        }
    }

    @Override
    public void registerUnit(Context context) {
        if (TextUtils.isEmpty(mProcess) && AbilityRouter.isCurProcess() || AbilityRouter.isProcess(mProcess)) {
            mTransfer.registerMethod(context, this);
        }
    }

    @Override
    public void initUnit(Context context, String process) {
        if (TextUtils.isEmpty(mProcess) && AbilityRouter.isCurProcess() || AbilityRouter.isProcess(mProcess)) {
            mAbility.initUnit(context, process);
        }
    }

    @Override
    public void unInitUnit() {
        if (TextUtils.isEmpty(mProcess) && AbilityRouter.isCurProcess() || AbilityRouter.isProcess(mProcess)) {
            mAbility.unInitUnit();
        }
    }

    @Override
    public AbilityResult onInvokeMethod(String methodName, List<AbilityParam> params) throws Exception {
        // Calls mTransfer without the process check used by the other hooks.
        return mTransfer.invokeMethod(methodName, params);
    }

    @Override
    public String getAbilityKey() {
        // Same string that UserModuleAbility.getDHServiceKey returns for an instance of that
        // class.
        return "com.android.business.user.ability.UserModuleAbility";
    }


}
