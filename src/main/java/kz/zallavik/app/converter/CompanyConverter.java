/*
 * Converts companies between CompanyDTO and the Company domain object. Most fields are copied
 * directly. Photos and the schedule are delegated to nested converters created once in the
 * constructor. The brand list is flattened into a single comma-joined string on the way in and
 * parsed back into id-only BrandDTO objects on the way out, so only brand ids survive a round
 * trip.
 */
package kz.zallavik.app.converter;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.BrandDTO;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.models.domain.Company;

public class CompanyConverter extends DefaultConverter<CompanyDTO, Company> {


    /**
     * Created once per CompanyConverter and reused for every company converted in either
     * direction.
     */
    private PhotoConverter photoConverter;
    private SheldueConverter sheldueConverter;

    public CompanyConverter() {
        photoConverter = new PhotoConverter();
        sheldueConverter = new SheldueConverter();
    }

    @Override
    public Company from(CompanyDTO dto) {
        Company realm;
        if (dto == null) {
            realm = null;
        } else {
            realm = new Company();

            realm.setId(dto.getId());
            realm.setName(dto.getName());
            realm.setAvatar(dto.getAvatar());
            realm.setAdress(dto.getAdress());
            // brands are stored as a comma-separated string
            realm.setBrands(Stream.of(dto.getBrands()).filter(brand -> brand != null && brand.getId() != null && brand.getId() > 0).map(brand -> brand.toString()).collect(Collectors.joining(",")));
            realm.setCategoryId(dto.getCategoryId());
            realm.setDistance(dto.getDistance());
            realm.setDescription(dto.getDescription());
            realm.setLat(dto.getLat());
            realm.setLng(dto.getLng());
            realm.setPhone1(dto.getPhone1());
            realm.setPhone2(dto.getPhone2());
            realm.setPhone3(dto.getPhone3());
            // The photo collection goes through photoConverter, which builds a Photo for each
            // PhotoDTO.
            realm.setPhotos(photoConverter.from(dto.getPhotos()));
            realm.setPromotedList(dto.getPromotedList());
            realm.setPromotedMap(dto.getPromotedMap());
            realm.setRating(dto.getRating());
            realm.setReviewsCount(dto.getReviewsCount());
            realm.setSheldue(sheldueConverter.from(dto.getSheldue()));
            realm.setUserId(dto.getUserId());

            realm.setMapPin(dto.getMapPin());
            realm.setPinUrl(dto.getPinUrl());

        }
        return realm;
    }

    @Override
    public CompanyDTO to(Company realm) {
        CompanyDTO dto;
        if (realm == null) {
            dto = null;
        } else {
            dto = new CompanyDTO();

            dto.setId(realm.getId());
            dto.setName(realm.getName());
            dto.setAvatar(realm.getAvatar());
            dto.setAdress(realm.getAdress());
            dto.setBrands(new ArrayList<>());
            // The stored string is split on commas, and empty or blank pieces are dropped before
            // parsing. "3,7" becomes two BrandDTO objects holding ids 3 and 7, and an empty string
            // gives an empty list, so name and other brand details are not restored.
            dto.setBrands(Stream.of(realm.getBrands().split(",")).filter(id -> id != null && id.trim().length() > 0).map(id -> new BrandDTO(Long.parseLong(id))).collect(Collectors.toList()));
            dto.setCategoryId(realm.getCategoryId());
            dto.setDistance(realm.getDistance());
            dto.setDescription(realm.getDescription());
            dto.setLat(realm.getLat());
            dto.setLng(realm.getLng());
            dto.setPhone1(realm.getPhone1());
            dto.setPhone2(realm.getPhone2());
            dto.setPhone3(realm.getPhone3());
            dto.setPhotos(photoConverter.to(realm.getPhotos()));
            dto.setPromotedList(realm.getPromotedList());
            dto.setPromotedMap(realm.getPromotedMap());
            dto.setRating(realm.getRating());
            dto.setReviewsCount(realm.getReviewsCount());
            dto.setSheldue(sheldueConverter.to(realm.getSheldue()));
            dto.setUserId(realm.getUserId());

            dto.setMapPin(realm.getMapPin());
            dto.setPinUrl(realm.getPinUrl());
        }
        return dto;
    }

    @Override
    public Class<CompanyDTO> clazzDTO() {
        return CompanyDTO.class;
    }

    @Override
    public Class<Company> clazzTO() {
        return Company.class;
    }
}
