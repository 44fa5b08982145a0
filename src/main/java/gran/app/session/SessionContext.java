package gran.app.session;

import com.vallalio.kernel.cache.TaskCacheManager;
import com.vallalio.kernel.cache.UserCacheManager;

import gran.exception.GranException;
import gran.model.Task;
import gran.secured.SecuredUserBean;

/**
 * The session of one user and what it may see: the users below it and above it, and the tasks
 * under its root task. A null id is never on sight nor allowed.
 */
public class SessionContext {
    private String userId;

    public SessionContext(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Builds a new bean on every call.
     */
    public SecuredUserBean getUser() {
        return new SecuredUserBean(userId, this);
    }

    public String getLocale() throws GranException {
        return getUser().getLocale();
    }

    /**
     * the session user, a user below it, or one above it
     */
    public boolean userOnSight(String id) throws GranException {
        // A user above is one among the session user's ancestors. The null check keeps a null id
        // out of the ancestor lookup.
        return allowedByUser(id) || id != null && UserCacheManager.getInstance().getAncestors(userId).contains(id);
    }

    /**
     * the session user or a user below it
     */
    public boolean allowedByUser(String id) throws GranException {
        // A user is below when the session user is among its ancestors. Null is rejected before
        // getAncestors is called.
        return id != null && (id.equals(userId) || UserCacheManager.getInstance().getAncestors(id).contains(userId));
    }

    /**
     * the session user's root task or a task below it
     */
    public boolean taskOnSight(String id) throws GranException {
        // The root is looked up even for a null id. A user without a root task sees no task at
        // all.
        Task root = UserCacheManager.getInstance().find(userId).getUser().getTask();
        return id != null && root != null && (id.equals(root.getId()) || TaskCacheManager.getInstance().getAncestors(id).contains(root.getId()));
    }
}
