/*
 * Exposes the user-module facade to the ability framework under fixed string names. registerMethod
 * builds an AbilityProvider, keeps it as mRegister, and runs each reg_ helper to announce a name
 * with a positional list of parameter descriptors. invokeMethod later matches a method ID against
 * the same names and runs the matching invoke_ helper. That helper casts each list entry's data to
 * the facade's parameter type, calls the wrapped UserModuleAbilityProvider, and packs any return
 * value into an AbilityParam tagged with a data type and class name. A returning call always gets
 * code 200, and exceptions from the facade or from bad arguments propagate to the caller of
 * invokeMethod.
 */
package com.android.business.user.ability;

import android.content.Context;

import com.android.business.entity.UserDBInfo;
import com.velvara.ability.AbilityParam;
import com.velvara.ability.AbilityResult;
import com.velvara.ability.interfaces.IAbilityUnit;
import com.velvara.ability.interfaces.IMethodRegister;
import com.velvara.ability.provider.AbilityProvider;

import java.util.ArrayList;
import java.util.List;

public class UserModuleAbilityProvider$$ARTransfer {
	/**
	 * This class creates its own facade instance instead of calling getInstance(). The facade has
	 * no per-instance state and forwards every call to UserModuleManager.getInstance(), so both
	 * paths reach the same manager.
	 */
	private UserModuleAbilityProvider mProvider;
	/**
	 * Assigned by registerMethod before any reg_ helper runs. Each helper calls it inside its try
	 * block, so a failure there is printed and skipped rather than thrown.
	 */
	private IMethodRegister mRegister;
	/**
	 * The facade is built here rather than in registerMethod, so invokeMethod can run calls even
	 * if registration never happened; only the reg_ helpers need mRegister.
	 */
	public UserModuleAbilityProvider$$ARTransfer(){
		mProvider = new UserModuleAbilityProvider();
	}

