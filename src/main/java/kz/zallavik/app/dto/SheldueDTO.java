/*
 * One day of a service's working hours, tied to that service by serviceId. The times stay text,
 * and nothing here parses or compares them.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

/**
 * One working day: day 1 (Monday) to 7 (Sunday), start and end as "HH:mm:ss".
 */
public class SheldueDTO implements DTO {
    private Long id;
    /**
     * Boxed, so it is null while unset; values outside 1..7 are not rejected here.
     */
    private Integer day;
    /**
     * Plain text such as "09:00:00"; start is not checked against end.
     */
    private String start;
    private String end;
    private Long serviceId;

    // API
    // ====================================================================
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }
}
