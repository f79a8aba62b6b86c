/*
 * Opens two native screens from JS: a live preview and an intercom call. The caller's options
 * travel to the chosen activity as a JSON string extra under the key held in param. Each start
 * call stores this module in the static instance and the result callback in the static callback.
 * The activities later use instance to fire the global events hangUpCall, receiveCall and
 * openDoor, and use callback to return results. uninit answers JS, clears instance and logs the
 * SDK out, so a new start call is needed before the screens can reach the module again.
 */
package com.brilaren.ezvideoplug;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.videogo.openapi.EZOpenSDK;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * Uni-app module that opens the native call screens. Both activities reach back to JS through the
 * static instance and callback set here.
 */
public class EZVideoPlugModule extends UniModule {

  String TAG = "EZVideoPlugModule";


  /**
   * Request code checked in onActivityResult before the respond extra is read.
   */
  public static int REQUEST_CODE = 999;
  public static String param = "param";

  public static EZVideoPlugModule instance;

  /**
   * Holds the most recent result callback. Each start call overwrites it, so only the newest JS
   * caller gets capture results.
   */
  public static UniJSCallback callback;

  @UniJSMethod(uiThread = true)
  public void initRealPlayWith(JSONObject options, UniJSCallback result)
          throws JSONException {
    instance = this;
    Log.e(TAG, "initRealPlayWith");
    // Without a result callback no screen opens, but instance has already been replaced.
    if (result == null) {
      return;
    }
    callback = result;
    Context context = mUniSDKInstance.getContext();
    Log.e("ZX", "context: " + context.toString());
    Intent intent = new Intent(context, RealPlayActivity.class);
    // The options are passed as text, and each activity parses them back with
    // JSONObject.parseObject in its onCreate.
    intent.putExtra(param, options.toJSONString());
    context.startActivity(intent);
  }

  @UniJSMethod(uiThread = true)
  public void initVoiceIntercomWith(JSONObject options, UniJSCallback result)
          throws JSONException {
    instance = this;
    Log.e(TAG, "initVoiceIntercomWith");
    if (result == null) {
      return;
    }
    callback = result;
    Context context = mUniSDKInstance.getContext();
    Intent intent = new Intent(context, VoiceIntercomActivity.class);
    intent.putExtra(param, options.toJSONString());
    context.startActivity(intent);
  }

  @UniJSMethod(uiThread = false)
  public void uninit(JSCallback result) {
    JSONObject data = new JSONObject();
    data.put("type", "android");
    // The reply is sent before instance is cleared and the SDK logs out.
    result.invoke(data);
    instance = null;
    //退出
    EZOpenSDK.getInstance().logout();
  }

  /**
   * The three event methods differ only in the event name. They fire global events rather than
   * using callback, so any JS listener registered for that name receives them.
   */
  public void hangUpCall() {
    Log.e(TAG, "hangUpCall");
    JSONObject data = new JSONObject();
    data.put("type", "android");
    data.put("event", "hangUpCall");
    mUniSDKInstance.fireGlobalEventCallback("hangUpCall", data);
  }

  public void receiveCall() {
    Log.e(TAG, "receiveCall");
    JSONObject data = new JSONObject();
    data.put("type", "android");
    data.put("event", "receiveCall");
    mUniSDKInstance.fireGlobalEventCallback("receiveCall", data);
  }

  public void openDoor() {
    Log.e(TAG, "openDoor");
    JSONObject data = new JSONObject();
    data.put("type", "android");
    data.put("event", "openDoor");
    mUniSDKInstance.fireGlobalEventCallback("openDoor", data);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Under request code 999, results with a respond extra are only logged; all other results go
    // to the superclass.
    if (requestCode == REQUEST_CODE && data.hasExtra("respond")) {
      Log.e(TAG, "原生页面返回----" + data.getStringExtra("respond"));
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
