/*
 * Prefixes messages with a timestamp and a level, INFO through System.out and ERROR through
 * System.err, so once LogManager has hooked the streams they also reach the log file.
 */
package com.rallelix.game.main.log;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class Logger {
	
	public static void println(Object obj){
		String date = preFormat();
		System.out.println(date+" INFO: "+obj);
	}
	
	public static void printerr(Object obj){
		String date = preFormat();
		System.err.println(date+" ERROR: "+obj);
	}
	
	/**
	 * Builds the stamp from the abbreviated weekday, the abbreviated month, a two-digit day,
	 * 24-hour time, the zone initials and the year, using the default locale's names.
	 */
	public static String preFormat(){
		TimeZone tz = Calendar.getInstance().getTimeZone();
		Calendar cal = Calendar.getInstance(tz);
		int day = cal.get(Calendar.DATE);
		String day2 = String.valueOf(day);
		// Pads single-digit days, so 5 becomes "05".
		if(day < 10)day2 = "0"+day;
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		int monthOfYear = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());
		// getWeekdays is indexed directly by DAY_OF_WEEK, which starts at 1 (index 0 is empty),
		// and getMonths by the zero-based MONTH.
		String daysOfWeek[] = dfs.getWeekdays();
		String monthsOfYear[] = dfs.getMonths();
		String timeZoneRegion[] = tz.getDisplayName().toUpperCase().split(" ");
		String timeZoneRegionNew = "";
		// Joins the first letter of each upper-cased word of the zone's display name, so "Central
		// European Time" gives "CET".
		for(int i = 0;i < timeZoneRegion.length; i++){
			timeZoneRegionNew += timeZoneRegion[i].substring(0, 1);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String time = sdf.format(cal.getTime());
		
		return daysOfWeek[dayOfWeek].substring(0, 3) + " " + monthsOfYear[monthOfYear].substring(0, 3) + " " + day2 + " " + time + " " + timeZoneRegionNew + " " + year;
	}
}
