/*
 * Registers this application with ServiceManagerClient once Spring Boot reports the application as
 * ready, passing spring.application.name.
 */
package vn.tellafen.core.resourceserver.service;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

import vn.tellafen.core.base.utils.StringUtils;
import vn.tellafen.core.resourceserver.service.client.ServiceManagerClient;

@Service
public class ServiceClient {

    /**
     * The trailing ":" makes a missing property resolve to an empty string instead of failing
     * startup. The hasLength check then skips registration.
     */
    @Value("${spring.application.name:}")
    private String serviceName;

    /**
     * ApplicationReadyEvent fires after the context has refreshed, so the client bean and its
     * dependencies are already built when the call runs.
     */
    @EventListener(ApplicationReadyEvent.class)
    public void addServiceManager() {
        if (StringUtils.hasLength(serviceName)) {
            serviceManagerClient.addNewService(serviceName);
        }
    }

    private final ServiceManagerClient serviceManagerClient;

    public ServiceClient(final ServiceManagerClient serviceManagerClient) {
        this.serviceManagerClient = serviceManagerClient;
    }
}
