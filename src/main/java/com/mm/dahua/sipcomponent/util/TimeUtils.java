/*
 * Static formatter from milliseconds to a minutes:seconds string.
 */
package com.mm.dahua.sipcomponent.util;

import java.util.Locale;

/**
 * 时间格式工具
 */
public class TimeUtils {

    /**
     * 毫秒转为 "mm:ss"，不足一秒的部分舍去，分钟不折算小时
     */
    public static String getTimeWithoutHour(long millis) {
        // Integer division drops partial seconds: 125999 ms gives 125 s, then 2 and 5, so "02:05";
        // 3600000 ms gives "60:00".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
