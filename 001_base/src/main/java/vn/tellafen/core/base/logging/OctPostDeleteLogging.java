/*
 * Writes one audit log entry for each entity delete that Hibernate reports to this listener.
 * onPostDelete flattens the deleted property values into a "name:value," string. It then fills the
 * Log4j thread context with request details, the entity name, the action and that string, and logs
 * the same values in one WARN message. In finally it removes those keys again. Request details
 * come from the injected HttpServletRequest, and the user name comes from SecurityUtils.
 */
package vn.tellafen.core.base.logging;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;
import org.hibernate.event.spi.PostDeleteEvent;
import org.hibernate.event.spi.PostDeleteEventListener;
import org.hibernate.persister.entity.EntityPersister;
import org.springframework.stereotype.Component;

import vn.tellafen.core.base.utils.SecurityUtils;

@Component
public class OctPostDeleteLogging implements PostDeleteEventListener {

    /**
     * Supplies the X-User-Name-Action header, the method and the URL on every event; it is only
     * read here, never changed.
     */
    private final HttpServletRequest httpServletRequest;
    private static final Logger logger = LogManager.getLogger(OctPostDeleteLogging.class);

    @Override
    public boolean requiresPostCommitHandling(EntityPersister persister) {
        // False for every persister, so this listener asks for no post-commit handling.
        return false;
    }

    @Override
    public void onPostDelete(PostDeleteEvent event) {
        StringBuilder oldState = new StringBuilder();
        String[] propertyNames = event.getPersister().getPropertyNames();
        Object[] currentState = event.getDeletedState();

        // Walks the deleted state by index and takes the name at the same index, so both arrays
        // follow the persister's property order; properties name Ann and age 30 give
        // "name:Ann,age:30," with the trailing comma kept.
        for (int i = 0; i < currentState.length; i++) {
            String propertyName = propertyNames[i];
            Object currentValue = currentState[i];
            oldState.append(propertyName).append(":").append(currentValue).append(",");
        }

        try {

            ThreadContext.put("userAction", httpServletRequest.getHeader("X-User-Name-Action"));
            ThreadContext.put("httpRequestMethod", httpServletRequest.getMethod());
            ThreadContext.put("httpRequestEndpoint", httpServletRequest.getRequestURL().toString());

            ThreadContext.put("entityName", event.getEntity().getClass().getSimpleName());
            ThreadContext.put("entityAction", "DELETE");
            ThreadContext.put("entityOldState", oldState.toString());
            // Empty for a delete, where only the old state exists; setting the key anyway keeps
            // the same nine keys that the insert and update listeners set.
            ThreadContext.put("entityNewState", "");
            ThreadContext.put("entityChangedState", "");

            ThreadContext.put("createdBy", SecurityUtils.getCurrentUsername());

            logger.warn(
                    "user_action: {}, http_req_method: {}, http_req_url: {}, entity_name: {}, entity_action: {}, entity_old_state: {}, entity_new_state: {}, entity_changed_state: {}, created_by: {}",
                    httpServletRequest.getHeader("X-User-Name-Action"),
                    httpServletRequest.getMethod(),
                    httpServletRequest.getRequestURL(),
                    event.getEntity().getClass().getSimpleName(),
                    "DELETE",
                    oldState,
                    "",
                    "",
                    SecurityUtils.getCurrentUsername()
            );
        } finally {
            // Only the keys put above: the rest of the request's context stays.
            ThreadContext.removeAll(List.of("userAction", "httpRequestMethod", "httpRequestEndpoint", "entityName", "entityAction",
                    "entityOldState", "entityNewState", "entityChangedState", "createdBy"));
        }
    }


    public OctPostDeleteLogging(final HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }
}
