/*
 * Join row that links a person to a department, keyed by both ids together through
 * PkPersonDepartment.
 */
package vn.tellafen.core.base.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.IdClass;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.UUID;

import vn.tellafen.core.base.entity.pk.PkPersonDepartment;

@Entity
@Table(name = "person_department")
@IdClass(PkPersonDepartment.class)
public class PersonDepartment implements Serializable {

    @Id
    @Column(name = "person_id")
    private UUID personId;
    @Id
    @Column(name = "department_id")
    private UUID departmentId;

    public void setPersonId(UUID personId) {
        this.personId = personId;
    }

    public void setDepartmentId(UUID departmentId) {
        this.departmentId = departmentId;
    }

    public UUID getPersonId() {
        return personId;
    }

    public UUID getDepartmentId() {
        return departmentId;
    }

    /**
     * Both ids form the primary key, so each person and department pair can exist only once.
     */
    public PersonDepartment(UUID personId, UUID departmentId) {
        this.personId = personId;
        this.departmentId = departmentId;
    }

    /**
     * No-argument constructor that JPA uses to create the entity before it fills the fields.
     */
    public PersonDepartment() {
    }
}
