/*
 * Drives three business modules by name through the ability router and checks the result codes it
 * returns for success and for each kind of failure. Calls go in-process through AbilityProvider
 * stubs, or across a RemoteAbilityService bound inside the test. setUp writes a small data set to
 * a temp file and points the platform data property at it, so module calls that reach the platform
 * adapter answer from that data. startModules runs the host's module start-up first, then the
 * router's init, unit init and registration, in that order. The last test drives the process-name
 * checks.
 */
package com.velvara.ability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.business.common.CommonModuleImpl;
import com.android.business.common.CommonModuleProxy;
import com.android.business.device.DeviceModuleImpl;
import com.android.business.device.DeviceModuleProxy;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;
import com.android.business.group.GroupModuleImpl;
import com.android.business.group.GroupModuleProxy;
import com.android.business.push.export.PushInterface;
import com.android.business.user.UserModuleProxy;
import com.android.business.user.ability.UserModuleAbility$$AUImpl;
import com.velvara.ability.Convert.ProtocolConvert;
import com.velvara.ability.provider.AbilityProvider;
import com.velvara.ability.provider.AbilityStub;
import com.velvara.ability.remote.RemoteAbilityProxy;
import com.velvara.ability.remote.RemoteAbilityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbilityRouterTest {
    /**
     * Module keys used by both the in-process and the remote calls; the 404 case uses a key
     * outside these three.
     */
    static final String USER = "com.android.business.user.ability.UserModuleAbility";
    static final String GROUP = "com.android.business.group.ability.GroupModuleAbility";
    static final String DEVICE = "com.android.business.device.ability.DeviceModuleAbility";
    /**
     * One account, one root group holding one device, and that device's one channel; the expected
     * userId "1", group "Root", device "Unit door" and device count 1 all come from here.
     */
    static final String DATA = "{\"platform\":\"DSS Express\","
            + "\"accounts\":[{\"userName\":\"admin\",\"password\":\"admin123\",\"userId\":\"1\",\"callNumber\":\"8001\"}],"
            + "\"groups\":[{\"groupId\":\"001\",\"name\":\"Root\",\"parentId\":\"\",\"deviceIds\":[\"dev1\"],\"channelIds\":[\"dev1$1$0$0\"]}],"
            + "\"devices\":[{\"uuid\":\"dev1\",\"snCode\":\"SN0001\",\"name\":\"Unit door\",\"callNumber\":\"1001\",\"type\":\"DEV_TYPE_NVR\"}],"
            + "\"channels\":[{\"uuid\":\"dev1$1$0$0\",\"chnSncode\":\"dev1$1$0$0\",\"name\":\"Door camera\",\"type\":\"Door\","
            + "\"category\":\"doorChannel\",\"deviceUuid\":\"dev1\",\"index\":0}]}";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File data = File.createTempFile("platform", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        // The adapter reads this property on every data access and reloads when the path, time or
        // size differs, so a new temp file per test replaces whatever data an earlier test loaded.
        System.setProperty("dahua.platform.data", data.getAbsolutePath());
        // the caches are process-wide; other tests may have filled them
        DeviceModuleImpl.getInstance().destroyAllDevice();
        GroupModuleImpl.getInstance().clearCacheGroups();
    }

    /** The host app's start-up, as the plug-in runs it, then the router's. */
    private void startModules(boolean remote) throws Exception {
        // The string is the full class name of the platform adapter that answers from the data
        // file written in setUp; push types and environment are set before the host address and
        // the three module inits.
        CommonModuleProxy.getInstance().setPlatformSDKPackageName("com.android.business.adapter.DataAdapteeImpl");
        List<PushInterface.PushType> types = new ArrayList<>();
        types.add(PushInterface.PushType.eDSSPush);
        CommonModuleProxy.getInstance().initPushTypes(types);
        CommonModuleProxy.getInstance().initEnvironment(app);
        CommonModuleImpl.getInstance().setHost("127.0.0.1", 9000);
        UserModuleProxy.instance().init();
        GroupModuleProxy.getInstance().init();
        DeviceModuleProxy.getInstance().init();

        // remote is false for the in-process tests and true only for the test that binds the
        // service; the router steps run after the modules above are initialised.
        AbilityRouter.init(app, remote);
        AbilityRouter.initAbilityUnit();
        AbilityRouter.registerAllModules();
    }

    /** Arguments as a caller passes them: data only, type left undefined. */
    static List<AbilityParam> args(Object... values) {
        // Each value becomes one AbilityParam in order, so args() with no values gives the empty
        // list used for methods without parameters.
        List<AbilityParam> list = new ArrayList<>();
        for (Object v : values) {
            AbilityParam p = new AbilityParam();
            p.setData(v);
            list.add(p);
        }
        return list;
    }

    @Test
    public void callsTheThreeModulesByNameInProcess() throws Exception {
        startModules(false);
        // The name and password match the account in DATA, so the login succeeds and the result's
        // data is the logged-in UserInfo with userId "1".
        AbilityResult login = AbilityProvider.getAbilityStub(USER).onInvokeMethod("loginWithParm", args("admin", "admin123", 2));
        assertEquals(200, login.getCode());
        assertEquals("1", ((UserInfo) login.getData().getData()).userId);

        AbilityStub group = AbilityProvider.getAbilityStub(GROUP);
        // The groups are loaded first because setUp cleared the group cache; getGroupInfo is then
        // asked for the id of the one group in DATA.
        assertEquals(200, group.onInvokeMethod("loadAllGroupWithLoadDevice", args(true)).getCode());
        GroupInfo root = (GroupInfo) group.onInvokeMethod("getGroupInfo", args("001")).getData().getData();
        assertEquals("Root", root.getName());

        // Exactly one device is expected, the one in DATA; setUp's cache clear keeps devices left
        // by other tests out of this count.
        AbilityResult devices = AbilityProvider.getAbilityStub(DEVICE).onInvokeMethod("getAllDeviceList", args());
        List<?> list = (List<?>) devices.getData().getData();
        assertEquals(1, list.size());
        assertEquals("Unit door", ((DeviceInfo) list.get(0)).getName());
    }

    @Test
    public void callsByNameThroughRemoteAbilityServiceWithErrors() throws Exception {
        // The manifest's service, served only to a bind that the package manager resolved to it.
        RemoteAbilityService service = Robolectric.setupService(RemoteAbilityService.class);
        // The intent carries the same action the caller binds with, and the shadow maps a bind for
        // it to this service's binder, so bindToService below reaches this instance.
        Intent resolved = new Intent(RemoteAbilityService.INTENT_FILTER_NAME)
                .setComponent(new ComponentName(app, RemoteAbilityService.class));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(resolved, resolved.getComponent(), service.onBind(resolved));
        // The modules start after the binder is wired up, with remote set; service and caller
        // share this process and its module state.
        startModules(true);

        final List<AbilityResult> callbacks = new ArrayList<>();
        RemoteAbilityProxy caller = new RemoteAbilityProxy();
        caller.bindToService(app, RemoteAbilityService.INTENT_FILTER_NAME, null);
        // Before the connection the call is queued and answered through the callback.
        assertNull(caller.invokeModuleMethod(USER, "loginWithParm",
                "[{\"data\":\"admin\"},{\"data\":\"admin123\"},{\"data\":2}]", callbacks::add));
        // Idling the main looper delivers the service connection, after which the queued login has
        // answered once through the callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, callbacks.size());
        assertEquals(200, callbacks.get(0).getCode());
        assertEquals("1", ((UserInfo) callbacks.get(0).getData().getData()).userId);

        // Once bound, calls return their result directly and still invoke the callback: after this
        // call and the two below, the count goes from 1 to 4.
        assertEquals(200, caller.invokeModuleMethod(GROUP, "loadAllGroupWithLoadDevice", "[{\"data\":true}]", callbacks::add).getCode());
        AbilityResult devices = caller.invokeModuleMethod(DEVICE, "getAllDeviceList", null, callbacks::add);
        assertEquals("Unit door", ((DeviceInfo) ((List<?>) devices.getData().getData()).get(0)).getName());
        // an int result crosses as a JSON number and comes back as Double
        assertEquals(1.0, caller.invokeModuleMethod(DEVICE, "getAllDeviceCount", null, callbacks::add).getData().getData());
        assertEquals(4, callbacks.size());

        // 404 for a module key that is not registered, 405 for a method that a registered module
        // lacks.
        assertEquals(404, caller.invokeModuleMethod("no.such.Module", "x", "[]", callbacks::add).getCode());
        assertEquals(405, caller.invokeModuleMethod(USER, "noSuchMethod", "[]", callbacks::add).getCode());
        // wrong argument count, and a bad password that makes the module throw
        assertEquals(400, caller.invokeModuleMethod(USER, "loginWithParm", "[{\"data\":\"admin\"}]", callbacks::add).getCode());
        // The adapter rejects the wrong password with a BusinessException; the remote path reports
        // it as 500 instead of throwing, whereas the local test sees the exception.
        assertEquals(500, caller.invokeModuleMethod(USER, "loginWithParm",
                "[{\"data\":\"admin\"},{\"data\":\"wrong\"},{\"data\":2}]", callbacks::add).getCode());

        // after an unbind a call waits for the next bind
        caller.unBindService();
        // While unbound, the call returns null; after the rebind and a looper idle its answer, 1.0
        // for the single device, is the newest callback.
        assertNull(caller.invokeModuleMethod(DEVICE, "getAllDeviceCount", null, callbacks::add));
        caller.bindToService(app, RemoteAbilityService.INTENT_FILTER_NAME, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1.0, callbacks.get(callbacks.size() - 1).getData().getData());
    }

    @Test
    public void localCallsReportUnknownMethodWrongTypesAndThrow() throws Exception {
        startModules(false);
        AbilityStub user = AbilityProvider.getAbilityStub(USER);
        // the typed path names an unregistered method "module not found"; the JSON path "method not found"
        assertEquals(404, user.onInvokeMethod("noSuchMethod", args()).getCode());
        // convertResult turns the JSON reply of invokeModuleMethod back into an AbilityResult so
        // its code can be read.
        assertEquals(405, ProtocolConvert.convertResult(user.invokeModuleMethod("noSuchMethod", "[]")).getCode());

        List<AbilityParam> typed = args("admin", "admin123", 2);
        // A defined type that differs from the registered one is rejected with 400, even though
        // the value itself is the same 2.
        typed.get(2).setDataType("DT_Long");
        assertEquals(400, user.onInvokeMethod("loginWithParm", typed).getCode());
        // Two arguments for three parameters, and an argument that isFirstLogin does not take,
        // both give 400.
        assertEquals(400, user.onInvokeMethod("loginWithParm", args("admin", "admin123")).getCode());
        assertEquals(400, user.onInvokeMethod("isFirstLogin", args("x")).getCode());
        // An empty argument string converts to no argument list at all, which the JSON path also
        // reports as 400.
        assertEquals(400, ProtocolConvert.convertResult(user.invokeModuleMethod("loginWithParm", "")).getCode());

        // The typed in-process path lets the module's BusinessException propagate, unlike the
        // remote path's 500.
        try {
            user.onInvokeMethod("loginWithParm", args("admin", "wrong", 2));
            fail("a bad password must throw");
        } catch (BusinessException expected) {
        }
    }

    @Test
    public void processChecksDecideWhetherUnitsAreBuilt() {
        // Only the router's init is needed for the process checks; no modules are started here.
        AbilityRouter.init(app, false);
        assertTrue(AbilityRouter.isCurProcess());
        assertTrue(AbilityRouter.isProcess(app.getPackageName()));

        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = app.getPackageName() + ":remote";
        other.pid = android.os.Process.myPid();
        // With the only process at this pid named package + ":remote", isCurProcess turns false
        // while isProcess still matches that name. This shows that the check compares the current
        // pid's process name with the package name.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
        assertFalse(AbilityRouter.isCurProcess());
        assertTrue(AbilityRouter.isProcess(other.processName));
        // a unit built in another process has nothing to register or init, and must not fail
        UserModuleAbility$$AUImpl unit = new UserModuleAbility$$AUImpl();
        unit.registerUnit(app);
        unit.initUnit(app, "cfg");
        unit.unInitUnit();
    }
}
