/*
 * Maps the dictionary record between DictionaryDTO and Dictionary by copying its id and the pay
 * type, pin category, pin subcategory and service category update values. A null input gives a
 * null result in both directions.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.DictionaryDTO;
import kz.zallavik.app.models.domain.Dictionary;

public class DictionaryConverter extends DefaultConverter<DictionaryDTO, Dictionary> {

    @Override
    public Dictionary from(DictionaryDTO dto) {
        Dictionary realm;
        if (dto == null) {
            realm = null;
        } else {
            realm = new Dictionary();

            // The values are copied verbatim with no comparison or conversion, so any logic that
            // reacts to these update values has to read them after conversion.
            realm.setId(dto.getId());
            realm.setPayTypeUpdated(dto.getPayTypeUpdated());
            realm.setPinCategoryUpdated(dto.getPinCategoryUpdated());
            realm.setPinSubcategoryUpdated(dto.getPinSubcategoryUpdated());
            realm.setServiceCategoryUpdated(dto.getServiceCategoryUpdated());

        }
        return realm;
    }

    @Override
    public DictionaryDTO to(Dictionary realm) {
        DictionaryDTO dto;
        if (realm == null) {
            dto = null;
        } else {
            dto = new DictionaryDTO();

            dto.setId(realm.getId());
            dto.setPayTypeUpdated(realm.getPayTypeUpdated());
            dto.setPinCategoryUpdated(realm.getPinCategoryUpdated());
            dto.setPinSubcategoryUpdated(realm.getPinSubcategoryUpdated());
            dto.setServiceCategoryUpdated(realm.getServiceCategoryUpdated());
        }
        return dto;
    }

    @Override
    public Class<DictionaryDTO> clazzDTO() {
        return DictionaryDTO.class;
    }

    @Override
    public Class<Dictionary> clazzTO() {
        return Dictionary.class;
    }
}
