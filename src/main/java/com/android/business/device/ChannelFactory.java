/*
 * Process-wide registry of Channel objects keyed by channel id, built from ChannelInfo records.
 * create picks a Channel subclass from the info's type, attaches the info and stores it. The
 * lookups by id, by device and index, and by serial code all read the same map. Every map access
 * holds threadLock. List methods copy the values under the lock and filter the copy, so a returned
 * ChannelList is a snapshot that later create, remove or delete calls do not change.
 */
package com.android.business.device;

import com.android.business.entity.ChannelInfo;
import com.android.business.exception.BusinessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChannelFactory {

    /**
     * Channels keyed by getId(); guarded by threadLock.
     */
    private HashMap<String, Channel> mChannelInfo = new HashMap<String, Channel>();

    private ChannelFactory() {

    }

    public static ChannelFactory getInstance() {
        return Instance.instance;
    }

    /**
     * Holder idiom: the JVM builds the single instance once, when getInstance first touches this
     * class.
     */
    private static class Instance {
        static ChannelFactory instance = new ChannelFactory();
    }

    public Channel create(ChannelInfo mData) {

        Channel chanel = null;
        // A null type gets the same camera channel as the default branch.
        if (mData.getType() == null) {
            chanel = new ChannelCamera();
        } else {
            switch (mData.getType()) {
                case Camera:
                    chanel = new ChannelCamera();
                    break;
                case PtzCamera:
                    chanel = new ChannelCameraPTZ();
                    break;
                case AlarmIn:
                    chanel = new ChannelAlarmIn();
                    break;
                case AlarmOut:
                    chanel = new ChannelAlarmOut();
                    break;
                case Door:
                    chanel = new ChannelDoor();
                    break;
                case Pic:
                    chanel = new ChannelPic();
                    break;
                case MixVideoPic:
                    chanel = new ChannelVdeoPicMix();
                    break;
                default:
                    chanel = new ChannelCamera();
                    break;
            }
        }
        // mData is set before the put, so the channel is complete when other threads can reach it
        // through the map.
        chanel.mData = mData;
        synchronized (threadLock) {
            // A channel with an existing id replaces the earlier one.
            mChannelInfo.put(chanel.getId(), chanel);
        }
        return chanel;
    }

    public ChannelList getAllChannelList() {
        // Snapshot in HashMap order.
        ArrayList<Channel> result = copyChannelList();
        ChannelList list = new ChannelList();
        list.addAll(result);
        return list;
    }

    public void deleteAllChannelList() {
        synchronized (threadLock) {
            // Lists already handed out keep their channels.
            mChannelInfo.clear();
        }
    }

    /**
     * Copies the values under the lock so callers can iterate without holding it. The order is
     * HashMap order, not sorted.
     */
    private ArrayList<Channel> copyChannelList() {
        ArrayList<Channel> result = new ArrayList<Channel>();
        synchronized (threadLock) {
            for (Channel v : mChannelInfo.values()) {
                result.add(v);
            }
        }
        return result;
    }

    public ChannelList getChannelListByState(ChannelInfo.ChannelState state) {
        ArrayList<Channel> result = copyChannelList();
        ChannelList list = new ChannelList();
        for (Channel c : result) {
            // Compares by identity, so a null state selects channels whose state is null.
            if (c.mData.getState() == state) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Zero-length array used only as the monitor for mChannelInfo.
     */
    byte[] threadLock = new byte[0];

    public Channel getChannelByIndex(String device, int channelIndex) throws BusinessException {
        synchronized (threadLock) {
            Collection<Channel> cs = mChannelInfo.values();
            // Linear scan that returns the first channel matching both device uuid and index. When
            // none matches, BusinessException(5) is thrown while the lock is still held.
            for (Channel c : cs) {

                if (c.mData.getDeviceUuid().equals(device)) {
                    if (c.mData.getIndex() == channelIndex)
                        return c;
                }
            }
            throw new BusinessException(5);
        }
    }

    public Channel get(String id) throws BusinessException {
        Channel c = null;
        synchronized (threadLock) {
            c = mChannelInfo.get(id);
        }
        // A missing id raises the same BusinessException(5) as getChannelByIndex.
        if (c == null)
            throw new BusinessException(5);
        return c;
    }

    public boolean containsKey(Object key) {
        synchronized (threadLock) {
            if (mChannelInfo.containsKey(key)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean hasChannelBySN(String sn) {
        return getChannelBySn(sn) != null;
    }


    /**
     * The result follows the order of sns. Unmatched codes are skipped, and a repeated code adds
     * the same channel twice. Each code scans the whole map.
     */
    public ChannelList getChannels(List<String> sns) {
        ChannelList list = new ChannelList();
        for (String sn : sns) {
            Channel channel = getChannelBySn(sn);
            if (channel != null) {
                list.add(channel);
            }
        }

        return list;
    }

    public Channel getChannelBySn(String sn) {
        synchronized (threadLock) {
            Set<Map.Entry<String, Channel>> set = mChannelInfo.entrySet();
            // Returns the first match in HashMap iteration order, or null when none matches;
            // hasChannelBySN relies on that null.
            for (Map.Entry<String, Channel> en : set) {
                Channel ch = en.getValue();
                if (ch.mData.getChnSncode().equals(sn)) {
                    return ch;
                }
            }
        }
        return null;
    }

    public void remove(String uuid) {
        synchronized (threadLock) {
            // Removing an absent key does nothing.
            mChannelInfo.remove(uuid);
        }
    }

    public boolean isLargeData() {
        synchronized (threadLock) {
            // Strictly greater: exactly 20000 entries returns false.
            if (mChannelInfo.size() > 20000) {
                return true;
            } else {
                return false;
            }
        }
    }


}
