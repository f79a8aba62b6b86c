/*
 * Wraps a local IAbilityUnit as a binder-side IAbilityModule so another process can call its
 * methods by name with JSON arguments. A method becomes callable only after registerMethod stores
 * its parameter definitions. An incoming call then passes a registration check, conversion by
 * ProtocolConvert against those definitions and a data-type check, and finally reaches the unit's
 * own onInvokeMethod. The result goes back as a JSON AbilityResult string, and invokeModuleMethod
 * turns any thrown exception into the remote-execution-exception result.
 */
package com.velvara.ability.provider;

import android.os.RemoteException;

import com.velvara.ability.AbilityParam;
import com.velvara.ability.AbilityResult;
import com.velvara.ability.Convert.ProtocolConvert;
import com.velvara.ability.IAbilityModule;
import com.velvara.ability.interfaces.IAbilityUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地能力单元桩实现
 *
 */
public class AbilityStub extends IAbilityModule.Stub {
    private static final String TAG = AbilityStub.class.getSimpleName();
    private IAbilityUnit mInvokeObj;
    private String mAbilityKey = null;

    /**
     * A concurrent map, so registration and incoming calls need no extra locking; it rejects null
     * values, so registering a null definition list throws.
     */
    private Map<String, List<AbilityParam>> mMethodMap = new ConcurrentHashMap<>();//方法的参数表

    /**
     * 构造函数
     *
     * @param unit IAbilityUnit抽象能力桩
     */
    public AbilityStub(IAbilityUnit unit) {
        mInvokeObj = unit;
        // The key is read once and cached, so later changes to the unit's key are not seen.
        mAbilityKey = mInvokeObj.getAbilityKey();
    }

    public String getAbilityKey() {
        return mAbilityKey;
    }

    @Override
    public String invokeModuleMethod(String methodName, String inputJsonStr) {
        try {
            return invokeModuleMethodThrowExp(methodName, inputJsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolConvert.convertResult(AbilityResult.getRemoteMethodExecExceptionResult());
        }
    }

    // 函数名须已注册，且参数需能按注册的参数表转换
    public String invokeModuleMethodThrowExp(String methodName, String inputJsonStr) throws Exception {
        if (!mMethodMap.containsKey(methodName)) {
            return ProtocolConvert.convertResult(AbilityResult.getMethodNotFoundErrorResult());
        }
        List<AbilityParam> inputArgsDef = mMethodMap.get(methodName);

        List<AbilityParam> inputArgs = new ArrayList<>();

        // For a method with no declared parameters the JSON is not read, and an empty list is
        // passed on.
        if (inputArgsDef != null && inputArgsDef.size() > 0) {
            inputArgs = ProtocolConvert.convertParams(inputJsonStr, inputArgsDef);

            if (inputArgs == null) {
                return ProtocolConvert.convertResult(AbilityResult.getBadRequestErrorResult());
            }
        }

        AbilityResult result = onInvokeMethod(methodName, inputArgs);
        return ProtocolConvert.convertResult(result);
    }

    public AbilityResult onInvokeMethod(String methodName, List<AbilityParam> params) throws Exception {
        if (mInvokeObj == null) {
            return AbilityResult.getModuleNotFoundErrorResult();
        }
        // onInvokeMethod is public and repeats the lookup; called directly with an unknown name,
        // it reports module-not-found rather than method-not-found.
        if (!mMethodMap.containsKey(methodName)) {
            return AbilityResult.getModuleNotFoundErrorResult();
        }
        boolean isMethodParamOk = checkParamType(params, mMethodMap.get(methodName));
        if (!isMethodParamOk) {
            return AbilityResult.getBadRequestErrorResult();
        }
        return mInvokeObj.onInvokeMethod(methodName, params);
    }

    public boolean registerMethod(String methodName, List<AbilityParam> inputArgsDef) {
        mMethodMap.put(methodName, inputArgsDef);
        return true;
    }

    public boolean unregisterMethod(String methodName, List<AbilityParam> inputArgsDef) {
        // Only the name is checked; the supplied definition list is ignored.
        if (mMethodMap.containsKey(methodName)) {
            mMethodMap.remove(methodName);
            return true;
        } else {
            return false;
        }
    }

    public boolean registerMethod(String methodName, String inputArgsDefJson) {
        List<AbilityParam> params = ProtocolConvert.convertRegParams(inputArgsDefJson);
        if (params == null) {
            return false;
        }

        return registerMethod(methodName, params);
    }

    public boolean unregisterMethod(String methodName, String inputArgsDefJson) throws RemoteException {
        List<AbilityParam> params = ProtocolConvert.convertRegParams(inputArgsDefJson);
        // The JSON must still parse to a list, or false is returned even when the name is
        // registered.
        if (params == null) {
            return false;
        }

        return unregisterMethod(methodName, params);
    }

    private boolean checkParamType(List<AbilityParam> paramValue, List<AbilityParam> paramType) {
        // With no declared parameters, only a null or empty value list passes.
        if (paramType != null && !paramType.isEmpty()) {
            if (paramValue.size() != paramType.size()) {
                return false;
            }

            for (int i = 0; i < paramValue.size(); ++i) {
                AbilityParam value = paramValue.get(i);
                AbilityParam declared = paramType.get(i);

                // A value typed DT_UNDEFINED matches any declared type; otherwise the types must
                // be equal at each index.
                if (!"DT_UNDEFINED".equals(value.getDataType()) && !declared.getDataType().equals(value.getDataType())) {
                    return false;
                }
            }

            return true;
        } else {
            return null == paramValue || paramValue.isEmpty();
        }
    }
}
