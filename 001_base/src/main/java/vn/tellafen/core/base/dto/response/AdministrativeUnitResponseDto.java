/*
 * Serializable response shape for an administrative unit. It holds the unit's id, name, code,
 * level, line path and the parent's code, plus its child units and their codes. Because subs holds
 * AdministrativeUnitResponseDto objects, one instance can carry a whole subtree.
 */
package vn.tellafen.core.base.dto.response;

import java.io.Serializable;
import java.util.Set;
import java.util.UUID;

/**
 * Responseエンティティ - AdministrativeUnit
 */

public class AdministrativeUnitResponseDto implements Serializable {
    private UUID id;
    private String name;
    private String code;
    private Byte level;
    private String linePath;
    private String parentCode;

    /**
     * Children are kept in a Set. This class does not override equals or hashCode, so the set
     * tells elements apart by object identity.
     */
    private Set<AdministrativeUnitResponseDto> subs;
    /**
     * A separate set of child codes. Nothing here keeps it in step with subs.
     */
    private Set<String> subCodes;

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Byte getLevel() {
        return level;
    }

    public String getLinePath() {
        return linePath;
    }

    public String getParentCode() {
        return parentCode;
    }

    public Set<AdministrativeUnitResponseDto> getSubs() {
        return subs;
    }

    public Set<String> getSubCodes() {
        return subCodes;
    }

    public void setId(final UUID id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setLevel(final Byte level) {
        this.level = level;
    }

    public void setLinePath(final String linePath) {
        this.linePath = linePath;
    }

    public void setParentCode(final String parentCode) {
        this.parentCode = parentCode;
    }

    public void setSubs(final Set<AdministrativeUnitResponseDto> subs) {
        this.subs = subs;
    }

    public void setSubCodes(final Set<String> subCodes) {
        this.subCodes = subCodes;
    }

}
