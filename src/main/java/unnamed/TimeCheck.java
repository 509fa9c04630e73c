package unnamed;

import java.util.Calendar;

public final class TimeCheck {
	/** True during the given hour and minute of the local clock. */
	public static boolean time(int hour, int minute) {
		Calendar now = Calendar.getInstance();
		return now.get(Calendar.HOUR_OF_DAY) == hour && now.get(Calendar.MINUTE) == minute;
	}
}
