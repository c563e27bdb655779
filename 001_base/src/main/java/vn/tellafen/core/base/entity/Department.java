package vn.tellafen.core.base.entity;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

/**
 * Identifying fields only; not mapped to a table here.
 */
@Getter
@Setter
public class Department {
    private UUID id;
    private String code;
    private String name;
}
