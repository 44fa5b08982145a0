/*
 * Captures a transition as its Mstatus id plus its start and finish state ids, and takes the start
 * state's name as its own; the transition, both states and the Mstatus's workflow and task must
 * all be present.
 */
package gran.secured;

import gran.app.session.SessionContext;
import gran.model.Transition;

/**
 * A transition of a message type; its name is that of its start state.
 */
public class SecuredTransitionBean extends SecuredTaskPart {
    private String mstatusId;
    private String startId;
    private String finishId;

    public SecuredTransitionBean(Transition transition, SessionContext sc) {
        this.sc = sc;
        this.id = transition.getId();
        this.name = transition.getStart().getName();
        this.mstatusId = transition.getMstatus().getId();
        this.startId = transition.getStart().getId();
        this.finishId = transition.getFinish().getId();
        // As for resolutions, the task is reached through the Mstatus's workflow.
        this.taskId = transition.getMstatus().getWorkflow().getTask().getId();
    }

    public String getMstatusId() {
        return mstatusId;
    }

    public String getStartId() {
        return startId;
    }

    public String getFinishId() {
        return finishId;
    }
}
