/*
 * Generic JPA implementation of BaseService that passes CRUD and paging to an injected
 * JpaRepository. It also has helpers that subclasses call to check parent links and code
 * uniqueness. The entity class, read from the subclass's generic type arguments, names the target
 * of the duplicate-code query run through the EntityManager. The class-level @Transactional makes
 * each public method run in a transaction.
 */
package vn.tellafen.core.base.service.impl;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;
import jakarta.persistence.TypedQuery;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.UUID;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.lang.Nullable;
import org.springframework.transaction.annotation.Transactional;

import vn.tellafen.core.base.exception.OctRuntimeException;
import vn.tellafen.core.base.service.BaseService;

@Transactional
public abstract class BaseServiceImpl<T, K extends Serializable> implements BaseService<T, K> {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    @Autowired
    protected JpaRepository<T, K> repository;
    /**
     * Reads T from the direct superclass's type arguments, so a subclass must extend this class
     * directly with concrete types. For example, FooService extends BaseServiceImpl<Foo, UUID>
     * gives Foo.class; otherwise the cast fails when the instance is built.
     */
    private Class<T> entity = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    @PersistenceContext
    protected EntityManager entityManager;

    @Override
    public T getById(@NonNull K id) {
        // Returns a lazy reference, so a missing row raises EntityNotFoundException only when the
        // reference is first accessed.
        return repository.getReferenceById(id);
    }

    @Override
    public Page<T> getList(int pageIndex, int pageSize) {
        // pageIndex is 1-based, so pageIndex 1 becomes Spring page 0. A pageIndex or pageSize
        // below 1 makes PageRequest.of throw IllegalArgumentException.
        Pageable pageable = PageRequest.of(pageIndex - 1, pageSize);
        return repository.findAll(pageable);
    }

    @Override
    public T save(T entity) {
        return repository.save(entity);
    }

    @Override
    public void saveAll(List<T> entities) {
        repository.saveAll(entities);
    }


    @Override
    public void deleteById(@NonNull K id) {
        repository.deleteById(id);
    }

    protected void validParentId(@Nullable UUID parentId, @NonNull UUID id) {
        // A null parentId passes, since id.equals(null) is false.
        if (id.equals(parentId)) {
            throw new OctRuntimeException(400001, "errors.parent_and_children_is_same");
        }
    }

    private boolean isDuplicateByCode(String code, K id) {
        StringBuilder sql = new StringBuilder("SELECT CASE WHEN EXISTS(");
        sql.append("  SELECT 1");
        // Uses the simple class name as the JPQL entity name, which matches JPA's default entity
        // naming.
        sql.append("  FROM " + this.entity.getSimpleName());
        sql.append(" WHERE LOWER(code) = LOWER(:code) ");
        if (id == null) {
            sql.append(" ) THEN 'TRUE' ELSE 'FALSE' END");
        } else {
            // With an id, the row being edited is left out, so an update that keeps its own code
            // is not reported as a duplicate.
            sql.append(" AND (:id IS NULL OR id != :id)) THEN 'TRUE' ELSE 'FALSE' END");
        }
        TypedQuery<String> query = entityManager.createQuery(sql.toString(), String.class);
        query.setParameter("code", code);
        if (id != null) {
            query.setParameter("id", id);
        }
        String result = query.getSingleResult();
        // The query yields the text TRUE or FALSE. For example, code "abc" against a stored "ABC"
        // on another row gives TRUE, so this returns true.
        if (Boolean.TRUE.toString().equalsIgnoreCase(result)) {
            return true;
        }
        return false;
    }

    protected void validCode(String code, K id) {
        if (isDuplicateByCode(code, id)) {
            throw new OctRuntimeException(400001, "errors.code_is_duplicate");
        }
    }

}
