package app.game;

import java.util.Calendar;

public final class TimeCheck {
    /** True while the clock shows that hour and minute. */
    public static boolean time(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) == hour && now.get(Calendar.MINUTE) == minute;
    }
}
