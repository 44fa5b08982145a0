package gran.app.filter;

import gran.exception.GranException;

import java.util.Set;

/**
 * Narrows task ids by the STATUS and PRIORITY conditions.
 */
public class TaskPreFilter extends PreFilter {
    private TaskFValue f;

    /**
     * @param userId the viewer, which these conditions do not need
     */
    public TaskPreFilter(TaskFValue f, String userId) {
        // userId is not kept, so no condition here can depend on the viewer.
        this.f = f;
    }

    /**
     * @param taskId the task whose children the ids are
     */
    public Set filterTasks(Set ids, String taskId) throws GranException {
        // Pairs each condition key with the Task field it is matched on. taskId plays no part.
        return narrow(ids, "Task", f, TaskFValue.STATUS, "status", TaskFValue.PRIORITY, "priority");
    }
}
