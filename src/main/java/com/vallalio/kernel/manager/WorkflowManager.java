/*
 * Does each change in one KernelManager.write transaction, so it commits or rolls back as a whole
 * and the task and user caches are cleared after it; reads go through find. Child rows point to
 * their workflow or message type by a many-to-one reference, which rows and the queries use to
 * find them. New children get their parent through Session.load, and deletes remove the rows that
 * refer to a row before the row itself.
 */
package com.vallalio.kernel.manager;

import com.vallalio.kernel.cache.TaskCacheManager;

import gran.exception.GranException;
import gran.model.Category;
import gran.model.Grant;
import gran.model.Mstatus;
import gran.model.Prstatus;
import gran.model.Priority;
import gran.model.Resolution;
import gran.model.Status;
import gran.model.Task;
import gran.model.Transition;
import gran.model.Workflow;

import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import net.sf.hibernate.Session;

/**
 * Workflows and what belongs to them: priorities, task states, message types with their
 * resolutions, transitions and grants. A delete also removes what depends on the deleted row.
 */
public class WorkflowManager extends KernelManager {

    /**
     * creates a workflow on the root task, the task with no parent
     */
    public String createWorkflow(String name, String description) throws GranException {
        // The root is the first parentless task the query returns; with none, get(0) throws, the
        // write rolls back and the caller gets a GranException.
        return (String) write(s -> s.save(new Workflow(name, description, (Task) query(s, "from Task t where t.parent is null").list().get(0))));
    }

    public void setWorkflowName(String workflowId, String name) throws GranException {
        // The loaded row is changed inside the transaction, and the change is written when write
        // commits.
        change(Workflow.class, workflowId, row -> row.update(name));
    }

    /**
     * the workflows on the task and on the tasks above it
     */
    public List getAvailableWorkflowList(String taskId) throws GranException {
        // Ancestors come from the task cache without its empty root, so the list holds only real
        // task ids; the task itself is added so its own workflows count.
        List ids = TaskCacheManager.getInstance().getAncestors(taskId);
        ids.add(taskId);
        return find("from Workflow w where w.task.id in (:p0) order by w.name", ids);
    }

    /**
     * copies the workflow and all that belongs to it onto the same task
     *
     * @return id of the copy
     */
    public String copyWorkflow(String workflowId, String name, String locale) throws GranException {
        return (String) write(s -> {
            Workflow source = (Workflow) s.load(Workflow.class, workflowId);
            Workflow copy = new Workflow(name, source.getDescription(), source.getTask());
            // The copy is saved first so it has an id before the children that point to it are
            // saved.
            s.save(copy);
            for (Priority p : rows(s, Priority.class, "workflow", workflowId))
                s.save(new Priority(p.getName(), p.getDescription(), p.getValue(), p.isDefault(), copy));
            // Maps each source state id to its copy so that copied transitions join the copied
            // states; this is why states are copied before message types. For instance, a source
            // transition from Open to Closed becomes one from the copy of Open to the copy of
            // Closed.
            HashMap states = new HashMap();
            for (Status st : rows(s, Status.class, "workflow", workflowId)) {
                Status state = new Status(st.getName(), st.getDescription(), st.isFinal(), st.isDefault(), copy);
                s.save(state);
                states.put(st.getId(), state);
            }
            for (Mstatus m : rows(s, Mstatus.class, "workflow", workflowId)) {
                Mstatus mstatus = new Mstatus(m.getName(), m.getDescription(), m.getIsdefault(), copy);
                s.save(mstatus);
                for (Resolution r : rows(s, Resolution.class, "mstatus", m.getId()))
                    s.save(new Resolution(r.getName(), r.isFinal(), mstatus));
                for (Transition t : rows(s, Transition.class, "mstatus", m.getId()))
                    s.save(new Transition(mstatus, (Status) states.get(t.getStart().getId()), (Status) states.get(t.getFinish().getId())));
                // Grants point to the same prstatus rows as the source; only the message type is
                // replaced.
                for (Grant g : rows(s, Grant.class, "mstatus", m.getId()))
                    s.save(new Grant(mstatus, g.getPrstatus(), g.getKind(), g.getValue()));
            }
            // s.save above set this id on the copy.
            return copy.getId();
        });
    }

