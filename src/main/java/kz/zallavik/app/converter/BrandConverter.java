/*
 * Maps a brand's id and name between BrandDTO and Brand, and returns null for a null input in
 * either direction.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.BrandDTO;
import kz.zallavik.app.models.domain.Brand;

public class BrandConverter extends DefaultConverter<BrandDTO, Brand> {

    @Override
    public Brand from(BrandDTO dto) {
        Brand realm;
        if (dto == null) {
            realm = null;
        } else {
            realm = new Brand();

            realm.setId(dto.getId());
            realm.setName(dto.getName());
        }
        return realm;
    }

    @Override
    public BrandDTO to(Brand realm) {
        BrandDTO dto;
        if (realm == null) {
            dto = null;
        } else {
            dto = new BrandDTO();

            dto.setId(realm.getId());
            dto.setName(realm.getName());
        }
        return dto;
    }

    /**
     * Report the concrete pair of types this converter handles, mirroring the DefaultConverter
     * generic arguments.
     */
    @Override
    public Class<BrandDTO> clazzDTO() {
        return BrandDTO.class;
    }

    @Override
    public Class<Brand> clazzTO() {
        return Brand.class;
    }
}
