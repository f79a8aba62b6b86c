package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 平台用户: one row per host and user name, whose generated id identifies that platform account.
 */
@DatabaseTable(tableName = "platform_user")
public class PlatformUser {

    /**
     * -1 until the row is created; ORMLite then sets the generated id.
     */
    @DatabaseField(generatedId = true)
    private int id = -1;
    @DatabaseField(columnName = "host")
    private String host;
    @DatabaseField(columnName = "userName")
    private String userName;

    public PlatformUser() {
    }

    public PlatformUser(String host, String userName) {
        this.host = host;
        this.userName = userName;
    }

    public int getId() {
        return id;
    }

    public String getHost() {
        return host;
    }

    public String getUserName() {
        return userName;
    }
}
