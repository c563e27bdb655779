/*
 * Turns a flat list of BaseTreeNode objects into a forest by linking each node to the children
 * whose parentId equals its id. It can also append each root's direct child count to its name. The
 * nodes are changed in place, and the roots are returned in input order.
 */
package vn.tellafen.core.base.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import vn.tellafen.core.base.dto.BaseTreeNode;

public class TreeNodeUtils<K, T extends BaseTreeNode<T, K>> {

    private boolean isShowSubCount = false;

    public TreeNodeUtils(Boolean isShowSubCount) {
        // Unboxing means a null argument throws NullPointerException.
        this.isShowSubCount = isShowSubCount;
    }

    public List<T> buildTree(List<T> nodes) {
        if (nodes == null || nodes.isEmpty()) {
            return Collections.emptyList();
        }

        // Two nodes with the same id make toMap throw IllegalStateException.
        Map<K, T> nodeMap = nodes.stream().collect(Collectors.toMap(BaseTreeNode::getId, node -> node));

        List<T> roots = new ArrayList<>();

        for (T node : nodes) {
            // A node whose parent is not in the list also becomes a root.
            if (node.getParentId() == null || !nodeMap.containsKey(node.getParentId())) {
                buildSubTree(node, nodeMap);
                if (isShowSubCount) {
                    // Counts direct children only, and only for roots. For example, a root "Sales"
                    // with 3 children becomes "Sales(3)".
                    node.setName(node.getName() + getSubCountSuffix(node));
                }
                roots.add(node);
            }
        }
        return roots;
    }

    private void buildSubTree(T parentNode, Map<K, T> nodeMap) {
        // Scans every node for each parent, so the work grows with the square of the list size.
        // Child order follows the map's iteration order, not the input order.
        List<T> children = nodeMap.values().stream()
                .filter(node -> parentNode.getId().equals(node.getParentId()))
                .collect(Collectors.toList());

        if (!children.isEmpty()) {
            // Leaves are not given an empty list, so their subs keep whatever value they already
            // had.
            parentNode.setSubs(children);

            for (T child : children) {
                buildSubTree(child, nodeMap);
            }
        }
    }

    private String getSubCountSuffix(T node) {
        List<T> subs = node.getSubs();
        return subs != null && !subs.isEmpty() ? "(" + subs.size() + ")" : "";
    }
}
