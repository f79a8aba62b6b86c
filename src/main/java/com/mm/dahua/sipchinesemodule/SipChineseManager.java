/*
 * Receives push messages as one shared watcher, parses each recognised category into an info
 * object, and passes it to registered listeners. Two static synchronized lists hold weak
 * references, one for call-signal listeners and one for server-status listeners, so a listener
 * with no other strong reference drops out without being unregistered. Each dispatch first purges
 * entries whose referent has been collected, then calls every remaining live listener in
 * registration order. A login push runs the callback set through setReLoginCallback. A server
 * message notice is unwrapped from its rdata field and routed either as a hang-up or as an
 * online/offline status change.
 */
package com.mm.dahua.sipchinesemodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.business.common.PushMessageCode;
import com.android.business.entity.NotifyBye;
import com.android.business.entity.ScsStatus;
import com.android.business.exception.BusinessException;
import com.android.business.push.export.PushWatcher;
import com.google.gson.Gson;
import com.mm.dahua.sipbaseadaptermodule.info.AnswerNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.ByteVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.CancelVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.RingNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.VtCallNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IScsStatusListener;
import com.mm.dahua.sipbaseadaptermodule.listener.ISipSignalListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk sip接口消息处理类
 *
 */
public class SipChineseManager extends PushWatcher {

    /**
     * Key in a server message notice whose value is the inner JSON text carrying a method field.
     */
    private static final String RDATA = "rdata";
    /**
     * Method names are compared case-insensitively with the inner method to choose between hang-up
     * handling and status handling.
     */
    private static final String METHOD_SCS_NOTIFY_BYE = "Scs.NotifyBye";
    private static final String METHOD_SERVER_NOTIFY_SCS_STATUS = "Server.notifyScsStatus";
    
    /**
     * Stays null until a callback is set, and while it is null a login push does nothing.
     */
    private InnerReLoginCallback mReLoginCallback;
    /**
     * Volatile so that the unlocked check in instance() sees a fully constructed object once
     * another thread has published it.
     */
    private static volatile SipChineseManager sipChineseManager;
    
    /**
     * Static, so registrations are shared by the whole process. Weak references mean registering
     * does not keep a listener alive, so the caller must hold its own strong reference.
     */
    private static List<WeakReference<ISipSignalListener>> mListeners = Collections.synchronizedList(new ArrayList<WeakReference<ISipSignalListener>>());
    private static List<WeakReference<IScsStatusListener>> mScsStatusListeners = Collections.synchronizedList(new ArrayList<WeakReference<IScsStatusListener>>());

    /**
     * Hook run when the push layer reports a login; being protected, it can be implemented only in
     * this package or by subclasses.
     */
    protected interface InnerReLoginCallback {
        void loginSuccess();
    }

    /**
     * Holds one callback; a later call replaces the earlier one.
     */
    public void setReLoginCallback(InnerReLoginCallback callback) {
        mReLoginCallback = callback;
    }

