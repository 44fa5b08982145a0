/*
 * Maps the task filter keys to values of a SecuredTaskBean for AbstractComparator, which walks the
 * keys of the sort pattern and orders by these values. A key not handled here returns null, and
 * AbstractComparator then puts that bean after those that have a value.
 */
package com.vallalio.app.filter.comparator;

import gran.app.filter.TaskFValue;
import gran.exception.GranException;
import gran.secured.SecuredTaskBean;

import java.util.HashMap;

/**
 * Sorts SecuredTaskBean; a key of a reference (priority, status, ...) sorts by its id.
 */
public class TaskComparator extends AbstractComparator {
    public TaskComparator(String pattern, HashMap udfValues) {
        super(pattern, udfValues);
    }

    protected Comparable getValue(Object bean, String key) throws GranException {
        SecuredTaskBean task = (SecuredTaskBean) bean;
        switch (key) {
            // Wrapped in an Integer so tasks compare by numeric value, which puts 9 before 10.
            case TaskFValue.TASKNUMBER: return new Integer(task.getNumber());
            case TaskFValue.ALIAS: return task.getShortname();
            // Both keys sort by the task's own name; no path is built here.
            case TaskFValue.NAME: case TaskFValue.FULLPATH: return task.getName();
            case TaskFValue.DESCRIPTION: return task.getDescription();
            case TaskFValue.SUBMITDATE: return task.getSubmitdate();
            case TaskFValue.UPDATEDATE: return task.getUpdatedate();
            case TaskFValue.CLOSEDATE: return task.getClosedate();
            case TaskFValue.DEADLINE: return task.getDeadline();
            case TaskFValue.BUDGET: return task.getBudget();
            case TaskFValue.ABUDGET: return task.getActualBudget();
            case TaskFValue.MESSAGECOUNT: return task.getMessageCount();
            case TaskFValue.CHILDCOUNT: return task.getTotalChildrenCount();
            case TaskFValue.HANDLER: return task.getHandlerId();
            case TaskFValue.SUBMITTER: return task.getSubmitterId();
            case TaskFValue.PRIORITY: return task.getPriorityId();
            case TaskFValue.CATEGORY: return task.getCategoryId();
            case TaskFValue.STATUS: return task.getStatusId();
            case TaskFValue.RESOLUTION: return task.getResolutionId();
            // Unknown keys, including user-defined ones AbstractComparator did not resolve, give
            // null for every bean, so such a key leaves the order to the next key of the pattern.
            default: return null;
        }
    }
}
