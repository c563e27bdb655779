/*
 * Turns on Spring Data JPA auditing, taking the current auditor from the bean named
 * securityAuditorAware.
 */
package vn.tellafen.core.base.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaAuditing;

@Configuration
@EnableJpaAuditing(auditorAwareRef = "securityAuditorAware")
public class DatabaseConfiguration {
}
