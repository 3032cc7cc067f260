/*
 * Maps a photo's id, full-size and preview values between PhotoDTO and Photo, returning null for a
 * null input. CompanyConverter and PinConverter both use it for the photo collections they carry.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.PhotoDTO;
import kz.zallavik.app.models.domain.Photo;

public class PhotoConverter extends DefaultConverter<PhotoDTO, Photo> {

    @Override
    public Photo from(PhotoDTO dto) {
        Photo realm;
        if (dto == null) {
            realm = null;
        } else {
            realm = new Photo();

            // Each of the three fields is copied unchanged.
            realm.setId(dto.getId());
            realm.setFull(dto.getFull());
            realm.setPreview(dto.getPreview());

        }
        return realm;
    }

    @Override
    public PhotoDTO to(Photo realm) {
        PhotoDTO dto;

        if (realm == null) {
            dto = null;
        } else {
            dto = new PhotoDTO();

            dto.setId(realm.getId());
            dto.setFull(realm.getFull());
            dto.setPreview(realm.getPreview());

        }
        return dto;
    }

    @Override
    public Class<PhotoDTO> clazzDTO() {
        return PhotoDTO.class;
    }

    @Override
    public Class<Photo> clazzTO() {
        return Photo.class;
    }
}
