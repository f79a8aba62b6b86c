package com.android.business.entity;

/**
 * 平台字典项, such as a country of the user module's getCounties().
 */
public class PltmDictionaryInfo {
    /**
     * 语言, e.g. "en", "zh_CN"
     */
    private String lang;
    /**
     * 字典类型, e.g. "9046" for countries
     */
    private String type;
    private String code;
    private String name;

    public String getLang() {
        return lang;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
