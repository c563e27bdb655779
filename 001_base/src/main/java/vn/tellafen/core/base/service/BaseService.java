/*
 * Generic contract for loading, paging, saving and deleting entities of type T keyed by a
 * serializable id K.
 */
package vn.tellafen.core.base.service;

import java.io.Serializable;
import java.util.List;

import lombok.NonNull;

import org.springframework.data.domain.Page;

public interface BaseService<T, K extends Serializable> {

    T getById(@NonNull K id);

    Page<T> getList(int pageIndex, int pageSize);

    T save(T entity);

    void saveAll(List<T> entities);

    void deleteById(@NonNull K id);

}
