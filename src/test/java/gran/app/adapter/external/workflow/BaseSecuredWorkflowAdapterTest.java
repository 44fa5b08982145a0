/*
 * Drives a whole workflow through the secured workflow adapter as an admin session: creating it,
 * listing its parts, copying it and deleting it. Each create call returns an id string, and later
 * calls take that id to attach priorities, statuses, mstatuses, resolutions, transitions and
 * grants. Rows are then checked through the adapter's list methods, or queried directly through
 * KernelManager to confirm cascading deletes.
 */
package gran.app.adapter.external.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.vallalio.kernel.manager.KernelManager;

import gran.Fixture;
import gran.app.session.SessionContext;
import gran.model.Grant;
import gran.model.Prstatus;
import gran.model.Task;
import gran.secured.SecuredMstatusBean;
import gran.secured.SecuredPriorityBean;
import gran.secured.SecuredResolutionBean;
import gran.secured.SecuredStatusBean;
import gran.secured.SecuredTransitionBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class BaseSecuredWorkflowAdapterTest {
    /**
     * One adapter and one session are used by both tests, which keep apart by using different
     * workflow names.
     */
    private static BaseSecuredWorkflowAdapter adapter = new BaseSecuredWorkflowAdapter();
    private static SessionContext sc;
    private static Task project;

    @BeforeClass
    public static void rows() throws Exception {
        Task root = Fixture.task("root", null);
        project = Fixture.task("project", root);
        sc = Fixture.session(Fixture.user("admin", null, root));
    }

    /**
     * The bean classes share no type here, so getName is called by reflection. The list keeps the
     * order of the input list.
     */
    private static List names(List beans) throws Exception {
        List names = new ArrayList();
        for (Object bean : beans)
            names.add(bean.getClass().getMethod("getName").invoke(bean));
        return names;
    }

    @Test
    public void workflowLife() throws Exception {
        String workflowId = adapter.createWorkflowImpl(sc, "Bugs", "bug tracking", null);
        adapter.createPriorityImpl(sc, "Urgent", null, 9, false, workflowId);
        adapter.createPriorityImpl(sc, "Normal", null, 1, true, workflowId);
        String open = adapter.createStatusImpl(sc, workflowId, false, true, "Open", null, null);
        String closed = adapter.createStatusImpl(sc, workflowId, true, false, "Closed", null, null);
        String close = adapter.createMstatusImpl(sc, workflowId, "Close", "closes the task", true, null);
        adapter.createResolutionImpl(sc, close, "Fixed", true);
        adapter.updateTransitionImpl(sc, close, open, closed);
        // save returns the new row's id, which then serves as the prstatus id for the grant.
        adapter.grantViewImpl(sc, close, "all", KernelManager.save(new Prstatus("developer", null, null)));

        ArrayList priorities = adapter.getPriorityListImpl(sc, workflowId, null);
        // Normal (order 1, default) comes before Urgent (order 9), though Urgent was created
        // first.
        assertEquals(List.of("Normal", "Urgent"), names(priorities));
        assertTrue(((SecuredPriorityBean) priorities.get(0)).isDefault());
        // Closed is expected before Open, the reverse of the order they were created in.
        assertEquals(List.of("Closed", "Open"), names(adapter.getStatusListImpl(sc, workflowId, null)));
        SecuredMstatusBean mstatus = (SecuredMstatusBean) adapter.getMstatusListImpl(sc, workflowId, null).get(0);
        assertEquals("Close", mstatus.getName());
        assertTrue(mstatus.isDefault());
        assertEquals("Fixed", ((SecuredResolutionBean) adapter.getResolutionListImpl(sc, close, null).get(0)).getName());
        SecuredTransitionBean transition = (SecuredTransitionBean) adapter.getTransitionListImpl(sc, close, null).get(0);
        assertEquals(closed, transition.getFinishId());
        // canView is true because of the "all" view grant made above.
        assertTrue(transition.canView());
        assertTrue(names(adapter.getAvailableWorkflowListImpl(sc, project.getId(), null)).contains("Bugs"));

        // The copy gets its own priorities, mstatuses, resolutions and transitions, and the
        // following checks confirm each of them.
        String copyId = adapter.copyWorkflowImpl(sc, workflowId, "Bugs copy");
        assertTrue(names(adapter.getAvailableWorkflowListImpl(sc, project.getId(), null)).containsAll(List.of("Bugs", "Bugs copy")));
        assertEquals(List.of("Normal", "Urgent"), names(adapter.getPriorityListImpl(sc, copyId, null)));
        String copyClose = ((SecuredMstatusBean) adapter.getMstatusListImpl(sc, copyId, null).get(0)).getId();
        // A different id shows the mstatus was copied, not shared with the original.
        assertNotEquals(close, copyClose);
        assertEquals(List.of("Fixed"), names(adapter.getResolutionListImpl(sc, copyClose, null)));
        SecuredTransitionBean copied = (SecuredTransitionBean) adapter.getTransitionListImpl(sc, copyClose, null).get(0);
        // By the order asserted above, the first status of the copy is its Closed. The copied
        // transition must end there, not at the original Closed.
        SecuredStatusBean copyClosed = (SecuredStatusBean) adapter.getStatusListImpl(sc, copyId, null).get(0);
        assertEquals(copyClosed.getId(), copied.getFinishId());

        adapter.deleteWorkflowImpl(sc, workflowId);
        assertFalse(names(adapter.getAvailableWorkflowListImpl(sc, project.getId(), null)).contains("Bugs"));
        // Each string ends in a path to an id. With ".id = :p0" added, the query finds rows that
        // still point at the deleted workflow.
        for (String model : new String[] {"Priority p where p.workflow", "Status s where s.workflow", "Mstatus m where m.workflow"})
            assertEquals(0, KernelManager.find("from " + model + ".id = :p0", workflowId).size());
        // Rows that hang off the deleted mstatus must be gone as well.
        for (String model : new String[] {"Resolution r where r.mstatus", "Transition t where t.mstatus", "Grant g where g.mstatus"})
            assertEquals(0, KernelManager.find("from " + model + ".id = :p0", close).size());
    }

    @Test
    public void updatingATransitionOrGrantAgainKeepsOneRow() throws Exception {
        String workflowId = adapter.createWorkflowImpl(sc, "Tasks", null, null);
        String open = adapter.createStatusImpl(sc, workflowId, false, true, "Open", null, null);
        String done = adapter.createStatusImpl(sc, workflowId, true, false, "Done", null, null);
        String dropped = adapter.createStatusImpl(sc, workflowId, true, false, "Dropped", null, null);
        String note = adapter.createMstatusImpl(sc, workflowId, "Note", null, false, null);
        adapter.updateTransitionImpl(sc, note, open, done);
        // Same mstatus and same start status, so the expected result is that the finish is
        // replaced rather than a second row added.
        adapter.updateTransitionImpl(sc, note, open, dropped);
        ArrayList transitions = adapter.getTransitionListImpl(sc, note, null);
        assertEquals(1, transitions.size());
        assertEquals(dropped, ((SecuredTransitionBean) transitions.get(0)).getFinishId());

        String developer = KernelManager.save(new Prstatus("developer", null, null));
        adapter.grantProcessImpl(sc, note, "own", developer);
        // A second process grant for the same mstatus and prstatus is expected to overwrite the
        // first one's value with "all".
        adapter.grantProcessImpl(sc, note, "all", developer);
        adapter.grantBeHandlerImpl(sc, note, "own", developer);
        // The beHandler grant ("own") is expected to sort first by kind, ahead of the process
        // grant ("all").
        List grants = KernelManager.find("from Grant g where g.mstatus.id = :p0 order by g.kind", note);
        assertEquals(2, grants.size());
        assertEquals("own", ((Grant) grants.get(0)).getValue());
        assertEquals("all", ((Grant) grants.get(1)).getValue());
    }
}
