/*
 * Converts a per-category setting between SettingCompanyCategoryDTO and SettingCompanyCategory. It
 * copies the id and enabled value and converts the nested company category through a
 * CompanyCategoryConverter built once in the constructor. A null input returns null in both
 * directions.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.SettingCompanyCategoryDTO;
import kz.zallavik.app.models.domain.SettingCompanyCategory;

public class SettingCompanyCategoryConverter extends DefaultConverter<SettingCompanyCategoryDTO, SettingCompanyCategory> {

    /**
     * Reused for the nested category on every conversion; because it returns null for a null
     * category, a setting without a category converts to one with a null category.
     */
    private CompanyCategoryConverter companyCategoryConverter;

    public SettingCompanyCategoryConverter() {
        companyCategoryConverter = new CompanyCategoryConverter();
    }

    @Override
    public SettingCompanyCategory from(SettingCompanyCategoryDTO dto) {
        SettingCompanyCategory realm;
        if (dto == null) {
            realm = null;
        } else {
            realm = new SettingCompanyCategory();

            realm.setId(dto.getId());
            realm.setEnabled(dto.getEnabled());
            // The nested category is rebuilt as a new CompanyCategory on each call rather than
            // looked up, so two settings referring to the same category get separate objects.
            realm.setCompanyCategory(companyCategoryConverter.from(dto.getCompanyCategory()));
        }
        return realm;
    }

    @Override
    public SettingCompanyCategoryDTO to(SettingCompanyCategory realm) {
        SettingCompanyCategoryDTO dto;
        if (realm == null) {
            dto = null;
        } else {
            dto = new SettingCompanyCategoryDTO();
            dto.setId(realm.getId());
            dto.setEnabled(realm.getEnabled());
            dto.setCompanyCategory(companyCategoryConverter.to(realm.getCompanyCategory()));
        }
        return dto;
    }

    @Override
    public Class<SettingCompanyCategoryDTO> clazzDTO() {
        return SettingCompanyCategoryDTO.class;
    }

    @Override
    public Class<SettingCompanyCategory> clazzTO() {
        return SettingCompanyCategory.class;
    }
}
