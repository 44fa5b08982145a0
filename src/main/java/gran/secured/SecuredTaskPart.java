package gran.secured;

import gran.exception.GranException;

/**
 * View of a row that belongs to a task: the session may view and update it when it sees that
 * task. Beans sort by name.
 */
public abstract class SecuredTaskPart extends Secured {
    protected String id;
    protected String name;
    protected String taskId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Both ids and names go to compare, so beans with equal names still get an order from their
     * ids.
     */
    public int compareTo(Object o) {
        SecuredTaskPart part = (SecuredTaskPart) o;
        return compare(id, name, part.getId(), part.getName());
    }

    /**
     * Rights come only from the owning task; a null taskId, as for a workflow without task, goes
     * to taskOnSight as null.
     */
    public boolean canView() throws GranException {
        return sc.taskOnSight(taskId);
    }

    public boolean canUpdate() throws GranException {
        return sc.taskOnSight(taskId);
    }
}
