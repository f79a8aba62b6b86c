/*
 * Serves as the base for the component's screens. onCreate records the context, registers a
 * broadcast receiver if the subclass supplies a filter, reads the screen metrics and prepares a
 * wait dialog. onDestroy dismisses that dialog and unregisters the receiver. Subclasses take part
 * by overriding createBroadCast and onReceive. One receiver is registered with both the system and
 * LocalBroadcastManager, so matching intents from either source reach the same onReceive. The
 * toast helpers reuse one Toast so that messages replace each other.
 */
package com.mm.dahua.sipcomponent.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talberel.dhdpssipdemo.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate. The toast helpers build their Toast from it, so they belong after onCreate.
     */
    protected Context mContext;
    private Toast mToast;
    private ProgressDialog mProgressDialog;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mScreenScale;
    /**
     * Set only at the end of onDestroy and read through isActivityDestory. It is separate from the
     * framework's own destroyed state.
     */
    private boolean isDestroyed = false;
    private BroadcastReceiver broadcastReceiver = null;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs inside super.onCreate. A subclass that calls super first must not let
        // createBroadCast depend on fields it assigns after that call.
        registerBroadCast();
        initScreenProperty();
        // Outside touches cannot cancel the dialog, but the back key still can, because cancelable
        // keeps its default.
        mProgressDialog = new ProgressDialog(this, R.style.wait_dialog);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    public boolean isActivityDestory() {
        return isDestroyed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        dissmissProgressDialog();
        // Uses the same receiver reference that registration stored. When nothing was registered,
        // it is a no-op.
        unRegisterBroadCast();
        isDestroyed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initScreenProperty() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); // 获取分辨率
        // density converts dp to pixels. For example, 48 dp at density 3.0 gives 144 px, and the
        // width and height are already in pixels.
        mScreenScale = displayMetrics.density;
        mScreenWidth = displayMetrics.widthPixels;
        mScreenHeight = displayMetrics.heightPixels;
    }

    protected void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        try {
            View v = getCurrentFocus();
            // When no view has focus, there is no window token, so nothing is hidden.
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showProgressDialog() {
        // An already visible dialog is left as it is. A second call with different text does not
        // update it.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            // show() runs the dialog's onCreate, which installs its default layout, so setting the
            // custom layout afterwards keeps it from being replaced.
            mProgressDialog.setContentView(R.layout.common_request_layout);
        }
    }

    protected void showProgressDialog(int resId) {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            mProgressDialog.setContentView(R.layout.common_request_layout);
            ((TextView) mProgressDialog.findViewById(R.id.tx_content)).setText(resId);
        }
    }

    protected void showProgressDialog(String info) {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            mProgressDialog.setContentView(R.layout.common_request_layout);
            ((TextView) mProgressDialog.findViewById(R.id.tx_content)).setText(info);
        }
    }

    protected void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void toast(int text) {
        // One Toast is created lazily and reused. Later calls change its text and show it again
        // instead of stacking new toasts.
        if (null == mToast) {
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    protected void toast(String text) {
        if (null == mToast) {
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    protected void toastWithImg(String msg, int imgId) {
        // No toast is built once the activity is finishing. Otherwise the toast is centred and its
        // view is replaced by a layout holding just the image.
        if (!isFinishing()) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            LinearLayout toastView = new LinearLayout(this);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imgId);
            toastView.addView(imageView, 0);
            toast.setView(toastView);
            toast.show();
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent-status bit, and AND with its complement clears only
            // that bit. All other window flags stay unchanged.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void setOnClickListener(View.OnClickListener listener, View[] views) {
        // The array and each element must be non-null. The same listener is shared by all the
        // views.
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    protected void startFragment(int layoutId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //layoutId为界面中父容器的资源id
        transaction.replace(layoutId, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void registerBroadCast() {
        IntentFilter intentFilter = createBroadCast();
        // A null filter or one with no actions creates no receiver. broadcastReceiver then stays
        // null, and the unregister step skips.
        if (intentFilter != null && intentFilter.countActions() > 0) {
            broadcastReceiver = new BaseBroadcast();
            // The receiver is registered twice, once for system broadcasts and once for local
            // ones. Both registrations are undone in unRegisterBroadCast.
            registerReceiver(broadcastReceiver, intentFilter);
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    private void unRegisterBroadCast() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 创建事件监听
     */
    protected IntentFilter createBroadCast() {
        return null;
    }

    /**
     * 接收事件触发
     */
    protected void onReceive(Context context, Intent intent) {
    }

    /**
     * Forwards to the outer activity, so subclasses override only onReceive(Context, Intent) and
     * never handle the receiver object.
     */
    private class BaseBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BaseActivity.this.onReceive(context, intent);
        }
    }

    protected void restartApp() {
        // Looks up the launcher intent of the app's own package so that the app restarts from its
        // entry screen.
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The process ends right after the start request, so the new activity begins in a fresh
        // process without this one's state.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
