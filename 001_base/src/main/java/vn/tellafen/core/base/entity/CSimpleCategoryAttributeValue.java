/*
 * Stores one attribute's value for one category, with a foreign key to each.
 */
package vn.tellafen.core.base.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import vn.tellafen.core.base.entity.base.BaseUUIDEntity;

@Setter
@Getter
@Entity
@Table(name = "c_simple_category_attribute_value")
public class CSimpleCategoryAttributeValue extends BaseUUIDEntity {
    /**
     * Owning side of CSimpleCategory.attributeValues; this field, not that set, writes
     * category_id.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private CSimpleCategory category;

    @ManyToOne
    @JoinColumn(name = "attribute_id")
    private CSimpleCategoryAttribute categoryAttribute;

    @Column(name = "value", length = 360)
    private String value;
}
