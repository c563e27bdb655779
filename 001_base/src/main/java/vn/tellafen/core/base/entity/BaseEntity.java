package vn.tellafen.core.base.entity;

import java.io.Serializable;

/**
 * Interface để định nghĩa BaseEntity thao tác dữ liệu chỉ qua generic type T
 *
 */
public interface BaseEntity<T> extends Serializable {

    /**
     * T is the identifier type, and entities are handled only through it.
     */
    T getId();

}
