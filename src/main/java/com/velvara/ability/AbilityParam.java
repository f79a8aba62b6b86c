/*
 * Describes one parameter or return value of an ability call as a type tag, a class name used for
 * object types, and the data, with field names that are the JSON keys.
 */
package com.velvara.ability;

/**
 * 能力参数/返回值描述：数据类型、类全名及数据
 * 字段名即JSON协议字段名（dataType、className、data）
 */
public class AbilityParam {
    private String dataType = "DT_UNDEFINED"; // 数据类型，DT_UNDEFINED表示不校验类型
    private String className; // DT_Object时的类全名
    private Object data; // 数据

    public AbilityParam() {
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getClassFullName() {
        return className;
    }

    /**
     * The accessors are named classFullName but read and write className, the field name that
     * appears as the JSON key.
     */
    public void setClassFullName(String classFullName) {
        this.className = classFullName;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
