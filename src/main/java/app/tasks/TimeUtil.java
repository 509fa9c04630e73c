package app.tasks;

import java.util.Calendar;

public final class TimeUtil {
    // True during the minute hour:minute of the local clock
    public static boolean time(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) == hour && now.get(Calendar.MINUTE) == minute;
    }
}
