/*
 * Attaches the post-insert, post-update and post-delete logging listeners to Hibernate once Spring
 * has initialised the entity manager factory. Spring passes every bean through
 * postProcessAfterInitialization, but only an EntityManagerFactory is acted on. It is unwrapped to
 * Hibernate's SessionFactoryImpl to reach the EventListenerRegistry. The whole class is registered
 * only when the logging level property for the logging package is WARN; with any other value, none
 * of the three listeners is attached.
 */
package vn.tellafen.core.base.config.listener;

import jakarta.persistence.EntityManagerFactory;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.hibernate.event.service.spi.EventListenerRegistry;
import org.hibernate.event.spi.EventType;
import org.hibernate.internal.SessionFactoryImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

import vn.tellafen.core.base.logging.OctPostDeleteLogging;
import vn.tellafen.core.base.logging.OctPostInsertLogging;
import vn.tellafen.core.base.logging.OctPostUpdateLogging;

@Configuration
@ConditionalOnProperty(value = "logging.level.vn.tellafen.core.base.logging", havingValue = "WARN")
@RequiredArgsConstructor
public class LoggingEventListenerBeanPostProcessor implements BeanPostProcessor {
    private final OctPostInsertLogging customPostInsertEventListener;
    private final OctPostUpdateLogging customPostUpdateEventListener;
    private final OctPostDeleteLogging customPostDeleteEventListener;

    @Override
    public Object postProcessAfterInitialization(@NonNull Object bean, @NonNull String beanName)
        throws BeansException {
        // Beans of any other type pass through untouched, and the same instance is returned in
        // every case, so no bean is replaced.
        if (bean instanceof EntityManagerFactory entityManagerFactory) {
            // Unwrapping is needed because listener registration is a Hibernate service that the
            // JPA interface does not expose.
            SessionFactoryImpl sessionFactory = entityManagerFactory.unwrap(SessionFactoryImpl.class);
            EventListenerRegistry registry = sessionFactory.getServiceRegistry()
                .getService(EventListenerRegistry.class);
            // appendListener adds each listener at the end of its group, after those already
            // registered. Each one fires only after Hibernate has carried out the matching entity
            // change.
            registry.getEventListenerGroup(EventType.POST_INSERT).appendListener(customPostInsertEventListener);
            registry.getEventListenerGroup(EventType.POST_UPDATE).appendListener(customPostUpdateEventListener);
            registry.getEventListenerGroup(EventType.POST_DELETE).appendListener(customPostDeleteEventListener);
        }
        return bean;
    }
}
