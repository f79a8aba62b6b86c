package com.android.business.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host is given as "ip:port" and read back as server ip and port.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentInfoTest {

    @Test
    public void hostIsSplitIntoServerIpAndPort() {
        EnvironmentInfo env = new EnvironmentInfo();
        env.setHost("127.0.0.1:6000");
        assertEquals("127.0.0.1", env.getServerIp());
        assertEquals(6000, env.getServerPort());

        env.setHost("localhost");
        assertEquals("localhost", env.getServerIp());
        assertEquals(0, env.getServerPort());
    }
}
