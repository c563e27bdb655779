/*
 * Empty REST controller class, registered as a controller bean with no request mappings.
 */
package vn.tellafen.core.base.rest;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class BaseController {

}
