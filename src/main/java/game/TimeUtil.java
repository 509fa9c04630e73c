package game;

import java.util.Calendar;

public final class TimeUtil {

    /** Whether the clock now shows this hour and minute. */
    public static boolean time(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) == hour && now.get(Calendar.MINUTE) == minute;
    }
}
