/*
 * Static helpers for an MD5 hex digest of a string's UTF-8 bytes, a null-or-empty check, and
 * turning a body sent as Base64 text of gzip data back into a UTF-8 string.
 */
package com.telberen.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;

/**
 * 工具类
 */
public class Utils {

    /**
     * UTF-8字节的MD5，32位小写十六进制
     */
    public static String md5hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte non-negative so %02x always gives two digits,
                // e.g. byte -1 becomes ff; the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers of md5hex need no checked exception handling.
            throw new IllegalStateException(e);
        }
    }

    public static boolean textEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 解压应答：Base64文本 -> gzip -> UTF-8字符串
     * 应答按行读取后已去掉换行，故服务端以Base64发送gzip数据；不是压缩数据时原样返回
     */
    public static String decompressForGzip(String data) {
        if (textEmpty(data)) {
            return data;
        }
        try {
            // A body that is not valid Base64 throws here and ends in the catch below, which hands
            // it back unchanged.
            byte[] zipped = Base64.decode(data, Base64.DEFAULT);
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies in 4096-byte steps until read reports end of stream with -1.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, whether bad Base64, data that is not gzip or a broken stream, returns
            // the input as is, so plain text bodies pass through untouched.
            return data;
        }
    }
}
