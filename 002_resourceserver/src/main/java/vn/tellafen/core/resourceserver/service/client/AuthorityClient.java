/*
 * Declares a Spring Cloud OpenFeign client for reading authorities over HTTP; Spring builds its
 * implementation at runtime and applies FeignConfiguration to each call.
 */
package vn.tellafen.core.resourceserver.service.client;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;

import vn.tellafen.core.base.dto.BasePage;
import vn.tellafen.core.base.dto.response.AuthorityResponseDto;
import vn.tellafen.core.base.response.OctResponse;
import vn.tellafen.core.resourceserver.config.client.FeignConfiguration;

@FeignClient(name = "external-sync-request-authority-client", url = "http://localhost:9001/authorities", configuration = FeignConfiguration.class)
public interface AuthorityClient {
    /**
     * Resolves to GET against the fixed base URL plus /search, with no query parameters.
     */
    @GetMapping("/search")
    OctResponse<BasePage<AuthorityResponseDto>> search();
}
