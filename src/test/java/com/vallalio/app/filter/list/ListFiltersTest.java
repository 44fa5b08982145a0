/*
 * Builds one shared set of tasks, users, workflow rows and messages for the class, then checks the
 * task, message and user lists the filters return for the session of me. Conditions go into a
 * TaskFValue whose USE entry names the active keys, and results are compared as plain names. The
 * project's children and crowd's subordinates both outnumber a cache batch, so long lists are also
 * checked for coming back whole.
 */
package com.vallalio.app.filter.list;

import static org.junit.Assert.assertEquals;

import com.vallalio.kernel.cache.CacheManager;
import com.vallalio.kernel.manager.KernelManager;

import gran.Fixture;
import gran.app.filter.FValue;
import gran.app.filter.TaskFValue;
import gran.app.filter.UserFValue;
import gran.app.session.SessionContext;
import gran.model.Message;
import gran.model.Mstatus;
import gran.model.Priority;
import gran.model.Status;
import gran.model.Task;
import gran.model.Udf;
import gran.model.UdfValue;
import gran.model.User;
import gran.model.Workflow;
import gran.secured.SecuredMessageBean;
import gran.secured.SecuredTaskBean;
import gran.secured.SecuredUserBean;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ListFiltersTest {
    /**
     * Ten more than a cache batch, so a task list must span more than one batch.
     */
    private static final int CHILDREN = CacheManager.BATCH + 10;
    private static Task project, talks, m1;
    private static Status open, closed;
    private static Priority high;
    private static Mstatus note, close;
    private static User me, ann, crowd;
    private static SessionContext sc;
    private static Udf severity;

    @BeforeClass
    public static void rows() throws Exception {
        Task root = Fixture.task("root", null);
        Workflow workflow = new Workflow("Bugs", null, root);
        KernelManager.save(workflow);
        open = new Status("Open", null, false, true, workflow);
        closed = new Status("Closed", null, true, false, workflow);
        note = new Mstatus("Note", null, 0, workflow);
        close = new Mstatus("Close", null, 1, workflow);
        high = new Priority("High", null, 9, false, workflow);
        for (Object row : new Object[] {open, closed, note, close, high})
            KernelManager.save(row);
        project = Fixture.task("project", root);
        me = Fixture.user("me", null, root);
        sc = Fixture.session(me);
        severity = new Udf("Severity", project, null);
        KernelManager.save(severity);
        for (int i = 0; i < CHILDREN; i++) {
            // Child i is named alpha when i is a multiple of 3, gets status open when i is even
            // and closed when it is odd, and gets High priority only below 10.
            Task child = Fixture.task((i % 3 == 0 ? "alpha " : "beta ") + i, project, i % 2 == 0 ? open : closed, i < 10 ? high : null);
            // Only children 0 to 3 get a severity: major for 0 and 2, minor for 1 and 3.
            if (i < 4) KernelManager.save(new UdfValue(severity, child, null, i % 2 == 0 ? "major" : "minor"));
        }

        talks = Fixture.task("talks", root);
        m1 = Fixture.task("m1", talks);
        Task m2 = Fixture.task("m2", talks);
        Fixture.task("m3", talks);
        ann = Fixture.user("ann", me, root);
        // Under talks, m1 gets three messages on days 1 to 3, and only the day-2 one is by ann and
        // of type close; m2 gets one note by me, and m3 gets none.
        message(m1, me, note, 2.0, "first note", 1);
        message(m1, ann, close, null, "closing", 2);
        message(m1, me, note, 1.5, "last note", 3);
        message(m2, me, note, null, "only note", 1);

        Fixture.user("bob", me, root);
        User bill = Fixture.user("bill", me, root);
        Fixture.user("bert", bill, root);
        crowd = Fixture.user("crowd", me, root);
        // The loop runs from 0 through BATCH, so crowd gets BATCH + 1 subordinates, one more than
        // a batch.
        for (int i = 0; i <= CacheManager.BATCH; i++)
            Fixture.user("c" + i, crowd, root);
    }

    private static void message(Task task, User submitter, Mstatus type, Double hrs, String text, int day) throws Exception {
        KernelManager.save(new Message(task, submitter, null, new Timestamp(day * 24L * 3600 * 1000), type, null, hrs, text));
    }

    private static TaskFValue taskFilter(String use, String... conditions) {
        TaskFValue f = new TaskFValue();
        f.put(FValue.USE, use);
        for (int i = 0; i < conditions.length; i += 2)
            f.put(conditions[i], conditions[i + 1]);
        return f;
    }

    private static List names(List beans) throws Exception {
        List names = new ArrayList();
        for (Object bean : beans)
            names.add(bean instanceof SecuredTaskBean ? ((SecuredTaskBean) bean).getName()
                    : bean instanceof SecuredUserBean ? ((SecuredUserBean) bean).getLogin() : ((SecuredMessageBean) bean).getDescription());
        return names;
    }

    private static List taskList(Task task, TaskFValue f) throws Exception {
        // Runs a TaskFilter rooted at the given task, with the sort order taken from the map
        // itself.
        return names(new TaskFilter(new SecuredTaskBean(task.getId(), sc)).getTaskList2(f.get(FValue.SORTORDER), f, true));
    }

    @Test
    public void tasksByStatusAndNameSortedDescending() throws Exception {
        TaskFValue f = taskFilter("status;name", TaskFValue.STATUS, open.getId(), TaskFValue.NAME, "ALPHA", FValue.SORTORDER, "-number");
        List expected = new ArrayList();
        // Open and alpha together mean i divisible by 6, listed from the highest number down, so
        // alpha 6 comes before alpha 0.
        for (int i = CHILDREN - 1; i >= 0; i--)
            if (i % 6 == 0) expected.add("alpha " + i);
        assertEquals(expected, taskList(project, f));
    }

    @Test
    public void listLongerThanABatchComesBackWholeAndSearchAndPreFilterNarrowIt() throws Exception {
        assertEquals(CHILDREN, taskList(project, taskFilter("")).size());
        assertEquals(CHILDREN / 3, taskList(project, taskFilter("", TaskFValue.SEARCH, "Alpha")).size());
        // The unknown id x in the status list adds nothing; the open children under 10 with High
        // priority are 0, 2, 4, 6 and 8.
        assertEquals(List.of("alpha 0", "beta 2", "beta 4", "alpha 6", "beta 8"), taskList(project,
                taskFilter("status;priority", TaskFValue.STATUS, open.getId() + ";x", TaskFValue.PRIORITY, high.getId(), FValue.SORTORDER, "number")));
    }

    @Test
    public void userDefinedFieldConditionAndSort() throws Exception {
        String key = FValue.UDF + severity.getId();
        assertEquals(List.of("alpha 0", "beta 2"), taskList(project, taskFilter(key, key, "maj", FValue.SORTORDER, "number")));
        // Descending severity puts minor (3, then 1 by -number) before major (2, then 0), and
        // these four valued tasks lead the list.
        assertEquals(List.of("alpha 3", "beta 1", "beta 2", "alpha 0"), taskList(project, taskFilter("", FValue.SORTORDER, "-" + key + ";-number")).subList(0, 4));
    }

    @Test
    public void taskPassesWhenOneOfItsMessagesPasses() throws Exception {
        assertEquals(List.of("m1"), taskList(talks, taskFilter("typemsg", TaskFValue.TYPEMSG, close.getId())));
        // m1 and m2 each have a message by me and m3 has none, so only m3 drops out.
        assertEquals(List.of("m1", "m2"), taskList(talks, taskFilter("msgsubmitter", TaskFValue.MSGSUBMITTER, FValue.CURRENT_USER, FValue.SORTORDER, "name")));
    }

    @Test
    public void messagesByConditionAndView() throws Exception {
        MessageFilter filter = new MessageFilter(new SecuredTaskBean(m1.getId(), sc));
        assertEquals(List.of("first note", "last note"), names(filter.getMessageList(sc, taskFilter("messagefilter;textmsg", TaskFValue.TEXTMSG, "note"))));
        // Without messagefilter in USE the text condition does not narrow the messages, so closing
        // comes back too.
        assertEquals(List.of("first note", "closing", "last note"), names(filter.getMessageList(sc, taskFilter("textmsg", TaskFValue.TEXTMSG, "note"))));
        // Budgets 2.0 and 1.5 lie in 1_2, while closing has none; with messageview 1 only last
        // note remains.
        assertEquals(List.of("last note"), names(filter.getMessageList(sc, taskFilter("messagefilter;messageview;budgetmsg", TaskFValue.BUDGETMSG, "1_2", TaskFValue.MESSAGEVIEW, "1"))));
        assertEquals(List.of("first note"), names(filter.getMessageList(sc, taskFilter("messageview", TaskFValue.MESSAGEVIEW, "_1"))));
        // With messagefilter set to 2, the test expects the day-2 and day-3 messages.
        assertEquals(List.of("closing", "last note"), names(filter.getMessageList(sc, taskFilter("messagefilter", TaskFValue.MESSAGEFILTER, "2"))));
    }

    @Test
    public void subordinatesByLoginSorted() throws Exception {
        UserFValue f = new UserFValue();
        f.put(FValue.USE, "login");
        f.put(UserFValue.LOGIN, "B");
        UserFilter filter = new UserFilter(new SecuredUserBean(me.getId(), sc));
        // me's direct subordinates with a B in the login are bob and bill, sorted here by -login.
        assertEquals(List.of("bob", "bill"), names(filter.getList(f, true, false, null, "-login")));
        // With the third argument true, bert under bill joins the list too.
        assertEquals(List.of("bob", "bill", "bert"), names(filter.getList(f, true, true, null, null)));
        assertEquals(List.of("bert", "bill", "bob"), names(filter.getList(f, true, true, "login", null)));
        // All of crowd's BATCH + 1 subordinates come back when there are no conditions.
        assertEquals(CacheManager.BATCH + 1, new UserFilter(new SecuredUserBean(crowd.getId(), sc)).getList(new UserFValue(), true, false, null, null).size());
    }
}
