/*
 * Stores a generic category row in c_simple_category, with a tree link through parentId and path.
 * The category owns its attribute values through a lazy one-to-many, and saving or deleting a
 * category cascades to them.
 */
package vn.tellafen.core.base.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import vn.tellafen.core.base.entity.base.BaseUUIDEntity;

@Setter
@Getter
@Entity
@Table(name = "c_simple_category")
public class CSimpleCategory extends BaseUUIDEntity {
    @Column(name = "parent_id", length = 36)
    private UUID parentId;

    @Column(name = "path", length = 360)
    private String path;

    @Column(name = "uuid_key", length = 36)
    private UUID uuidKey;

    @Column(name = "code", length = 255)
    private String code;

    @Column(name = "name", length = 255)
    private String name;

    @Column(name = "description", length = 255)
    private String description;

    @Column(name = "type")
    private Integer type;

    /**
     * New instances start as non-system; the default applies only on Java construction.
     */
    @Column(name = "is_system")
    private Boolean isSystem = false;

    @Column(name = "sort_order")
    private Integer sortOrder;

    /**
     * Inverse side, so the category_id link is written only when each value's category field is
     * set.
     */
    @OneToMany(mappedBy = "category", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private Set<CSimpleCategoryAttributeValue> attributeValues;
}
