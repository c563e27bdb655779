/*
 * Holds a person UUID and a department UUID that together form an embeddable composite key. JPA
 * builds instances through the no-argument constructor and setters, and other code can use the
 * two-argument form. It is Serializable, as JPA requires of a composite key class.
 */
package vn.tellafen.core.base.entity.pk;

import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.UUID;

@Embeddable//@Embeddable, class PkPersonDepartment được sử dụng với vai trò là embedded id.
public class PkPersonDepartment implements Serializable {
    private UUID personId;
    private UUID departmentId;

    public UUID getPersonId() {
        return personId;
    }

    public UUID getDepartmentId() {
        return departmentId;
    }

    public void setPersonId(UUID personId) {
        this.personId = personId;
    }

    public void setDepartmentId(UUID departmentId) {
        this.departmentId = departmentId;
    }

    /**
     * Sets both parts at once; neither is checked, so either may be null.
     */
    public PkPersonDepartment(UUID personId, UUID departmentId) {
        super();
        this.personId = personId;
        this.departmentId = departmentId;
    }

    public PkPersonDepartment() {
        super();
    }
}
