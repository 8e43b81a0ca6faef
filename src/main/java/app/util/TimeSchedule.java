package app.util;

import java.util.Calendar;
import java.util.Date;

/**
 * A schedule line "[days ]HH:MM-HH:MM": days are ISO weekdays (1 = Monday ... 7 = Sunday) as a
 * list and/or ranges, e.g. "1-5 07:00-10:00" or "6,7 22:00-06:00"; without days every day
 * matches. A range whose end is not after its start runs past midnight.
 */
public class TimeSchedule {

  /**
   * Index 0 is unused and days run 1 to 7; a day above 7 throws while parsing.
   */
  private final boolean[] days=new boolean[8];
  private final int start;
  private final int end;


  public TimeSchedule(String line) {
    String[] parts, times;
    String time;
    
    parts=line.trim().split("\\s+");
    if (parts.length>1) {
      for (String item : parts[0].split(",")) {
        String[] range=item.split("-");
        int from=Integer.parseInt(range[0]);
        // A single day is a range from itself to itself; a range such as 5-1 sets no day.
        int to=range.length>1 ? Integer.parseInt(range[1]) : from;
        for (int d=from; d<=to; d++) {
          days[d]=true;
        }
      }
      time=parts[1];
    } else {
      for (int d=1; d<=7; d++) {
        days[d]=true;
      }
      time=parts[0];
    }
    times=time.split("-");
    // Minutes since midnight, e.g. 07:30 is 450.
    start=minutes(times[0]);
    end=minutes(times[1]);
  }


  private static int minutes(String hhmm) {
    String[] p=hhmm.split(":");
    return Integer.parseInt(p[0])*60+Integer.parseInt(p[1]);
  }


  public boolean matches(Date date) {
    Calendar c;
    int day, now;
    
    c=Calendar.getInstance();
    c.setTime(date);
    // Converts Calendar's Sunday=1..Saturday=7 to ISO numbering: Sunday 1 gives 7, Monday 2 gives
    // 1.
    day=(c.get(Calendar.DAY_OF_WEEK)+5)%7+1;
    now=c.get(Calendar.HOUR_OF_DAY)*60+c.get(Calendar.MINUTE);
    // Equal start and end take the past-midnight path below.
    if (start<end) {
      return days[day] && now>=start && now<end;
    }
    // past midnight: the evening part belongs to the listed day, the morning part to the day after
    return (days[day] && now>=start) || (days[(day+5)%7+1] && now<end);
  }
}
