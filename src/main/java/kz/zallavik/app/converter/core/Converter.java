/*
 * Declares two-way mapping between a transfer object and a Realm database object, for single items
 * and for lists; from goes toward the database and to goes back.
 */
package kz.zallavik.app.converter.core;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;
import java.util.List;

import kz.zallavik.app.dto.core.DTO;

public interface Converter<FROM extends DTO, TO extends RealmObject> extends Serializable {

    Class<FROM> clazzDTO();

    Class<TO> clazzTO();

    TO from(FROM from);

    FROM to(TO to);

    RealmList<TO> from(List<FROM> from);

    List<FROM> to(RealmList<TO> to);

    List<TO> fromList(List<FROM> from);

    List<FROM> toList(List<TO> to);

}
