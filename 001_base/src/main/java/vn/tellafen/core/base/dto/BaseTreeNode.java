/*
 * Tree node contract: id and parentId of type K link nodes, and subs holds the children.
 */
package vn.tellafen.core.base.dto;

import java.util.List;

public interface BaseTreeNode<T, K> {
    K getId();

    K getParentId();

    List<T> getSubs();

    void setSubs(List<T> subs);

    String getName();

    void setName(String name);
}
