/*
 * Starts the business modules for a Robolectric test against a JSON data file, then lets tests log
 * in and block until the channel-load-finished push arrives. start clears the shared device and
 * group caches and writes DATA into the given folder. It points a system property at that file,
 * registers a push watcher, and then initialises the common, user, group and device modules in
 * that order. login and awaitLoadFinished consume the permits the watcher releases. stop removes
 * the watcher, logs out and clears the caches again, because the module singletons outlive each
 * fixture.
 */
package com.android.business.device;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.android.business.common.CommonModuleImpl;
import com.android.business.common.CommonModuleProxy;
import com.android.business.common.PushMessageCode;
import com.android.business.entity.UserInfo;
import com.android.business.group.GroupModuleImpl;
import com.android.business.group.GroupModuleProxy;
import com.android.business.push.export.PushInterface;
import com.android.business.push.export.PushModuleProxy;
import com.android.business.push.export.PushWatcher;
import com.android.business.user.UserManager;
import com.android.business.user.UserModuleImpl;
import com.android.business.user.UserModuleProxy;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Starts the business modules in DahuaVideoPlug.connectSCS's order against the platform
 * stand-in's data file (written into a temp folder), and counts the CMD_CHANNEL_LOAD_FINISHED
 * pushes the program sends after a login.
 */
public class PlatformFixture {
    /** An estate with a building (NVR with a camera and a dome) and a unit (door station). */
    public static final String DATA = """
            {"platform": "DSS Express",
             "accounts": [
               {"userName": "admin", "password": "admin123", "userId": "1", "callNumber": "8001",
                "groupId": "002", "menus": ["M_VIDEO"]},
               {"userName": "guest", "password": "guest123", "userId": "2", "callNumber": "8002"}],
             "menus": [{"subSystemCode": "VIDEO", "menuCode": "M_VIDEO"},
                       {"subSystemCode": "VIDEO", "menuCode": "M_PLAYBACK"},
                       {"subSystemCode": "DOOR", "menuCode": "M_DOOR"}],
             "groups": [
               {"groupId": "001", "name": "Estate", "parentId": "", "deviceIds": [], "channelIds": []},
               {"groupId": "002", "name": "Building 1", "parentId": "001", "deviceIds": ["dev1"],
                "channelIds": ["dev1$1$0$0", "dev1$1$0$1"]},
               {"groupId": "003", "name": "Unit 1", "parentId": "002", "deviceIds": ["dev2"],
                "channelIds": ["dev2$1$0$0", "dev2$7$0$0"]}],
             "devices": [
               {"uuid": "dev1", "snCode": "SN0001", "name": "Gate NVR", "type": "DEV_TYPE_NVR"},
               {"uuid": "dev2", "snCode": "SN0002", "name": "Unit door station", "callNumber": "1002",
                "type": "DEV_TYPE_IPC"},
               {"uuid": "dev3", "snCode": "SN0003", "name": "Lobby camera", "type": "DEV_TYPE_IPC"}],
             "channels": [
               {"uuid": "dev1$1$0$0", "chnSncode": "dev1$1$0$0", "name": "Gate camera", "type": "Camera",
                "category": "videoInputChannel", "deviceUuid": "dev1", "index": 0, "state": "Online", "rights": 7},
               {"uuid": "dev1$1$0$1", "chnSncode": "dev1$1$0$1", "name": "Gate dome", "type": "PtzCamera",
                "category": "videoInputChannel", "deviceUuid": "dev1", "index": 1, "state": "Offline", "rights": 1},
               {"uuid": "dev2$1$0$0", "chnSncode": "dev2$1$0$0", "name": "Door camera", "type": "Camera",
                "category": "videoInputChannel", "deviceUuid": "dev2", "index": 0, "state": "Offline", "rights": 2,
                "streamType": "Sub"},
               {"uuid": "dev2$7$0$0", "chnSncode": "dev2$7$0$0", "name": "Door lock", "type": "Door",
                "category": "doorChannel", "deviceUuid": "dev2", "index": 0, "state": "Offline"},
               {"uuid": "dev3$1$0$0", "chnSncode": "dev3$1$0$0", "name": "Lobby camera", "type": "Camera",
                "category": "videoInputChannel", "deviceUuid": "dev3", "index": 0, "state": "Online", "rights": 1}],
             "dictionary": [{"lang": "en", "type": "9046", "code": "US", "name": "United States"},
                            {"lang": "zh_CN", "type": "9046", "code": "CN", "name": "中国"}]}
            """;

