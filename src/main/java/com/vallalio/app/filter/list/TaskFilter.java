/*
 * Decides which tasks under one parent task appear in a filtered list, and in what order.
 * getTaskList2 gathers candidate ids below the task given to the constructor and narrows them with
 * TaskPreFilter and the full-text index. It then loads them in batches through the task cache,
 * keeps each candidate that pass accepts and sorts the survivors with TaskComparator. pass tests
 * the task fields named by the TaskFValue, then the message conditions through MessageFilter, then
 * the UDF conditions. The constructor task also supplies the secure context given to every
 * candidate bean.
 */
package com.vallalio.app.filter.list;

import com.vallalio.app.filter.AbstractFilter;
import com.vallalio.app.filter.comparator.TaskComparator;
import com.vallalio.kernel.cache.TaskCacheManager;
import com.vallalio.kernel.manager.KernelManager;

import gran.app.filter.FValue;
import gran.app.filter.TaskFValue;
import gran.app.filter.TaskPreFilter;
import gran.exception.GranException;
import gran.secured.SecuredMessageBean;
import gran.secured.SecuredTaskBean;
import gran.tools.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class responds for comparing FValue's fields with current SecuredTaskBean ones
 */
public class TaskFilter extends AbstractFilter {
    private static final Logger logger = new Logger(TaskFilter.class.getName());
    /**
     * Parent of the listed tasks; its secure context is passed to every candidate bean, and its
     * user id goes to the user tests.
     */
    private SecuredTaskBean task;

    public TaskFilter(SecuredTaskBean task) {
        this.task = task;
    }

    protected SecuredTaskBean getTask() {
        return task;
    }

    /**
     * A message field counts as not set when it is absent from the used fields or its value is
     * null, empty, a lone underscore or "0"; pass uses this to decide whether the message scan is
     * needed.
     */
    private boolean isNotSet(FValue f, String field) {
        return !f.getUse().contains(field) || f.get(field) == null || f.get(field).equals("") || f.get(field).equals("_") || f.get(field).equals("0");
    }