	/**
	 * An empty descriptor list registers a call that takes no arguments. A registration failure is
	 * printed and swallowed, so registerMethod goes on to the next name.
	 */
	private void reg_isFirstLogin() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("isFirstLogin", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The facade's boolean is wrapped as a DT_Boolean AbilityParam with no class name. Code 200 is
	 * set only when the facade returns, because a BusinessException skips the remaining lines and
	 * propagates out of invokeMethod.
	 */
	public AbilityResult invoke_isFirstLogin(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.isFirstLogin());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * Registered with no descriptors, like isFirstLogin; the name string must match the one tested
	 * in invokeMethod.
	 */
	private void reg_isFirstLoginGesture() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("isFirstLoginGesture", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same packing as invoke_isFirstLogin; only the facade method called differs.
	 */
	public AbilityResult invoke_isFirstLoginGesture(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.isFirstLoginGesture());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * invokeMethod compares names with equals, so the registered string and the dispatch string
	 * must match exactly, including case.
	 */
	private void reg_isInit() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("isInit", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports the facade's isInit answer as a DT_Boolean. A false answer is still a normal result
	 * with code 200.
	 */
	public AbilityResult invoke_isInit(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.isInit());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	private void reg_init() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("init", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A false return from the facade's init still comes back with code 200, so callers must read
	 * the boolean data, not just the code, to know whether init succeeded.
	 */
	public AbilityResult invoke_init(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.init());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * Descriptors are positional and unnamed: index 0 is the user name, 1 the password and 2 the
	 * mode. This follows the facade's (userName, psw, mode) order.
	 */
	private void reg_loginWithParm() {
		// String descriptors carry DT_Object plus a class name, while the int mode is described by
		// DT_Integer alone; booleans elsewhere follow the same split.
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("java.lang.String");
		paramlist.add(param0);
		AbilityParam  param1= new AbilityParam();
		param1.setDataType("DT_Object");
		param1.setClassFullName("java.lang.String");
		paramlist.add(param1);
		AbilityParam  param2= new AbilityParam();
		param2.setDataType("DT_Integer");
		paramlist.add(param2);
		try {
			mRegister.registerMethod("loginWithParm", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry 2 is cast to Integer and unboxed into the facade's int mode, so a null there throws
	 * NullPointerException and a non-Integer throws ClassCastException. For example, entries ("u",
	 * "p", 1) become loginWithParm("u", "p", 1).
	 */
	public AbilityResult invoke_loginWithParm(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		// The class name tells the caller to expect a UserInfo object as the data.
		result.setClassFullName("com.android.business.entity.UserInfo");
		result.setData(mProvider.loginWithParm((String) paramlist.get(0).getData(), (String) paramlist.get(1).getData(), (Integer) paramlist.get(2).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * Four String descriptors, one per cast in invoke_oauthLogin. Changing the count here without
	 * changing those casts puts the two out of step.
	 */
	private void reg_oauthLogin() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("java.lang.String");
		paramlist.add(param0);
		AbilityParam  param1= new AbilityParam();
		param1.setDataType("DT_Object");
		param1.setClassFullName("java.lang.String");
		paramlist.add(param1);
		AbilityParam  param2= new AbilityParam();
		param2.setDataType("DT_Object");
		param2.setClassFullName("java.lang.String");
		paramlist.add(param2);
		AbilityParam  param3= new AbilityParam();
		param3.setDataType("DT_Object");
		param3.setClassFullName("java.lang.String");
		paramlist.add(param3);
		try {
			mRegister.registerMethod("oauthLogin", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AbilityResult invoke_oauthLogin(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		result.setClassFullName("com.android.business.entity.UserInfo");
		// Four strings in the facade's order: oauthId, oauthSecret, oauthType, code. Fewer than four
		// entries throws IndexOutOfBoundsException.
		result.setData(mProvider.oauthLogin((String) paramlist.get(0).getData(), (String) paramlist.get(1).getData(), (String) paramlist.get(2).getData(), (String) paramlist.get(3).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * No descriptors, unlike loginWithParm, yet the call returns the same UserInfo shape.
	 */
	private void reg_login() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("login", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls the facade's argument-free login and labels the result as UserInfo.
	 */
	public AbilityResult invoke_login(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		result.setClassFullName("com.android.business.entity.UserInfo");
		result.setData(mProvider.login());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * One String descriptor: the gesture password handed to the facade.
	 */
	private void reg_setGesturePsw() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("java.lang.String");
		paramlist.add(param0);
		try {
			mRegister.registerMethod("setGesturePsw", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only entry 0 is read, so an empty list throws IndexOutOfBoundsException. The facade's
	 * boolean outcome is returned as data with code 200 whether it is true or false.
	 */
	public AbilityResult invoke_setGesturePsw(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.setGesturePsw((String) paramlist.get(0).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * One String descriptor holding the gesture password to compare.
	 */
	private void reg_equalGesturePsw() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("java.lang.String");
		paramlist.add(param0);
		try {
			mRegister.registerMethod("equalGesturePsw", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A mismatch is reported as false data with code 200, not as an error result.
	 */
	public AbilityResult invoke_equalGesturePsw(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.equalGesturePsw((String) paramlist.get(0).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * No descriptors; the stored gesture password is read back by invoke_getGesturePsw.
	 */
	private void reg_getGesturePsw() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("getGesturePsw", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored gesture password is returned as DT_Object labelled java.lang.String.
	 */
	public AbilityResult invoke_getGesturePsw(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		result.setClassFullName("java.lang.String");
		result.setData(mProvider.getGesturePsw());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * The descriptor's class name is the entity type that invoke_saveUserToDB casts entry 0 to.
	 */
	private void reg_saveUserToDB() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("com.android.business.entity.UserDBInfo");
		paramlist.add(param0);
		try {
			mRegister.registerMethod("saveUserToDB", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The facade returns void, so setData is never called on this result. Callers get only code
	 * 200 on success, or the propagated exception on failure.
	 */
	public AbilityResult invoke_saveUserToDB(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		// A list entry holding any type other than UserDBInfo throws ClassCastException here,
		// before the facade is reached.
		mProvider.saveUserToDB((UserDBInfo) paramlist.get(0).getData());
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * No descriptors; the stored user records come back as a list.
	 */
	private void reg_getUserInfoFromDB() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("getUserInfoFromDB", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AbilityResult invoke_getUserInfoFromDB(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		// The generic part of this class name is only a label. The element type of the returned
		// list is not checked at runtime.
		result.setClassFullName("java.util.List<com.android.business.entity.UserDBInfo>");
		result.setData(mProvider.getUserInfoFromDB());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * One String descriptor: the address used to filter the stored user records.
	 */
	private void reg_getUserInfoFromDbWithIp() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("java.lang.String");
		paramlist.add(param0);
		try {
			mRegister.registerMethod("getUserInfoFromDbWithIp", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry 0 is cast to String and passed as the filter; the matching records come back under the
	 * same List label as getUserInfoFromDB.
	 */
	public AbilityResult invoke_getUserInfoFromDbWithIp(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		result.setClassFullName("java.util.List<com.android.business.entity.UserDBInfo>");
		result.setData(mProvider.getUserInfoFromDbWithIp((String) paramlist.get(0).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * No descriptors; logout, logoutClearPswd and clearPswd are each registered the same way.
	 */
	private void reg_logout() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("logout", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the facade's logout boolean. A false outcome still carries code 200.
	 */
	public AbilityResult invoke_logout(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.logout());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * No descriptors; the name must stay identical to the invokeMethod branch for logoutClearPswd.
	 */
	private void reg_logoutClearPswd() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("logoutClearPswd", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards to the facade's logoutClearPswd. Packing is identical to invoke_logout; only the
	 * facade method called differs.
	 */
	public AbilityResult invoke_logoutClearPswd(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.logoutClearPswd());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * No descriptors; registered the same way as the two logout variants.
	 */
	private void reg_clearPswd() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("clearPswd", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards to the facade's clearPswd and returns its boolean as DT_Boolean.
	 */
	public AbilityResult invoke_clearPswd(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.clearPswd());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * One String descriptor: the name passed to the facade's isExist.
	 */
	private void reg_isExist() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("java.lang.String");
		paramlist.add(param0);
		try {
			mRegister.registerMethod("isExist", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry 0 is cast to String; a null value is passed through to the facade as is, with no check
	 * here.
	 */
	public AbilityResult invoke_isExist(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.isExist((String) paramlist.get(0).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * No descriptors; the current user's information is produced by invoke_getUserInfo.
	 */
	private void reg_getUserInfo() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("getUserInfo", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the facade's UserInfo under the same class label used by the login calls.
	 */
	public AbilityResult invoke_getUserInfo(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		result.setClassFullName("com.android.business.entity.UserInfo");
		result.setData(mProvider.getUserInfo());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * Five String descriptors in the facade's order: userName, password, phone, email, vercode.
	 */
	private void reg_registered() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("java.lang.String");
		paramlist.add(param0);
		AbilityParam  param1= new AbilityParam();
		param1.setDataType("DT_Object");
		param1.setClassFullName("java.lang.String");
		paramlist.add(param1);
		AbilityParam  param2= new AbilityParam();
		param2.setDataType("DT_Object");
		param2.setClassFullName("java.lang.String");
		paramlist.add(param2);
		AbilityParam  param3= new AbilityParam();
		param3.setDataType("DT_Object");
		param3.setClassFullName("java.lang.String");
		paramlist.add(param3);
		AbilityParam  param4= new AbilityParam();
		param4.setDataType("DT_Object");
		param4.setClassFullName("java.lang.String");
		paramlist.add(param4);
		try {
			mRegister.registerMethod("registered", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry i goes to parameter i, so in a five-string list index 3 becomes email and index 4
	 * becomes vercode. Fewer than five entries throws IndexOutOfBoundsException.
	 */
	public AbilityResult invoke_registered(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.registered((String) paramlist.get(0).getData(), (String) paramlist.get(1).getData(), (String) paramlist.get(2).getData(), (String) paramlist.get(3).getData(), (String) paramlist.get(4).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * Three String descriptors, in the order the invoke_resetPassword casts read them.
	 */
	private void reg_resetPassword() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("java.lang.String");
		paramlist.add(param0);
		AbilityParam  param1= new AbilityParam();
		param1.setDataType("DT_Object");
		param1.setClassFullName("java.lang.String");
		paramlist.add(param1);
		AbilityParam  param2= new AbilityParam();
		param2.setDataType("DT_Object");
		param2.setClassFullName("java.lang.String");
		paramlist.add(param2);
		try {
			mRegister.registerMethod("resetPassword", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AbilityResult invoke_resetPassword(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		// Order is email, verifyCode, newPassword, with the new password last.
		result.setData(mProvider.resetPassword((String) paramlist.get(0).getData(), (String) paramlist.get(1).getData(), (String) paramlist.get(2).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * The boolean argument uses DT_Boolean with no class name, like the int mode in loginWithParm.
	 */
	private void reg_setSubscribeMessageState() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Boolean");
		paramlist.add(param0);
		try {
			mRegister.registerMethod("setSubscribeMessageState", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry 0 is cast to Boolean and unboxed into the facade's boolean state, so a null value
	 * throws NullPointerException.
	 */
	public AbilityResult invoke_setSubscribeMessageState(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.setSubscribeMessageState((Boolean) paramlist.get(0).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * The descriptor names android.content.Context, the type that invoke_getCacheUserName casts
	 * entry 0 to.
	 */
	private void reg_getCacheUserName() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("android.content.Context");
		paramlist.add(param0);
		try {
			mRegister.registerMethod("getCacheUserName", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The Context from entry 0 goes straight to the facade, and the cached user name comes back
	 * labelled java.lang.String.
	 */
	public AbilityResult invoke_getCacheUserName(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		result.setClassFullName("java.lang.String");
		result.setData(mProvider.getCacheUserName((Context) paramlist.get(0).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * One String descriptor: the local lock password to check.
	 */
	private void reg_checkLocalPassWord() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("java.lang.String");
		paramlist.add(param0);
		try {
			mRegister.registerMethod("checkLocalPassWord", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The check's outcome is returned as DT_Boolean data; false is a normal result with code 200.
	 */
	public AbilityResult invoke_checkLocalPassWord(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.checkLocalPassWord((String) paramlist.get(0).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * No descriptors; the refreshed user information is built by the facade, not from arguments.
	 */
	private void reg_updateUserInfo() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("updateUserInfo", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a UserInfo like invoke_getUserInfo, but from the facade's updateUserInfo.
	 */
	public AbilityResult invoke_updateUserInfo(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		result.setClassFullName("com.android.business.entity.UserInfo");
		result.setData(mProvider.updateUserInfo());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * Index 0 is the new user name and index 1 the new password, matching the facade's parameter
	 * order.
	 */
	private void reg_setNewUserNameAndPassword() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("java.lang.String");
		paramlist.add(param0);
		AbilityParam  param1= new AbilityParam();
		param1.setDataType("DT_Object");
		param1.setClassFullName("java.lang.String");
		paramlist.add(param1);
		try {
			mRegister.registerMethod("setNewUserNameAndPassword", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swapping the two entries would silently set the password as the user name, because both are
	 * plain Strings and no cast would fail.
	 */
	public AbilityResult invoke_setNewUserNameAndPassword(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Boolean");
		result.setData(mProvider.setNewUserNameAndPassword((String) paramlist.get(0).getData(), (String) paramlist.get(1).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * No descriptors; returns login details rather than the user profile.
	 */
	private void reg_getUserLoginInfo() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("getUserLoginInfo", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Labelled com.android.business.entity.LoginInfo, a different type from the UserInfo returned
	 * by the login calls.
	 */
	public AbilityResult invoke_getUserLoginInfo(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		result.setClassFullName("com.android.business.entity.LoginInfo");
		result.setData(mProvider.getUserLoginInfo());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * No descriptors; the subscription status is read back as text.
	 */
	private void reg_getUserSubscribeStatus() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("getUserSubscribeStatus", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The status is a String here, while setSubscribeMessageState takes a boolean.
	 */
	public AbilityResult invoke_getUserSubscribeStatus(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		result.setClassFullName("java.lang.String");
		result.setData(mProvider.getUserSubscribeStatus());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * One String descriptor holding the status text to store.
	 */
	private void reg_setUserSubscribeStatus() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("java.lang.String");
		paramlist.add(param0);
		try {
			mRegister.registerMethod("setUserSubscribeStatus", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The facade returns void, so only code 200 is set and the result carries no data.
	 */
	public AbilityResult invoke_setUserSubscribeStatus(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		mProvider.setUserSubscribeStatus((String) paramlist.get(0).getData());
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * One String descriptor: the device token to store.
	 */
	private void reg_setUserDeviceToken() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("java.lang.String");
		paramlist.add(param0);
		try {
			mRegister.registerMethod("setUserDeviceToken", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like invoke_setUserSubscribeStatus, this returns a data-less result with code 200 after the
	 * facade call.
	 */
	public AbilityResult invoke_setUserDeviceToken(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		mProvider.setUserDeviceToken((String) paramlist.get(0).getData());
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * No descriptors; the menu rights come back as a single object.
	 */
	private void reg_getUserGetMenuRights() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("getUserGetMenuRights", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Labelled com.android.business.entity.MenuRightInfo.
	 */
	public AbilityResult invoke_getUserGetMenuRights(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		result.setClassFullName("com.android.business.entity.MenuRightInfo");
		result.setData(mProvider.getUserGetMenuRights());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * One DT_Boolean descriptor that becomes the forceFresh flag.
	 */
	private void reg_getUsersTree() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Boolean");
		paramlist.add(param0);
		try {
			mRegister.registerMethod("getUsersTree", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The returned list is labelled as UserInfo elements; like other generic labels, this is not
	 * checked.
	 */
	public AbilityResult invoke_getUsersTree(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		result.setClassFullName("java.util.List<com.android.business.entity.UserInfo>");
		// The Boolean is unboxed into forceFresh, so a null value throws
		// NullPointerException.
		result.setData(mProvider.getUsersTree((Boolean) paramlist.get(0).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * No descriptors; the map server details are returned as one object.
	 */
	private void reg_getMapServerInfo() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("getMapServerInfo", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * No throws clause, because the facade's getMapServerInfo declares no checked exception;
	 * unchecked exceptions still propagate.
	 */
	public AbilityResult invoke_getMapServerInfo(List<AbilityParam> paramlist) {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		result.setClassFullName("com.android.business.entity.MapServerInfo");
		result.setData(mProvider.getMapServerInfo());
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * One String descriptor: the resource ID used to look up related users.
	 */
	private void reg_getUsersByResourceId() {
		ArrayList<AbilityParam> paramlist = new ArrayList<AbilityParam>();
		AbilityParam  param0= new AbilityParam();
		param0.setDataType("DT_Object");
		param0.setClassFullName("java.lang.String");
		paramlist.add(param0);
		try {
			mRegister.registerMethod("getUsersByResourceId", paramlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a list labelled java.util.List<java.lang.String>, produced by the facade from entry
	 * 0.
	 */
	public AbilityResult invoke_getUsersByResourceId(List<AbilityParam> paramlist) throws Exception {
		AbilityResult mResult = new AbilityResult();
		AbilityParam result = new AbilityParam();
		result.setDataType("DT_Object");
		result.setClassFullName("java.util.List<java.lang.String>");
		result.setData(mProvider.getUsersByResourceId((String) paramlist.get(0).getData()));
		mResult.setData(result);
		mResult.setCode(200);
		return mResult;
	}

	/**
	 * Builds the framework provider from context and unit and runs initAbility before any method
	 * is registered, then stores it so the reg_ helpers can use it. Each reg_ catches its own
	 * exception, so one failed registration does not stop the rest. Registrations are never
	 * consulted by invokeMethod.
	 */
	public void registerMethod(Context context ,IAbilityUnit unit){
		AbilityProvider provider = new AbilityProvider(context,unit);
		provider.initAbility();
		// This assignment must come before the first reg_ call; otherwise every registration would
		// hit a null mRegister and only print the error.
		mRegister = provider;
		reg_isFirstLogin();
		reg_isFirstLoginGesture();
		reg_isInit();
		reg_init();
		reg_loginWithParm();
		reg_oauthLogin();
		reg_login();
		reg_setGesturePsw();
		reg_equalGesturePsw();
		reg_getGesturePsw();
		reg_saveUserToDB();
		reg_getUserInfoFromDB();
		reg_getUserInfoFromDbWithIp();
		reg_logout();
		reg_logoutClearPswd();
		reg_clearPswd();
		reg_isExist();
		reg_getUserInfo();
		reg_registered();
		reg_resetPassword();
		reg_setSubscribeMessageState();
		reg_getCacheUserName();
		reg_checkLocalPassWord();
		reg_updateUserInfo();
		reg_setNewUserNameAndPassword();
		reg_getUserLoginInfo();
		reg_getUserSubscribeStatus();
		reg_setUserSubscribeStatus();
		reg_setUserDeviceToken();
		reg_getUserGetMenuRights();
		reg_getUsersTree();
		reg_getMapServerInfo();
		reg_getUsersByResourceId();
	}

	/**
	 * Tests each name in turn with equals and returns on the first match. A null methodId throws
	 * NullPointerException. Adding a method needs a reg_ helper, a call in registerMethod, an
	 * invoke_ helper and a branch here, all using the same string.
	 */
	public AbilityResult invokeMethod(String methodId ,List<AbilityParam> paramlist) throws Exception{
		if(methodId.equals("isFirstLogin")){
			return invoke_isFirstLogin(paramlist);
		}
		if(methodId.equals("isFirstLoginGesture")){
			return invoke_isFirstLoginGesture(paramlist);
		}
		if(methodId.equals("isInit")){
			return invoke_isInit(paramlist);
		}
		if(methodId.equals("init")){
			return invoke_init(paramlist);
		}
		if(methodId.equals("loginWithParm")){
			return invoke_loginWithParm(paramlist);
		}
		if(methodId.equals("oauthLogin")){
			return invoke_oauthLogin(paramlist);
		}
		if(methodId.equals("login")){
			return invoke_login(paramlist);
		}
		if(methodId.equals("setGesturePsw")){
			return invoke_setGesturePsw(paramlist);
		}
		if(methodId.equals("equalGesturePsw")){
			return invoke_equalGesturePsw(paramlist);
		}
		if(methodId.equals("getGesturePsw")){
			return invoke_getGesturePsw(paramlist);
		}
		if(methodId.equals("saveUserToDB")){
			return invoke_saveUserToDB(paramlist);
		}
		if(methodId.equals("getUserInfoFromDB")){
			return invoke_getUserInfoFromDB(paramlist);
		}
		if(methodId.equals("getUserInfoFromDbWithIp")){
			return invoke_getUserInfoFromDbWithIp(paramlist);
		}
		if(methodId.equals("logout")){
			return invoke_logout(paramlist);
		}
		if(methodId.equals("logoutClearPswd")){
			return invoke_logoutClearPswd(paramlist);
		}
		if(methodId.equals("clearPswd")){
			return invoke_clearPswd(paramlist);
		}
		if(methodId.equals("isExist")){
			return invoke_isExist(paramlist);
		}
		if(methodId.equals("getUserInfo")){
			return invoke_getUserInfo(paramlist);
		}
		if(methodId.equals("registered")){
			return invoke_registered(paramlist);
		}
		if(methodId.equals("resetPassword")){
			return invoke_resetPassword(paramlist);
		}
		if(methodId.equals("setSubscribeMessageState")){
			return invoke_setSubscribeMessageState(paramlist);
		}
		if(methodId.equals("getCacheUserName")){
			return invoke_getCacheUserName(paramlist);
		}
		if(methodId.equals("checkLocalPassWord")){
			return invoke_checkLocalPassWord(paramlist);
		}
		if(methodId.equals("updateUserInfo")){
			return invoke_updateUserInfo(paramlist);
		}
		if(methodId.equals("setNewUserNameAndPassword")){
			return invoke_setNewUserNameAndPassword(paramlist);
		}
		if(methodId.equals("getUserLoginInfo")){
			return invoke_getUserLoginInfo(paramlist);
		}
		if(methodId.equals("getUserSubscribeStatus")){
			return invoke_getUserSubscribeStatus(paramlist);
		}
		if(methodId.equals("setUserSubscribeStatus")){
			return invoke_setUserSubscribeStatus(paramlist);
		}
		if(methodId.equals("setUserDeviceToken")){
			return invoke_setUserDeviceToken(paramlist);
		}
		if(methodId.equals("getUserGetMenuRights")){
			return invoke_getUserGetMenuRights(paramlist);
		}
		if(methodId.equals("getUsersTree")){
			return invoke_getUsersTree(paramlist);
		}
		if(methodId.equals("getMapServerInfo")){
			return invoke_getMapServerInfo(paramlist);
		}
		if(methodId.equals("getUsersByResourceId")){
			return invoke_getUsersByResourceId(paramlist);
		}
		// Reached for any ID that matches no branch, including one that differs only in case.
		return AbilityResult.getModuleNotFoundErrorResult();
	}
	}
