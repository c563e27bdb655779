/*
 * Base class for paged search requests. It keeps a 1-based page index and a page size, derives a
 * row offset from them, and carries keyword, ordering, organization, person and user fields that
 * every subclass inherits. The paging setters take boxed Integers and ignore null or non-positive
 * values, so the defaults of page 1 and size 10 survive bad input.
 */
package vn.tellafen.core.base.dto.request.search;

import java.io.Serializable;
import java.util.UUID;

public class SearchDto implements Serializable {
    private int pageIndex = 1; // Default 1 index
    private int pageSize = 10; // Default size: 10 entities

    private String orderByFilter;

    private String keyword;

    private UUID orgId;
    private UUID personId;

    /**
     * Unlike the other reference fields, these two start as empty strings, so they stay non-null
     * unless a setter is given null.
     */
    private String orgSearchSql = "";
    private String departmentSearchSql = "";

    private Integer userId;
    private String userName;

    private String returnType;

    /**
     * A null, zero or negative value leaves the previous value in place, so pageIndex never drops
     * below 1 through this setter.
     */
    public void setPageIndex(Integer pageIndex) {
        if (pageIndex != null && pageIndex > 0)
            this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        if (pageSize != null && pageSize > 0)
            this.pageSize = pageSize;
    }

    /**
     * Each value is checked on its own, so a valid size is still applied when the index is
     * rejected, and the other way round.
     */
    public void setPageIndexAndPageSize(Integer pageIndex, Integer pageSize) {
        setPageIndex(pageIndex);
        setPageSize(pageSize);
    }

    /**
     * Converts the 1-based page to a 0-based row offset. For example, page 3 with size 10 gives (3
     * - 1) * 10 = 20, and page 1 gives 0. A product above Integer.MAX_VALUE wraps around to a
     * negative int.
     */
    public int getOffset() {
        return (pageIndex - 1) * pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getOrderByFilter() {
        return orderByFilter;
    }

    public String getKeyword() {
        return keyword;
    }

    public UUID getOrgId() {
        return orgId;
    }

    public UUID getPersonId() {
        return personId;
    }

    public String getOrgSearchSql() {
        return orgSearchSql;
    }

    public String getDepartmentSearchSql() {
        return departmentSearchSql;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setOrderByFilter(final String orderByFilter) {
        this.orderByFilter = orderByFilter;
    }

    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public void setOrgId(final UUID orgId) {
        this.orgId = orgId;
    }

    public void setPersonId(final UUID personId) {
        this.personId = personId;
    }

    public void setOrgSearchSql(final String orgSearchSql) {
        this.orgSearchSql = orgSearchSql;
    }

    public void setDepartmentSearchSql(final String departmentSearchSql) {
        this.departmentSearchSql = departmentSearchSql;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setReturnType(final String returnType) {
        this.returnType = returnType;
    }

}
