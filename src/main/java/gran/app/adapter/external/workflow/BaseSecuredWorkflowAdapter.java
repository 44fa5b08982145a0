/*
 * Implements the secured workflow adapter by passing each priority, status, mstatus, resolution,
 * transition, grant and workflow operation straight to the workflow object that
 * KernelManager.getWorkflow() returns, fetched again on every call. The class holds no
 * per-instance state, so calls need no particular order beyond init. The SessionContext affects
 * only the list getters, which hand it with the kernel result to SecuredBeanUtil.toArrayList, and
 * copyWorkflowImpl, which passes on its locale. Any GranException from the kernel reaches the
 * caller unchanged.
 */
package gran.app.adapter.external.workflow;

import com.vallalio.kernel.manager.KernelManager;

import gran.app.adapter.external.SecuredWorkflowAdapter;
import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.tools.Logger;
import gran.tools.SecuredBeanUtil;

import java.util.ArrayList;

public class BaseSecuredWorkflowAdapter implements SecuredWorkflowAdapter {
	/**
	 * Static logger shared by all instances; in this class only createPriorityImpl writes to it.
	 */
	private static Logger logger = new Logger(BaseSecuredWorkflowAdapter.class.getName());

	/**
	 * Always reports success, because there is nothing to set up: every method looks up the kernel
	 * workflow when it is called.
	 */
	public boolean init() {
		return true;
	}

	public String getDescription() {
		return "Base Workflow Kernel Adapter";
	}

	public void deletePriorityImpl(SessionContext context, String pid) throws GranException {
		KernelManager.getWorkflow().deletePriority(pid);
	}

	public void updatePriorityImpl(SessionContext context, String sid, String name, String description, int value, boolean isDefault) throws GranException {
		KernelManager.getWorkflow().updatePriority(sid, name, description, value, isDefault);
	}

	public void createPriorityImpl(SessionContext context, String name, String description, int value, boolean isDefault, String workflowId) throws GranException {
		// Records the call with the priority name before delegating, so the entry is written even
		// if the kernel call then throws.
		logger.call("createPriority(name='" + name + "')");
		KernelManager.getWorkflow().createPriority(name, description, value, isDefault, workflowId);
	}

	public void setWorkflowNameImpl(SessionContext context, String sid, String name) throws GranException {
		KernelManager.getWorkflow().setWorkflowName(sid, name);
	}

	public java.util.ArrayList getResolutionListImpl(SessionContext context, String sid, java.util.ArrayList opts) throws GranException {
		// The kernel list and the caller's context both go to SecuredBeanUtil.toArrayList, and its
		// ArrayList is returned; the other list getters follow the same pattern.
		return SecuredBeanUtil.toArrayList(context, KernelManager.getWorkflow().getResolutionList(sid));
	}

	public java.util.ArrayList getStatusListImpl(SessionContext context, String sid, java.util.ArrayList opts) throws GranException {
		return SecuredBeanUtil.toArrayList(context, KernelManager.getWorkflow().getStatusList(sid));
	}

	public String createStatusImpl(SessionContext context, String sid, boolean isFinal, boolean isDefault, String name, String description, String opts) throws GranException {
		// Returns the kernel's String result for the new status unchanged.
		return KernelManager.getWorkflow().createStatus(sid, isFinal, isDefault, name, description);
	}

	public void deleteStatusImpl(SessionContext context, String sid) throws GranException {
		KernelManager.getWorkflow().deleteStatus(sid);
	}

	public void editStatusImpl(SessionContext context, String sid, String name, boolean isFinal, boolean isDefault, String description) throws GranException {
		KernelManager.getWorkflow().editStatus(sid, name, isFinal, isDefault, description);
	}

	public String createMstatusImpl(SessionContext context, String sid, String name, String description, boolean isMFinal, String opts) throws GranException {
		// The isMFinal flag is passed to the kernel as its fourth argument, after name and
		// description.
		return KernelManager.getWorkflow().createMstatus(sid, name, description, isMFinal);
	}

	public void deleteMstatusImpl(SessionContext context, String sid) throws GranException {
		KernelManager.getWorkflow().deleteMstatus(sid);
	}

	public void grantViewImpl(SessionContext context, String sid, String att, String prstatusId) throws GranException {
		KernelManager.getWorkflow().grantView(sid, att, prstatusId);
	}

	public void grantProcessImpl(SessionContext context, String sid, String att, String prstatusId) throws GranException {
		KernelManager.getWorkflow().grantProcess(sid, att, prstatusId);
	}

	public void grantBeHandlerImpl(SessionContext context, String sid, String att, String prstatusId) throws GranException {
		KernelManager.getWorkflow().grantBeHandler(sid, att, prstatusId);
	}

	public void deleteResolutionImpl(SessionContext context, String sid) throws GranException {
		KernelManager.getWorkflow().deleteResolution(sid);
	}

	public void updateTransitionImpl(SessionContext context, String sid, String startId, String finishId) throws GranException {
		KernelManager.getWorkflow().updateTransition(sid, startId, finishId);
	}

	public void updateMstatusImpl(SessionContext context, String sid, String name, String description, boolean isFinal) throws GranException {
		KernelManager.getWorkflow().updateMstatus(sid, name, description, isFinal);
	}

	public java.util.ArrayList getAvailableWorkflowListImpl(SessionContext context, String taskId, java.util.ArrayList opts) throws GranException {
		// Unlike the other list getters, this one is keyed by a task id rather than a workflow id.
		return SecuredBeanUtil.toArrayList(context, KernelManager.getWorkflow().getAvailableWorkflowList(taskId));
	}

	public String createWorkflowImpl(SessionContext context, String name, String description, String opts) throws GranException {
		return KernelManager.getWorkflow().createWorkflow(name, description);
	}

	public String copyWorkflowImpl(SessionContext context, String sid, String name) throws GranException {
		// The only method that reads the context directly: the caller's locale is passed to the
		// kernel copy.
		return KernelManager.getWorkflow().copyWorkflow(sid, name, context.getLocale());
	}

	public void deleteWorkflowImpl(SessionContext context, String sid) throws GranException {
		KernelManager.getWorkflow().deleteWorkflow(sid);
	}

	public void deleteTransitionImpl(SessionContext context, String sid) throws GranException {
		KernelManager.getWorkflow().deleteTransition(sid);
	}

	public void createResolutionImpl(SessionContext context, String sid, String name, boolean isFinal) throws GranException {
		KernelManager.getWorkflow().createResolution(sid, name, isFinal);
	}

	public void updateResolutionImpl(SessionContext context, String sid, String name, boolean isFinal) throws GranException {
		KernelManager.getWorkflow().updateResolution(sid, name, isFinal);
	}

	public java.util.ArrayList getMstatusListImpl(SessionContext context, String sid, java.util.ArrayList opts) throws GranException {
		return SecuredBeanUtil.toArrayList(context, KernelManager.getWorkflow().getMstatusList(sid));
	}

	public java.util.ArrayList getTransitionListImpl(SessionContext context, String sid, java.util.ArrayList opts) throws GranException {
		return SecuredBeanUtil.toArrayList(context, KernelManager.getWorkflow().getTransitionList(sid));
	}

	public java.util.ArrayList getPriorityListImpl(SessionContext context, String sid, java.util.ArrayList opts) throws GranException {
		return SecuredBeanUtil.toArrayList(context, KernelManager.getWorkflow().getPriorityList(sid));
	}
}
