/*
 * Holds filter values for searching attribute values of simple categories: a category id, an
 * attribute id and a value string, added to the paging and user fields of SearchDto. Setters store
 * their arguments as given, nulls included.
 */
package vn.tellafen.core.base.dto.request.search;

import java.util.UUID;

public class CSimpleCategoryAttributeValueSearchDto extends SearchDto {
    private UUID simpleCategoryId;
    private UUID simpleCategoryAttributeId;
    private String value;

    public UUID getSimpleCategoryId() {
        return simpleCategoryId;
    }

    public UUID getSimpleCategoryAttributeId() {
        return simpleCategoryAttributeId;
    }

    public String getValue() {
        return value;
    }

    public void setSimpleCategoryId(final UUID simpleCategoryId) {
        this.simpleCategoryId = simpleCategoryId;
    }

    public void setSimpleCategoryAttributeId(final UUID simpleCategoryAttributeId) {
        this.simpleCategoryAttributeId = simpleCategoryAttributeId;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
