package app.automation;

import java.util.Calendar;

public final class TimeCheck {
	/** Whether the clock now shows the hour and minute. */
	public static boolean time(int hour, int minute) {
		Calendar now = Calendar.getInstance();
		return now.get(Calendar.HOUR_OF_DAY) == hour && now.get(Calendar.MINUTE) == minute;
	}
}