    public void deleteWorkflow(String workflowId) throws GranException {
        write(s -> {
            // Message types go first, together with their resolutions, transitions and grants. The
            // states then take any transitions still pointing at them, and the workflow row goes
            // last.
            for (Mstatus m : rows(s, Mstatus.class, "workflow", workflowId))
                deleteMstatus(s, m);
            for (Status st : rows(s, Status.class, "workflow", workflowId))
                deleteStatus(s, st);
            deleteAll(s, rows(s, Priority.class, "workflow", workflowId));
            deleteAll(s, rows(s, Category.class, "workflow", workflowId));
            s.delete(s.load(Workflow.class, workflowId));
            return null;
        });
    }

    /**
     * changes the row of that id
     */
    private <T> void change(Class<T> model, String id, Consumer<T> change) throws GranException {
        write(s -> {
            // A missing id makes the loaded row fail when change touches it; read then rolls back
            // and rethrows as GranException.
            change.accept((T) s.load(model, id));
            return null;
        });
    }

    private void delete(Class model, String id) throws GranException {
        write(s -> {
            s.delete(s.load(model, id));
            return null;
        });
    }

    /**
     * Deletes in the caller's session, so the rows go with that transaction; an empty list does
     * nothing.
     */
    private void deleteAll(Session s, List rows) throws Exception {
        for (Object row : rows)
            s.delete(row);
    }

    public String createPriority(String name, String description, int value, boolean isDefault, String workflowId) throws GranException {
        // Session.load supplies the workflow as a reference for the new priority.
        return (String) write(s -> s.save(new Priority(name, description, value, isDefault, (Workflow) s.load(Workflow.class, workflowId))));
    }

    public void updatePriority(String priorityId, String name, String description, int value, boolean isDefault) throws GranException {
        change(Priority.class, priorityId, row -> row.update(name, description, value, isDefault));
    }

    public void deletePriority(String priorityId) throws GranException {
        delete(Priority.class, priorityId);
    }

    /**
     * priorities of the workflow by value
     */
    public List getPriorityList(String workflowId) throws GranException {
        // Lowest value first; priorities with equal values come in no set order.
        return find("from Priority p where p.workflow.id = :p0 order by p.value", workflowId);
    }

    public String createStatus(String workflowId, boolean isFinal, boolean isDefault, String name, String description) throws GranException {
        // Arguments reach the Status constructor as name, description, isFinal, isDefault, which
        // differs from this method's parameter order.
        return (String) write(s -> s.save(new Status(name, description, isFinal, isDefault, (Workflow) s.load(Workflow.class, workflowId))));
    }

    public void editStatus(String statusId, String name, boolean isFinal, boolean isDefault, String description) throws GranException {
        change(Status.class, statusId, row -> row.update(name, description, isFinal, isDefault));
    }

    public void deleteStatus(String statusId) throws GranException {
        write(s -> {
            // Runs the private delete inside one write, so the state and its transitions are
            // removed together or not at all.
            deleteStatus(s, (Status) s.load(Status.class, statusId));
            return null;
        });
    }

    /**
     * deletes the state with the transitions from and to it
     */
    private void deleteStatus(Session s, Status status) throws Exception {
        // Transitions are found by start or finish across every message type and are deleted
        // before the state they refer to.
        deleteAll(s, query(s, "from Transition t where t.start.id = :p0 or t.finish.id = :p0", status.getId()).list());
        s.delete(status);
    }

    public List getStatusList(String workflowId) throws GranException {
        return find("from Status st where st.workflow.id = :p0 order by st.name", workflowId);
    }

    /**
     * @param isMFinal sets the message type's isdefault flag
     */
    public String createMstatus(String workflowId, String name, String description, boolean isMFinal) throws GranException {
        // flag turns the boolean into the Integer the Mstatus constructor takes.
        return (String) write(s -> s.save(new Mstatus(name, description, flag(isMFinal), (Workflow) s.load(Workflow.class, workflowId))));
    }

    /**
     * @param isFinal sets the message type's isdefault flag
     */
    public void updateMstatus(String mstatusId, String name, String description, boolean isFinal) throws GranException {
        change(Mstatus.class, mstatusId, row -> row.update(name, description, flag(isFinal)));
    }

