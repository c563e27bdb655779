/*
 * Before each insert and update, fills blank fields marked @CurrentOrganization or @CurrentTenant
 * from SecurityUtils. setOrganization walks the entity's class and then every superclass, so
 * annotated fields in base classes are covered too. Both helpers run on each declared field, and
 * each one acts only on its own annotation. Fields that already hold a value are left unchanged.
 */
package vn.tellafen.core.base.entity.listener;

import jakarta.persistence.PrePersist;
import jakarta.persistence.PreUpdate;

import java.lang.reflect.Field;
import java.util.UUID;

import org.springframework.util.ObjectUtils;

import vn.tellafen.core.base.anotation.CurrentOrganization;
import vn.tellafen.core.base.anotation.CurrentTenant;
import vn.tellafen.core.base.utils.SecurityUtils;

public class CurrentUserInfoEntityListener {

    @PrePersist
    @PreUpdate
    public void setOrganization(Object entity) {
        Class<?> clazz = entity.getClass();
        // The loop ends after Object, whose superclass is null.
        while (clazz != null) {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                setCurrentOrganization(field, entity);
                setCurrentTenant(field, entity);
            }
            clazz = clazz.getSuperclass();
        }
    }

    private void setCurrentOrganization(Field field, Object entity) {
        CurrentOrganization annotation = field.getAnnotation(CurrentOrganization.class);
        if (annotation != null) {
            field.setAccessible(true); // Để truy cập các trường riêng tư
            try {
                UUID currentOrganization = SecurityUtils.getCurrentOrganization();
                String currentOrganizationCode = SecurityUtils.getCurrentOrganizationCode();
                // isEmpty treats null and "" alike, so an empty string field is also overwritten.
                if (ObjectUtils.isEmpty(field.get(entity))) {
                    if (!ObjectUtils.isEmpty(currentOrganization) && field.getType().equals(UUID.class)) {
                        field.set(entity, currentOrganization); // Thiết lập giá trị cho trường
                    }
                    // A String field gets the organization code, but only when the organization id
                    // is present; a null code leaves the field null.
                    if(!ObjectUtils.isEmpty(currentOrganization) && field.getType().equals(String.class)) {
                    field.set(entity, currentOrganizationCode); // Thiết lập giá trị cho trường
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void setCurrentTenant(Field field, Object entity) {
        CurrentTenant annotation = field.getAnnotation(CurrentTenant.class);
        if (annotation != null) {
            field.setAccessible(true); // Để truy cập các trường riêng tư
            try {
                String currentTenantName = SecurityUtils.getCurrentTenantName();
                // Only String fields take the tenant name; fields of any other type are skipped
                // without error.
                if (ObjectUtils.isEmpty(field.get(entity)) && !ObjectUtils.isEmpty(currentTenantName)
                        && field.getType().equals(String.class)) {
                    field.set(entity, currentTenantName); // Thiết lập giá trị cho trường
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
