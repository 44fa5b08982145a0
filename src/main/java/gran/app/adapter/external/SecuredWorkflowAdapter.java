/*
 * Contract for administering workflows on behalf of a session. Every method takes the
 * SessionContext first and may throw GranException. createStatusImpl, createMstatusImpl,
 * createWorkflowImpl and copyWorkflowImpl return a String, the list methods return an ArrayList
 * from a sid and an opts list, and the others, including createPriorityImpl and
 * createResolutionImpl, return nothing. AdapterManager's constructor puts an implementation in
 * none of its lists unless it also implements a service, auth or store interface.
 */
package gran.app.adapter.external;

import gran.app.adapter.Adapter;
import gran.app.session.SessionContext;
import gran.exception.GranException;

import java.util.ArrayList;

/**
 * Workflow administration for a session: workflows, priorities, task states, message types,
 * resolutions, transitions and grants.
 */
public interface SecuredWorkflowAdapter extends Adapter {
    void deletePriorityImpl(SessionContext context, String pid) throws GranException;

    /**
     * The priority is named by sid, and unlike createPriorityImpl this method takes no workflow
     * id.
     */
    void updatePriorityImpl(SessionContext context, String sid, String name, String description, int value, boolean isDefault) throws GranException;

    /**
     * value is a primitive int, so no null value can be passed. isDefault is given at creation as
     * well as on update.
     */
    void createPriorityImpl(SessionContext context, String name, String description, int value, boolean isDefault, String workflowId) throws GranException;

    void setWorkflowNameImpl(SessionContext context, String sid, String name) throws GranException;

    ArrayList getResolutionListImpl(SessionContext context, String sid, ArrayList opts) throws GranException;

    ArrayList getStatusListImpl(SessionContext context, String sid, ArrayList opts) throws GranException;

    /**
     * opts is a String here, while the list methods take opts as an ArrayList.
     */
    String createStatusImpl(SessionContext context, String sid, boolean isFinal, boolean isDefault, String name, String description, String opts) throws GranException;

    void deleteStatusImpl(SessionContext context, String sid) throws GranException;

    void editStatusImpl(SessionContext context, String sid, String name, boolean isFinal, boolean isDefault, String description) throws GranException;

    /**
     * Unlike createStatusImpl, this method takes no isDefault flag.
     */
    String createMstatusImpl(SessionContext context, String sid, String name, String description, boolean isMFinal, String opts) throws GranException;

    void deleteMstatusImpl(SessionContext context, String sid) throws GranException;

    /**
     * The three grant methods share one signature: a sid, an att string and a prstatus id.
     */
    void grantViewImpl(SessionContext context, String sid, String att, String prstatusId) throws GranException;

    void grantProcessImpl(SessionContext context, String sid, String att, String prstatusId) throws GranException;

    void grantBeHandlerImpl(SessionContext context, String sid, String att, String prstatusId) throws GranException;

    void deleteResolutionImpl(SessionContext context, String sid) throws GranException;

    /**
     * A transition is named by sid and given a start id and a finish id.
     */
    void updateTransitionImpl(SessionContext context, String sid, String startId, String finishId) throws GranException;

    void updateMstatusImpl(SessionContext context, String sid, String name, String description, boolean isFinal) throws GranException;

    /**
     * This list is keyed by a task id rather than a workflow sid.
     */
    ArrayList getAvailableWorkflowListImpl(SessionContext context, String taskId, ArrayList opts) throws GranException;

    String createWorkflowImpl(SessionContext context, String name, String description, String opts) throws GranException;

    String copyWorkflowImpl(SessionContext context, String sid, String name) throws GranException;

    void deleteWorkflowImpl(SessionContext context, String sid) throws GranException;

    void deleteTransitionImpl(SessionContext context, String sid) throws GranException;

    void createResolutionImpl(SessionContext context, String sid, String name, boolean isFinal) throws GranException;

    void updateResolutionImpl(SessionContext context, String sid, String name, boolean isFinal) throws GranException;

    ArrayList getMstatusListImpl(SessionContext context, String sid, ArrayList opts) throws GranException;

    ArrayList getTransitionListImpl(SessionContext context, String sid, ArrayList opts) throws GranException;

    ArrayList getPriorityListImpl(SessionContext context, String sid, ArrayList opts) throws GranException;
}
