package com.android.business.common;

/**
 * Codes of the push messages ({"cmd": code, ...}) sent by the platform and by the modules
 * themselves.
 */
public enum PushMessageCode {
    /** 登录成功（每次登录、重连） */
    DPSDK_CMD_LOGIN(1),
    /** 首次登录成功 */
    First_Login_Sucess(2),
    /** 通道加载完成 */
    CMD_CHANNEL_LOAD_FINISHED(3),
    /** 服务断开 */
    DPSDK_CMD_CMS_CLOSE(4),
    /** license过期 */
    CMD_LICENSE_EXPIRED(5),
    /** 用户密码修改 */
    DPSKD_CMD_USERPSW_CHANGE(6),
    /** 用户删除，数据 {"id": 用户id} */
    DPSDK_CMD_DELETE_USER(7),
    /** 角色、组织变更 */
    DPSDK_CMD_MESSAGE_ROLE_ORG_CHANGED(8),
    /** 可视对讲呼叫邀请 */
    DPSDK_CMD_VT_CALL_INVITE_NOTIFY(9),
    /** 取消呼叫 */
    DPSDK_CMD_CANCEL_VT_CALL(10),
    /** 挂断 */
    DPSDK_CMD_BYE_VT_CALL(11),
    /** 振铃 */
    DPSDK_CMD_RING_NOTIFY(12),
    /** 对方忙 */
    DPSDK_CMD_BUSY_VT_CALL(13),
    /** 对方接听 */
    DPSDK_CMD_START_VT_CALL(14),
    /** SCS消息，数据 {"rdata": json字串} */
    DPSDK_CMD_SCS_MESSAGE_NOTIFY(15);

    private final int value;

    PushMessageCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return 对应的消息码，未知时为null
     */
    public static PushMessageCode valueOf(int value) {
        for (PushMessageCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }
}