    /**
     * The running test's Robolectric application; it is given to the common module and also
     * injected into UserManager.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start, so writeData only works after start has run.
     */
    public File dataFile;
    /**
     * Starts with zero permits. Each load-finished push adds one and each awaitLoadFinished takes
     * one, so a push that arrives before the wait is kept, and two logins need two pushes.
     */
    private final Semaphore loadFinished = new Semaphore(0);
    /**
     * One instance is both registered in start and removed in stop, so the removal finds the same
     * watcher.
     */
    private final PushWatcher watcher = new PushWatcher() {
        @Override
        public void notify(Context context, Intent intent, int code, String describe, String data) {
            // Every other push code is ignored.
            if (code == PushMessageCode.CMD_CHANNEL_LOAD_FINISHED.getValue()) {
                loadFinished.release();
            }
        }
    };

    /**
     * dir must already exist and be writable; showDeviceNode goes straight to
     * setGroupTreeShowDeviceNode.
     */
    public void start(File dir, boolean showDeviceNode) throws Exception {
        // the caches are process-wide; other tests may have filled them
        DeviceModuleImpl.getInstance().destroyAllDevice();
        GroupModuleImpl.getInstance().clearCacheGroups();
        dataFile = new File(dir, "platform.json");
        writeData(DATA);
        // Set before any module is initialised, so the modules read this file and not another
        // location.
        System.setProperty("dahua.platform.data", dataFile.getPath());
        // Registered before init and login, so the first load-finished push is already counted.
        PushModuleProxy.getInstance().addEventWatcher(watcher);
        CommonModuleProxy common = CommonModuleProxy.getInstance();
        common.setPlatformSDKPackageName("com.android.business.adapter.DataAdapteeImpl");
        common.initPushTypes(Collections.singletonList(PushInterface.PushType.eDSSPush));
        common.initEnvironment(app);
        common.setGroupTreeShowDeviceNode(showDeviceNode, true);
        common.setDeviceTreeCompress(false);
        // Port 9000 is the value UserModuleTest later expects back from getUserLoginInfo.
        CommonModuleImpl.getInstance().setHost("127.0.0.1", 9000);
        // UserManager lives as long as the process and keeps the application it was built with;
        // each test has a new one.
        Field envApplication = UserManager.class.getDeclaredField("envApplication");
        // getDeclaredField throws NoSuchFieldException if the field is renamed, which makes start
        // fail before any module is initialised.
        envApplication.setAccessible(true);
        envApplication.set(UserManager.instance(), app);
        // User, group and device modules are initialised in this order, after the common module
        // has its environment and host.
        UserModuleProxy.instance().init();
        GroupModuleProxy.getInstance().init();
        DeviceModuleProxy.getInstance().init();
    }

    public void writeData(String json) throws Exception {
        // The file is replaced whole with UTF-8 bytes, which keeps the non-ASCII dictionary name
        // intact.
        Files.write(dataFile.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The modification time is moved two seconds past the current clock, so it differs from
        // the time the write itself left.
        dataFile.setLastModified(System.currentTimeMillis() + 2000);
    }

    /** Logs in as DahuaVideoPlug does and waits until the group tree and channels are loaded. */
    public UserInfo login(String user, String password) throws Exception {
        // If the login throws, the exception propagates before any wait. On success the method
        // blocks until the load push arrives.
        UserInfo info = UserModuleImpl.getInstance().login(user, password, 2);
        awaitLoadFinished();
        return info;
    }

    public void awaitLoadFinished() throws InterruptedException {
        // Waits at most 10 seconds; on timeout the assertion fails with the push's name as its
        // message.
        assertTrue("CMD_CHANNEL_LOAD_FINISHED", loadFinished.tryAcquire(10, TimeUnit.SECONDS));
    }

    public void stop() throws Exception {
        PushModuleProxy.getInstance().removeWatcher(watcher);
        UserModuleImpl.getInstance().logout();
        DeviceModuleImpl.getInstance().destroyAllDevice();
        GroupModuleImpl.getInstance().clearCacheGroups();
        // devicesLoadPerGroupWhenAsked turns per-group loading on in the shared singleton;
        // resetting it here keeps later tests loading every device at login.
        GroupModuleImpl.getInstance().setLoadByGroupId(false);
    }
}
