/*
 * Holds one service company as received: identity, address, up to three phones, location as
 * lat/lng text, category, brands, photos, schedule entries, rating figures, and balance and
 * account text. The brands, photos and schedule lists start as empty ArrayLists. Instances compare
 * and hash by id alone, so sets and maps treat two objects with the same id as one company
 * whatever their other fields. The selected flag is transient screen state beside the received
 * data.
 */
package kz.zallavik.app.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kz.zallavik.app.dto.core.DtoWithId;

/**
 * A service company. The lists start empty, so they are never null unless set to null.
 * balance is text, as the screen shows it as it comes.
 */
public class CompanyDTO implements DtoWithId {
    private Long id;
    private String name;
    private String avatar;
    private String adress;
    /**
     * Holds whole BrandDTO objects. BrandDTO.toString returns only the id, so joining this list
     * with "," gives its id text.
     */
    private List<BrandDTO> brands = new ArrayList<>();
    private Long categoryId;
    /**
     * categoryId and category are separate fields. Setting one does not update the other.
     */
    private CompanyCategoryDTO category;
    /**
     * distance is text, kept as it arrives. Any sorting by distance needs it parsed first.
     */
    private String distance;
    private String description;
    /**
     * lat and lng are strings, so they must be parsed to numbers before use as a map position. A
     * null or non-numeric value fails at that parse.
     */
    private String lat;
    private String lng;
    private String phone1;
    private String phone2;
    private String phone3;
    private List<PhotoDTO> photos = new ArrayList<>();
    private Integer promotedList;
    private Integer promotedMap;
    /**
     * rating and reviewsCount are boxed and may be null; unboxing a null throws.
     */
    private Double rating;
    private Long reviewsCount;
    /**
     * The schedule list uses the same SheldueDTO type as CompanyDTO2, so entries can be passed to
     * an update unchanged. sheldueText below is a separate text field.
     */
    private List<SheldueDTO> sheldue = new ArrayList<>();
    private String sheldueText;
    private Long userId;
    private String mapPin;
    private String pinUrl;
    private String balance;
    private String account;
    /**
     * The transient modifier keeps selected out of Java serialization, and out of Gson if Gson is
     * used. It has a setter but no getter in this class.
     */
    private transient boolean selected;

    // API
    // ====================================================================
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public List<BrandDTO> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandDTO> brands) {
        this.brands = brands;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public CompanyCategoryDTO getCategory() {
        return category;
    }

    public void setCategory(CompanyCategoryDTO category) {
        this.category = category;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public List<PhotoDTO> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoDTO> photos) {
        this.photos = photos;
    }

    public Integer getPromotedList() {
        return promotedList;
    }

    public void setPromotedList(Integer promotedList) {
        this.promotedList = promotedList;
    }

    public Integer getPromotedMap() {
        return promotedMap;
    }

    public void setPromotedMap(Integer promotedMap) {
        this.promotedMap = promotedMap;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public Long getReviewsCount() {
        return reviewsCount;
    }

    public void setReviewsCount(Long reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public List<SheldueDTO> getSheldue() {
        return sheldue;
    }

    public void setSheldue(List<SheldueDTO> sheldue) {
        this.sheldue = sheldue;
    }

    public String getSheldueText() {
        return sheldueText;
    }

    public void setSheldueText(String sheldueText) {
        this.sheldueText = sheldueText;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getMapPin() {
        return mapPin;
    }

    public void setMapPin(String mapPin) {
        this.mapPin = mapPin;
    }

    public String getPinUrl() {
        return pinUrl;
    }

    public void setPinUrl(String pinUrl) {
        this.pinUrl = pinUrl;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Selection in a list on screen; not sent and not kept.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Equal by id, so a reloaded copy of a company matches the one already on the map.
     */
    @Override
    public boolean equals(Object o) {
        // Only id is compared. Two companies with null ids count as equal, so unsaved companies
        // collapse into one in a set.
        return o instanceof CompanyDTO && Objects.equals(id, ((CompanyDTO) o).id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0.
        return Objects.hashCode(id);
    }
}
