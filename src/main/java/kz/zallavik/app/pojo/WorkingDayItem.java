/*
 * Pairs a name with a SheldueDTO and an active flag, which defaults to false. Start and end reads
 * and writes pass straight through to that DTO.
 */
package kz.zallavik.app.pojo;

import kz.zallavik.app.dto.SheldueDTO;

public class WorkingDayItem {

    private String name;
    private SheldueDTO sheldueDTO;
    private boolean active = false;

    public WorkingDayItem() {
    }

    public WorkingDayItem(String name, SheldueDTO sheldueDTO) {
        this.name = name;
        this.sheldueDTO = sheldueDTO;
    }

    public WorkingDayItem(boolean active) {
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Rewrites start and end in place from the numbers before and after the first colon, so
     * "09:05" becomes "9:5" and anything after a second colon is dropped. Any exception, such as a
     * null DTO, a missing colon or a non-numeric part, is swallowed, and the DTO comes back
     * unchanged or null.
     */
    public SheldueDTO getSheldueDTO() {
        try {
            if (sheldueDTO.getStart() != null && sheldueDTO.getEnd() != null && !sheldueDTO.getStart().isEmpty() && !sheldueDTO.getEnd().isEmpty()) {
                String[] startItems = sheldueDTO.getStart().split(":");
                String[] endItems = sheldueDTO.getEnd().split(":");
                int startHour = Integer.parseInt(startItems[0]);
                int startMinute = Integer.parseInt(startItems[1]);
                int endHour = Integer.parseInt(endItems[0]);
                int endMinute = Integer.parseInt(endItems[1]);
                sheldueDTO.setStart(startHour + ":" + startMinute);
                sheldueDTO.setEnd(endHour + ":" + endMinute);
            }
        } catch (Exception e) {
        }
        return sheldueDTO;
    }

    public void setSheldueDTO(SheldueDTO sheldueDTO) {
        this.sheldueDTO = sheldueDTO;
    }

    /**
     * These four delegates throw NullPointerException when no DTO was set, as after the
     * no-argument or boolean constructor.
     */
    public void setEnd(String end) {
        sheldueDTO.setEnd(end);
    }

    public void setStart(String start) {
        sheldueDTO.setStart(start);
    }

    public String getEnd() {
        return sheldueDTO.getEnd();
    }

    public String getStart() {
        return sheldueDTO.getStart();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Uses the raw start and end, not the rewritten form, for example "Mon (09:00:18:00)".
     */
    @Override
    public String toString() {
        return name + " (" + getStart() + ":" + getEnd() + ")";
    }
}
