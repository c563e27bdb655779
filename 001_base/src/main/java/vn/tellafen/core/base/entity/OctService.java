package vn.tellafen.core.base.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * A service as the service manager records it; not mapped to a table here.
 */
@Getter
@Setter
public class OctService {
    private Integer id;
    private String serviceName;
}
