/*
 * Exposes the device and channel operations of one DeviceModuleAbilityProvider instance to the
 * ability framework through a table keyed by method name. registerMethod builds an AbilityProvider
 * from the given Context and IAbilityUnit and keeps it as the registrar. It then declares each
 * operation by name, with an ordered list of argument descriptors giving a data type and, for
 * objects, a class name. invokeMethod later matches a name, reads the AbilityParam list by
 * position, casts each value to the Java type the descriptor promised and calls the provider. It
 * returns an AbilityResult with code 200 that, when the provider returns a value, also carries
 * that value wrapped in a typed AbilityParam. Every dispatched call reaches the same provider
 * object made in the constructor.
 */
package com.android.business.device.ability;

import android.content.Context;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.DeviceType;
import com.android.business.entity.PtzPrePointInfo;
import com.velvara.ability.AbilityParam;
import com.velvara.ability.AbilityResult;
import com.velvara.ability.interfaces.IAbilityUnit;
import com.velvara.ability.interfaces.IMethodRegister;
import com.velvara.ability.provider.AbilityProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the methods of {@link DeviceModuleAbilityProvider} with the ability framework
 * and dispatches incoming calls to them by method name.
 */
public class DeviceModuleAbilityProvider$$ARTransfer {

	/**
	 * Target of every invoke_ method. It is created once, so any state the provider keeps is
	 * shared by all dispatched calls, for example setAllDevLoadFinished followed by
	 * isAllDevLoadFinished both reach this same object.
	 */
	private DeviceModuleAbilityProvider mProvider;
	/**
	 * Registrar used by every reg_ method. It stays null until registerMethod assigns it, so the
	 * reg_ helpers may only run after that assignment; run earlier, each would hit a
	 * NullPointerException inside its try block, print it and leave its name undeclared.
	 */
	private IMethodRegister mRegister;

	/**
	 * The provider is built here rather than in registerMethod. As a result invokeMethod can
	 * dispatch even on an object that was never registered, because dispatch never consults the
	 * registrar.
	 */
	public DeviceModuleAbilityProvider$$ARTransfer() {
		mProvider = new DeviceModuleAbilityProvider();
	}

