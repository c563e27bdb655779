/*
 * Carries search criteria for administrative units: a code, a name, a level and a parent id, added
 * to the paging, keyword and user fields inherited from SearchDto. Each field is a nullable value
 * that its setter stores unchanged.
 */
package vn.tellafen.core.base.dto.request.search;

import java.util.UUID;

public class AdministrativeUnitSearchDto extends SearchDto {
    private String code;
    private String name;
    private Byte level;
    private UUID parentId;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Byte getLevel() {
        return level;
    }

    public UUID getParentId() {
        return parentId;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setLevel(final Byte level) {
        this.level = level;
    }

    public void setParentId(final UUID parentId) {
        this.parentId = parentId;
    }
}
