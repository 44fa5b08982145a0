/*
 * Copies a saved filter into a session-bound view holding its id, name, task id and owner id, so
 * callers read ids instead of model objects. A missing task or owner becomes a null id.
 */
package gran.secured;

import gran.app.session.SessionContext;
import gran.model.Filter;

public class SecuredFilterBean extends SecuredTaskPart {
    private String ownerId;

    public SecuredFilterBean(Filter filter, SessionContext sc) {
        this.sc = sc;
        this.id = filter.getId();
        this.name = filter.getName();
        this.taskId = filter.getTask() != null ? filter.getTask().getId() : null;
        this.ownerId = filter.getOwner() != null ? filter.getOwner().getId() : null;
    }

    public String getOwnerId() {
        return ownerId;
    }
}
