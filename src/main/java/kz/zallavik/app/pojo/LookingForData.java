package kz.zallavik.app.pojo;

/**
 * The company search filter: car id and open-now flag as numbers, position as text.
 */
public class LookingForData {
    private Integer carId;
    private Integer isOpened;
    private String lat;
    private String lng;

    public LookingForData(Integer carId, Integer isOpened, String lat, String lng) {
        this.carId = carId;
        this.isOpened = isOpened;
        this.lat = lat;
        this.lng = lng;
    }

    public Integer getCarId() {
        return carId;
    }

    public Integer getIsOpened() {
        return isOpened;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
