/*
 * Robolectric tests of device and channel queries through DeviceModuleManager and
 * ChannelModuleProxy, and of the PTZ, preset and video-share commands. Most tests start
 * PlatformFixture in the temporary folder, log in, then check the loaded data;
 * deviceModeLoadsWholeDevices passes true as the second start argument. call() runs an asyn*
 * method with a handler on the main looper and returns the message it got. tearDown stops the
 * fixture after every test.
 */
package com.android.business.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.android.business.common.BaseHandler;
import com.android.business.common.CommonModuleProxy;
import com.android.business.device.logic.DeviceModuleManager;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.entity.VideoShareChannelInfo;
import com.android.business.exception.BusinessException;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Device and channel look-ups through DeviceModuleManager and ChannelModuleProxy (the asyn* forms
 * reporting to a BaseHandler), and the commands that go on to the platform.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceModuleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new test instance per test, so each test gets its own fixture.
     */
    private final PlatformFixture platform = new PlatformFixture();
    private final DeviceModuleManager devices = DeviceModuleManager.getInstance();
    private final ChannelModuleProxy channels = ChannelModuleProxy.getInstance();

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including the sorting test that never starts the fixture.
        platform.stop();
    }

    /** Runs an asyn* call and returns the message its handler got on the main looper. */
    private Message call(Consumer<BaseHandler> asyn) throws InterruptedException {
        // One-element array so the anonymous handler can store the message.
        final Message[] got = new Message[1];
        BaseHandler handler = new BaseHandler(Looper.getMainLooper()) {
            @Override
            public void handleBusiness(Message msg) {
                // Copied because the looper recycles the original message after handleBusiness
                // returns.
                got[0] = Message.obtain(msg);
            }
        };
        asyn.accept(handler);
        // Up to 500 rounds of 10 ms, about 5 seconds, idling the main looper so the handler runs;
        // stops as soon as a message has been stored.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no message", got[0]);
        return got[0];
    }

    @Test
    public void deviceAndChannelListsAndLookups() throws Exception {
        platform.start(tmp.getRoot(), false);
        platform.login("admin", "admin123");

        // The fixture data has two devices: dev1 online with several channels, dev2 offline with
        // two, one of them a door lock.
        assertEquals(2, devices.getAllDeviceCount());
        assertEquals("Gate NVR", devices.getAllDeviceList().get(0).getName());
        assertEquals("dev2", devices.getDeviceBySnCode("SN0002").getUuid());
        assertTrue(devices.isMultiChannel("dev1"));
        assertTrue(devices.isOnline("dev1"));
        assertFalse(devices.isOnline("dev2"));
        assertEquals(2, devices.getChannelListByDeviceuuid("dev2").size());
        assertEquals("Door lock", devices.getChannelListByCatagorys("dev2",
                Collections.singletonList(ChannelInfo.ChannelCategory.doorChannel)).get(0).getName());
        // The channel uuid dev2$7$0$0 must resolve to dev2's device, serial SN0002.
        assertEquals("SN0002", devices.getDevicByChnlUuid("dev2$7$0$0").getSnCode());
        // Searching both devices for "dome" must match exactly one channel.
        assertEquals(1, devices.searchChannelsInDevList(Arrays.asList("dev1", "dev2"), "dome", null).size());
        assertEquals("dev1$1$0$1", channels.getChannelUuid("SN0001", "dev1$1$0$1"));
        assertEquals("Gate dome", channels.getChannelByIndex("dev1", 1).getName());
        assertFalse(channels.isCameraChannel("dev2$7$0$0"));
        // Three camera channels, while the full list fetched below has four, since dev2's door
        // channel is not a camera.
        assertEquals(3, channels.getCameraChannels().size());
        // dev1 has two channels with live rights but only one with playback rights.
        assertEquals(2, channels.getDevLiveRightChannels("dev1").size());
        assertEquals(1, channels.getDevPlayBackRightChannels("dev1").size());
        try {
            // An unknown serial must throw BusinessException with errorCode 5 rather than return
            // null.
            devices.getDeviceBySnCode("SN9999");
            fail();
        } catch (BusinessException e) {
            assertEquals(5, e.errorCode);
        }

        @SuppressWarnings("unchecked")
        List<ChannelInfo> all = (List<ChannelInfo>) call(h -> channels.asynGetAllChannelList(h)).obj;
        assertEquals(4, all.size());
    }

    @Test
    public void devicesWithoutNameSortFirstAndTheRestByName() {
        // Runs without the fixture: input order b, "", a must sort to "", a, b.
        DeviceList list = new DeviceList();
        for (String name : new String[]{"b", "", "a"}) {
            Device device = new Device();
            // Gson builds a DeviceInfo from a one-field JSON object, giving a device with only a
            // name.
            device.mData = new Gson().fromJson("{\"name\":\"" + name + "\"}", DeviceInfo.class);
            list.add(device);
        }
        List<String> names = new ArrayList<>();
        for (Device device : list.sortDeviceList()) {
            names.add(device.mData.getName());
        }
        assertEquals(Arrays.asList("", "a", "b"), names);
    }

    @Test
    public void channelLoadCreatesItsParentDeviceOnce() throws Exception {
        platform.start(tmp.getRoot(), false);
        platform.login("admin", "admin123");

        // Loading one channel of dev3, which was not loaded before, must yield what 1 with that
        // channel in obj and create device SN0003 with one camera channel.
        Message msg = call(h -> channels.asynLoadChannelBySn("dev3$1$0$0", h));
        assertEquals(1, msg.what);
        assertEquals("Lobby camera", ((ChannelInfo) msg.obj).getName());
        Device lobby = DeviceFactory.getInstance().getDeviceBySnCode("SN0003");
        assertEquals(1, lobby.getCameraChnlList().size());
        // a second load reuses the device and its channel
        devices.loadChannelList(Arrays.asList("dev3$1$0$0", "dev1$1$0$0"));
        assertEquals(lobby, DeviceFactory.getInstance().getDeviceBySnCode("SN0003"));
        assertEquals(1, lobby.getChnlList().size());
        assertEquals(3, devices.getAllDeviceCount());

        // An unknown uuid must be reported as what 2.
        assertEquals(2, call(h -> channels.asynLoadChannelBySn("nope", h)).what);
    }

    @Test
    public void deviceModeLoadsWholeDevices() throws Exception {
        // With true, dev1 must already hold both its channels once login is done.
        platform.start(tmp.getRoot(), true);
        platform.login("admin", "admin123");

        assertEquals(2, devices.getAllDeviceCount());
        assertEquals(2, DeviceFactory.getInstance().getDevice("dev1").getChnlList().size());
        // Only one of the three is a door device, and since dev3 was not loaded before, the count
        // grows to three.
        assertEquals(1, devices.loadDoorDeviceList(Arrays.asList("dev1", "dev2", "dev3")).size());
        assertEquals(3, devices.getAllDeviceCount());
    }

    @Test
    public void ptzPresetsAndSharingReachThePlatform() throws Exception {
        platform.start(tmp.getRoot(), false);
        platform.login("admin", "admin123");
        String dome = "dev1$1$0$1";

        // A PTZ move on the dome channel must report Boolean.TRUE in obj.
        assertEquals(Boolean.TRUE, call(h -> channels.asynControlPtz(dome, ChannelInfo.PtzOperation.up, 4, 1, h)).obj);
        // An unknown channel must be reported as what 2.
        assertEquals(2, call(h -> channels.asynOperatePtz("nope", ChannelInfo.PtzOperation.up, 4, false, h)).what);
        // Preset 3 set with the name Gate must then be returned first by asynQueryPrePoint.
        assertEquals(Boolean.TRUE, call(h -> channels.asynOperatePrePoint(dome,
                PtzPrePointInfo.PtzPrePointOperation.set, 3, "Gate", h)).obj);
        @SuppressWarnings("unchecked")
        List<PtzPrePointInfo> points = (List<PtzPrePointInfo>) call(h -> channels.asynQueryPrePoint(dome, h)).obj;
        assertEquals("Gate", points.get(0).getName());
        // Locating preset 4, which this test never set, must report Boolean.FALSE.
        assertEquals(Boolean.FALSE, call(h -> channels.asynOperatePrePoint(dome,
                PtzPrePointInfo.PtzPrePointOperation.locate, 4, null, h)).obj);
        // the camera id is the first argument the proxy takes
        assertEquals(1, call(h -> channels.asynOperateSitPostion(dome, "1", "10", "20", "", h)).what);
        // setStep must be stored where CommonModuleProxy reads the step for key "1".
        devices.setStep(6);
        assertEquals(6, CommonModuleProxy.getInstance().getPtzStepConfig("1"));

        // Add and cancel only need to deliver a message; the list call must then return one entry.
        List<VideoShareChannelInfo> shared = Arrays.asList(new VideoShareChannelInfo(), new VideoShareChannelInfo());
        call(h -> channels.accessVideoShareAdd(Collections.emptyList(), shared, 1, "", "memo", h));
        call(h -> channels.accessVideoShareCancel(1, h));
        assertEquals(1, ((List<?>) call(h -> channels.accessVideoShareList(1, 10, "", 0, 0, "", "", h)).obj).size());
    }
}
