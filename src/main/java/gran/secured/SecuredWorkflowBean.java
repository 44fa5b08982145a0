/*
 * Views a workflow by id, name and description; a workflow without a task is accepted and leaves
 * taskId null, which the inherited view and update checks pass on to the session.
 */
package gran.secured;

import gran.app.session.SessionContext;
import gran.model.Workflow;

public class SecuredWorkflowBean extends SecuredTaskPart {
    private String description;

    public SecuredWorkflowBean(Workflow workflow, SessionContext sc) {
        this.sc = sc;
        this.id = workflow.getId();
        this.name = workflow.getName();
        this.description = workflow.getDescription();
        this.taskId = workflow.getTask() != null ? workflow.getTask().getId() : null;
    }

    public String getDescription() {
        return description;
    }
}
