/*
 * Logs one audit entry for each entity update that Hibernate reports, with the full old state, the
 * full new state and a summary of what changed. onPostUpdate walks the old and new values side by
 * side and builds the two "name:value," strings and a list of changed fields. It then puts request
 * details, the entity name, the action and the three states into the Log4j thread context and logs
 * them in one WARN message. In finally it clears those keys. The user name comes from
 * SecurityUtils.
 */
package vn.tellafen.core.base.logging;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;
import org.hibernate.event.spi.PostUpdateEvent;
import org.hibernate.event.spi.PostUpdateEventListener;
import org.hibernate.persister.entity.EntityPersister;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

import vn.tellafen.core.base.utils.SecurityUtils;

@Component
public class OctPostUpdateLogging implements PostUpdateEventListener {

    /**
     * Supplies the X-User-Name-Action header, the method and the URL on every event; it is only
     * read here.
     */
    private final HttpServletRequest httpServletRequest;
    private static final Logger logger = LogManager.getLogger(OctPostUpdateLogging.class);

    @Override
    public boolean requiresPostCommitHandling(EntityPersister persister) {
        return false;
    }

    @Override
    public void onPostUpdate(PostUpdateEvent event) {
        StringBuilder oldState = new StringBuilder();
        StringBuilder newState = new StringBuilder();
        StringBuilder changedStateBuilder = new StringBuilder();

        // Stays as the logged value when no property differs, or when modifiedDate is the only
        // difference.
        String changedState = "No Changes";

        String[] propertyNames = event.getPersister().getPropertyNames();
        Object[] currentState = event.getState();
        Object[] previousState = event.getOldState();

        // Runs over the new state's length and indexes the old state and the names with the same
        // i, so all three arrays line up by property position.
        for (int i = 0; i < currentState.length; i++) {
            String propertyName = propertyNames[i];
            Object previousValue = previousState[i];
            Object currentValue = currentState[i];

            oldState.append(propertyName).append(":").append(previousValue).append(",");
            newState.append(propertyName).append(":").append(currentValue).append(",");

            // Two nulls count as equal through nullSafeEquals. modifiedDate is matched ignoring
            // case and kept out of the summary, though it still appears in the old and new state
            // strings.
            if (!ObjectUtils.nullSafeEquals(previousValue, currentValue) && !"modifiedDate".equalsIgnoreCase(propertyName)) {
                changedStateBuilder
                        .append(propertyName)
                        .append(" changed from [")
                        .append(previousValue)
                        .append("] to [")
                        .append(currentValue)
                        .append("] ,");
            }
        }

        if (StringUtils.hasLength(changedStateBuilder)) {
            // Drops only the final comma. One change of name from Ann to Bob gives "name changed
            // from [Ann] to [Bob] ", keeping the space that stood before that comma. Two changes
            // stay joined by " ,".
            changedState = changedStateBuilder.substring(0,changedStateBuilder.length() - 1);
        }

        try {
            ThreadContext.put("userAction", httpServletRequest.getHeader("X-User-Name-Action"));
            ThreadContext.put("httpRequestMethod", httpServletRequest.getMethod());
            ThreadContext.put("httpRequestEndpoint", httpServletRequest.getRequestURL().toString());

            ThreadContext.put("entityName", event.getEntity().getClass().getSimpleName());
            ThreadContext.put("entityAction", "UPDATE");
            ThreadContext.put("entityOldState", oldState.toString());
            ThreadContext.put("entityNewState", newState.toString());
            ThreadContext.put("entityChangedState", changedState);

            ThreadContext.put("createdBy", SecurityUtils.getCurrentUsername());

            // Logs the same values as the context keys, in key order.
            logger.warn(
                    "user_action: {}, http_req_method: {}, http_req_url: {}, entity_name: {}, entity_action: {}, entity_old_state: {}, entity_new_state: {}, entity_changed_state: {}, created_by: {}",
                    httpServletRequest.getHeader("X-User-Name-Action"),
                    httpServletRequest.getMethod(),
                    httpServletRequest.getRequestURL(),
                    event.getEntity().getClass().getSimpleName(),
                    "UPDATE",
                    oldState.toString(),
                    newState.toString(),
                    changedState,
                    SecurityUtils.getCurrentUsername()
            );
        } finally {
            // Only the keys put above: the rest of the request's context stays.
            ThreadContext.removeAll(List.of("userAction", "httpRequestMethod", "httpRequestEndpoint", "entityName", "entityAction",
                    "entityOldState", "entityNewState", "entityChangedState", "createdBy"));
        }
    }

    public OctPostUpdateLogging(final HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }
}
