package vn.tellafen.core.base.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import vn.tellafen.core.base.entity.base.BaseUUIDEntity;

@Setter
@Getter
@Entity
@Table(name = "c_simple_category_attribute")
public class CSimpleCategoryAttribute extends BaseUUIDEntity {
    @Column(name = "code", length = 255)
    private String code;

    @Column(name = "name", length = 255)
    private String name;
}
