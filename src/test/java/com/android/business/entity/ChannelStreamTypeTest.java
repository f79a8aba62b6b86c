package com.android.business.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A channel's stream type maps onto StreamType ordinals; streams above the sub stream count
 * above the main stream, so the player falls back to the sub stream for them.
 */
public class ChannelStreamTypeTest {

    @Test
    public void streamTypesMapOntoStreamTypeOrdinals() {
        assertEquals(StreamType.STREAM_MAIN.ordinal(), ChannelInfo.ChannelStreamType.getValue(ChannelInfo.ChannelStreamType.Main));
        assertEquals(StreamType.STREAM_SUB.ordinal(), ChannelInfo.ChannelStreamType.getValue(ChannelInfo.ChannelStreamType.Sub));
        assertTrue(ChannelInfo.ChannelStreamType.getValue(ChannelInfo.ChannelStreamType.Third) > StreamType.STREAM_MAIN.ordinal());
        // a channel without a stream type plays the main stream
        assertEquals(StreamType.STREAM_MAIN.ordinal(), ChannelInfo.ChannelStreamType.getValue(null));
    }
}