    private static Integer flag(boolean value) {
        // true gives 1 and false gives 0.
        return new Integer(value ? 1 : 0);
    }

    public void deleteMstatus(String mstatusId) throws GranException {
        write(s -> {
            deleteMstatus(s, (Mstatus) s.load(Mstatus.class, mstatusId));
            return null;
        });
    }

    /**
     * deletes the message type with its resolutions, transitions and grants
     */
    private void deleteMstatus(Session s, Mstatus mstatus) throws Exception {
        // Resolutions, transitions and grants refer to the message type, so they are deleted
        // before it.
        deleteAll(s, rows(s, Resolution.class, "mstatus", mstatus.getId()));
        deleteAll(s, rows(s, Transition.class, "mstatus", mstatus.getId()));
        deleteAll(s, rows(s, Grant.class, "mstatus", mstatus.getId()));
        s.delete(mstatus);
    }

    public List getMstatusList(String workflowId) throws GranException {
        return find("from Mstatus m where m.workflow.id = :p0 order by m.name", workflowId);
    }

    public void createResolution(String mstatusId, String name, boolean isFinal) throws GranException {
        // The id that save returns is dropped, so callers get nothing back.
        write(s -> s.save(new Resolution(name, isFinal, (Mstatus) s.load(Mstatus.class, mstatusId))));
    }

    public void updateResolution(String resolutionId, String name, boolean isFinal) throws GranException {
        change(Resolution.class, resolutionId, row -> row.update(name, isFinal));
    }

    public void deleteResolution(String resolutionId) throws GranException {
        delete(Resolution.class, resolutionId);
    }

    public List getResolutionList(String mstatusId) throws GranException {
        return find("from Resolution r where r.mstatus.id = :p0 order by r.name", mstatusId);
    }

    /**
     * sets where the message type leads from the start state: the one transition from there is
     * made or changed
     */
    public void updateTransition(String mstatusId, String startId, String finishId) throws GranException {
        write(s -> {
            // The finish state is loaded first because both branches need it.
            Status finish = (Status) s.load(Status.class, finishId);
            // Only the first transition of this message type from this start state is changed, and
            // a new one is made only when there is none, so this method never adds a second
            // transition for a pair. For example, calling with finish A and then with finish B
            // leaves one transition ending at B.
            List found = query(s, "from Transition t where t.mstatus.id = :p0 and t.start.id = :p1", mstatusId, startId).list();
            if (found.isEmpty())
                s.save(new Transition((Mstatus) s.load(Mstatus.class, mstatusId), (Status) s.load(Status.class, startId), finish));
            else
                ((Transition) found.get(0)).update(finish);
            return null;
        });
    }

    public void deleteTransition(String transitionId) throws GranException {
        delete(Transition.class, transitionId);
    }

    public List getTransitionList(String mstatusId) throws GranException {
        // Returned in no set order.
        return find("from Transition t where t.mstatus.id = :p0", mstatusId);
    }

    /**
     * Kinds are stored as the strings view, process and behandler, and grant uses them to find an
     * earlier grant.
     */
    public void grantView(String mstatusId, String att, String prstatusId) throws GranException {
        grant(mstatusId, "view", att, prstatusId);
    }

    public void grantProcess(String mstatusId, String att, String prstatusId) throws GranException {
        grant(mstatusId, "process", att, prstatusId);
    }

    public void grantBeHandler(String mstatusId, String att, String prstatusId) throws GranException {
        grant(mstatusId, "behandler", att, prstatusId);
    }

    /**
     * stores the value of that kind of grant of the message type to the prstatus; granting again
     * changes the stored value
     */
    private void grant(String mstatusId, String kind, String att, String prstatusId) throws GranException {
        write(s -> {
            // The lookup key is message type, prstatus and kind; only the first match is updated.
            List found = query(s, "from Grant g where g.mstatus.id = :p0 and g.prstatus.id = :p1 and g.kind = :p2", mstatusId, prstatusId, kind).list();
            if (found.isEmpty())
                s.save(new Grant((Mstatus) s.load(Mstatus.class, mstatusId), (Prstatus) s.load(Prstatus.class, prstatusId), kind, att));
            else
                ((Grant) found.get(0)).update(att);
            return null;
        });
    }
}