    /**
     * @brief 单实例
     */
    public static SipChineseManager instance() {
        // The first unlocked check avoids taking the lock once the instance exists; the second
        // check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (sipChineseManager == null) {
            synchronized (SipChineseManager.class) {
                if (sipChineseManager == null) {
                    sipChineseManager = new SipChineseManager();
                }
            }
        }
        return sipChineseManager;
    }

    /**
     * @brief 添加对讲信息回调接口
     */
    public void registerSipSignalListener(ISipSignalListener listener) {
        // Null is never stored, because a null referent would look the same as a collected
        // listener and be purged.
        if(listener == null) {
            return;
        }

        // Uses identity (==), so the same object registered twice is stored once, while two
        // distinct but equal objects are both stored.
        boolean isExist = false;
        for (int i = 0; i < mListeners.size(); i++) {
            if (mListeners.get(i).get() == listener) {
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            mListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * @brief 删除对讲信息回调接口
     */
    public void unRegisterSipSignalListener(ISipSignalListener listener) {
        if(listener == null) {
            return;
        }

        // Removes at most one entry, which is enough because registration never stores the same
        // object twice; an unknown listener leaves the list unchanged.
        for (int i = 0; i < mListeners.size(); i++) {
            if (mListeners.get(i).get() == listener) {
                mListeners.remove(i);
                break;
            }
        }
    }
    
    /**
	 * @brief 添加对讲服务器回调接口
     */
	public void registerSipStatusListener(IScsStatusListener listener) {
		if (listener == null) {
			return;
		}
		
		// Same identity-based de-duplication as for signal listeners, applied to the status list.
		boolean isExist = false;
		for (int i = 0; i < mScsStatusListeners.size(); i++) {
			if (mScsStatusListeners.get(i).get() == listener) {
				isExist = true;
				break;
			}
		}
		
		if (!isExist) {
			mScsStatusListeners.add(new WeakReference<IScsStatusListener>(listener));
		}
	}

	/**
	 * @brief 删除对讲服务器回调接口
     */
	public void unRegisterSipStatusListener(IScsStatusListener listener) {
		if(listener == null) {
    		return;
    	}
    	
    	for(int i = 0; i < mScsStatusListeners.size(); i++) {
    		if(mScsStatusListeners.get(i).get() == listener) {
    			mScsStatusListeners.remove(i);
    			break;
    		}
    	}
	}

    @Override
    public void notify(Context context, Intent intent, int category, String msgId, String msgContent) throws BusinessException {
        // Maps the raw category to an enum; each branch below handles one code, and any other code
        // is ignored.
        PushMessageCode code = PushMessageCode.valueOf(category);
        Log.i("TAG", "PushMessageCode>>code = " + code + ", msgCmd = " + category);
        
        // On a login push, the callback that init installs connects to the server again.
        if(code == PushMessageCode.DPSDK_CMD_LOGIN) {
            if (mReLoginCallback != null) {
                mReLoginCallback.loginSuccess();
            }
        }
        else if(code == PushMessageCode.DPSDK_CMD_VT_CALL_INVITE_NOTIFY) {
        	// Gson maps the JSON payload onto the matching info class. A null or empty payload
        	// yields null, which the dispatcher drops, and a malformed payload throws a Gson
        	// exception out of this method.
        	Gson gson = new Gson();
            VtCallNotifyInfo vtCallInfo = gson.fromJson(msgContent, VtCallNotifyInfo.class);
            notifyVtCall(vtCallInfo);
        }
        else if(code == PushMessageCode.DPSDK_CMD_CANCEL_VT_CALL) {
        	Gson gson = new Gson();
            CancelVtCallInfo cancelVtCallInfo = gson.fromJson(msgContent, CancelVtCallInfo.class);
            notifyVtCallCancel(cancelVtCallInfo);
        }
        else if(code == PushMessageCode.DPSDK_CMD_BYE_VT_CALL) {
        	Gson gson = new Gson();
        	ByteVtCallInfo byeVtCallInfo = gson.fromJson(msgContent, ByteVtCallInfo.class);
            notifyVtCallBye(byeVtCallInfo);
        }
        else if(code == PushMessageCode.DPSDK_CMD_RING_NOTIFY) {
        	Gson gson = new Gson();
        	RingNotifyInfo ringNotifyInfo = gson.fromJson(msgContent, RingNotifyInfo.class);
        	notifyRing(ringNotifyInfo);
        }
        else if(code == PushMessageCode.DPSDK_CMD_BUSY_VT_CALL) {
            // Busy carries no payload, so msgContent is not parsed.
            notifyBusy();
        }
        else if(code == PushMessageCode.DPSDK_CMD_START_VT_CALL) {
        	Gson gson = new Gson();
            AnswerNotifyInfo answerInfo = gson.fromJson(msgContent, AnswerNotifyInfo.class);
            notifyReceiveInvite(answerInfo);
        }
        else if (code == PushMessageCode.DPSDK_CMD_SCS_MESSAGE_NOTIFY) {
        	Gson gson = new Gson();
        	try {
        		// Expected shape is an outer object whose rdata value is inner JSON text with a
        		// method field; a notice without rdata is ignored.
        		JSONObject jsMsgContent = new JSONObject(msgContent);
        		if (jsMsgContent.has(RDATA)) {
        			String rData = jsMsgContent.getString(RDATA);
        			JSONObject jsRData = new JSONObject(rData);
        			// A missing method gives an empty string, which matches neither branch, so the
        			// notice is dropped.
        			String method = jsRData.optString("method", "");
        			if (method.equalsIgnoreCase(METHOD_SCS_NOTIFY_BYE)) {
        				// Strips CRLF pairs and every backslash from the inner text before Gson
        				// reads it; this also removes any backslash inside string values.
        				rData = rData.replace("\r\n", "");
        				rData = rData.replace("\\", "");
        				NotifyBye notifyBye = gson.fromJson(rData, NotifyBye.class);
        				Bundle bundle = new Bundle();
        				bundle.putParcelable("NotifyBye", notifyBye);
            			
        				// A hang-up is dispatched even when the notice has no params; listeners
        				// then receive an info object whose ids were never set.
        				ByteVtCallInfo byeVtCallInfo = new ByteVtCallInfo();
        				if (notifyBye != null && notifyBye.getParams() != null) {
        					byeVtCallInfo.setCallerId(notifyBye.getParams().getCallerID());
        					byeVtCallInfo.setGroupId(notifyBye.getParams().getGroupID());
        					byeVtCallInfo.setTransId(notifyBye.getParams().getTransID());
                		}
        				
        				notifyVtCallBye(byeVtCallInfo);
                    }
					else if (method.equalsIgnoreCase(METHOD_SERVER_NOTIFY_SCS_STATUS)) {
						rData = rData.replace("\r\n", "");
						rData = rData.replace("\\", "");
						// The parsed status goes to status listeners, not signal listeners.
						ScsStatus scsStatus = gson.fromJson(rData, ScsStatus.class);
						notifyScsStatus(scsStatus);
					}
        		}
			} catch (JSONException e) {
				// Only org.json parse failures from the outer or inner text land here; Gson
				// failures are a different exception type and pass through.
				e.printStackTrace();
			}
        }
    }

    //清除监听器列表中为空的节点
    private void clearEmptyListeners() {
    	// Walks by index and steps i back after each removal so that the element shifted into slot
    	// i is also checked. For example, [dead, dead, live] removes index 0 twice and keeps the
    	// live entry.
    	for (int i = 0; i < mListeners.size(); i++) {
    		if (mListeners.get(i).get() == null) {
    			mListeners.remove(i);
    			i --;
			}
    	}

        // Same purge for the status listener list, which runs on every dispatch of either kind.
        for (int i = 0; i < mScsStatusListeners.size(); i++) {
            if (mScsStatusListeners.get(i).get() == null) {
                mScsStatusListeners.remove(i);
                i --;
            }
        }
    }

    /**
     * @brief 通知所有注册的监听去更新接收到的INVITE请求
     * @param vtCallInfo 对讲请求Notify信息
     */
    private void notifyVtCall(VtCallNotifyInfo vtCallInfo) {
        // A null info, for example from an empty payload, is dropped before any purge or dispatch.
        if(vtCallInfo == null) {
            return;
        }

        clearEmptyListeners();

        for (int i = 0; i < mListeners.size(); i++) {
            // Checked again because a referent can be collected between the purge and this call.
            if (mListeners.get(i).get() != null) {
                // Listeners run on the thread that called notify, one after another in
                // registration order.
                mListeners.get(i).get().onVtCallInvite(vtCallInfo);
            }
        }
    }

    /**
     * @brief 通知所有注册的监听去更新接收到的CANCEL请求
     * @param cancelVtCallInfo 取消对讲回复
     */
    private void notifyVtCallCancel(CancelVtCallInfo cancelVtCallInfo) {
        if(cancelVtCallInfo == null) {
            return;
        }

        clearEmptyListeners();

        for (int i = 0; i < mListeners.size(); i++) {
            if (mListeners.get(i).get() != null) {
                mListeners.get(i).get().onVtCallCancel(cancelVtCallInfo);
            }
        }
    }

    /**
     * @brief 通知所有注册的监听去更新接收到的BYE请求
     * @param byeVtCallInfo 对讲挂断回复
     */
    private void notifyVtCallBye(ByteVtCallInfo byeVtCallInfo) {
        if(byeVtCallInfo == null) {
            return;
        }

        clearEmptyListeners();

        for (int i = 0; i < mListeners.size(); i++) {
            if (mListeners.get(i).get() != null) {
                mListeners.get(i).get().onVtCallBye(byeVtCallInfo);
            }
        }
    }

    /**
     * @brief 通知所有注册的监听去更新接收到的RING请求
     * @param ringNotifyInfo 铃声回复
     */
    private void notifyRing(RingNotifyInfo ringNotifyInfo) {
        if(ringNotifyInfo == null) {
            return;
        }

        clearEmptyListeners();

        for (int i = 0; i < mListeners.size(); i++) {
            if (mListeners.get(i).get() != null) {
                mListeners.get(i).get().onRingNotify(ringNotifyInfo);
            }
        }
    }
    
    /**
     * @brief 通知所有注册的监听去更新接收到的BUSY请求
     */
    private void notifyBusy() {
    	// Has no payload, so there is no null guard.
    	clearEmptyListeners();
    	
    	for (int i = 0; i < mListeners.size(); i++) {
    		if (mListeners.get(i).get() != null) {
    			mListeners.get(i).get().onBusyNotify();
			}
    	}
    }
    
    /**
     * @brief 通知所有注册的监听去更新接收到的RECEIVE_INVITE请求
	 * @param answerNotify 回复
     */
    protected void notifyReceiveInvite(AnswerNotifyInfo answerNotify) {
    	// This dispatcher has no null check, so an answer info parsed as null from an empty
    	// payload still reaches listeners.
    	clearEmptyListeners();
    	
    	for (int i = 0; i < mListeners.size(); i++) {
    		if (mListeners.get(i).get() != null) {
    			mListeners.get(i).get().onReceiveInviteNotify(answerNotify);
			}
    	}
    }

    /**
     * @brief 通知所有注册的监听去更新sip服务器状态信息
     * @param scsStatus sip服务器状态
     */
    private void notifyScsStatus(ScsStatus scsStatus) {
    	// a notice without params carries no status
    	if (scsStatus == null || scsStatus.getParams() == null) {
    		return;
    	}
    	clearEmptyListeners();

    	// Status 0 is treated as offline; any other value, negative ones included, is treated as
    	// online.
    	boolean scsOffLine = false;
    	int status = scsStatus.getParams().getStatus();
    	if (status == 0) {
    		scsOffLine = true;
    	}

        // Each live status listener gets exactly one of the two callbacks per notice.
        for (int i = 0; i < mScsStatusListeners.size(); i++) {
            if (mScsStatusListeners.get(i).get() != null) {
            	if (scsOffLine) {
                    mScsStatusListeners.get(i).get().onScsOffLine();
				} else {
                    mScsStatusListeners.get(i).get().onScsOnLine();
				}
            }
        }
    }
}
