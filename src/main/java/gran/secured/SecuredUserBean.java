/*
 * Wraps a user id with lazy access to the cached User row: getModel loads the row on first need
 * and keeps it, while child ids and UDF values are read from the user cache by id on every call.
 * Relation getters give the related id or null. Viewing rests on the session's userOnSight and
 * updating on its allowedByUser, which are two separate checks.
 */
package gran.secured;

import com.vallalio.kernel.cache.UserCacheManager;

import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.model.User;
import gran.tools.DateFormatter;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;

/**
 * User view; the row is read through the cache only when a getter needs it, so a bean made with a
 * null id answers canView and canUpdate without it.
 */
public class SecuredUserBean extends AbstractBeanWithUdf {
    private String id;
    private User user = null;

    public SecuredUserBean(String id, SessionContext sc) {
        this.id = id;
        this.sc = sc;
    }

    private User getModel() throws GranException {
        // The first call loads the User and stores it, so the id must name a cached user; later
        // getters reuse it.
        if (user == null) user = UserCacheManager.getInstance().find(id).getUser();
        return user;
    }

    public String getId() {
        return id;
    }

    public String getLogin() throws GranException {
        return getModel().getLogin();
    }

    public String getName() throws GranException {
        return getModel().getName();
    }

    public String getCompany() throws GranException {
        return getModel().getCompany();
    }

    public String getEmail() throws GranException {
        return getModel().getEmail();
    }

    public String getTel() throws GranException {
        return getModel().getTel();
    }

    public Timestamp getExpireDate() throws GranException {
        return getModel().getExpireDate();
    }

    public String getLocale() throws GranException {
        return getModel().getLocale();
    }

    public String getTimezone() throws GranException {
        return getModel().getTimezone();
    }

    public String getEmailTypeId() throws GranException {
        return getModel().getEmailType() != null ? getModel().getEmailType().getId() : null;
    }

    public String getPrstatusId() throws GranException {
        return getModel().getPrstatus() != null ? getModel().getPrstatus().getId() : null;
    }

    public Integer getChildAllowed() throws GranException {
        return getModel().getChildAllowed();
    }

    /**
     * ids of the users right below this one
     */
    public List getChildrenIdOnly() throws GranException {
        return UserCacheManager.getInstance().getChildren(id);
    }

    public Integer getChildCount() throws GranException {
        // Counts only the ids the cache lists one level down, not their own subordinates.
        return new Integer(getChildrenIdOnly().size());
    }

    public DateFormatter getDateFormatter() throws GranException {
        // Builds a new formatter on each call; a null locale or timezone falls back to the
        // platform default inside DateFormatter.
        return new DateFormatter(getLocale(), getTimezone());
    }

    public HashMap getUDFValues() throws GranException {
        return UserCacheManager.getInstance().getValues(id);
    }

    public int compareTo(Object o) {
        // Orders by id text only, like SecuredTaskBean; a null id or an argument of another type
        // throws.
        return id.compareTo(((SecuredUserBean) o).getId());
    }

    public boolean canView() throws GranException {
        return sc.userOnSight(id);
    }

    public boolean canUpdate() throws GranException {
        return sc.allowedByUser(id);
    }
}
