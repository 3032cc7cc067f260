/*
 * Converts map pins between PinDTO and the Pin domain object. It delegates the nested author to an
 * AuthorConverter and the photo collection to a PhotoConverter, both created once in the
 * constructor. All other fields, including comments, likes and the two flags about wrong reports,
 * are copied directly. A null input returns null in both directions.
 */
package kz.zallavik.app.converter;

import io.realm.RealmList;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.PinDTO;
import kz.zallavik.app.models.domain.Pin;

public class PinConverter extends DefaultConverter<PinDTO, Pin> {

    private AuthorConverter authorConverter;
    private PhotoConverter photoConverter;

    public PinConverter() {
        this.authorConverter = new AuthorConverter();
        this.photoConverter = new PhotoConverter();
    }

    @Override
    public Pin from(PinDTO dto) {
        Pin realm;

        if (dto == null) {
            realm = null;
        } else {
            realm = new Pin();

            realm.setId(dto.getId());
            // AuthorConverter returns null for a null author, so a pin without an author keeps a
            // null author instead of failing.
            realm.setAuthor(authorConverter.from(dto.getAuthor()));
            realm.setDescription(dto.getDescription());
            realm.setIcon(dto.getIcon());
            realm.setLat(dto.getLat());
            realm.setLikedByMe(dto.getLikedByMe());
            realm.setLikes(dto.getLikes());
            realm.setLng(dto.getLng());

            // The photo list is created if absent and emptied before being set, so the pin never
            // holds photos left over from before this conversion.
            if (realm.getPhotos() == null) realm.setPhotos(new RealmList<>());
            realm.getPhotos().clear();

            realm.setPhotos(photoConverter.from(dto.getPhotos()));
            realm.setStatus(dto.getStatus());
            realm.setSubcategoryId(dto.getSubcategoryId());
            realm.setUserId(dto.getUserId());
            realm.setWrong(dto.getWrong());
            realm.setWrongByMe(dto.getWrongByMe());
            realm.setComments(dto.getComments());

            realm.setPinUrl(dto.getPinUrl());
        }
        return realm;
    }

    @Override
    public PinDTO to(Pin realm) {
        PinDTO dto;
        if (realm == null) {
            dto = null;
        } else {
            dto = new PinDTO();

            dto.setId(realm.getId());
            dto.setAuthor(authorConverter.to(realm.getAuthor()));
            dto.setDescription(realm.getDescription());
            dto.setIcon(realm.getIcon());
            dto.setLat(realm.getLat());
            dto.setLikedByMe(realm.getLikedByMe());
            dto.setLikes(realm.getLikes());
            dto.setLng(realm.getLng());
            // Photos go back through photoConverter, so each Photo becomes a fresh PhotoDTO.
            dto.setPhotos(photoConverter.to(realm.getPhotos()));
            dto.setStatus(realm.getStatus());
            dto.setSubcategoryId(realm.getSubcategoryId());
            dto.setUserId(realm.getUserId());
            dto.setWrong(realm.getWrong());
            dto.setWrongByMe(realm.getWrongByMe());
            dto.setComments(realm.getComments());

            dto.setPinUrl(realm.getPinUrl());

        }
        return dto;
    }

    @Override
    public Class<PinDTO> clazzDTO() {
        return PinDTO.class;
    }

    @Override
    public Class<Pin> clazzTO() {
        return Pin.class;
    }
}
