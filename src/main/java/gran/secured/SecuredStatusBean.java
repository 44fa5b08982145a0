/*
 * Copies a status's name, description, final and default flags and workflow id when it is built,
 * so the getters return fixed values; the status must have a workflow with a task.
 */
package gran.secured;

import gran.app.session.SessionContext;
import gran.model.Status;

public class SecuredStatusBean extends SecuredTaskPart {
    private String description;
    private boolean isFinal;
    private boolean isDefault;
    private String workflowId;

    public SecuredStatusBean(Status status, SessionContext sc) {
        this.sc = sc;
        this.id = status.getId();
        this.name = status.getName();
        this.description = status.getDescription();
        this.isFinal = status.isFinal();
        this.isDefault = status.isDefault();
        this.workflowId = status.getWorkflow().getId();
        // The workflow's task supplies taskId, which decides canView and canUpdate.
        this.taskId = status.getWorkflow().getTask().getId();
    }

    public String getDescription() {
        return description;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getWorkflowId() {
        return workflowId;
    }
}
