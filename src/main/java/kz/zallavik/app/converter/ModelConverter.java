/*
 * Maps a car model's id, name and owning brand id between ModelDTO and Model. A null input returns
 * null in both directions.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.ModelDTO;
import kz.zallavik.app.models.domain.Model;

public class ModelConverter extends DefaultConverter<ModelDTO, Model> {

    @Override
    public Model from(ModelDTO dto) {
        Model realm;
        if (dto == null) {
            realm = null;
        } else {
            realm = new Model();

            realm.setId(dto.getId());
            realm.setName(dto.getName());
            // The brand is carried only as its id, not as a nested brand object, so no
            // BrandConverter is involved here.
            realm.setBrandId(dto.getBrandId());
        }
        return realm;
    }

    @Override
    public ModelDTO to(Model realm) {
        ModelDTO dto;
        if (realm == null) {
            dto = null;
        } else {
            dto = new ModelDTO();

            dto.setId(realm.getId());
            dto.setName(realm.getName());
            dto.setBrandId(realm.getBrandId());
        }
        return dto;
    }

    @Override
    public Class<ModelDTO> clazzDTO() {
        return ModelDTO.class;
    }

    @Override
    public Class<Model> clazzTO() {
        return Model.class;
    }
}
