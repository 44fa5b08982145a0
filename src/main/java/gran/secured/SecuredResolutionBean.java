/*
 * Snapshots a resolution's name, final flag and Mstatus id when it is built; its task is reached
 * through the Mstatus's workflow, so that chain must be complete, and the inherited checks then
 * test that task.
 */
package gran.secured;

import gran.app.session.SessionContext;
import gran.model.Resolution;

public class SecuredResolutionBean extends SecuredTaskPart {
    private boolean isFinal;
    private String mstatusId;

    public SecuredResolutionBean(Resolution resolution, SessionContext sc) {
        this.sc = sc;
        this.id = resolution.getId();
        this.name = resolution.getName();
        this.isFinal = resolution.isFinal();
        this.mstatusId = resolution.getMstatus().getId();
        this.taskId = resolution.getMstatus().getWorkflow().getTask().getId();
    }

    public boolean isFinal() {
        return isFinal;
    }

    public String getMstatusId() {
        return mstatusId;
    }
}
