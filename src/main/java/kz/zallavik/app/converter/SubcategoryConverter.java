/*
 * Converts a subcategory between its transfer and database forms, copying id, name, image and main
 * flag in each direction; it nests no other converter and keeps no state.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.SubcategoryDTO;
import kz.zallavik.app.models.domain.Subcategory;

public class SubcategoryConverter extends DefaultConverter<SubcategoryDTO, Subcategory> {

    @Override
    public Subcategory from(SubcategoryDTO from) {
        // A null input returns null instead of an empty subcategory.
        if (from == null) {
            return null;
        }
        Subcategory realm = new Subcategory();
        realm.setId(from.getId());
        realm.setName(from.getName());
        realm.setImage(from.getImage());
        realm.setMain(from.getMain());
        return realm;
    }

    @Override
    public SubcategoryDTO to(Subcategory to) {
        if (to == null) {
            return null;
        }
        SubcategoryDTO dto = new SubcategoryDTO();
        dto.setId(to.getId());
        dto.setName(to.getName());
        dto.setImage(to.getImage());
        dto.setMain(to.getMain());
        return dto;
    }

    /**
     * The class lookups return the concrete DTO and database types, since generic parameters are
     * erased at runtime.
     */
    @Override
    public Class<SubcategoryDTO> clazzDTO() {
        return SubcategoryDTO.class;
    }

    @Override
    public Class<Subcategory> clazzTO() {
        return Subcategory.class;
    }

}
