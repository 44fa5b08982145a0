/*
 * Checks which tasks and users a session may see or change, based on the user's root task and
 * manager. The tree is root > A > A1 and root > B. boss is rooted at A, worker at A1 with boss as
 * manager, and other at B.
 */
package gran.app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gran.Fixture;
import gran.model.Task;
import gran.model.User;
import gran.secured.SecuredTaskBean;
import gran.secured.SecuredUserBean;

import org.junit.BeforeClass;
import org.junit.Test;

public class SessionContextTest {
    private static Task root, a, a1, b;
    private static User boss, worker, other;

    @BeforeClass
    public static void rows() throws Exception {
        root = Fixture.task("root", null);
        a = Fixture.task("A", root);
        a1 = Fixture.task("A1", a);
        b = Fixture.task("B", root);
        boss = Fixture.user("boss", null, a);
        worker = Fixture.user("worker", boss, a1);
        other = Fixture.user("other", null, b);
    }

    @Test
    public void tasksUnderTheRootTaskAreOnSight() throws Exception {
        SessionContext sc = Fixture.session(boss);
        // boss's own root task A is visible, and so is A1 below it, along with its fields.
        assertTrue(new SecuredTaskBean(a.getId(), sc).canView());
        SecuredTaskBean below = new SecuredTaskBean(a1.getId(), sc);
        assertTrue(below.canView());
        assertEquals("A1", below.getName());
        assertEquals(a.getId(), below.getParentId());
        // B sits under root but not under A, so it is hidden.
        assertFalse(new SecuredTaskBean(b.getId(), sc).canView());
        // root is above boss's root task, so it cannot be updated.
        assertFalse(new SecuredTaskBean(root.getId(), sc).canUpdate());
        // A null id gives a bean that denies viewing rather than one that fails.
        assertFalse(new SecuredTaskBean(null, sc).canView());
        // worker is rooted at A1, so its parent A is out of sight.
        assertFalse(new SecuredTaskBean(a.getId(), Fixture.session(worker)).canView());
    }

    @Test
    public void managerIsAllowedForSubordinateNotTheOtherWay() throws Exception {
        SessionContext bossSession = Fixture.session(boss);
        SessionContext workerSession = Fixture.session(worker);
        // Rights run one way, from a manager down to a subordinate.
        assertTrue(bossSession.allowedByUser(worker.getId()));
        assertFalse(workerSession.allowedByUser(boss.getId()));
        // worker can see its manager without being allowed to act on it.
        assertTrue(workerSession.userOnSight(boss.getId()));
        assertFalse(bossSession.userOnSight(other.getId()));
        // A null user id is neither visible nor allowed.
        assertFalse(bossSession.userOnSight(null));
        assertFalse(bossSession.allowedByUser(null));
        assertTrue(new SecuredUserBean(worker.getId(), bossSession).canUpdate());
        assertFalse(new SecuredUserBean(boss.getId(), workerSession).canUpdate());
    }
}
