package vn.tellafen.core.base.entity.pk;

import java.io.Serializable;
import java.util.Objects;

/**
 * Composite key of RoleAuthority; the field names and types match its two @Id fields.
 */
public class RoleAuthorityPk implements Serializable {
    private Integer roleId;
    private Integer authorityId;

    public RoleAuthorityPk() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoleAuthorityPk that)) {
            return false;
        }
        return Objects.equals(roleId, that.roleId) && Objects.equals(authorityId, that.authorityId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(roleId, authorityId);
    }
}
