package gran.app.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Conditions of a task list and of the messages of its tasks.
 */
public class TaskFValue extends FValue {
    /**
     * The values are the keys of the conditions. NAME has the same value as UserFValue.NAME.
     */
    public static final String TASKNUMBER = "number";
    public static final String ALIAS = "alias";
    public static final String NAME = "name";
    public static final String FULLPATH = "fullpath";
    public static final String DESCRIPTION = "description";
    public static final String UPDATEDATE = "updatedate";
    public static final String SUBMITDATE = "submitdate";
    public static final String CLOSEDATE = "closedate";
    public static final String DEADLINE = "deadline";
    public static final String BUDGET = "budget";
    public static final String ABUDGET = "abudget";
    public static final String HANDLER = "handler";
    public static final String SUBMITTER = "submitter";
    public static final String HANDLERSTATUS = "handlerstatus";
    public static final String SUBMITTERSTATUS = "submitterstatus";
    public static final String PRIORITY = "priority";
    public static final String CATEGORY = "category";
    public static final String STATUS = "status";
    public static final String RESOLUTION = "resolution";
    public static final String MESSAGECOUNT = "messagecount";
    /** whether to list the tasks below on all levels */
    public static final String SUBTASK = "subtask";
    /** text that the name or description holds */
    public static final String SEARCH = "search";

    /** how many of the last (or, with a leading _, first) messages the message conditions see */
    public static final String MESSAGEFILTER = "messagefilter";
    /** how many of the last (or, with a leading _, first) messages are shown */
    public static final String MESSAGEVIEW = "messageview";
    /**
     * The message condition keys. Only those listed in MESSAGES reach getUseForMessages.
     */
    public static final String MSGSUBMITTER = "msgsubmitter";
    public static final String MSGHANDLER = "msghandler";
    public static final String DATEMSG = "datemsg";
    public static final String TYPEMSG = "typemsg";
    public static final String RESOLUTIONMSG = "resolutionmsg";
    public static final String BUDGETMSG = "budgetmsg";
    public static final String TEXTMSG = "textmsg";

    /**
     * CHILDCOUNT comes from FValue. A task key left out of this list is never passed to getUse, so
     * a new task key must be added here too.
     */
    private static final List TASK = Arrays.asList(TASKNUMBER, ALIAS, NAME, FULLPATH, DESCRIPTION, UPDATEDATE, SUBMITDATE,
            CLOSEDATE, DEADLINE, BUDGET, ABUDGET, HANDLER, SUBMITTER, HANDLERSTATUS, SUBMITTERSTATUS, PRIORITY, CATEGORY, STATUS,
            RESOLUTION, MESSAGECOUNT, CHILDCOUNT);
    /**
     * MESSAGEFILTER, MESSAGEVIEW, SUBTASK and SEARCH are in neither list, so neither getUse call
     * sees them.
     */
    private static final List MESSAGES = Arrays.asList(MSGSUBMITTER, MSGHANDLER, DATEMSG, TYPEMSG, RESOLUTIONMSG, BUDGETMSG, TEXTMSG);

    /**
     * Only the keys in TASK are looked at.
     */
    public ArrayList getUseForTask() {
        return getUse(TASK);
    }

    public ArrayList getUseForMessages() {
        return getUse(MESSAGES);
    }
}
