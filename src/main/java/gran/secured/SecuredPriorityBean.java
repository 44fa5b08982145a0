/*
 * Copies a priority's name, description, value, default flag and workflow id into a task-part view
 * when it is built, so its getters never reach the model again; the priority must have a workflow
 * that has a task.
 */
package gran.secured;

import gran.app.session.SessionContext;
import gran.model.Priority;

public class SecuredPriorityBean extends SecuredTaskPart {
    private String description;
    private int value;
    private boolean isDefault;
    private String workflowId;

    public SecuredPriorityBean(Priority priority, SessionContext sc) {
        this.sc = sc;
        this.id = priority.getId();
        this.name = priority.getName();
        this.description = priority.getDescription();
        this.value = priority.getValue();
        this.isDefault = priority.isDefault();
        this.workflowId = priority.getWorkflow().getId();
        // This task id is what the inherited view and update checks test against the session.
        this.taskId = priority.getWorkflow().getTask().getId();
    }

    public String getDescription() {
        return description;
    }

    public int getValue() {
        return value;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getWorkflowId() {
        return workflowId;
    }
}
