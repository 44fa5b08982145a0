/*
 * Lazily backs a task view with the task cache: the first getter that needs a column loads the
 * Task through getModel and keeps it. Relation getters give the related row's id, or null when the
 * relation is unset, and the prstatus getters wrap the submitter's or handler's single prstatus in
 * a list. The children sets keep, in cache order, the child or descendant ids that the session's
 * taskOnSight accepts. Messages, counts and UDF values are fetched anew on each call.
 */
package gran.secured;

import com.vallalio.kernel.cache.TaskCacheManager;

import gran.app.adapter.AdapterManager;
import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.model.Task;
import gran.model.User;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Task view; the row is read through the cache only when a getter needs it, so a bean made with a
 * null id answers canView and canUpdate without it.
 */
public class SecuredTaskBean extends AbstractBeanWithUdf {
    private String id;
    private Task task = null;

    public SecuredTaskBean(String id, SessionContext sc) {
        this.id = id;
        this.sc = sc;
    }

    private Task getModel() throws GranException {
        // The first call loads the Task from the cache and stores it, so the id must name a cached
        // task; later calls reuse the stored object.
        if (task == null) task = TaskCacheManager.getInstance().find(id).getTask();
        return task;
    }

    public String getId() {
        return id;
    }

    public int getNumber() throws GranException {
        return getModel().getNumber();
    }

    public String getShortname() throws GranException {
        return getModel().getShortname();
    }

    public String getName() throws GranException {
        return getModel().getName();
    }

    public String getDescription() throws GranException {
        return getModel().getDescription();
    }

    public Timestamp getSubmitdate() throws GranException {
        return getModel().getSubmitdate();
    }

    public Timestamp getUpdatedate() throws GranException {
        return getModel().getUpdatedate();
    }

    public Timestamp getClosedate() throws GranException {
        return getModel().getClosedate();
    }

    public Timestamp getDeadline() throws GranException {
        return getModel().getDeadline();
    }

    public Double getBudget() throws GranException {
        return getModel().getBudget();
    }

    public Double getActualBudget() throws GranException {
        return getModel().getActualBudget();
    }

    public String getParentId() throws GranException {
        // The second getModel call reuses the stored task, and a task with no parent yields null
        // instead of throwing.
        return getModel().getParent() != null ? getModel().getParent().getId() : null;
    }

    public String getSubmitterId() throws GranException {
        return getModel().getSubmitter() != null ? getModel().getSubmitter().getId() : null;
    }

    public String getHandlerId() throws GranException {
        return getModel().getHandler() != null ? getModel().getHandler().getId() : null;
    }

    public String getPriorityId() throws GranException {
        return getModel().getPriority() != null ? getModel().getPriority().getId() : null;
    }

    public String getCategoryId() throws GranException {
        return getModel().getCategory() != null ? getModel().getCategory().getId() : null;
    }

    public String getStatusId() throws GranException {
        return getModel().getStatus() != null ? getModel().getStatus().getId() : null;
    }

    public String getResolutionId() throws GranException {
        return getModel().getResolution() != null ? getModel().getResolution().getId() : null;
    }

    /**
     * the prstatus of the submitter, as a list of ids
     */
    public List getSubmitterPrstatusesId() throws GranException {
        return getPrstatusesId(getModel().getSubmitter());
    }

    public List getHandlerPrstatusesId() throws GranException {
        return getPrstatusesId(getModel().getHandler());
    }

    private List getPrstatusesId(User user) {
        List ids = new ArrayList();
        // Gives an empty list for a null user or a user without a prstatus, and otherwise a single
        // id; for example, a handler whose prstatus id is p7 yields [p7].
        if (user != null && user.getPrstatus() != null) ids.add(user.getPrstatus().getId());
        return ids;
    }

    /**
     * the messages of the task, oldest first
     */
    public ArrayList getMessages() throws GranException {
        // Passes this bean's session and task id to the secured message adapter, which decides
        // which messages come back.
        return AdapterManager.getInstance().getSecuredMessageAdapterManager().getMessageList(sc, id);
    }

    public Integer getMessageCount() throws GranException {
        return new Integer(getMessages().size());
    }

    /**
     * how many tasks are below this one, on all levels
     */
    public Integer getTotalChildrenCount() throws GranException {
        // Counts every descendant id the cache holds with no taskOnSight test, so the result can
        // be larger than the size of getAllowedChildrenWithSubtasksSet.
        return new Integer(TaskCacheManager.getInstance().getDescendents(id).size());
    }

    /**
     * ids of the tasks right below that the session sees
     */
    public Set getAllowedChildrenSet() throws GranException {
        return allowed(TaskCacheManager.getInstance().getChildren(id));
    }

    /**
     * ids of the tasks below on all levels that the session sees
     */
    public Set getAllowedChildrenWithSubtasksSet() throws GranException {
        return allowed(TaskCacheManager.getInstance().getDescendents(id));
    }

    private Set allowed(List ids) throws GranException {
        // The LinkedHashSet keeps the cache's order and drops any repeated id; each entry is cast
        // to String, so the cache lists must hold strings.
        Set result = new LinkedHashSet();
        for (Object taskId : ids)
            if (sc.taskOnSight((String) taskId)) result.add(taskId);
        return result;
    }

    public HashMap getUDFValues() throws GranException {
        return TaskCacheManager.getInstance().getValues(id);
    }

    public int compareTo(Object o) {
        // Orders by id text alone, so "10" sorts before "9"; a null id or an argument of another
        // type throws.
        return id.compareTo(((SecuredTaskBean) o).getId());
    }

    public boolean canView() throws GranException {
        return sc.taskOnSight(id);
    }

    public boolean canUpdate() throws GranException {
        // Update uses the same taskOnSight test as canView, so any task the session sees also
        // counts as updatable here.
        return sc.taskOnSight(id);
    }
}
