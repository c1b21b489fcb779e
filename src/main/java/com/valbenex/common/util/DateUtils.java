package com.valbenex.common.util;

public class DateUtils {

    /**
     * 秒级时间戳转日期，与 CommonUtils.formatDateFromSeconds 相同。
     */
    public static String formatDateFromSeconds(long seconds) {
        return CommonUtils.formatDateFromSeconds(seconds);
    }
}
