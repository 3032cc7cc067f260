/*
 * Maps a setting entry that switches a pin category on or off between its transfer and database
 * forms, copying the id and enabled flag and handing the nested pin category to its own converter.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.SettingPinCategoryDTO;
import kz.zallavik.app.models.domain.SettingPinCategory;

public class SettingPinCategoryConverter extends DefaultConverter<SettingPinCategoryDTO, SettingPinCategory> {

    /**
     * Created with this converter and reused for every nested pin category in both directions.
     */
    private PinCategoryConverter pinCategoryConverter = new PinCategoryConverter();

    @Override
    public SettingPinCategory from(SettingPinCategoryDTO from) {
        if (from == null) {
            return null;
        }
        SettingPinCategory realm = new SettingPinCategory();
        realm.setId(from.getId());
        realm.setEnabled(from.getEnabled());
        // The nested category is converted rather than copied by reference, because the two sides
        // hold different category types.
        realm.setPinCategory(pinCategoryConverter.from(from.getPinCategory()));
        return realm;
    }

    @Override
    public SettingPinCategoryDTO to(SettingPinCategory to) {
        if (to == null) {
            return null;
        }
        SettingPinCategoryDTO dto = new SettingPinCategoryDTO();
        dto.setId(to.getId());
        dto.setEnabled(to.getEnabled());
        dto.setPinCategory(pinCategoryConverter.to(to.getPinCategory()));
        return dto;
    }

    @Override
    public Class<SettingPinCategoryDTO> clazzDTO() {
        return SettingPinCategoryDTO.class;
    }

    @Override
    public Class<SettingPinCategory> clazzTO() {
        return SettingPinCategory.class;
    }
}
