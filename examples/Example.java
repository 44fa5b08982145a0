/*
 * Runs the kernel end to end in one thread. Each save goes through KernelManager.write, so the
 * task and user caches are cleared after it, and the id it returns feeds the next step. The root
 * task is saved before the user that refers to it, and the session is opened for the saved user's
 * id. The workflow id from the adapter is what both priorities and the priority listing are tied
 * to.
 */
import com.vallalio.kernel.manager.KernelManager;

import gran.app.adapter.external.workflow.BaseSecuredWorkflowAdapter;
import gran.app.session.SessionContext;
import gran.app.session.SessionManager;
import gran.exception.GranException;
import gran.model.Task;
import gran.model.User;
import gran.secured.SecuredPriorityBean;
import gran.secured.SecuredWorkflowBean;

import java.sql.Timestamp;

/**
 * Makes a root task and a user in the configured database, a workflow with two priorities through
 * the workflow adapter for the user's session, and prints what it gets back and the licence
 * verdict.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Task root = new Task(1, "Projects", "All projects", null, null, null, null, new Timestamp(System.currentTimeMillis()));
        KernelManager.save(root);
        String userId = KernelManager.save(new User("admin", "Administrator", "admin@localhost", "en_US", "UTC", null, root, null));
        SessionContext sc = SessionManager.getInstance().getSessionContext(SessionManager.getInstance().create(userId));

        BaseSecuredWorkflowAdapter adapter = new BaseSecuredWorkflowAdapter();
        // The returned id ties the priorities below to this workflow; they get values 1 and 2, and
        // only Normal is marked as default.
        String workflowId = adapter.createWorkflowImpl(sc, "Bugs", "Bug tracking", null);
        adapter.createPriorityImpl(sc, "Normal", "Most tasks", 1, true, workflowId);
        adapter.createPriorityImpl(sc, "Urgent", "First of all", 2, false, workflowId);
        for (Object o : adapter.getAvailableWorkflowListImpl(sc, root.getId(), null)) {
            SecuredWorkflowBean workflow = (SecuredWorkflowBean) o;
            System.out.println("workflow: " + workflow.getName() + " (" + workflow.getDescription() + ")");
        }
        for (Object o : adapter.getPriorityListImpl(sc, workflowId, null)) {
            SecuredPriorityBean priority = (SecuredPriorityBean) o;
            System.out.println("priority: " + priority.getName() + ", value " + priority.getValue() + (priority.isDefault() ? ", default" : ""));
        }

        try {
            // expireTest reports a refused licence by throwing GranException, so reaching the next
            // line means it passed.
            KernelManager.getLicense().expireTest();
            System.out.println("licence: valid");
        } catch (GranException e) {
            System.out.println("licence refused: " + e.getMessage());
        }
        // Printed whether or not the test above passed.
        System.out.println(KernelManager.getLicense().calculateVersionDescription());
    }
}
