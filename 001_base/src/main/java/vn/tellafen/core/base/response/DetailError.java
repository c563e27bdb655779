/*
 * Common type for the error entries that responses carry as data.
 */
package vn.tellafen.core.base.response;

import java.io.Serializable;

public interface DetailError extends Serializable {
}