    /**
     * Compare special fields of task and Fvalue
     *
     * @param task SecuredTaskBean, which compared with FValue
     * @param f FValue
     * @param udfValues map with UDF values
     * @param flagMessages if check the messages fields of task bean shoud be processed while compare fields
     * @return true if pass FValue condition or false if not
     * @throws GranException when any errors arouse
     */
    public boolean pass(SecuredTaskBean task, TaskFValue f, HashMap udfValues, boolean flagMessages) throws GranException {
        boolean needAdd = true;
        Set use = f.getUse();
        // Only the fields in getUseForTask are tested; each overwrites needAdd and the first
        // failing one ends the loop, while an unknown name leaves the previous result in place.
        ArrayList fields = f.getUseForTask();
        for (Object used : fields) {
            String field = (String) used;
            if (field.equals(TaskFValue.TASKNUMBER)) {
                needAdd = testInteger(f, TaskFValue.TASKNUMBER, new Integer(task.getNumber()));
            } else if (field.equals(TaskFValue.ALIAS)) {
                needAdd = testString(f, TaskFValue.ALIAS, task.getShortname());
            } else if (field.equals(TaskFValue.NAME)) {
                needAdd = testString(f, TaskFValue.NAME, task.getName());
            } else if (field.equals(TaskFValue.FULLPATH)) {
                needAdd = testString(f, TaskFValue.FULLPATH, task.getName());
            } else if (field.equals(TaskFValue.UPDATEDATE)) {
                needAdd = testTimestamp(f, TaskFValue.UPDATEDATE, task.getUpdatedate());
            } else if (field.equals(TaskFValue.SUBMITDATE)) {
                needAdd = testTimestamp(f, TaskFValue.SUBMITDATE, task.getSubmitdate());
            } else if (field.equals(TaskFValue.CLOSEDATE)) {
                needAdd = testTimestamp(f, TaskFValue.CLOSEDATE, task.getClosedate());
            } else if (field.equals(TaskFValue.DEADLINE)) {
                needAdd = testTimestamp(f, TaskFValue.DEADLINE, task.getDeadline());
            } else if (field.equals(TaskFValue.BUDGET)) {
                needAdd = testFloat(f, TaskFValue.BUDGET, task.getBudget());
            } else if (field.equals(TaskFValue.ABUDGET)) {
                needAdd = testFloat(f, TaskFValue.ABUDGET, task.getActualBudget());
            } else if (field.equals(TaskFValue.HANDLER)) {
                // The task parameter is the candidate, while this.task is the list's parent, whose
                // secure user id is handed to the user tests.
                needAdd = testUser(f, TaskFValue.HANDLER, task.getHandlerId(), this.task.getSecure().getUserId());
            } else if (field.equals(TaskFValue.PRIORITY)) {
                needAdd = testList(f, TaskFValue.PRIORITY, task.getPriorityId());
            } else if (field.equals(TaskFValue.MESSAGECOUNT)) {
                needAdd = testInteger(f, TaskFValue.MESSAGECOUNT, task.getMessageCount());
            } else if (field.equals(FValue.CHILDCOUNT)) {
                needAdd = testInteger(f, FValue.CHILDCOUNT, task.getTotalChildrenCount());
            } else if (field.equals(TaskFValue.CATEGORY)) {
                needAdd = testList(f, TaskFValue.CATEGORY, task.getCategoryId());
            } else if (field.equals(TaskFValue.STATUS)) {
                needAdd = testList(f, TaskFValue.STATUS, task.getStatusId());
            } else if (field.equals(TaskFValue.RESOLUTION)) {
                needAdd = testList(f, TaskFValue.RESOLUTION, task.getResolutionId());
            } else if (field.equals(TaskFValue.SUBMITTER)) {
                needAdd = testUser(f, TaskFValue.SUBMITTER, task.getSubmitterId(), this.task.getSecure().getUserId());
            } else if (field.equals(TaskFValue.SUBMITTERSTATUS)) {
                // A task without a submitter passes null rather than a status set; otherwise the
                // status ids are copied into a sorted TreeSet.
                needAdd = testMultiList(f, TaskFValue.SUBMITTERSTATUS, task.getSubmitterId() != null ? new TreeSet(task.getSubmitterPrstatusesId()) : null);
            } else if (field.equals(TaskFValue.HANDLERSTATUS)) {
                needAdd = testMultiList(f, TaskFValue.HANDLERSTATUS, task.getHandlerId() != null ? new TreeSet(task.getHandlerPrstatusesId()) : null);
            } else if (field.equals(TaskFValue.DESCRIPTION)) {
                needAdd = testString(f, TaskFValue.DESCRIPTION, task.getDescription());
            }
            if (!needAdd)
                break;
        }
        if (needAdd) {
            // true when no message conditions have to be checked
            boolean needAddCat = !flagMessages || use.contains(TaskFValue.MESSAGEFILTER) || (use.contains(TaskFValue.MESSAGEVIEW) || use.contains(FValue.BULKPROCESSINGTOOL) ||
                    !use.contains(TaskFValue.MESSAGEVIEW) && !use.contains(FValue.BULKPROCESSINGTOOL))
                 &&  isNotSet(f, TaskFValue.MSGSUBMITTER) &&
                    isNotSet(f, TaskFValue.DATEMSG) && isNotSet(f, TaskFValue.TYPEMSG) &&
                    isNotSet(f, TaskFValue.MSGHANDLER) && isNotSet(f, TaskFValue.RESOLUTIONMSG) &&
                    isNotSet(f, TaskFValue.BUDGETMSG) && isNotSet(f, TaskFValue.TEXTMSG);
            // otherwise at least one message of the task has to pass the message conditions
            if (flagMessages && !needAddCat) {
                // The first message that passes MessageFilter.pass accepts the task; a task with
                // no messages leaves needAddCat false and is rejected.
                for (Object message : task.getMessages()) {
                    SecuredMessageBean msg = (SecuredMessageBean) message;
                    needAddCat = new MessageFilter(getTask()).pass(msg, f);

                    if (needAddCat)
                        break;
                }
            }
            // UDF conditions are checked last, with the combined task and message result passed
            // in.
            needAdd = passUdf(needAdd && needAddCat, f, udfValues, task);
        }
        return needAdd;
    }