	/**
	 * Declares Init with an empty descriptor list, matching invoke_Init, which reads nothing from
	 * its params.
	 */
	private void reg_Init() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();
		try {
			// A failing registration is printed and swallowed, so registerMethod continues with
			// the next name and only this one stays undeclared; the same pattern guards every reg_
			// helper below.
			mRegister.registerMethod("Init",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Calls Init with no arguments and wraps its return value under DT_Boolean. params is never
	 * dereferenced here, so an empty list or even null is accepted.
	 */
	public AbilityResult invoke_Init(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Boolean");
		param.setData(mProvider.Init());
		result.setData(param);
		// The code is set only after the provider call has returned. If Init throws, the exception
		// leaves invokeMethod unchanged and no AbilityResult is produced at all, rather than a
		// result with a different code.
		result.setCode(200);
		return result;
	}

	/**
	 * Declares Uninit, the no-argument counterpart of Init, again with an empty descriptor list.
	 */
	private void reg_Uninit() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("Uninit",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Same shape as invoke_Init: no arguments are read, and Uninit's return value is tagged
	 * DT_Boolean before code 200 is set.
	 */
	public AbilityResult invoke_Uninit(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Boolean");
		param.setData(mProvider.Uninit());
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares addWatcher with no argument descriptors.
	 */
	private void reg_addWatcher() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("addWatcher",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * addWatcher yields no value to forward, so no AbilityParam is built and setData is never
	 * called; the caller gets an AbilityResult whose only content set here is code 200.
	 */
	public AbilityResult invoke_addWatcher(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		mProvider.addWatcher();
		result.setCode(200);
		return result;
	}

	/**
	 * Declares one argument, an object of class java.lang.String. The position of each descriptor
	 * in this list must match the index the invoke_ method reads, here index 0.
	 */
	private void reg_isOnline() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("isOnline",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	public AbilityResult invoke_isOnline(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Boolean");
		// This cast assumes a String at index 0. An empty list throws IndexOutOfBoundsException
		// and a value of another class throws ClassCastException; both propagate out of
		// invokeMethod instead of becoming a non-200 result. A null value passes the cast and
		// reaches the provider unchanged.
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.isOnline(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares destroyDevice with a single String argument.
	 */
	private void reg_destroyDevice() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("destroyDevice",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the String at index 0 to destroyDevice and returns its outcome tagged DT_Boolean.
	 */
	public AbilityResult invoke_destroyDevice(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Boolean");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.destroyDevice(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getDevice with one String argument.
	 */
	private void reg_getDevice() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getDevice",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * The result is labelled DT_Object with class name DeviceInfo. Whatever getDevice returns,
	 * null included, is passed to setData without a check, so a caller must handle a 200 result
	 * whose data is null.
	 */
	public AbilityResult invoke_getDevice(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("com.android.business.entity.DeviceInfo");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.getDevice(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * The single descriptor carries the generic name java.util.List<java.lang.String>, which
	 * records the element type that the unchecked cast in invoke_refreshDeviceListWithPages
	 * depends on.
	 */
	private void reg_refreshDeviceListWithPages() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<java.lang.String>");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("refreshDeviceListWithPages",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Passes a list of strings to refreshDeviceListWithPages and labels the returned value as
	 * java.util.List<DeviceInfo>.
	 */
	public AbilityResult invoke_refreshDeviceListWithPages(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.DeviceInfo>");
		// Unchecked cast: at run time only the List type is checked, so a list holding non-String
		// elements gets past this line and fails only when an element is read as a String.
		List<String> arg0 = (List<String>) params.get(0).getData();
		param.setData(mProvider.refreshDeviceListWithPages(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares refreshDevice with one String argument.
	 */
	private void reg_refreshDevice() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("refreshDevice",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Refreshes by the String at index 0 and returns the provider's boolean under DT_Boolean.
	 */
	public AbilityResult invoke_refreshDevice(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Boolean");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.refreshDevice(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getAllDeviceList with no arguments.
	 */
	private void reg_getAllDeviceList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("getAllDeviceList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Labels the full device list java.util.ArrayList<DeviceInfo>, while the paged refresh labels
	 * its list java.util.List. Each label is a fixed string and is not taken from the object
	 * actually returned.
	 */
	public AbilityResult invoke_getAllDeviceList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.DeviceInfo>");
		param.setData(mProvider.getAllDeviceList());
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * The one descriptor names the DeviceType class, so callers must pass a DeviceType value, not
	 * a string naming a type.
	 */
	private void reg_getDeviceListByType() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("com.android.business.entity.DeviceType");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getDeviceListByType",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Reads a DeviceType from index 0 and returns the matching devices under the
	 * ArrayList<DeviceInfo> label.
	 */
	public AbilityResult invoke_getDeviceListByType(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.DeviceInfo>");
		// A string such as a type name placed here fails this cast with ClassCastException; only a
		// DeviceType instance or null gets through.
		DeviceType arg0 = (DeviceType) params.get(0).getData();
		param.setData(mProvider.getDeviceListByType(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getENCDeviceList with no arguments.
	 */
	private void reg_getENCDeviceList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("getENCDeviceList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Takes no arguments and returns the provider's list under the ArrayList<DeviceInfo> label.
	 */
	public AbilityResult invoke_getENCDeviceList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.DeviceInfo>");
		param.setData(mProvider.getENCDeviceList());
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getAllDeviceCount with no arguments.
	 */
	private void reg_getAllDeviceCount() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("getAllDeviceCount",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * The count is tagged DT_Integer and carries no class name; primitive result types here are
	 * marked only by their data type string.
	 */
	public AbilityResult invoke_getAllDeviceCount(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Integer");
		param.setData(mProvider.getAllDeviceCount());
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getDeviceCountByType with a DeviceType argument, mirroring getDeviceListByType.
	 */
	private void reg_getDeviceCountByType() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("com.android.business.entity.DeviceType");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getDeviceCountByType",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns the provider's count for the DeviceType at index 0, tagged DT_Integer.
	 */
	public AbilityResult invoke_getDeviceCountByType(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Integer");
		DeviceType arg0 = (DeviceType) params.get(0).getData();
		param.setData(mProvider.getDeviceCountByType(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getDeviceBySnCode with one String argument.
	 */
	private void reg_getDeviceBySnCode() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getDeviceBySnCode",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Looks up a device by the String at index 0 and returns it labelled as DeviceInfo.
	 */
	public AbilityResult invoke_getDeviceBySnCode(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("com.android.business.entity.DeviceInfo");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.getDeviceBySnCode(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares asynGetDeviceInfo with one String argument.
	 */
	private void reg_asynGetDeviceInfo() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("asynGetDeviceInfo",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * The provider call is made inline and its return value is wrapped before this method returns,
	 * so invokeMethod does not return until asynGetDeviceInfo itself has returned.
	 */
	public AbilityResult invoke_asynGetDeviceInfo(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("com.android.business.entity.DeviceInfo");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.asynGetDeviceInfo(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getAllDataList with no arguments.
	 */
	private void reg_getAllDataList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("getAllDataList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Labels its result as a list of com.android.business.entity.DataInfo. That class appears only
	 * inside this label string and is not imported here.
	 */
	public AbilityResult invoke_getAllDataList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.DataInfo>");
		param.setData(mProvider.getAllDataList());
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares isMultiChannel with one String argument.
	 */
	private void reg_isMultiChannel() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("isMultiChannel",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns the provider's boolean for the String at index 0, tagged DT_Boolean.
	 */
	public AbilityResult invoke_isMultiChannel(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Boolean");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.isMultiChannel(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares two arguments in order: a String at index 0, then a list of strings at index 1.
	 * invoke_loadGroupDeviceList reads them in the same order.
	 */
	private void reg_loadGroupDeviceList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("java.util.List<java.lang.String>");
    	mArrayList.add(arg2);


		try {
			mRegister.registerMethod("loadGroupDeviceList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Unpacks a String and a string list and passes them to loadGroupDeviceList in that order,
	 * returning the list labelled List<DeviceInfo>.
	 */
	public AbilityResult invoke_loadGroupDeviceList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.DeviceInfo>");
		String arg0 = (String) params.get(0).getData();
		// Index 1 must exist; a one-element params list throws IndexOutOfBoundsException here,
		// after index 0 has already been read.
		List<String> arg1 = (List<String>) params.get(1).getData();
		param.setData(mProvider.loadGroupDeviceList(arg0, arg1));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares a single list-of-strings argument, unlike loadGroupDeviceList, which also takes a
	 * leading String.
	 */
	private void reg_loadGroupDeviceListWithDeviceList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<java.lang.String>");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("loadGroupDeviceListWithDeviceList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Passes the string list at index 0 to loadGroupDeviceListWithDeviceList and returns its
	 * result labelled List<DeviceInfo>.
	 */
	public AbilityResult invoke_loadGroupDeviceListWithDeviceList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.DeviceInfo>");
		List<String> arg0 = (List<String>) params.get(0).getData();
		param.setData(mProvider.loadGroupDeviceListWithDeviceList(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Same descriptor shape as loadGroupDeviceList, a String followed by a string list, registered
	 * under a separate name with its own provider method.
	 */
	private void reg_loadGroupDeviceListWithGroupIdAndDeviceList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("java.util.List<java.lang.String>");
    	mArrayList.add(arg2);


		try {
			mRegister.registerMethod("loadGroupDeviceListWithGroupIdAndDeviceList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Reads the String at index 0 and the list at index 1, then forwards both to
	 * loadGroupDeviceListWithGroupIdAndDeviceList.
	 */
	public AbilityResult invoke_loadGroupDeviceListWithGroupIdAndDeviceList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.DeviceInfo>");
		String arg0 = (String) params.get(0).getData();
		List<String> arg1 = (List<String>) params.get(1).getData();
		param.setData(mProvider.loadGroupDeviceListWithGroupIdAndDeviceList(arg0, arg1));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares loadDevice with one String argument.
	 */
	private void reg_loadDevice() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("loadDevice",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Loads one device by the String at index 0 and returns it labelled DeviceInfo.
	 */
	public AbilityResult invoke_loadDevice(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("com.android.business.entity.DeviceInfo");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.loadDevice(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares loadEncDeviceList with one list-of-strings argument.
	 */
	private void reg_loadEncDeviceList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<java.lang.String>");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("loadEncDeviceList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the string list to loadEncDeviceList; the returned value is labelled
	 * List<DeviceInfo>.
	 */
	public AbilityResult invoke_loadEncDeviceList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.DeviceInfo>");
		List<String> arg0 = (List<String>) params.get(0).getData();
		param.setData(mProvider.loadEncDeviceList(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares loadRealDeviceList with one list-of-strings argument.
	 */
	private void reg_loadRealDeviceList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<java.lang.String>");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("loadRealDeviceList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the string list at index 0 to loadRealDeviceList and returns its result under the
	 * List<DeviceInfo> label.
	 */
	public AbilityResult invoke_loadRealDeviceList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.DeviceInfo>");
		List<String> arg0 = (List<String>) params.get(0).getData();
		param.setData(mProvider.loadRealDeviceList(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares loadPlayBackDeviceList with one list-of-strings argument.
	 */
	private void reg_loadPlayBackDeviceList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<java.lang.String>");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("loadPlayBackDeviceList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the string list at index 0 to loadPlayBackDeviceList; its return value is tagged
	 * DT_Object, labelled List<DeviceInfo>.
	 */
	public AbilityResult invoke_loadPlayBackDeviceList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.DeviceInfo>");
		List<String> arg0 = (List<String>) params.get(0).getData();
		param.setData(mProvider.loadPlayBackDeviceList(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares loadDoorDeviceList with one list-of-strings argument.
	 */
	private void reg_loadDoorDeviceList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<java.lang.String>");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("loadDoorDeviceList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the string list at index 0 to loadDoorDeviceList and wraps the returned devices
	 * under the List<DeviceInfo> label.
	 */
	public AbilityResult invoke_loadDoorDeviceList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.DeviceInfo>");
		List<String> arg0 = (List<String>) params.get(0).getData();
		param.setData(mProvider.loadDoorDeviceList(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares the list at index 0 and the String at index 1, the reverse of loadGroupDeviceList's
	 * order. Swapping the two in a call makes the cast on index 0 fail.
	 */
	private void reg_searchDevicesInList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<java.lang.String>");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("java.lang.String");
    	mArrayList.add(arg2);


		try {
			mRegister.registerMethod("searchDevicesInList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Calls searchDevicesInList with the string list first and the String second, returning its
	 * result labelled List<DeviceInfo>.
	 */
	public AbilityResult invoke_searchDevicesInList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.DeviceInfo>");
		List<String> arg0 = (List<String>) params.get(0).getData();
		String arg1 = (String) params.get(1).getData();
		param.setData(mProvider.searchDevicesInList(arg0, arg1));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * The argument is a list of DeviceInfo objects, not identifiers, so callers pass entities they
	 * already hold.
	 */
	private void reg_filterVideoDev() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<com.android.business.entity.DeviceInfo>");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("filterVideoDev",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Passes the DeviceInfo list to filterVideoDev and labels the output with the same
	 * List<DeviceInfo> class name as the input descriptor.
	 */
	public AbilityResult invoke_filterVideoDev(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.DeviceInfo>");
		// Unchecked like the other generic casts: elements are not verified to be DeviceInfo until
		// the provider uses them.
		List<DeviceInfo> arg0 = (List<DeviceInfo>) params.get(0).getData();
		param.setData(mProvider.filterVideoDev(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares destroyAllDevice with no arguments.
	 */
	private void reg_destroyAllDevice() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("destroyAllDevice",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * destroyAllDevice returns nothing, so only code 200 is set and no data parameter is attached.
	 */
	public AbilityResult invoke_destroyAllDevice(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		mProvider.destroyAllDevice();
		result.setCode(200);
		return result;
	}

	/**
	 * Declares isAllDevLoadFinished with no arguments.
	 */
	private void reg_isAllDevLoadFinished() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();
		try {
			mRegister.registerMethod("isAllDevLoadFinished",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * This method declares no checked exceptions, unlike most invoke_ methods, so the provider
	 * method it calls throws none; only unchecked exceptions can leave it.
	 */
	public AbilityResult invoke_isAllDevLoadFinished(List<AbilityParam> params) {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Boolean");
		param.setData(mProvider.isAllDevLoadFinished());
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * The Boolean argument descriptor sets only DT_Boolean and no class name, the same convention
	 * the Integer and Long descriptors follow.
	 */
	private void reg_setAllDevLoadFinished() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Boolean");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("setAllDevLoadFinished",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Passes the Boolean at index 0 to setAllDevLoadFinished; there is no return value, so the
	 * result holds only code 200.
	 */
	public AbilityResult invoke_setAllDevLoadFinished(List<AbilityParam> params) {

		AbilityResult result = new AbilityResult();
		// A caller must box a Boolean; a string such as "true" fails this cast.
		Boolean arg0 = (Boolean) params.get(0).getData();
		mProvider.setAllDevLoadFinished(arg0);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getCurrentMediaVK with one String argument.
	 */
	private void reg_getCurrentMediaVK() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getCurrentMediaVK",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns the provider's value for the String at index 0 under the class name
	 * com.android.business.entity.VictoryKey.
	 */
	public AbilityResult invoke_getCurrentMediaVK(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("com.android.business.entity.VictoryKey");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.getCurrentMediaVK(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares three arguments: a String, then two values tagged DT_Long. invoke_getMediaVKs reads
	 * them from indexes 0, 1 and 2.
	 */
	private void reg_getMediaVKs() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Long");
    	mArrayList.add(arg2);

		AbilityParam arg3 = new AbilityParam();
		arg3.setDataType("DT_Long");
    	mArrayList.add(arg3);


		try {
			mRegister.registerMethod("getMediaVKs",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the String and the two Long values to getMediaVKs and labels the result as a list
	 * of VictoryKey.
	 */
	public AbilityResult invoke_getMediaVKs(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.VictoryKey>");
		String arg0 = (String) params.get(0).getData();
		// Both numbers must be boxed as Long. An Integer, for example 5 boxed from an int literal,
		// fails this cast even though the value would fit in a long.
		Long arg1 = (Long) params.get(1).getData();
		Long arg2 = (Long) params.get(2).getData();
		param.setData(mProvider.getMediaVKs(arg0, arg1, arg2));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getAllChannelList with a single Boolean argument.
	 */
	private void reg_getAllChannelList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Boolean");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getAllChannelList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Passes the Boolean at index 0 to getAllChannelList and labels the returned channels
	 * java.util.ArrayList<ChannelInfo>.
	 */
	public AbilityResult invoke_getAllChannelList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.ChannelInfo>");
		Boolean arg0 = (Boolean) params.get(0).getData();
		param.setData(mProvider.getAllChannelList(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares loadChannelList with one list-of-strings argument.
	 */
	private void reg_loadChannelList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<java.lang.String>");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("loadChannelList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the string list and labels the result ArrayList<ChannelInfo>.
	 */
	public AbilityResult invoke_loadChannelList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.ChannelInfo>");
		List<String> arg0 = (List<String>) params.get(0).getData();
		param.setData(mProvider.loadChannelList(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * The second descriptor names the nested category type in dot form,
	 * ChannelInfo.ChannelCategory, inside a List. This is a descriptive string and is not passed
	 * to any class lookup in the code shown.
	 */
	private void reg_loadChannelListByCategory() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<java.lang.String>");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo.ChannelCategory>");
    	mArrayList.add(arg2);


		try {
			mRegister.registerMethod("loadChannelListByCategory",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Reads the string list at index 0 and the category list at index 1 and returns
	 * loadChannelListByCategory's result labelled List<ChannelInfo>.
	 */
	public AbilityResult invoke_loadChannelListByCategory(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo>");
		List<String> arg0 = (List<String>) params.get(0).getData();
		List<ChannelInfo.ChannelCategory> arg1 = (List<ChannelInfo.ChannelCategory>) params.get(1).getData();
		param.setData(mProvider.loadChannelListByCategory(arg0, arg1));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares loadChannel with one String argument.
	 */
	private void reg_loadChannel() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("loadChannel",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Loads a single channel by the String at index 0 and returns it labelled ChannelInfo.
	 */
	public AbilityResult invoke_loadChannel(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("com.android.business.entity.ChannelInfo");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.loadChannel(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * The argument is a list of ChannelInfo objects, so callers pass channels they already hold.
	 */
	private void reg_getCameraChannelList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo>");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getCameraChannelList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Passes the ChannelInfo list at index 0 to getCameraChannelList and labels the result
	 * ArrayList<ChannelInfo>.
	 */
	public AbilityResult invoke_getCameraChannelList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.ChannelInfo>");
		List<ChannelInfo> arg0 = (List<ChannelInfo>) params.get(0).getData();
		param.setData(mProvider.getCameraChannelList(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getChannelListByDeviceuuid with one String argument.
	 */
	private void reg_getChannelListByDeviceuuid() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getChannelListByDeviceuuid",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns the channels the provider finds for the String at index 0, labelled
	 * ArrayList<ChannelInfo>.
	 */
	public AbilityResult invoke_getChannelListByDeviceuuid(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.ChannelInfo>");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.getChannelListByDeviceuuid(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getChannelIdList with one String argument.
	 */
	private void reg_getChannelIdList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getChannelIdList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Unlike the other channel queries, the result is labelled java.util.List<java.lang.String>, a
	 * list of strings rather than ChannelInfo objects.
	 */
	public AbilityResult invoke_getChannelIdList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<java.lang.String>");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.getChannelIdList(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares a String at index 0 and a list of ChannelCategory at index 1.
	 */
	private void reg_getChannelListByCatagorys() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo.ChannelCategory>");
    	mArrayList.add(arg2);


		try {
			mRegister.registerMethod("getChannelListByCatagorys",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the String and the category list to getChannelListByCatagorys and labels the output
	 * ArrayList<ChannelInfo>.
	 */
	public AbilityResult invoke_getChannelListByCatagorys(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.ChannelInfo>");
		String arg0 = (String) params.get(0).getData();
		List<ChannelInfo.ChannelCategory> arg1 = (List<ChannelInfo.ChannelCategory>) params.get(1).getData();
		param.setData(mProvider.getChannelListByCatagorys(arg0, arg1));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getChannel with one String argument.
	 */
	private void reg_getChannel() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getChannel",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns getChannel's value for the String at index 0, labelled ChannelInfo.
	 */
	public AbilityResult invoke_getChannel(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("com.android.business.entity.ChannelInfo");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.getChannel(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getChannelBySN with one String argument.
	 */
	private void reg_getChannelBySN() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getChannelBySN",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns the channel the provider finds for the String at index 0, labelled ChannelInfo.
	 */
	public AbilityResult invoke_getChannelBySN(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("com.android.business.entity.ChannelInfo");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.getChannelBySN(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getDevicByChnlUuid with one String argument.
	 */
	private void reg_getDevicByChnlUuid() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getDevicByChnlUuid",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Takes a String but labels the result DeviceInfo, not ChannelInfo, so callers get a device
	 * object back from this channel-side call.
	 */
	public AbilityResult invoke_getDevicByChnlUuid(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("com.android.business.entity.DeviceInfo");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.getDevicByChnlUuid(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares four arguments in order: a String, a ChannelInfo.PtzOperation, and two DT_Integer
	 * values. invoke_controlPtz reads them from indexes 0 to 3.
	 */
	private void reg_controlPtz() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("com.android.business.entity.ChannelInfo.PtzOperation");
    	mArrayList.add(arg2);
		AbilityParam arg3 = new AbilityParam();
		arg3.setDataType("DT_Integer");
    	mArrayList.add(arg3);
		AbilityParam arg4 = new AbilityParam();
		arg4.setDataType("DT_Integer");
    	mArrayList.add(arg4);


		try {
			mRegister.registerMethod("controlPtz",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards all four values to controlPtz and returns its outcome tagged DT_Boolean.
	 */
	public AbilityResult invoke_controlPtz(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Boolean");
		String arg0 = (String) params.get(0).getData();
		ChannelInfo.PtzOperation arg1 = (ChannelInfo.PtzOperation) params.get(1).getData();
		// Both trailing numbers must be boxed Integer values. A Long or Double at index 2 or 3
		// fails the cast before controlPtz runs.
		Integer arg2 = (Integer) params.get(2).getData();
		Integer arg3 = (Integer) params.get(3).getData();
		param.setData(mProvider.controlPtz(arg0, arg1, arg2, arg3));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * The single descriptor names ChannelInfo.ChannelState, so the argument is a state value, not
	 * a string.
	 */
	private void reg_getChannelListByState() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("com.android.business.entity.ChannelInfo.ChannelState");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getChannelListByState",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Declares no checked exceptions, so getChannelListByState throws none. It returns channels
	 * for the given state labelled ArrayList<ChannelInfo>.
	 */
	public AbilityResult invoke_getChannelListByState(List<AbilityParam> params) {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.ChannelInfo>");
		ChannelInfo.ChannelState arg0 = (ChannelInfo.ChannelState) params.get(0).getData();
		param.setData(mProvider.getChannelListByState(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares the PtzOperation first, then a String, an Integer and a Boolean. That order differs
	 * from controlPtz, where the String comes first, so the two calls cannot share a params list.
	 */
	private void reg_operatePTZ() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("com.android.business.entity.ChannelInfo.PtzOperation");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("java.lang.String");
    	mArrayList.add(arg2);
		AbilityParam arg3 = new AbilityParam();
		arg3.setDataType("DT_Integer");
    	mArrayList.add(arg3);
		AbilityParam arg4 = new AbilityParam();
		arg4.setDataType("DT_Boolean");
    	mArrayList.add(arg4);


		try {
			mRegister.registerMethod("operatePTZ",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns operatePTZ's value tagged DT_Integer, a number, whereas controlPtz returns a
	 * boolean.
	 */
	public AbilityResult invoke_operatePTZ(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Integer");
		ChannelInfo.PtzOperation arg0 = (ChannelInfo.PtzOperation) params.get(0).getData();
		String arg1 = (String) params.get(1).getData();
		Integer arg2 = (Integer) params.get(2).getData();
		// The fourth argument is cast to Boolean, so a list built for controlPtz, with an Integer
		// at index 3, fails here.
		Boolean arg3 = (Boolean) params.get(3).getData();
		param.setData(mProvider.operatePTZ(arg0, arg1, arg2, arg3));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares queryPtzPrePoints with one String argument.
	 */
	private void reg_queryPtzPrePoints() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("queryPtzPrePoints",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns the preset list for the String at index 0, labelled List<PtzPrePointInfo>.
	 */
	public AbilityResult invoke_queryPtzPrePoints(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.PtzPrePointInfo>");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.queryPtzPrePoints(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares four arguments: a PtzPrePointInfo.PtzPrePointOperation, a String, an Integer and a
	 * second String, read back from indexes 0 to 3.
	 */
	private void reg_operatePtzPrePoint() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("com.android.business.entity.PtzPrePointInfo.PtzPrePointOperation");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("java.lang.String");
    	mArrayList.add(arg2);
		AbilityParam arg3 = new AbilityParam();
		arg3.setDataType("DT_Integer");
    	mArrayList.add(arg3);
		AbilityParam arg4 = new AbilityParam();
		arg4.setDataType("DT_Object");
		arg4.setClassFullName("java.lang.String");
    	mArrayList.add(arg4);


		try {
			mRegister.registerMethod("operatePtzPrePoint",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the operation, both strings and the Integer to operatePtzPrePoint and returns its
	 * value tagged DT_Integer.
	 */
	public AbilityResult invoke_operatePtzPrePoint(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Integer");
		PtzPrePointInfo.PtzPrePointOperation arg0 = (PtzPrePointInfo.PtzPrePointOperation) params.get(0).getData();
		String arg1 = (String) params.get(1).getData();
		Integer arg2 = (Integer) params.get(2).getData();
		String arg3 = (String) params.get(3).getData();
		param.setData(mProvider.operatePtzPrePoint(arg0, arg1, arg2, arg3));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares five arguments, all of class java.lang.String. Their meaning is carried only by
	 * their positions 0 to 4.
	 */
	private void reg_operateSitPostion() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("java.lang.String");
    	mArrayList.add(arg2);
		AbilityParam arg3 = new AbilityParam();
		arg3.setDataType("DT_Object");
		arg3.setClassFullName("java.lang.String");
    	mArrayList.add(arg3);
		AbilityParam arg4 = new AbilityParam();
		arg4.setDataType("DT_Object");
		arg4.setClassFullName("java.lang.String");
    	mArrayList.add(arg4);
		AbilityParam arg5 = new AbilityParam();
		arg5.setDataType("DT_Object");
		arg5.setClassFullName("java.lang.String");
    	mArrayList.add(arg5);


		try {
			mRegister.registerMethod("operateSitPostion",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the five strings in index order to operateSitPostion. It returns nothing, so only
	 * code 200 is set.
	 */
	public AbilityResult invoke_operateSitPostion(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		String arg0 = (String) params.get(0).getData();
		String arg1 = (String) params.get(1).getData();
		String arg2 = (String) params.get(2).getData();
		String arg3 = (String) params.get(3).getData();
		// Index 4 is the last one read; a params list with fewer than five entries throws here or
		// earlier, before operateSitPostion is called.
		String arg4 = (String) params.get(4).getData();
		mProvider.operateSitPostion(arg0, arg1, arg2, arg3, arg4);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares setStep with one Integer argument.
	 */
	private void reg_setStep() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Integer");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("setStep",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Passes the Integer at index 0 to setStep. There is no return value to wrap, so the result
	 * carries only code 200.
	 */
	public AbilityResult invoke_setStep(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		Integer arg0 = (Integer) params.get(0).getData();
		mProvider.setStep(arg0);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares a String at index 0 and an Integer at index 1.
	 */
	private void reg_getChannelByIndex() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Integer");
    	mArrayList.add(arg2);


		try {
			mRegister.registerMethod("getChannelByIndex",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns the channel getChannelByIndex finds for the String and Integer, labelled
	 * ChannelInfo.
	 */
	public AbilityResult invoke_getChannelByIndex(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("com.android.business.entity.ChannelInfo");
		String arg0 = (String) params.get(0).getData();
		Integer arg1 = (Integer) params.get(1).getData();
		param.setData(mProvider.getChannelByIndex(arg0, arg1));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares three arguments: a String, a single ChannelInfo.ChannelCategory (not a list, unlike
	 * the category filters) and an Integer.
	 */
	private void reg_getChannelByCategoryIndex() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("com.android.business.entity.ChannelInfo.ChannelCategory");
    	mArrayList.add(arg2);
		AbilityParam arg3 = new AbilityParam();
		arg3.setDataType("DT_Integer");
    	mArrayList.add(arg3);


		try {
			mRegister.registerMethod("getChannelByCategoryIndex",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the String, the category and the Integer to getChannelByCategoryIndex and returns a
	 * ChannelInfo-labelled value.
	 */
	public AbilityResult invoke_getChannelByCategoryIndex(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("com.android.business.entity.ChannelInfo");
		String arg0 = (String) params.get(0).getData();
		ChannelInfo.ChannelCategory arg1 = (ChannelInfo.ChannelCategory) params.get(1).getData();
		Integer arg2 = (Integer) params.get(2).getData();
		param.setData(mProvider.getChannelByCategoryIndex(arg0, arg1, arg2));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getSingleChannel with one String argument.
	 */
	private void reg_getSingleChannel() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getSingleChannel",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns getSingleChannel's value for the String at index 0, labelled ChannelInfo.
	 */
	public AbilityResult invoke_getSingleChannel(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("com.android.business.entity.ChannelInfo");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.getSingleChannel(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares isCameraChannel with one String argument.
	 */
	private void reg_isCameraChannel() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("isCameraChannel",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns the provider's boolean for the String at index 0 under DT_Boolean.
	 */
	public AbilityResult invoke_isCameraChannel(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Boolean");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.isCameraChannel(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Takes a list of ChannelInfo objects rather than identifiers.
	 */
	private void reg_getVideoRightChannelList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo>");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getVideoRightChannelList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Passes the ChannelInfo list to getVideoRightChannelList; the input descriptor says List,
	 * while the result is labelled ArrayList<ChannelInfo>.
	 */
	public AbilityResult invoke_getVideoRightChannelList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.ChannelInfo>");
		List<ChannelInfo> arg0 = (List<ChannelInfo>) params.get(0).getData();
		param.setData(mProvider.getVideoRightChannelList(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getDevLiveRightChannelList with one String argument.
	 */
	private void reg_getDevLiveRightChannelList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getDevLiveRightChannelList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns the channel list the provider gives for the String at index 0, labelled
	 * ArrayList<ChannelInfo>.
	 */
	public AbilityResult invoke_getDevLiveRightChannelList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.ChannelInfo>");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.getDevLiveRightChannelList(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getDevPlayBackRightChannelList with one String argument.
	 */
	private void reg_getDevPlayBackRightChannelList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getDevPlayBackRightChannelList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Same single-String shape as the live variant above, dispatched to
	 * getDevPlayBackRightChannelList.
	 */
	public AbilityResult invoke_getDevPlayBackRightChannelList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.ChannelInfo>");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.getDevPlayBackRightChannelList(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getDevVideoRightChannelList with one String argument.
	 */
	private void reg_getDevVideoRightChannelList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getDevVideoRightChannelList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the String at index 0 to getDevVideoRightChannelList and labels the result
	 * ArrayList<ChannelInfo>.
	 */
	public AbilityResult invoke_getDevVideoRightChannelList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.ChannelInfo>");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.getDevVideoRightChannelList(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares hasLiveRightChannel with one String argument.
	 */
	private void reg_hasLiveRightChannel() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("hasLiveRightChannel",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns the provider's boolean for the String at index 0, tagged DT_Boolean.
	 */
	public AbilityResult invoke_hasLiveRightChannel(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Boolean");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.hasLiveRightChannel(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares hasPlaybackRightChannel with one String argument.
	 */
	private void reg_hasPlaybackRightChannel() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("hasPlaybackRightChannel",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the String at index 0 to hasPlaybackRightChannel and returns its boolean under
	 * DT_Boolean.
	 */
	public AbilityResult invoke_hasPlaybackRightChannel(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Boolean");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.hasPlaybackRightChannel(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares hasVideoRightChannel with one String argument.
	 */
	private void reg_hasVideoRightChannel() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("hasVideoRightChannel",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Same pattern as the other has-right checks: one String in, the provider's boolean out under
	 * DT_Boolean.
	 */
	public AbilityResult invoke_hasVideoRightChannel(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Boolean");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.hasVideoRightChannel(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares hasDoorRightChannel with one String argument.
	 */
	private void reg_hasDoorRightChannel() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("hasDoorRightChannel",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns hasDoorRightChannel's boolean for the String at index 0.
	 */
	public AbilityResult invoke_hasDoorRightChannel(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Boolean");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.hasDoorRightChannel(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares a String at index 0 and an Integer at index 1, the same shape as getChannelByIndex
	 * but registered under its own name.
	 */
	private void reg_queryChannelInfoBySnAndIndex() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Integer");
    	mArrayList.add(arg2);


		try {
			mRegister.registerMethod("queryChannelInfoBySnAndIndex",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the String and Integer to queryChannelInfoBySnAndIndex and labels the result
	 * ChannelInfo.
	 */
	public AbilityResult invoke_queryChannelInfoBySnAndIndex(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("com.android.business.entity.ChannelInfo");
		String arg0 = (String) params.get(0).getData();
		Integer arg1 = (Integer) params.get(1).getData();
		param.setData(mProvider.queryChannelInfoBySnAndIndex(arg0, arg1));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares a String and a list of ChannelCategory, the same descriptor shape as
	 * getChannelListByCatagorys.
	 */
	private void reg_getChannelListByCategory() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo.ChannelCategory>");
    	mArrayList.add(arg2);


		try {
			mRegister.registerMethod("getChannelListByCategory",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards both values to getChannelListByCategory and labels the output
	 * ArrayList<ChannelInfo>.
	 */
	public AbilityResult invoke_getChannelListByCategory(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.ArrayList<com.android.business.entity.ChannelInfo>");
		String arg0 = (String) params.get(0).getData();
		List<ChannelInfo.ChannelCategory> arg1 = (List<ChannelInfo.ChannelCategory>) params.get(1).getData();
		param.setData(mProvider.getChannelListByCategory(arg0, arg1));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares a ChannelInfo list at index 0 and a ChannelCategory list at index 1, so the filter
	 * works on channel objects the caller supplies.
	 */
	private void reg_filterChannelListByCategory() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo>");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo.ChannelCategory>");
    	mArrayList.add(arg2);


		try {
			mRegister.registerMethod("filterChannelListByCategory",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Declares no checked exceptions, so filterChannelListByCategory throws none. Its result is
	 * labelled List<ChannelInfo>.
	 */
	public AbilityResult invoke_filterChannelListByCategory(List<AbilityParam> params) {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo>");
		List<ChannelInfo> arg0 = (List<ChannelInfo>) params.get(0).getData();
		List<ChannelInfo.ChannelCategory> arg1 = (List<ChannelInfo.ChannelCategory>) params.get(1).getData();
		param.setData(mProvider.filterChannelListByCategory(arg0, arg1));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares three arguments: a string list, a String and a ChannelCategory list, read back from
	 * indexes 0, 1 and 2.
	 */
	private void reg_searchChannelsInList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<java.lang.String>");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("java.lang.String");
    	mArrayList.add(arg2);
		AbilityParam arg3 = new AbilityParam();
		arg3.setDataType("DT_Object");
		arg3.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo.ChannelCategory>");
    	mArrayList.add(arg3);


		try {
			mRegister.registerMethod("searchChannelsInList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the three values to searchChannelsInList in index order and labels the output
	 * List<ChannelInfo>.
	 */
	public AbilityResult invoke_searchChannelsInList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo>");
		List<String> arg0 = (List<String>) params.get(0).getData();
		String arg1 = (String) params.get(1).getData();
		List<ChannelInfo.ChannelCategory> arg2 = (List<ChannelInfo.ChannelCategory>) params.get(2).getData();
		param.setData(mProvider.searchChannelsInList(arg0, arg1, arg2));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Same three-argument descriptor shape as searchChannelsInList, registered under its own name.
	 */
	private void reg_searchChannelsInDevList() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.util.List<java.lang.String>");
    	mArrayList.add(arg);
		AbilityParam arg2 = new AbilityParam();
		arg2.setDataType("DT_Object");
		arg2.setClassFullName("java.lang.String");
    	mArrayList.add(arg2);
		AbilityParam arg3 = new AbilityParam();
		arg3.setDataType("DT_Object");
		arg3.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo.ChannelCategory>");
    	mArrayList.add(arg3);


		try {
			mRegister.registerMethod("searchChannelsInDevList",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Forwards the string list, the String and the category list to searchChannelsInDevList and
	 * returns its result labelled List<ChannelInfo>.
	 */
	public AbilityResult invoke_searchChannelsInDevList(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo>");
		List<String> arg0 = (List<String>) params.get(0).getData();
		String arg1 = (String) params.get(1).getData();
		List<ChannelInfo.ChannelCategory> arg2 = (List<ChannelInfo.ChannelCategory>) params.get(2).getData();
		param.setData(mProvider.searchChannelsInDevList(arg0, arg1, arg2));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Declares getChannels with one String argument.
	 */
	private void reg_getChannels() {
		ArrayList<AbilityParam> mArrayList = new ArrayList<AbilityParam>();

		AbilityParam arg = new AbilityParam();
		arg.setDataType("DT_Object");
		arg.setClassFullName("java.lang.String");
    	mArrayList.add(arg);


		try {
			mRegister.registerMethod("getChannels",mArrayList);
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Returns getChannels's value for the String at index 0, labelled List<ChannelInfo>.
	 */
	public AbilityResult invoke_getChannels(List<AbilityParam> params) throws Exception {

		AbilityResult result = new AbilityResult();
		AbilityParam param = new AbilityParam();
		param.setDataType("DT_Object");
		param.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo>");
		String arg0 = (String) params.get(0).getData();
		param.setData(mProvider.getChannels(arg0));
		result.setData(param);
		result.setCode(200);
		return result;
	}

	/**
	 * Entry point for registration. It must run before the framework can learn the names below,
	 * though invokeMethod itself works without it. A second call builds a fresh AbilityProvider,
	 * replaces mRegister and declares every name again against it, while mProvider stays the same.
	 */
	public void registerMethod(Context ctx,IAbilityUnit unit) {
        AbilityProvider mAR = new AbilityProvider(ctx, unit);
        // initAbility runs before the registrar is stored and before any name is declared, so
        // declarations go to an AbilityProvider that has already been initialised.
        mAR.initAbility();
        // This assignment must come before the reg_ calls below, because each of them calls
        // registerMethod on mRegister.
        mRegister = mAR;

        // Each reg_ call is independent; a failure in one is printed inside it and does not stop
        // the rest, so a partial registration is possible.
        reg_Init();
		reg_Uninit();
		reg_addWatcher();
		reg_isOnline();
		reg_destroyDevice();
		reg_getDevice();
		reg_refreshDeviceListWithPages();
		reg_refreshDevice();
		reg_getAllDeviceList();
		reg_getDeviceListByType();
		reg_getENCDeviceList();
		reg_getAllDeviceCount();
		reg_getDeviceCountByType();
		reg_getDeviceBySnCode();
		reg_asynGetDeviceInfo();
		reg_getAllDataList();
		reg_isMultiChannel();
		reg_loadGroupDeviceList();
		reg_loadGroupDeviceListWithDeviceList();
		reg_loadGroupDeviceListWithGroupIdAndDeviceList();
		reg_loadDevice();
		reg_loadEncDeviceList();
		reg_loadRealDeviceList();
		reg_loadPlayBackDeviceList();
		reg_loadDoorDeviceList();
		reg_searchDevicesInList();
		reg_filterVideoDev();
		reg_destroyAllDevice();
		reg_isAllDevLoadFinished();
		reg_setAllDevLoadFinished();
		reg_getCurrentMediaVK();
		reg_getMediaVKs();
		reg_getAllChannelList();
		reg_loadChannelList();
		reg_loadChannelListByCategory();
		reg_loadChannel();
		reg_getCameraChannelList();
		reg_getChannelListByDeviceuuid();
		reg_getChannelIdList();
		reg_getChannelListByCatagorys();
		reg_getChannel();
		reg_getChannelBySN();
		reg_getDevicByChnlUuid();
		reg_controlPtz();
		reg_getChannelListByState();
		reg_operatePTZ();
		reg_queryPtzPrePoints();
		reg_operatePtzPrePoint();
		reg_operateSitPostion();
		reg_setStep();
		reg_getChannelByIndex();
		reg_getChannelByCategoryIndex();
		reg_getSingleChannel();
		reg_isCameraChannel();
		reg_getVideoRightChannelList();
		reg_getDevLiveRightChannelList();
		reg_getDevPlayBackRightChannelList();
		reg_getDevVideoRightChannelList();
		reg_hasLiveRightChannel();
		reg_hasPlaybackRightChannel();
		reg_hasVideoRightChannel();
		reg_hasDoorRightChannel();
		reg_queryChannelInfoBySnAndIndex();
		reg_getChannelListByCategory();
		reg_filterChannelListByCategory();
		reg_searchChannelsInList();
		reg_searchChannelsInDevList();
		reg_getChannels();
    }

	/**
	 * Dispatches by exact, case-sensitive name comparison. For example "init" matches none of the
	 * branches and yields the module-not-found result, while "Init" reaches invoke_Init. Each name
	 * appears once, so the first match is the only match.
	 */
	public AbilityResult invokeMethod(String mt, List<AbilityParam> params) throws Exception {
		// mt is dereferenced directly, so a null method name throws NullPointerException rather
		// than reaching the not-found branch.
		if(mt.equals("Init")) {
            return invoke_Init(params);
        }else if(mt.equals("Uninit")) {
            return invoke_Uninit(params);
        }else if(mt.equals("addWatcher")) {
            return invoke_addWatcher(params);
        }else if(mt.equals("isOnline")) {
            return invoke_isOnline(params);
        }else if(mt.equals("destroyDevice")) {
            return invoke_destroyDevice(params);
        }else if(mt.equals("getDevice")) {
            return invoke_getDevice(params);
        }else if(mt.equals("refreshDeviceListWithPages")) {
            return invoke_refreshDeviceListWithPages(params);
        }else if(mt.equals("refreshDevice")) {
            return invoke_refreshDevice(params);
        }else if(mt.equals("getAllDeviceList")) {
            return invoke_getAllDeviceList(params);
        }else if(mt.equals("getDeviceListByType")) {
            return invoke_getDeviceListByType(params);
        }else if(mt.equals("getENCDeviceList")) {
            return invoke_getENCDeviceList(params);
        }else if(mt.equals("getAllDeviceCount")) {
            return invoke_getAllDeviceCount(params);
        }else if(mt.equals("getDeviceCountByType")) {
            return invoke_getDeviceCountByType(params);
        }else if(mt.equals("getDeviceBySnCode")) {
            return invoke_getDeviceBySnCode(params);
        }else if(mt.equals("asynGetDeviceInfo")) {
            return invoke_asynGetDeviceInfo(params);
        }else if(mt.equals("getAllDataList")) {
            return invoke_getAllDataList(params);
        }else if(mt.equals("isMultiChannel")) {
            return invoke_isMultiChannel(params);
        }else if(mt.equals("loadGroupDeviceList")) {
            return invoke_loadGroupDeviceList(params);
        }else if(mt.equals("loadGroupDeviceListWithDeviceList")) {
            return invoke_loadGroupDeviceListWithDeviceList(params);
        }else if(mt.equals("loadGroupDeviceListWithGroupIdAndDeviceList")) {
            return invoke_loadGroupDeviceListWithGroupIdAndDeviceList(params);
        }else if(mt.equals("loadDevice")) {
            return invoke_loadDevice(params);
        }else if(mt.equals("loadEncDeviceList")) {
            return invoke_loadEncDeviceList(params);
        }else if(mt.equals("loadRealDeviceList")) {
            return invoke_loadRealDeviceList(params);
        }else if(mt.equals("loadPlayBackDeviceList")) {
            return invoke_loadPlayBackDeviceList(params);
        }else if(mt.equals("loadDoorDeviceList")) {
            return invoke_loadDoorDeviceList(params);
        }else if(mt.equals("searchDevicesInList")) {
            return invoke_searchDevicesInList(params);
        }else if(mt.equals("filterVideoDev")) {
            return invoke_filterVideoDev(params);
        }else if(mt.equals("destroyAllDevice")) {
            return invoke_destroyAllDevice(params);
        }else if(mt.equals("isAllDevLoadFinished")) {
            return invoke_isAllDevLoadFinished(params);
        }else if(mt.equals("setAllDevLoadFinished")) {
            return invoke_setAllDevLoadFinished(params);
        }else if(mt.equals("getCurrentMediaVK")) {
            return invoke_getCurrentMediaVK(params);
        }else if(mt.equals("getMediaVKs")) {
            return invoke_getMediaVKs(params);
        }else if(mt.equals("getAllChannelList")) {
            return invoke_getAllChannelList(params);
        }else if(mt.equals("loadChannelList")) {
            return invoke_loadChannelList(params);
        }else if(mt.equals("loadChannelListByCategory")) {
            return invoke_loadChannelListByCategory(params);
        }else if(mt.equals("loadChannel")) {
            return invoke_loadChannel(params);
        }else if(mt.equals("getCameraChannelList")) {
            return invoke_getCameraChannelList(params);
        }else if(mt.equals("getChannelListByDeviceuuid")) {
            return invoke_getChannelListByDeviceuuid(params);
        }else if(mt.equals("getChannelIdList")) {
            return invoke_getChannelIdList(params);
        }else if(mt.equals("getChannelListByCatagorys")) {
            return invoke_getChannelListByCatagorys(params);
        }else if(mt.equals("getChannel")) {
            return invoke_getChannel(params);
        }else if(mt.equals("getChannelBySN")) {
            return invoke_getChannelBySN(params);
        }else if(mt.equals("getDevicByChnlUuid")) {
            return invoke_getDevicByChnlUuid(params);
        }else if(mt.equals("controlPtz")) {
            return invoke_controlPtz(params);
        }else if(mt.equals("getChannelListByState")) {
            return invoke_getChannelListByState(params);
        }else if(mt.equals("operatePTZ")) {
            return invoke_operatePTZ(params);
        }else if(mt.equals("queryPtzPrePoints")) {
            return invoke_queryPtzPrePoints(params);
        }else if(mt.equals("operatePtzPrePoint")) {
            return invoke_operatePtzPrePoint(params);
        }else if(mt.equals("operateSitPostion")) {
            return invoke_operateSitPostion(params);
        }else if(mt.equals("setStep")) {
            return invoke_setStep(params);
        }else if(mt.equals("getChannelByIndex")) {
            return invoke_getChannelByIndex(params);
        }else if(mt.equals("getChannelByCategoryIndex")) {
            return invoke_getChannelByCategoryIndex(params);
        }else if(mt.equals("getSingleChannel")) {
            return invoke_getSingleChannel(params);
        }else if(mt.equals("isCameraChannel")) {
            return invoke_isCameraChannel(params);
        }else if(mt.equals("getVideoRightChannelList")) {
            return invoke_getVideoRightChannelList(params);
        }else if(mt.equals("getDevLiveRightChannelList")) {
            return invoke_getDevLiveRightChannelList(params);
        }else if(mt.equals("getDevPlayBackRightChannelList")) {
            return invoke_getDevPlayBackRightChannelList(params);
        }else if(mt.equals("getDevVideoRightChannelList")) {
            return invoke_getDevVideoRightChannelList(params);
        }else if(mt.equals("hasLiveRightChannel")) {
            return invoke_hasLiveRightChannel(params);
        }else if(mt.equals("hasPlaybackRightChannel")) {
            return invoke_hasPlaybackRightChannel(params);
        }else if(mt.equals("hasVideoRightChannel")) {
            return invoke_hasVideoRightChannel(params);
        }else if(mt.equals("hasDoorRightChannel")) {
            return invoke_hasDoorRightChannel(params);
        }else if(mt.equals("queryChannelInfoBySnAndIndex")) {
            return invoke_queryChannelInfoBySnAndIndex(params);
        }else if(mt.equals("getChannelListByCategory")) {
            return invoke_getChannelListByCategory(params);
        }else if(mt.equals("filterChannelListByCategory")) {
            return invoke_filterChannelListByCategory(params);
        }else if(mt.equals("searchChannelsInList")) {
            return invoke_searchChannelsInList(params);
        }else if(mt.equals("searchChannelsInDevList")) {
            return invoke_searchChannelsInDevList(params);
        }else if(mt.equals("getChannels")) {
            return invoke_getChannels(params);
        }else {
            // Any name without a branch here, including one that was registered but later added
            // without a matching branch, gets the framework's module-not-found result instead of
            // an exception.
            return AbilityResult.getModuleNotFoundErrorResult();
        }

	}

}
