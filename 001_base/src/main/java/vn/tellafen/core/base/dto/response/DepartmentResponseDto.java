/*
 * Response shape for a department, with name, code, short name, path, type, level, display order
 * and line path. It links to its parent by UUID and to its children through a list of the same
 * type. Through BaseTreeNode, with this type and UUID as type arguments, it offers name, parent id
 * and child-list accessors under that interface's contract.
 */
package vn.tellafen.core.base.dto.response;

import java.util.List;
import java.util.UUID;

import vn.tellafen.core.base.dto.BaseTreeNode;
import vn.tellafen.core.base.dto.BaseUUIDObjectDto;

/**
 * The type arguments make child nodes DepartmentResponseDto and parent keys UUID, which matches
 * the type of the parentId field.
 */
public class DepartmentResponseDto extends BaseUUIDObjectDto
        implements BaseTreeNode<DepartmentResponseDto, UUID> {
    private String name;
    private String code;
    private String shortName;
    private String path;
    private UUID parentId;

    private Integer type;
    private Integer level;
    /**
     * Display order is a String, so under text comparison "10" sorts before "9".
     */
    private String displayOrder;

    private String linePath;
    /**
     * Children are a List, unlike the Sets in the organization and administrative unit responses,
     * so the order and any duplicates are kept as given.
     */
    private List<DepartmentResponseDto> subs;

    @Override
    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getShortName() {
        return shortName;
    }

    public String getPath() {
        return path;
    }

    @Override
    public UUID getParentId() {
        return parentId;
    }

    public Integer getType() {
        return type;
    }

    public Integer getLevel() {
        return level;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public String getLinePath() {
        return linePath;
    }

    @Override
    public List<DepartmentResponseDto> getSubs() {
        return subs;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setShortName(final String shortName) {
        this.shortName = shortName;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setParentId(final UUID parentId) {
        this.parentId = parentId;
    }

    public void setType(final Integer type) {
        this.type = type;
    }

    public void setLevel(final Integer level) {
        this.level = level;
    }

    public void setDisplayOrder(final String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setLinePath(final String linePath) {
        this.linePath = linePath;
    }

    @Override
    public void setSubs(final List<DepartmentResponseDto> subs) {
        this.subs = subs;
    }

}