    /**
     * Show task list
     * @param sort Sort the result by fields
     * @param f Current FValue
     * @param needAccess if permission check needed
     * @return Arraylist consists of task list
     * @throws GranException when any errors arouse
     */
    public List getTaskList2(String sort, TaskFValue f, boolean needAccess) throws GranException {
        // Shorthand for the full form with flagForeach false and no branch, so the sort pattern
        // comes from the filter's SORTORDER.
        return getTaskList2(f, needAccess, false, null, sort);
    }

    public List getTaskList2(String sort, TaskFValue f, boolean needAccess, boolean flagForeach) throws GranException {
        return getTaskList2(f, needAccess, flagForeach, null, sort);
    }

    public List getTaskList2(TaskFValue f, boolean needAccess, boolean flagForeach, String branch, String sort) throws GranException {

        try {
            logger.call("getTaskList2");
            logger.debug("TaskFValue:(" + f + ")");
            HashMap udfValues = null;
            if (needAccess) {
                // UDF values come from the cached parent task only when access checks are wanted;
                // otherwise null is passed to pass and to the comparator.
                udfValues = TaskCacheManager.getInstance().find(getTask().getId()).getFilterUDFValues();
            }

            ArrayList result = new ArrayList();
            Set tskSet = null;
            // Only direct children are listed unless the filter sets SUBTASK or the caller asks
            // for every level through flagForeach.
            boolean directChildrenOnly = f.get(TaskFValue.SUBTASK) == null && !flagForeach;
            if(directChildrenOnly){
                tskSet = task.getAllowedChildrenSet();
            }else{
                tskSet = task.getAllowedChildrenWithSubtasksSet();
            }
            logger.debug("BEFORE PREFILTER:"+tskSet.size());
            tskSet = new TaskPreFilter(f, task.getSecure().getUserId()).filterTasks(tskSet, task.getId());
            // The search hits for the SEARCH value are intersected with the prefiltered set, so a
            // task must satisfy both to be tested further.
            Set found = KernelManager.getIndex().search(f.get(TaskFValue.SEARCH));
            tskSet = TaskPreFilter.fastRetainAll(tskSet, found);
            logger.debug("Iterate tasks");
            // Copied into a list so that batches can be taken as sublists by position.
            List listTaskids = new ArrayList <String> (tskSet);
            int pos;
            while(!listTaskids.isEmpty()){
                // initCollection returns how many leading ids it loaded, so only positions 0 to
                // pos-1 are tested in this round; with 250 ids and 100 loaded per call, the rounds
                // cover 0-99, 100-199 and 200-249.
                pos = TaskCacheManager.getInstance().initCollection(listTaskids);
                if (needAccess && f.needFilterUDF())
                    TaskCacheManager.getInstance().initUDFValues(listTaskids.subList(0, pos));
                for (int i=0; i<pos; i++){
                    SecuredTaskBean candidate = new SecuredTaskBean(listTaskids.get(i).toString(), task.getSecure());
                    if (pass(candidate, f, udfValues, true))
                        result.add(candidate);
                }
                if(pos==listTaskids.size())break;
                // The next batch starts at pos.
                listTaskids = listTaskids.subList(pos, listTaskids.size());
            }
            String pattern = "";
            // A non-blank branch replaces the stored sort order with a single-key pattern: branch
            // "name" becomes "name;".
            if (branch == null || branch.trim().equals(""))
                pattern = f.get(FValue.SORTORDER);
            else
                pattern = branch + ";";
            Collections.sort(result, new TaskComparator(pattern, udfValues));
            return result;

        } catch (Exception e) {
            // Any failure, runtime ones included, reaches the caller as GranException.
            throw new GranException(e);
        }

    }


}
