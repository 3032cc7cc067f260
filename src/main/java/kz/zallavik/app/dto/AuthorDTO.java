/*
 * Holds an author's id, avatar, gender code and the three name parts as separate strings. Any of
 * them may be null, and no full name is built here. It has no equals override, so two authors
 * compare by reference.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DtoWithId;

public class AuthorDTO implements DtoWithId {
    private Long id;
    private String avatar;
    /**
     * gender is a boxed Integer: null when absent, so check before unboxing.
     */
    private Integer gender;
    /**
     * firstname, lastname and middlename are kept apart. A display name has to join them and skip
     * any that are null.
     */
    private String firstname;
    private String lastname;
    private String middlename;

    // API
    // ====================================================================
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }
}
