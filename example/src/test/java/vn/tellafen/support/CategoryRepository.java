/*
 * Plain JPA repository for CSimpleCategory with UUID keys, used by the schema-routing tests.
 */
package vn.tellafen.support;

import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;

import vn.tellafen.core.base.entity.CSimpleCategory;

public interface CategoryRepository extends JpaRepository<CSimpleCategory, UUID> {
}
