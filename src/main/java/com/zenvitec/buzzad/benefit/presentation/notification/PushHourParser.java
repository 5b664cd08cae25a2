package com.zenvitec.buzzad.benefit.presentation.notification;

import android.content.Context;

import com.zenvitec.buzzad.benefit.notification.R;

/**
 * Writes an hour of the day (0-23) as the push settings show it, on the 12-hour clock.
 */
public class PushHourParser {
    private final Context context;

    public PushHourParser(Context context) {
        this.context = context;
    }

    public String convertHourToString(Integer hour) {
        // 0 and 12 both show as 12: 0 is 12 AM, 12 is 12 PM, 13 is 1 PM. The hour must not be
        // null, since unboxing it throws.
        int hourOfHalfDay = hour % 12 == 0 ? 12 : hour % 12;
        return context.getString(hour < 12 ? R.string.bz_notiplus_settings_am : R.string.bz_notiplus_settings_pm, hourOfHalfDay);
    }
}
