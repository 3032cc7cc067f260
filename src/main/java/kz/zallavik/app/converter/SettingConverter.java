/*
 * Copies a setting's code, value and additional value between its transfer form and its
 * offline-database form, field by field in both directions; each call builds a new object and
 * shares no state with other calls.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.SettingDTO;
import kz.zallavik.app.models.domain.Setting;

public class SettingConverter extends DefaultConverter<SettingDTO, Setting> {

    @Override
    public Setting from(SettingDTO from) {
        // Null in gives null out, so a missing setting stays missing instead of becoming an empty
        // record.
        if (from == null) {
            return null;
        }
        Setting realm = new Setting();
        realm.setCode(from.getCode());
        realm.setAdditionalValue(from.getAdditionalValue());
        realm.setValue(from.getValue());
        return realm;
    }

    @Override
    public SettingDTO to(Setting to) {
        if (to == null) {
            return null;
        }
        SettingDTO dto = new SettingDTO();
        dto.setCode(to.getCode());
        dto.setAdditionalValue(to.getAdditionalValue());
        dto.setValue(to.getValue());
        return dto;
    }

    @Override
    public Class<SettingDTO> clazzDTO() {
        return SettingDTO.class;
    }

    @Override
    public Class<Setting> clazzTO() {
        return Setting.class;
    }
}
