/*
 * Maps one row of the oct_role_authority table, which links a role id to an authority id. Both
 * columns are marked as ids and RoleAuthorityPk is named as the id class, so a row is identified
 * by the pair, not by either id alone.
 */
package vn.tellafen.core.base.entity.security;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.IdClass;
import jakarta.persistence.Table;

import java.io.Serializable;

import vn.tellafen.core.base.entity.pk.RoleAuthorityPk;

@Entity
@Table(name = "oct_role_authority")
@IdClass(RoleAuthorityPk.class)
public class RoleAuthority implements Serializable {

    /**
     * Under JPA's id class rules, these two fields must match RoleAuthorityPk's properties in name
     * and type.
     */
    @Id
    @Column(name = "role_id")
    private Integer roleId;
    @Id
    @Column(name = "authority_id")
    private Integer authorityId;

    public Integer getRoleId() {
        return roleId;
    }

    public Integer getAuthorityId() {
        return authorityId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public void setAuthorityId(Integer authorityId) {
        this.authorityId = authorityId;
    }
}
