/*
 * Stores one saved login account as an ORMLite row whose address, user name and password columns
 * hold AES cipher text in Base64. Setters encrypt and getters decrypt on every call, so the plain
 * values are never held in the fields, and any cipher or Base64 failure comes out as an unchecked
 * IllegalStateException.
 */
package com.android.business.entity;

import android.util.Base64;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存的登录账号
 * Address, user name and password are stored encrypted with encryptCode, so the fields hold the
 * encrypted form (also in Gson JSON) while the getters and setters work on plain text. The
 * encryption is deterministic, which lets UserInfoDao query a row by encryptCode(plain).
 */
@DatabaseTable(tableName = "user_info")
public class UserDBInfo {

    /**
     * The same fixed key both encrypts and decrypts, and ECB uses no IV, so the same plain text
     * always yields the same stored text.
     */
    private static final String KEY = "UsrDbInfoKey2016";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * 服务器地址(加密)
     */
    @DatabaseField(columnName = "address")
    private String address;
    /**
     * 用户名(加密)
     */
    @DatabaseField(columnName = "username")
    private String username;
    /**
     * 密码(加密)
     */
    @DatabaseField(columnName = "password")
    private String password;
    /**
     * 服务器端口
     */
    @DatabaseField(columnName = "port")
    private int port;

    public UserDBInfo() {
    }

    /**
     * 加密; null stays null
     */
    public static String encryptCode(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            // A new Cipher is created on each call, because a Cipher instance holds state and is
            // not safe to share between threads.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the result on one line. Example: a 5-byte user name pads to one
            // 16-byte block and becomes 24 Base64 characters, while 16 bytes pad to 32 and give
            // 44.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密, the reverse of encryptCode
     */
    private static String decryptCode(String code) {
        if (code == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // Text that is not valid Base64, or whose padding is wrong after decryption, throws
            // here and is rethrown as IllegalStateException.
            byte[] out = cipher.doFinal(Base64.decode(code, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int getId() {
        return id;
    }

    public String getAddress() {
        return decryptCode(address);
    }

    public void setAddress(String address) {
        this.address = encryptCode(address);
    }

    public String getUsername() {
        return decryptCode(username);
    }

    public void setUsername(String username) {
        this.username = encryptCode(username);
    }

    public String getPassword() {
        return decryptCode(password);
    }

    public void setPassword(String password) {
        this.password = encryptCode(password);
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
