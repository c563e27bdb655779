/*
 * Response shape for a simple category: code, name, description, a numeric type and sort order, a
 * system flag, a path, a string key, and the set of attribute values that belong to it. It extends
 * BaseUUIDObjectDto but declares its own id field and overrides getId and setId to use it.
 */
package vn.tellafen.core.base.dto.response;

import java.util.Set;
import java.util.UUID;

import vn.tellafen.core.base.dto.BaseUUIDObjectDto;

public class CSimpleCategoryResponseDto extends BaseUUIDObjectDto {

    /**
     * The overridden getId and setId read and write only this field, so the id always comes
     * through these overrides.
     */
    private UUID id;
    /**
     * The parent id is typed as a String, while this object's own id is a UUID.
     */
    private String parentId;
    private String path;
    private String uuidKey;
    private String code;
    private String name;
    private String description;
    /**
     * type and sortOrder are primitive ints, so they default to 0 rather than null when never set.
     */
    private int type;
    private int sortOrder;
    /**
     * A boxed Boolean, so the flag has three states: true, false and unset (null).
     */
    private Boolean isSystem;
    /**
     * Attribute values are held in a Set of response objects whose equality the code shown does
     * not define.
     */
    private Set<CSimpleCategoryAttributeValueResponseDto> attributeValues;

    @Override
    public UUID getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPath() {
        return path;
    }

    public String getUuidKey() {
        return uuidKey;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public Boolean getIsSystem() {
        return isSystem;
    }

    public Set<CSimpleCategoryAttributeValueResponseDto> getAttributeValues() {
        return attributeValues;
    }

    @Override
    public void setId(final UUID id) {
        this.id = id;
    }

    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setUuidKey(final String uuidKey) {
        this.uuidKey = uuidKey;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setIsSystem(final Boolean isSystem) {
        this.isSystem = isSystem;
    }

    public void setAttributeValues(final Set<CSimpleCategoryAttributeValueResponseDto> attributeValues) {
        this.attributeValues = attributeValues;
    }

}
