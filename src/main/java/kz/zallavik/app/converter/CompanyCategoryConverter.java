/*
 * Maps a company category's id, name and image between CompanyCategoryDTO and CompanyCategory,
 * returning null for a null input. SettingCompanyCategoryConverter uses it for the category nested
 * inside each setting, so it shapes that nested object in both directions.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.CompanyCategoryDTO;
import kz.zallavik.app.models.domain.CompanyCategory;

public class CompanyCategoryConverter extends DefaultConverter<CompanyCategoryDTO, CompanyCategory> {

    @Override
    public CompanyCategory from(CompanyCategoryDTO dto) {
        CompanyCategory realm;
        if (dto == null) {
            realm = null;
        } else {
            // A new domain object is built on every call, so repeated conversions of the same DTO
            // never share one instance.
            realm = new CompanyCategory();

            realm.setId(dto.getId());
            realm.setName(dto.getName());
            realm.setImage(dto.getImage());

        }
        return realm;
    }

    @Override
    public CompanyCategoryDTO to(CompanyCategory realm) {
        CompanyCategoryDTO dto;
        if (realm == null) {
            dto = null;
        } else {
            dto = new CompanyCategoryDTO();

            dto.setId(realm.getId());
            dto.setName(realm.getName());
            dto.setImage(realm.getImage());

        }
        return dto;
    }

    @Override
    public Class<CompanyCategoryDTO> clazzDTO() {
        return CompanyCategoryDTO.class;
    }

    @Override
    public Class<CompanyCategory> clazzTO() {
        return CompanyCategory.class;
    }
}
