/*
 * Copies a message into a session-bound view of plain values and ids. It fills both the fields
 * inherited from SecuredTaskPart and its own, so later reads need no model objects.
 */
package gran.secured;

import gran.app.session.SessionContext;
import gran.model.Message;

import java.sql.Timestamp;

/**
 * A message of a task; its name is its description.
 */
public class SecuredMessageBean extends SecuredTaskPart {
    private String submitterId;
    private String handlerId;
    private Timestamp time;
    private String mstatusId;
    private String resolutionId;
    /**
     * The hours are copied as the same Double, so null hours stay null.
     */
    private Double hrs;

    public SecuredMessageBean(Message message, SessionContext sc) {
        this.sc = sc;
        this.id = message.getId();
        this.name = message.getDescription();
        // The message must have a task, because this link is read without a null check. A missing
        // submitter, handler, type or resolution instead becomes a null id.
        this.taskId = message.getTask().getId();
        this.submitterId = message.getSubmitter() != null ? message.getSubmitter().getId() : null;
        this.handlerId = message.getHandler() != null ? message.getHandler().getId() : null;
        this.time = message.getTime();
        this.mstatusId = message.getMstatus() != null ? message.getMstatus().getId() : null;
        this.resolutionId = message.getResolution() != null ? message.getResolution().getId() : null;
        this.hrs = message.getHrs();
    }

    public String getSubmitterId() {
        return submitterId;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public Timestamp getTime() {
        return time;
    }

    public String getMstatusId() {
        return mstatusId;
    }

    public String getResolutionId() {
        return resolutionId;
    }

    public Double getHrs() {
        return hrs;
    }

    public String getDescription() {
        return name;
    }
}
