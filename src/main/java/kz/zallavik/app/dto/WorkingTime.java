package kz.zallavik.app.dto;

import java.util.Map;

/**
 * Days fromDay..toDay (1 Monday .. 7 Sunday, named through days) sharing the same hours.
 */
public class WorkingTime {
    private Map<Integer, String> days;
    private Integer fromDay;
    private Integer toDay;
    private String startTime;
    private String endTime;

    public WorkingTime(Map<Integer, String> days) {
        this.days = days;
    }

    public void setFromDay(Integer fromDay) {
        this.fromDay = fromDay;
    }

    public void setToDay(Integer toDay) {
        this.toDay = toDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * One schedule line, e.g. "Mon–Fri 09:00–18:00", or "Sat 10:00–15:00" for a single day.
     */
    @Override
    public String toString() {
        return days.get(fromDay) + (toDay == null ? "" : "–" + days.get(toDay)) + " " + startTime + "–" + endTime;
    }
}
