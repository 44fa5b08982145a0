/*
 * Wraps a category for a session, showing its name and workflow only when the session can see the
 * owning task. Permissions delegate to that task. The workflow is looked up through the secured
 * find adapter on demand, and getSOAP copies whatever fields stayed visible.
 */
package gran.secured;

import com.vallalio.soap.bean.CategoryBean;

import gran.app.adapter.AdapterManager;
import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.model.Category;

public class SecuredCategoryBean extends Secured implements Comparable {

    private String id;

    private String name;

    private String workflowId;

    private String taskId;

    public SecuredCategoryBean(Category bean, SessionContext secure) throws GranException {

        this.id = bean.getId();
        this.sc = secure;
        this.taskId = bean.getTask() != null ? bean.getTask().getId() : null;
        // When the task is hidden, name and workflowId stay null and taskId is cleared, so callers
        // get only the id.
        if (secure.taskOnSight(taskId)) {
            this.name = bean.getName();
            this.workflowId = bean.getWorkflow() != null ? bean.getWorkflow().getId() : null;
        } else {
            this.taskId = null;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds a fresh task bean on each call, passing a null id when the task was hidden.
     */
    public SecuredTaskBean getTask() throws GranException {
        return new SecuredTaskBean(taskId, sc);
    }

    public SecuredWorkflowBean getWorkflow() throws GranException {
        // Resolves workflowId, which may be null, through the secured find adapter on each call.
        return AdapterManager.getInstance().getSecuredFindAdapterManager().findWorkflowById(sc, workflowId);
    }

    public int compareTo(Object obj) {
        SecuredCategoryBean category = (SecuredCategoryBean) obj;
        return compare(id, name, category.getId(), category.getName());
    }

    public boolean canUpdate() throws GranException {
        return getTask().canUpdate();
    }

    public boolean canView() throws GranException {
        return getTask().canView();
    }

    public CategoryBean getSOAP() throws GranException {
        CategoryBean categoryBean = new CategoryBean();
        categoryBean.setId(id);
        categoryBean.setName(name);
        categoryBean.setTaskId(taskId);
        categoryBean.setWorkflowId(workflowId);
        return categoryBean;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public String getTaskId() {
        return taskId;
    }
}
