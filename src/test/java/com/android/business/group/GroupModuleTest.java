/*
 * Logs in as admin against the fixture's data and checks what the group module hands back. It
 * covers the loaded tree, device and channel lookups by call number and serial, group paths,
 * keyword searches, paging through the tree and privilege checks read from channel rights. It also
 * covers custom tree filters, when the cache is refilled and per-group device loading. admin's
 * account points at group 002, so most expectations follow from Building 1 and its child Unit 1.
 * Each test starts a new fixture in a fresh folder and stops it afterwards, because the managers
 * are process-wide singletons.
 */
package com.android.business.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.business.device.ChannelFactory;
import com.android.business.device.DeviceFactory;
import com.android.business.device.PlatformFixture;
import com.android.business.device.logic.DeviceModuleManager;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DataInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;
import com.android.business.group.ability.GroupModuleAbilityProvider;
import com.android.business.group.logic.GroupModuleManager;
import com.mm.dahua.sipchinesemodule.BusDataProviderHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The login-to-loaded-channels path DahuaVideoPlug waits for, the group tree through
 * GroupModuleManager and the privilege checks.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupModuleTest {
    /**
     * Gives each test its own directory for the data file and removes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final PlatformFixture platform = new PlatformFixture();
    /**
     * A process-wide singleton; the fixture clears its caches around each test.
     */
    private final GroupModuleManager groups = GroupModuleManager.getInstance();

    @Before
    public void setUp() throws Exception {
        // false hides device nodes in the group tree.
        platform.start(tmp.getRoot(), false);
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    @Test
    public void loginLoadsTreeDevicesAndChannelsForTheCallScreens() throws Exception {
        platform.login("admin", "admin123");

        assertTrue(groups.isRootGroupLoaded());
        assertTrue(DeviceModuleManager.getInstance().isAllDevLoadFinished());
        // channel mode (the default DahuaVideoPlug stores) still creates the parent devices
        BusDataProviderHelper provider = new BusDataProviderHelper();
        // Call number 1002 belongs to dev2, whose serial is SN0002; the video and door channels
        // are then found by that serial.
        assertEquals("SN0002", provider.onGetDevInfoByCallNumber("1002").getDeviceCode());
        assertEquals("dev2$1$0$0", provider.onGetVideoChannelByDeviceId("SN0002").getChannelId());
        assertEquals("dev2$7$0$0", provider.onGetDoorChannelByDeviceId("SN0002").getChannelId());
        // the PTZ dome counts as a video channel
        assertEquals(2, DeviceFactory.getInstance().getDeviceBySnCode("SN0001").getCameraChnlList().size());
        // only members of the user's groups are loaded
        assertFalse(DeviceFactory.getInstance().containsDev("dev3"));
    }

    @Test
    public void groupTreeChildrenPathsSearchAndPaging() throws Exception {
        platform.login("admin", "admin123");

        // With empty arguments the first group returned is the root, Estate.
        assertEquals("Estate", groups.getGroupList("", "").get(0).getName());
        // Only direct children of 001 are searched: Building 1 matches, while Unit 1 sits under
        // 002 and is not found.
        assertEquals(1, groups.getGroupList("Building", "001").size());
        assertEquals(0, groups.getGroupList("Unit", "001").size());
        List<String> unitPath = Arrays.asList("Estate", "Building 1", "Unit 1");
        // Traced through the parent ids 003 to 002 to 001. dev2 is listed in group 003, so its
        // path is the same, and dev1$1$0$1 is listed in 002, so its path stops at Building 1.
        assertEquals(unitPath, groups.getGroupPath("003"));
        assertEquals(unitPath, groups.getDeviceGroupPath("dev2"));
        assertEquals(Arrays.asList("Estate", "Building 1"), groups.getChannelGroupPath("dev1$1$0$1"));
        assertEquals("Unit 1", groups.getGroupInfo("003").getName());

        List<ChannelInfo> doors = groups.searchGroupChannelsDepth("002", "Door", null);
        // Searching below 002 reaches Unit 1 and matches both Door camera and Door lock. The
        // category filter then leaves only the lock.
        assertEquals(2, doors.size());
        assertEquals(1, groups.searchGroupChannelsDepth("002", "Door",
                Arrays.asList(ChannelInfo.ChannelCategory.doorChannel)).size());

        // depth first under Building 1: NVR, its two channels, then Unit 1 with its members
        List<DataInfo> first = groups.getGroupTreePageData("", "002", null, 3);
        assertEquals("Gate NVR", ((DeviceInfo) first.get(0)).getName());
        List<DataInfo> second = groups.getGroupTreePageData("", "002", first.get(2), 3);
        assertEquals("Unit 1", ((GroupInfo) second.get(0)).getName());
        assertEquals("Unit door station", ((DeviceInfo) second.get(1)).getName());
        assertEquals(1, groups.getGroupTreePageData("", "002", second.get(2), 3).size());
        try {
            groups.getGroupPath("999");
            fail();
        } catch (BusinessException e) {
            // Error code 5 is also what an unknown channel id gives in the privilege test.
            assertEquals(5, e.errorCode);
        }
    }

    @Test
    public void privilegesFollowChannelRights() throws Exception {
        platform.login("admin", "admin123");

        // Rights are read as bits of each channel's rights value. The gate camera has 7, which
        // includes 2; the dome has 1, which does not.
        assertTrue(groups.hasPrivilegeByChnlUuid("dev1$1$0$0", 2));
        assertFalse(groups.hasPrivilegeByChnlUuid("dev1$1$0$1", 2));
        assertFalse(groups.hasPrivilegePlayRealStreamByChnlUuid("dev2$1$0$0"));
        // dev2's door camera has 2 and its lock has no rights, so bit 2 is present for the device
        // but bit 1 is not.
        assertTrue(groups.hasPrivilegeByDevUuid("dev2", 2));
        assertFalse(groups.hasRightByDevUuID("dev2", 1));
        assertTrue(groups.hasVideoRightByDevUuID("dev2"));
        // 002's channels have 7 and 1, which include bit 2. 003's channels have 2 and none, so bit
        // 1 is missing. 001 holds no channels at all.
        assertTrue(groups.hasGroupPrivilege("002", 2));
        assertFalse(groups.hasGroupPrivilege("003", 1));
        assertFalse(groups.hasGroupPrivilege("001", 1));
        // a channel with the delete bit (4) makes its device deletable
        assertTrue(groups.hasDelDevPrivilege("dev1"));
        assertFalse(groups.hasDelDevPrivilege("dev2"));
        try {
            // An unknown channel throws instead of returning false.
            groups.hasRightByChannelUuID("nope", 1);
            fail();
        } catch (BusinessException e) {
            assertEquals(5, e.errorCode);
        }
    }

    @Test
    public void treeSearchKeepsKeywordMatchesAndCustomFiltersNarrowTheTree() throws Exception {
        platform.login("admin", "admin123");
        GroupModuleAbilityProvider provider = new GroupModuleAbilityProvider();
        List<ChannelInfo> found = new ArrayList<>();
        List<String> groupIds = new ArrayList<>();
        // Only loaded channels are searched, so Lobby camera is absent. Groups are reported in the
        // order they hold matches, 002 and then 003.
        assertTrue(provider.searchGroupTreeChannelsDepth(found, groupIds, "001", "camera", null, 0, 0));
        assertEquals(Arrays.asList("Gate camera", "Door camera"), found.stream().map(ChannelInfo::getName).collect(Collectors.toList()));
        assertEquals(Arrays.asList("002", "003"), groupIds);
        List<DataInfo> devs = new ArrayList<>();
        // Of the loaded devices, only Unit door station has "door" in its name.
        assertTrue(provider.searchGroupTreeDevDepth(devs, new ArrayList<>(), "001", "door", null, 0, 0));
        assertEquals(1, devs.size());
        assertEquals("Unit door station", ((DeviceInfo) devs.get(0)).getName());

        // The filter keeps only door-category channels; the false argument is passed as it stands.
        groups.addGroupTreeFilter("doors", false,
                info -> info instanceof ChannelInfo && ((ChannelInfo) info).getCategory() == ChannelInfo.ChannelCategory.doorChannel);
        // With the filter, the tree from the root shrinks to the single door channel.
        List<DataInfo> tree = groups.getCustomGroupPageDataDepth("doors", "", null, 0);
        assertEquals(1, tree.size());
        assertEquals("Door lock", ((ChannelInfo) tree.get(0)).getName());
        assertEquals(1, groups.getCustomTreeChannelsOfDev("doors", "dev2").size());
        // no filter under that name: the whole tree
        assertEquals(2, groups.getCustomTreeChannelsOfDev("none", "dev2").size());
        assertEquals(6, groups.getCustomGroupPageDataDepth("none", "", null, 0).size());
    }

    @Test
    public void cacheIsFilledOnceUntilReload() throws Exception {
        platform.login("admin", "admin123");
        // Keeps the cached object so identity can be compared after the data file changes.
        ChannelInfo before = ChannelFactory.getInstance().get("dev1$1$0$0").mData;
        platform.writeData(PlatformFixture.DATA.replace("\"Gate camera\"", "\"Gate camera 2\""));

        // Once loaded, the cache is not refilled: the same object is still there even though the
        // file now holds a new name.
        groups.loadAllGroupWithLoadDevice(true);
        assertSame(before, ChannelFactory.getInstance().get("dev1$1$0$0").mData);

        // reloadAllGroup reads the file again and replaces the channel data.
        groups.reloadAllGroup(true);
        assertEquals("Gate camera 2", ChannelFactory.getInstance().get("dev1$1$0$0").mData.getName());
    }

    @Test
    public void devicesLoadPerGroupWhenAsked() throws Exception {
        // Must be set before login so the login loads no devices; the fixture's stop turns it off
        // again.
        groups.setLoadByGroupId(true);
        platform.login("admin", "admin123");

        assertFalse(DeviceFactory.getInstance().containsDev("dev2"));
        // Group 003 needs loading until checkAndLoadDevicesByGroupId runs; after that dev2 and
        // both of its channels are present.
        assertTrue(groups.isNeedPreLoadDevices("003"));
        groups.checkAndLoadDevicesByGroupId("003");
        assertFalse(groups.isNeedPreLoadDevices("003"));
        assertEquals(2, DeviceFactory.getInstance().getDevice("dev2").getChnlList().size());
        // Group 002 was never loaded, so it has no device list.
        assertNull(DeviceFactory.getInstance().getDeviceListGroupId("002"));
    }
}
