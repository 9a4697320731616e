/*
 * Turns whole-second timestamps into Dates, with 0 meaning no date.
 */
package com.jaldevex.wiseapp.cache;

import java.util.Date;

public class DateConverter {
    public static Date toDate(long timestampSec) {
        return timestampSec == 0 ? null : new Date(timestampSec * 1000);
    }
}
