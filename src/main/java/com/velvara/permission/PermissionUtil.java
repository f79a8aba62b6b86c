/*
 * Requests runtime permissions and reports one outcome to the listener on the main thread.
 * requestPermissions drops permissions already granted or no longer grantable on this SDK; if none
 * remain it reports granted at once, if the context is not an Activity it reports denied,
 * otherwise it adds a headless RequestFragment that asks the system. The fragment removes itself
 * when the answer comes and passes it to onResult, which picks granted, settings-needed or denied.
 */
package com.velvara.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限请求工具。
 * 结果由一个不带界面的 Fragment 接收，调用方不需要重写 onRequestPermissionsResult；
 * 回调都在主线程执行，已全部授权时立即回调 onPermissionGranted。
 */
public class PermissionUtil {

    private static final String FRAGMENT_TAG = "PermissionUtil.RequestFragment";
    /**
     * Sent with the system request and checked on the answer, so results with any other code
     * reaching the fragment are ignored.
     */
    private static final int REQUEST_CODE = 0x5A1;

    private final OnPermissionRequestListener mListener;
    /**
     * Bound to the main looper so runOnMain can post from any thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public PermissionUtil(OnPermissionRequestListener listener) {
        this.mListener = listener;
    }

    /**
     * 请求权限。context 不是 Activity 时无法弹出请求，未授权的权限按拒绝处理。
     */
    public void requestPermissions(Context context, String[] permissions) {
        // Keeps only permissions that still need a grant; an empty input array leads straight to
        // onPermissionGranted.
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isObsolete(permission) && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Goes through runOnMain so the listener runs on the main thread, before this method
            // returns when the caller is already on it.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onPermissionGranted();
                    }
                }
            });
            return;
        }
        // A permission request needs an Activity, so from any other context the missing
        // permissions count as denied without asking the user.
        if (!(context instanceof Activity)) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onPermissionDenied();
                    }
                }
            });
            return;
        }
        final Activity activity = (Activity) context;
        // Fragment transactions are done on the main thread; commitAllowingStateLoss lets the add
        // go through even after the activity has saved its state.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                RequestFragment fragment = new RequestFragment();
                fragment.init(missing.toArray(new String[0]), PermissionUtil.this);
                activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        });
    }

    /**
     * 存储权限在 Android 13 起不能再授予（写权限自 Android 11 起无效），这些版本上视为已授权
     */
    private static boolean isObsolete(String permission) {
        // WRITE_EXTERNAL_STORAGE counts as granted from API 30 (R), READ_EXTERNAL_STORAGE from API
        // 33 (TIRAMISU); e.g. on API 31 a request for both only checks the read permission.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        }
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }
        return false;
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline on the main looper, so same-thread callbacks fire before the caller
        // continues; from other threads it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * 处理请求结果：全部授权 → onPermissionGranted；
     * 有被拒绝且不再询问的 → onPermissionSetting(true)（需到设置中开启）；其余 → onPermissionDenied
     */
    void onResult(Activity activity, String[] permissions, int[] grantResults) {
        if (mListener == null) {
            return;
        }
        // Starts false for an empty result array, so a request that comes back with no results is
        // reported as denied, not granted.
        boolean allGranted = grantResults.length > 0;
        boolean forever = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // shouldShowRequestPermissionRationale is false after the user chose not to be
                // asked again, so one such permission, e.g. results [denied, denied-forever],
                // gives onPermissionSetting(true) even if others were only denied.
                if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    forever = true;
                }
            }
        }
        if (allGranted) {
            mListener.onPermissionGranted();
        } else if (forever) {
            mListener.onPermissionSetting(true);
        } else {
            mListener.onPermissionDenied();
        }
    }

    /**
     * 接收权限请求结果的无界面 Fragment，收到结果后自行移除
     */
    public static class RequestFragment extends Fragment {
        /**
         * Filled by init before the fragment is added; still null in an instance the system
         * recreates.
         */
        private String[] mPermissions;
        private PermissionUtil mOwner;

        /**
         * Must run before the fragment is added, because onCreate uses these fields to send the
         * request.
         */
        void init(String[] permissions, PermissionUtil owner) {
            this.mPermissions = permissions;
            this.mOwner = owner;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                // 重建后的实例没有请求方，直接移除
                remove();
                return;
            }
            // Fragment.requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult, not to the activity's.
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // Taken before remove() so the activity is in hand for onResult once the fragment is
            // on its way out.
            Activity activity = getActivity();
            remove();
            if (mOwner != null && activity != null) {
                mOwner.onResult(activity, permissions, grantResults);
            }
        }

        private void remove() {
            // Null once the fragment is detached, in which case nothing is removed.
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 权限请求结果监听
     */
    public interface OnPermissionRequestListener {
        /**
         * 全部授权
         */
        void onPermissionGranted();

        /**
         * 被拒绝
         */
        void onPermissionDenied();

        /**
         * 被拒绝且不再询问，需要到设置中开启
         */
        void onPermissionSetting(boolean forever);
    }
}
