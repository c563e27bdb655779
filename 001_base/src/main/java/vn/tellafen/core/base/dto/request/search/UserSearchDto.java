/*
 * Extends SearchDto with user filters: a username, role and authority strings, an email, a list of
 * Integer ids and a gender. The username is lower-cased both when it is stored and when it is
 * read; the other fields pass through unchanged.
 */
package vn.tellafen.core.base.dto.request.search;

import java.util.List;

import org.springframework.util.StringUtils;

import vn.tellafen.core.base.constant.enums.GenderEnum;

public class UserSearchDto extends SearchDto {
    private String username;
    private String roles;
    private String authorities;
    private String email;
    private List<Integer> ids;
    private GenderEnum gender;


    /**
     * Returns null for a null or empty username and a lower-cased copy otherwise. For example,
     * "Admin" is read back as "admin".
     */
    public String getUsername() {
        if (StringUtils.hasLength(this.username))
            return this.username.toLowerCase();
        return null;
    }

    /**
     * Null or empty input is ignored and leaves any earlier username in place, so this setter
     * cannot clear the field once it is set.
     */
    public void setUsername(String username) {
        if (StringUtils.hasLength(username))
            this.username = username.toLowerCase();
    }

    public String getRoles() {
        return roles;
    }

    public String getAuthorities() {
        return authorities;
    }

    public String getEmail() {
        return email;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public GenderEnum getGender() {
        return gender;
    }

    public void setRoles(final String roles) {
        this.roles = roles;
    }

    public void setAuthorities(final String authorities) {
        this.authorities = authorities;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setIds(final List<Integer> ids) {
        this.ids = ids;
    }

    public void setGender(final GenderEnum gender) {
        this.gender = gender;
    }

}
