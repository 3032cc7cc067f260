/*
 * Converts pin categories between PinCategoryDTO and PinCategory. The id, name and image are
 * copied directly, and the nested subcategory collection is delegated to a SubcategoryConverter
 * created once in the constructor. A null input returns null in both directions.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.PinCategoryDTO;
import kz.zallavik.app.models.domain.PinCategory;

public class PinCategoryConverter extends DefaultConverter<PinCategoryDTO, PinCategory> {

    /**
     * Shared by from and to for the nested subcategory collection of every category this converter
     * handles.
     */
    private SubcategoryConverter subcategoryConverter;

    public PinCategoryConverter() {
        this.subcategoryConverter = new SubcategoryConverter();
    }

    @Override
    public PinCategory from(PinCategoryDTO dto) {
        PinCategory realm;

        if (dto == null) {
            realm = null;
        } else {
            realm = new PinCategory();

            realm.setId(dto.getId());
            realm.setName(dto.getName());
            realm.setImage(dto.getImage());
            // Subcategories are converted in the same call, so the returned category already holds
            // domain-side subcategories.
            realm.setSubcategories(subcategoryConverter.from(dto.getSubcategories()));
        }
        return realm;
    }

    @Override
    public PinCategoryDTO to(PinCategory realm) {
        PinCategoryDTO dto;
        if (realm == null) {
            dto = null;
        } else {
            dto = new PinCategoryDTO();

            dto.setId(realm.getId());
            dto.setName(realm.getName());
            dto.setImage(realm.getImage());
            dto.setSubcategories(subcategoryConverter.to(realm.getSubcategories()));
        }
        return dto;
    }

    @Override
    public Class<PinCategoryDTO> clazzDTO() {
        return PinCategoryDTO.class;
    }

    @Override
    public Class<PinCategory> clazzTO() {
        return PinCategory.class;
    }

}
