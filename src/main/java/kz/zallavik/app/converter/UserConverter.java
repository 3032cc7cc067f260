/*
 * Converts a user between the transfer form and the offline-database form. Plain fields are copied
 * as they are, while car, photos and dictionary go through nested converters. Gender is a number
 * on one side and a boolean on the other, and coordinates are one object on one side and two
 * fields on the other.
 */
package kz.zallavik.app.converter;

import io.realm.RealmList;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.models.Coordinates;
import kz.zallavik.app.models.domain.User;

public class UserConverter extends DefaultConverter<UserDTO, User> {

    /**
     * Created once per user converter and reused for every call.
     */
    private CarConverter carConverter = new CarConverter();
    private PhotoConverter photoConverter = new PhotoConverter();
    private DictionaryConverter dictionaryConverter = new DictionaryConverter();

    @Override
    public User from(UserDTO from) {
        if (from == null) {
            return null;
        }
        User realm = new User();
        realm.setId(from.getId());
        realm.setAvatar(from.getAvatar());
        realm.setBusiness(from.getBusiness());
        realm.setCar(carConverter.from(from.getCar()));
        realm.setEmail(from.getEmail());
        realm.setFirstname(from.getFirstname());
        // A null gender leaves the database field unset; otherwise 0 becomes false and any other
        // number becomes true, so 2 also reads as true.
        if (from.getGender() != null) {
            realm.setGender(from.getGender() != 0);
        }
        realm.setLastname(from.getLastname());
        realm.setMiddlename(from.getMiddlename());
        if (realm.getPhotos() == null) {
            realm.setPhotos(new RealmList<>());
        }
        realm.getPhotos().clear();
        // Photos use the list overload, which returns a RealmList that the database object can
        // hold.
        realm.setPhotos(photoConverter.from(from.getPhotos()));
        realm.setStatus(from.getStatus());
        realm.setDictionary(dictionaryConverter.from(from.getDictionary()));
        realm.setMapPin(from.getMapPin());
        realm.setPinUrl(from.getPinUrl());
        // Latitude and longitude are set only when present, so a missing coordinates object or a
        // missing half leaves that field unset.
        if (from.getCoordinates() != null) {
            if (from.getCoordinates().getLat() != null) {
                realm.setLatitude(from.getCoordinates().getLat());
            }
            if (from.getCoordinates().getLng() != null) {
                realm.setLongitude(from.getCoordinates().getLng());
            }
        }
        return realm;
    }

    @Override
    public UserDTO to(User to) {
        if (to == null) {
            return null;
        }
        UserDTO dto = new UserDTO();
        dto.setId(to.getId());
        dto.setAvatar(to.getAvatar());
        dto.setBusiness(to.getBusiness());
        dto.setCar(carConverter.to(to.getCar()));
        dto.setEmail(to.getEmail());
        dto.setFirstname(to.getFirstname());
        if (to.getGender() != null) {
            // True maps back to 1 and false to 0, so a gender sent as 2 comes back as 1.
            dto.setGender(to.getGender() ? 1 : 0);
        }
        dto.setLastname(to.getLastname());
        dto.setMiddlename(to.getMiddlename());
        dto.setPhotos(photoConverter.to(to.getPhotos()));
        dto.setStatus(to.getStatus());
        dto.setDictionary(dictionaryConverter.to(to.getDictionary()));
        dto.setPinUrl(to.getPinUrl());
        dto.setMapPin(to.getMapPin());
        // Coordinates are always built here, so the DTO never carries null coordinates, even for a
        // user whose position was never set.
        dto.setCoordinates(new Coordinates(to.getLatitude(), to.getLongitude()));
        return dto;
    }

    @Override
    public Class<UserDTO> clazzDTO() {
        return UserDTO.class;
    }

    @Override
    public Class<User> clazzTO() {
        return User.class;
    }
}
