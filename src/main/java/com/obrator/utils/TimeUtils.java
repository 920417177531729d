package com.obrator.utils;

import java.util.Date;

public class TimeUtils {

    /**
     * A Date is an instant with no zone, so formatting it in GMT is left to the caller.
     */
    public static Date getCurrentTimeInGMT() {
        return new Date();
    }
}
