/*
 * Declares the device business contract that DeviceModuleProxy hands out: single-device lookups by
 * id or serial code, whole-list and per-type queries with counts, batch loaders that take explicit
 * id lists, filtering and keyword search over lists the caller supplies, a load-finished flag, and
 * media VictoryKey queries. All members except the two flag accessors declare BusinessException,
 * so callers must handle a checked failure on each query.
 */
package com.android.business.device;

import com.android.business.entity.DataInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.DeviceType;
import com.android.business.entity.VictoryKey;
import com.android.business.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备业务接口. Devices are kept in DeviceFactory; only the load* / refresh* calls and the VK
 * queries go to the platform.
 */
public interface DeviceModuleInterface {

    boolean Init() throws BusinessException;

    boolean Uninit() throws BusinessException;

    void addWatcher() throws BusinessException;

    boolean isOnline(String uuid) throws BusinessException;

    boolean destroyDevice(String uuid) throws BusinessException;

    void destroyAllDevice() throws BusinessException;

    DeviceInfo getDevice(String uuid) throws BusinessException;

    List<DeviceInfo> refreshDeviceList(List<String> uuids) throws BusinessException;

    boolean refreshDevice(String devId) throws BusinessException;

    /**
     * Returns the concrete ArrayList type, as do the per-type and ENC lists, while the load and
     * refresh calls return plain List.
     */
    ArrayList<DeviceInfo> getAllDeviceList() throws BusinessException;

    ArrayList<DeviceInfo> getDeviceListByType(DeviceType type) throws BusinessException;

    ArrayList<DeviceInfo> getENCDeviceList() throws BusinessException;

    int getAllDeviceCount() throws BusinessException;

    int getDeviceCountByType(DeviceType type) throws BusinessException;

    DeviceInfo getDeviceBySnCode(String sn) throws BusinessException;

    DeviceInfo asynGetDeviceInfo(String uuid) throws BusinessException;

    List<DataInfo> getAllDataList() throws BusinessException;

    boolean isMultiChannel(String devId) throws BusinessException;

    /**
     * There are two overloads: this one takes a group id with the id list, and the other takes the
     * ids alone.
     */
    List<DeviceInfo> loadGroupDeviceList(String groupId, List<String> devIds) throws BusinessException;

    List<DeviceInfo> loadGroupDeviceList(List<String> devIds) throws BusinessException;

    DeviceInfo loadDevice(String devId) throws BusinessException;

    List<DeviceInfo> loadEncDeviceList(List<String> devIds) throws BusinessException;

    List<DeviceInfo> loadRealDeviceList(List<String> devIds) throws BusinessException;

    List<DeviceInfo> loadPlayBackDeviceList(List<String> devIds) throws BusinessException;

    List<DeviceInfo> loadDoorDeviceList(List<String> devIds) throws BusinessException;

    List<DeviceInfo> searchDevicesInList(List<String> devIds, String keyWord) throws BusinessException;

    List<DeviceInfo> filterVideoDev(List<DeviceInfo> list) throws BusinessException;

    /**
     * The flag pair declares no exception, so it can be read or set from code that does not handle
     * BusinessException.
     */
    boolean isAllDevLoadFinished();

    void setAllDevLoadFinished(boolean bAllLoadFin);

    VictoryKey getCurrentMediaVK(String deviceId) throws BusinessException;

    /**
     * Takes a start and an end time as long values along with the device id, while the current-key
     * query needs only the id.
     */
    List<VictoryKey> getMediaVKs(String deviceId, long startTime, long endTime) throws BusinessException;
}
