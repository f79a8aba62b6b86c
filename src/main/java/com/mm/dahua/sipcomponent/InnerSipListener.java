/*
 * Receives SIP signalling callbacks and reacts to only one of them. An incoming video-call invite
 * opens ReceiveCallActivity when the stored config enables the receive UI. Cancel and bye are only
 * logged, and the remaining callbacks are empty. SipManager registers this listener with the
 * module only when a built-in dial or receive UI is enabled, and it hands the config over through
 * setConfig.
 */
package com.mm.dahua.sipcomponent;

import android.content.Intent;
import android.util.Log;

import com.mm.dahua.sipbaseadaptermodule.info.AnswerNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.ByteVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.CancelVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.RingNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.VtCallNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.ISipSignalListener;
import com.mm.dahua.sipcomponent.activity.ReceiveCallActivity;

public class InnerSipListener implements ISipSignalListener {

    /**
     * Stays null until setConfig runs, and onVtCallInvite does nothing while it is null.
     */
    private SipManagerConfig mSipManagerConfig;

    public void setConfig(SipManagerConfig mSipManagerConfig) {
        this.mSipManagerConfig = mSipManagerConfig;
    }

    @Override
    public void onBusyNotify() {
    }

    @Override
    public void onVtCallInvite(VtCallNotifyInfo value) {
        // The application context is checked here because the activity is started from it rather
        // than from an Activity.
        if (mSipManagerConfig != null && mSipManagerConfig.getApplicationContext() != null) {
            if (mSipManagerConfig.isUseReceiveUI()) {
                Intent intent = new Intent(mSipManagerConfig.getApplicationContext(), ReceiveCallActivity.class);
                // The invite info travels to the receive screen as an extra under the key the
                // activity defines.
                intent.putExtra(ReceiveCallActivity.KEY_VT_CALL_INFO, value);
                // Android requires this flag when an activity is started from a non-Activity
                // context such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mSipManagerConfig.getApplicationContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onVtCallCancel(CancelVtCallInfo value) {
        Log.e(getClass().getSimpleName(), "onVtCallCancel");
    }

    @Override
    public void onVtCallBye(ByteVtCallInfo value) {
        Log.e(getClass().getSimpleName(), "onVtCallBye");
    }

    @Override
    public void onReceiveInviteNotify(AnswerNotifyInfo info) {
    }

    @Override
    public void onRingNotify(RingNotifyInfo ringNotifyInfo) {
    }
}
