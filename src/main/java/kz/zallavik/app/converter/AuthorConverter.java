/*
 * Copies an author's id, avatar, gender and three name parts between AuthorDTO and the Author
 * domain object, field for field in both directions. A null input gives a null result each way,
 * which lets PinConverter pass a pin's missing author straight through.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.AuthorDTO;
import kz.zallavik.app.models.domain.Author;

public class AuthorConverter extends DefaultConverter<AuthorDTO, Author> {

    @Override
    public Author from(AuthorDTO dto) {
        Author realm;
        if (dto == null) {
            realm = null;
        } else {
            realm = new Author();

            realm.setId(dto.getId());
            realm.setAvatar(dto.getAvatar());
            realm.setGender(dto.getGender());
            realm.setFirstname(dto.getFirstname());
            realm.setLastname(dto.getLastname());
            realm.setMiddlename(dto.getMiddlename());
        }
        return realm;
    }

    @Override
    public AuthorDTO to(Author realm) {
        AuthorDTO dto;
        if (realm == null) {
            dto = null;
        } else {
            dto = new AuthorDTO();

            dto.setId(realm.getId());
            dto.setAvatar(realm.getAvatar());
            dto.setGender(realm.getGender());
            dto.setFirstname(realm.getFirstname());
            dto.setLastname(realm.getLastname());
            dto.setMiddlename(realm.getMiddlename());
        }
        return dto;
    }

    /**
     * The two class accessors name the concrete DTO and domain types, matching the generic
     * parameters given to DefaultConverter.
     */
    @Override
    public Class<AuthorDTO> clazzDTO() {
        return AuthorDTO.class;
    }

    @Override
    public Class<Author> clazzTO() {
        return Author.class;
    }
}
