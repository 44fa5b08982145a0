/*
 * Selects the messages of one task for display. getMessageList loads every message of the task
 * held in the task field, narrows them by position and by the per-message conditions of a
 * TaskFValue, then trims the result to a view window. pass holds the per-message conditions, and
 * TaskFilter also uses it to decide whether any message of a candidate task matches. Both methods
 * read the viewer's user id through the same task.
 */
package com.vallalio.app.filter.list;

import com.vallalio.app.filter.AbstractFilter;

import gran.app.adapter.AdapterManager;
import gran.app.filter.FValue;
import gran.app.filter.TaskFValue;
import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.secured.SecuredMessageBean;
import gran.secured.SecuredTaskBean;

import java.util.ArrayList;

/**
 * This class responds for comparing FValue's fields with current SecuredMessageBean ones
 */
public class MessageFilter extends AbstractFilter {
    /**
     * The task whose messages are listed; its id picks the messages and its secure context
     * supplies the user id handed to the submitter and handler tests.
     */
    SecuredTaskBean task;

    protected SecuredTaskBean getTask() {
        return task;
    }

    /**
     * Constructor
     *
     * @param task the current task
     */
    public MessageFilter(SecuredTaskBean task) {
        this.task = task;
    }

    /**
     * Get messages
     *
     * @param f FValue
     * @param dsess Session of gdsc-server
     * @return ArrayList of SecuredMessageBean beans which conform to FValue condition
     * @throws GranException when any errors arouse
     */
    public ArrayList getMessageList(SessionContext dsess, TaskFValue f) throws GranException {
        try {
            ArrayList result = new ArrayList();
            ArrayList messages = AdapterManager.getInstance().getSecuredMessageAdapterManager().getMessageList(dsess,
                    getTask().getId());
            if (f.hasListValue(FValue.USE, TaskFValue.MESSAGEFILTER)) {
                String messageMonths = f.get(TaskFValue.MESSAGEFILTER);
                int months = 0;
                // A plain number keeps the last that many messages and a leading underscore keeps
                // the first ones; an empty value or a lone underscore means no window. A
                // non-numeric value throws, and the catch below wraps that in GranException.
                if (messageMonths != null && !messageMonths.equals("") && !messageMonths.equals("_")) {
                    months = messageMonths.startsWith("_") ? -new Integer(messageMonths.substring(1)).intValue() :
                            new Integer(messageMonths).intValue();
                }
                int i = 0;
                for (Object message : messages) {
                    SecuredMessageBean msg = (SecuredMessageBean) message;
                    i++;
                    // i is the 1-based position, so with 10 messages a value of 3 tests positions
                    // 8 to 10, and "_3" (months = -3) tests positions 1 to 3; messages outside the
                    // window are dropped without being tested.
                    if (months == 0 || months > 0 && i > messages.size() - months || months < 0 && i <= -months) {
                        if (pass(msg, f)) {
                            result.add(msg);
                        }
                    }
                }
            } else {
                // Without this filter every message is kept and pass is never run.
                result.addAll(messages);
            }
            if (f.hasListValue(FValue.USE, TaskFValue.MESSAGEVIEW)) {
                String messageView = f.get(TaskFValue.MESSAGEVIEW);
                int count = 0;
                if (messageView != null && !messageView.equals("") && !messageView.equals("_")) {
                    count = messageView.startsWith("_") ? -new Integer(messageView.substring(1)).intValue() : new Integer(messageView).intValue();
                }
                // A positive count keeps the last count entries and a negative one keeps the first
                // -count: with 10 results, 4 clears indices 0 to 5 and -4 clears indices 4 to 9.
                // Zero leaves the list whole.
                if (count > 0) {
                    if (result.size() > count)
                        result.subList(0, result.size() - count).clear();
                } else if (count < 0) {
                    if (result.size() > -count)
                        result.subList(-count, result.size()).clear();
                }
            }
            return result;
        } catch (Exception e) {
            throw new GranException(e);
        }
    }

    /**
     * Compare special fields of message and Fvalue
     *
     * @param msg SecuredMessageBean which compared with FValue
     * @param f FValue
     * @return true if pass FValue condition or false if not
     * @throws GranException when any errors arouse
     */
    public boolean pass(SecuredMessageBean msg, TaskFValue f) throws GranException {
        boolean needAdd = true;
        ArrayList fields = f.getUseForMessages();
        // Each used field overwrites needAdd and the first failure ends the loop, so all used
        // fields must pass; an empty list, or only unknown field names, gives true.
        for (Object used : fields) {
            String field = (String) used;
            if (field.equals(TaskFValue.MSGSUBMITTER)) {
                needAdd = testUser(f, TaskFValue.MSGSUBMITTER, msg.getSubmitterId(), getTask().getSecure().getUserId());
            } else if (field.equals(TaskFValue.DATEMSG)) {
                needAdd = testTimestamp(f, TaskFValue.DATEMSG, msg.getTime());
            } else if (field.equals(TaskFValue.TYPEMSG)) {
                needAdd = testList(f, TaskFValue.TYPEMSG, msg.getMstatusId());
            } else if (field.equals(TaskFValue.MSGHANDLER)) {
                needAdd = testUser(f, TaskFValue.MSGHANDLER, msg.getHandlerId(), getTask().getSecure().getUserId());
            } else if (field.equals(TaskFValue.RESOLUTIONMSG)) {
                needAdd = testList(f, TaskFValue.RESOLUTIONMSG, msg.getResolutionId());
            } else if (field.equals(TaskFValue.BUDGETMSG)) {
                // Missing hours are compared as zero.
                needAdd = testFloat(f, TaskFValue.BUDGETMSG, msg.getHrs()!=null?msg.getHrs():new Double(0));
            } else if (field.equals(TaskFValue.TEXTMSG)) {
                needAdd = testString(f, TaskFValue.TEXTMSG, msg.getDescription());
            }
            if (!needAdd)
                break;
        }
        return needAdd;
    }
}
