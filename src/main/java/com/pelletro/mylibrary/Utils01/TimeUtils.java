package com.pelletro.mylibrary.Utils01;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /** The date as "yyyy-MM-dd HH:mm:ss" in the default time zone. */
    public static String getCurrentTimeByDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
