/*
 * Holder for two query strings: query and a second one named queryAsCounters.
 */
package vn.tellafen.core.base.dto.query;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QueryResponse {
    private String query;
    private String queryAsCounters;
}
