package com.android.business.entity;

/**
 * 通道信息
 * Plain data of one channel as the platform reports it. It is sent through Gson, so it holds no
 * back reference to its Channel or Device; the owning device is known only by deviceUuid.
 */
public class ChannelInfo extends DataInfo {

    /**
     * 通道类型, picks the Channel subclass that ChannelFactory creates
     */
    public enum ChannelType {
        Camera, PtzCamera, AlarmIn, AlarmOut, Door, Pic, MixVideoPic
    }

    /**
     * 通道类别, used to filter a device's channels
     */
    public enum ChannelCategory {
        videoInputChannel, alarmInputChannel, alarmOutputChannel, doorChannel
    }

    /**
     * 通道状态
     */
    public enum ChannelState {
        Online, Offline
    }

    /**
     * 云台操作
     */
    public enum PtzOperation {
        up, down, left, right, leftUp, leftDown, rightUp, rightDown, zoomIn, zoomOut,
        focusNear, focusFar, irisOpen, irisClose, stop
    }

    /**
     * 通道码流类型. value is the stream number played for it: the main stream equals
     * StreamType.STREAM_MAIN.ordinal() and the sub stream StreamType.STREAM_SUB.ordinal(); every
     * further stream counts above them.
     */
    public enum ChannelStreamType {
        Main(StreamType.STREAM_MAIN.ordinal()),
        Sub(StreamType.STREAM_SUB.ordinal()),
        Third(StreamType.STREAM_SUB.ordinal() + 1);

        private final int value;

        ChannelStreamType(int value) {
            this.value = value;
        }

        /**
         * A channel without a stream type plays the main stream.
         */
        public static int getValue(ChannelStreamType type) {
            return type == null ? Main.value : type.value;
        }
    }

    /**
     * 通道id
     */
    private String uuid;
    /**
     * 通道名称
     */
    private String name;
    /**
     * 通道序列号
     */
    private String chnSncode;
    /**
     * 所属设备id
     */
    private String deviceUuid;
    /**
     * 通道号
     */
    private int index;
    private ChannelType type;
    private ChannelCategory category;
    private ChannelState state;
    private ChannelStreamType streamType;
    /**
     * 权限位 (1 = 实时预览, 2 = 回放)
     */
    private long rights;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getChnSncode() {
        return chnSncode;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public int getIndex() {
        return index;
    }

    public ChannelType getType() {
        return type;
    }

    public ChannelCategory getCategory() {
        return category;
    }

    public ChannelState getState() {
        return state;
    }

    public ChannelStreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(ChannelStreamType streamType) {
        this.streamType = streamType;
    }

    public long getRights() {
        return rights;
    }
}
