/*
 * Declares a Feign client whose base URL is the JWT issuer-uri property, so its calls go to the
 * same host that issues the tokens this resource server accepts.
 */
package vn.tellafen.core.resourceserver.service.client;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import vn.tellafen.core.base.entity.OctService;
import vn.tellafen.core.base.response.OctResponse;
import vn.tellafen.core.resourceserver.config.client.FeignConfiguration;

@FeignClient(name = "api-key-request-service-manager", url = "${spring.security.oauth2.resource-server.jwt.issuer-uri}", configuration = FeignConfiguration.class)
public interface ServiceManagerClient {

    /**
     * Posts the string unchanged as the body to x-api/services and decodes the reply as an
     * OctResponse holding an OctService.
     */
    @PostMapping(value = "/x-api/services")
    OctResponse<OctService> addNewService(@RequestBody String request);
}
