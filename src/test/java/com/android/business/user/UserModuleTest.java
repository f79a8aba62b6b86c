/*
 * Exercises the user module against the fixture's accounts. It covers a failed and a successful
 * login, logout and the error that follows, and logging in again after a server-close push. It
 * also covers device-token registration once the data file's platform value is changed, the
 * saved-account database, the country dictionary, local and gesture passwords, and login info and
 * menu rights. Every test starts a new fixture in a fresh folder and stops it afterwards. The
 * saved-account and password tests never log in.
 */
package com.android.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.common.PushMessageCode;
import com.android.business.device.PlatformFixture;
import com.android.business.entity.LoginInfo;
import com.android.business.entity.PltmDictionaryInfo;
import com.android.business.entity.UserDBInfo;
import com.android.business.exception.BusinessException;
import com.android.business.push.export.PushModuleProxy;
import com.android.business.user.userMenu.UserMenuManager;
import com.android.dahua.dhcommon.utils.MD5Helper;
import com.android.dahua.dhcommon.utils.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Log in and out, saved accounts, local and gesture passwords, the current user and menu rights,
 * through UserModuleImpl as DahuaVideoPlug uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserModuleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final PlatformFixture platform = new PlatformFixture();
    /**
     * Assigned in setUp only after the fixture has initialised the modules.
     */
    private UserModuleInterface users;

    @Before
    public void setUp() throws Exception {
        platform.start(tmp.getRoot(), false);
        users = UserModuleImpl.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    @Test
    public void loginLogoutAndWrongPassword() throws Exception {
        try {
            users.login("admin", "wrong", 2);
            fail();
        } catch (BusinessException e) {
            // A failed login leaves no current user.
            assertNull(users.getUser());
        }
        platform.login("admin", "admin123");
        assertEquals("admin", users.getUser().getData().getName());
        // 8001 is the callNumber of admin's account in the data file.
        assertEquals("8001", users.getCallNumber());

        assertTrue(users.logout());
        assertNull(users.getUser());
        assertFalse(UserManager.instance().isLogin());
        try {
            users.getUserInfo();
            fail();
        } catch (BusinessException e) {
            // After logout, asking for user info throws with error code 10.
            assertEquals(10, e.errorCode);
        }
    }

    @Test
    public void serverCloseLogsInAgain() throws Exception {
        platform.login("admin", "admin123");
        // The login above already took its permit, so the next wait needs a second load push from
        // the automatic re-login.
        PushModuleProxy.getInstance().addMsg("{\"cmd\":" + PushMessageCode.DPSDK_CMD_CMS_CLOSE.getValue() + "}");
        // the new login sends DPSDK_CMD_LOGIN again, which loads the tree and reports it
        platform.awaitLoadFinished();
        assertTrue(UserManager.instance().isLogin());
        assertEquals("8001", users.getCallNumber());
        // once reconnected, a logout stays: the retry loop has ended
        users.logout();
        // Polls up to 300 times at 10 ms, about 3 seconds, for a UserManager log line starting
        // with "reconnect quit". The loop stops early once that line appears, and the login check
        // below runs either way.
        for (int i = 0; i < 300 && ShadowLog.getLogsForTag("UserManager").stream().noneMatch(l -> l.msg.startsWith("reconnect quit")); i++) {
            Thread.sleep(10);
        }
        assertFalse(UserManager.instance().isLogin());
    }

    @Test
    public void everyProLoginRegistersTheDeviceToken() throws Exception {
        // Only the platform value in the file changes; the accounts and tree stay as they were.
        platform.writeData(PlatformFixture.DATA.replace("DSS Express", "DSS Pro"));
        // the platform info is kept from the process's first login
        Field platformInfo = UserManager.class.getDeclaredField("mPlatformInfo");
        platformInfo.setAccessible(true);
        // Clearing the field makes the next login read the platform info again. It is cleared once
        // more at the end so later tests do not see this value.
        platformInfo.set(UserManager.instance(), null);
        for (String token : new String[]{"token-1", "token-2"}) {
            // Each pass stores a new token before logging in, and then polls up to 200 times at 10
            // ms for the adapter to report it. Two tokens show that every login registers, not
            // only the first.
            PreferencesHelper.getInstance(platform.app).set("push_deviceId", token);
            platform.login("admin", "admin123");
            for (int i = 0; i < 200 && !token.equals(DataAdapterImpl.getInstance().getDeviceToken()); i++) {
                Thread.sleep(10);
            }
            assertEquals(token, DataAdapterImpl.getInstance().getDeviceToken());
            users.logout();
        }
        platformInfo.set(UserManager.instance(), null);
    }

    @Test
    public void savedAccountsAreListedFoundAndDeleted() throws Exception {
        users.saveUserToDB(account("127.0.0.9", "admin"));
        users.saveUserToDB(account("127.0.0.9", "guest"));
        users.saveUserToDB(account("127.0.0.8", "admin"));

        assertEquals(2, users.getUserInfoFromDB("127.0.0.9").size());
        // At least 3 rather than exactly 3, so other rows in the database do not fail the check.
        assertTrue(users.getUserInfoFromDB().size() >= 3);
        UserDBInfo found = users.getUser("guest", "127.0.0.9");
        assertEquals("pw-guest", found.getPassword());
        // A lookup needs both the name and the address to match.
        assertNull(users.getUser("guest", "127.0.0.8"));
        // the same address and name again overwrites password and port of the existing row
        UserDBInfo again = account("127.0.0.9", "guest");
        again.setPassword("pw-new");
        again.setPort(8443);
        users.saveUserToDB(again);
        assertEquals(2, users.getUserInfoFromDB("127.0.0.9").size());
        UserDBInfo updated = users.getUser("guest", "127.0.0.9");
        // The row id is unchanged and the count on that address stays 2, so the save updated the
        // row rather than inserting one.
        assertEquals(found.getId(), updated.getId());
        assertEquals("pw-new", updated.getPassword());
        assertEquals(8443, updated.getPort());

        assertTrue(users.deleteUserInfo(new ArrayList<UserDBInfo>(users.getUserInfoFromDB("127.0.0.9"))));
        assertTrue(users.getUserInfoFromDB("127.0.0.9").isEmpty());
        assertNotNull(users.getUser("admin", "127.0.0.8"));
        // Removes the remaining row so the database is left without this test's accounts.
        users.deleteUserInfo(Collections.singletonList(users.getUser("admin", "127.0.0.8")));
    }

    /**
     * Builds an unsaved row with password "pw-" plus the name and port 9000.
     */
    private static UserDBInfo account(String address, String name) {
        UserDBInfo info = new UserDBInfo();
        info.setAddress(address);
        info.setUsername(name);
        info.setPassword("pw-" + name);
        info.setPort(9000);
        return info;
    }

    @Test
    public void countriesCarryCodeAndName() throws Exception {
        platform.login("admin", "admin123");
        List<PltmDictionaryInfo> countries = users.getCounties();
        // The data holds an en entry and a zh_CN entry of the same type; only the en one is
        // expected.
        assertEquals(1, countries.size());
        assertEquals("US", countries.get(0).getCode());
        assertEquals("United States", countries.get(0).getName());
    }

    @Test
    public void localAndGesturePasswords() throws Exception {
        // The stored password is the lowercase MD5 text of the plain one. checkLocalPassWord takes
        // plain text and must match it.
        users.setNewUserNameAndPassword("guest", MD5Helper.encodeToLowerCase("guest123"));
        assertEquals("guest", users.getCacheUserName(platform.app));
        assertTrue(users.checkLocalPassWord("guest123"));
        assertFalse(users.checkLocalPassWord("guest124"));
        // Stays true until a gesture password has been set.
        assertTrue(users.isFirstLoginGesture());

        users.setGesturePsw("14789");
        assertTrue(users.equalGesturePsw("14789"));
        assertFalse(users.equalGesturePsw("12369"));
        assertEquals("14789", users.getGesturePsw());
        assertFalse(users.isFirstLoginGesture());
    }

    @Test
    public void currentUserLoginInfoUsersTreeAndMenuRights() throws Exception {
        platform.login("admin", "admin123");

        LoginInfo login = users.getUserLoginInfo();
        assertEquals(9000, login.getPort());
        // The password comes back exactly as typed.
        assertEquals("admin123", login.getPassword());
        // Both accounts in the data file are returned.
        assertEquals(2, users.getUsersTree(true).size());
        assertTrue(users.hasMenuRight("M_VIDEO"));
        // admin's account lists only M_VIDEO among its menus.
        assertFalse(users.hasMenuRight("M_DOOR"));

        UserMenuManager menus = UserMenuManager.getInstance();
        // The menus must be fetched before hasAuthor is asked.
        menus.syncGetAuthMenus();
        assertTrue(menus.hasAuthor("VIDEO"));
        assertFalse(menus.hasAuthor("DOOR"));
        // a subsystem without menus counts as granted
        assertTrue(menus.hasAuthor("ALARM"));
        // Both menus defined for VIDEO are returned, not only the one admin holds.
        assertEquals(2, menus.getSystemAllAuths("VIDEO").size());
    }
}
