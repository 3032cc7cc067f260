/*
 * Converts a schedule entry between its transfer and database forms by copying its id, day, start,
 * end and service id field by field; the service is held only as an id, so no other converter is
 * involved.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.SheldueDTO;
import kz.zallavik.app.models.domain.Sheldue;

public class SheldueConverter extends DefaultConverter<SheldueDTO, Sheldue> {

    @Override
    public Sheldue from(SheldueDTO from) {
        // Null in gives null out, in both directions.
        if (from == null) {
            return null;
        }
        Sheldue realm = new Sheldue();
        realm.setId(from.getId());
        realm.setDay(from.getDay());
        realm.setEnd(from.getEnd());
        realm.setServiceId(from.getServiceId());
        realm.setStart(from.getStart());
        return realm;
    }

    @Override
    public SheldueDTO to(Sheldue to) {
        if (to == null) {
            return null;
        }
        SheldueDTO dto = new SheldueDTO();
        dto.setId(to.getId());
        dto.setDay(to.getDay());
        dto.setEnd(to.getEnd());
        dto.setServiceId(to.getServiceId());
        dto.setStart(to.getStart());
        return dto;
    }

    /**
     * Reports the concrete classes behind the generic parameters, which erasure hides at runtime.
     */
    @Override
    public Class<SheldueDTO> clazzDTO() {
        return SheldueDTO.class;
    }

    @Override
    public Class<Sheldue> clazzTO() {
        return Sheldue.class;
    }


}
