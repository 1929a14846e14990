package com.lanrolix.li.ds.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * A Unix time in seconds written in the given format; "" when there is none.
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (StringUtils.isEmpty(seconds)) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
