package com.android.business.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.business.user.dao.UserInfoDao;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * Saved accounts are stored with encrypted address and user name and found again through
 * UserDBInfo.encryptCode by the same plain values.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDBInfoTest {

    @After
    public void releaseHelper() {
        OpenHelperManager.releaseHelper();
    }

    private static UserDBInfo account(String address, String username, String password, int port) {
        UserDBInfo info = new UserDBInfo();
        info.setAddress(address);
        info.setUsername(username);
        info.setPassword(password);
        info.setPort(port);
        return info;
    }

    @Test
    public void savedAccountIsFoundByAddressAndNameAndUpdatedInPlace() {
        UserInfoDao dao = new UserInfoDao(RuntimeEnvironment.getApplication());
        dao.addUserInfo(account("127.0.0.1", "admin", "pw1", 443));
        dao.addUserInfo(account("127.0.0.1", "guest", "pw2", 443));

        UserDBInfo found = dao.getUser("127.0.0.1", "admin");
        assertEquals("127.0.0.1", found.getAddress());
        assertEquals("admin", found.getUsername());
        assertEquals("pw1", found.getPassword());
        assertNull(dao.getUser("127.0.0.1", "nobody"));
        assertNull(dao.getUser("127.0.0.2", "admin"));
        // the columns hold the encrypted form, so the plain-text value matches nothing
        assertNotEquals("127.0.0.1", UserDBInfo.encryptCode("127.0.0.1"));

        // the same address and name again overwrites password and port of the existing row
        dao.addUserInfo(account("127.0.0.1", "admin", "pw3", 8443));
        List<UserDBInfo> sameHost = dao.getUserInfos("127.0.0.1");
        assertEquals(2, sameHost.size());
        UserDBInfo updated = dao.getUser("127.0.0.1", "admin");
        assertEquals(found.getId(), updated.getId());
        assertEquals("pw3", updated.getPassword());
        assertEquals(8443, updated.getPort());

        assertTrue(dao.deleteUserInfo(Collections.singletonList(updated)));
        assertNull(dao.getUser("127.0.0.1", "admin"));
        assertEquals(1, dao.getUserInfos().size());
    }
}
