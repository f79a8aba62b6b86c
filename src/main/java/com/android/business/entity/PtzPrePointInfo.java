/*
 * Holds one PTZ preset's number and name, along with the locate, set and delete operations a
 * caller can apply to a preset; no method checks the number's range.
 */
package com.android.business.entity;

/**
 * 云台预置点信息
 */
public class PtzPrePointInfo {

    /**
     * 预置点操作
     */
    public enum PtzPrePointOperation {
        locate, set, delete
    }

    /**
     * 预置点编号
     */
    private int code;
    /**
     * 预置点名称
     */
    private String name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
