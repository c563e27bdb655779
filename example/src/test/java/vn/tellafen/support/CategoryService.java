/*
 * Host-side service over the generic CRUD: saveChecked always validates the code and validates the
 * parent only when the entity already has an id, then saves.
 */
package vn.tellafen.support;

import java.util.UUID;

import org.springframework.stereotype.Service;

import vn.tellafen.core.base.entity.CSimpleCategory;
import vn.tellafen.core.base.service.impl.BaseServiceImpl;

/**
 * A service of a host, over the library's generic CRUD.
 */
@Service
public class CategoryService extends BaseServiceImpl<CSimpleCategory, UUID> {

    public CSimpleCategory saveChecked(CSimpleCategory category) {
        validCode(category.getCode(), category.getId());
        // A new entity has no id yet, so there is no existing row for the parent check to compare
        // against.
        if (category.getId() != null) {
            validParentId(category.getParentId(), category.getId());
        }
        return save(category);
    }
}
