package com.vallalio.app.filter;

import gran.app.filter.FValue;
import gran.exception.GranException;
import gran.secured.AbstractBeanWithUdf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

/**
 * Tests of a value against the condition of a filter key. A condition whose value is null, "",
 * "_" or "0" is unset and passes. Text passes when it holds the condition, ignoring case;
 * numbers, amounts and dates pass when they lie in the range FROM_TO, either side of which may be
 * empty (dates as dd.MM.yyyy, the day of TO included); a list passes the ids it names.
 */
public abstract class AbstractFilter {
    /**
     * One day in milliseconds. It is added to a TO date so that the whole of that day passes.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    protected boolean testString(FValue f, String key, String value) {
        String condition = f.get(key);
        // A set condition fails a null value. Example: condition "bug" passes "Fix BUG 7".
        return FValue.isUnset(condition) || value != null && value.toLowerCase().contains(condition.toLowerCase());
    }

    protected boolean testInteger(FValue f, String key, Integer value) throws GranException {
        // Integers are compared as doubles, so they share the range rules of testFloat.
        return testRange(f.get(key), value != null ? new Double(value.doubleValue()) : null, false);
    }

    protected boolean testFloat(FValue f, String key, Double value) throws GranException {
        return testRange(f.get(key), value, false);
    }

    protected boolean testTimestamp(FValue f, String key, Date value) throws GranException {
        // Dates are compared as milliseconds since the epoch.
        return testRange(f.get(key), value != null ? new Double(value.getTime()) : null, true);
    }

    private boolean testRange(String condition, Double value, boolean date) throws GranException {
        if (FValue.isUnset(condition)) return true;
        if (value == null) return false;
        // Without _ both bounds are the whole condition, so "5" passes only 5, and a date passes
        // only on that day. "10_" passes 10 and above; "_20" passes up to 20, with 20 included.
        int sep = condition.indexOf('_');
        String from = sep < 0 ? condition : condition.substring(0, sep);
        String to = sep < 0 ? condition : condition.substring(sep + 1);
        try {
            if (date) {
                // A new SimpleDateFormat per call, since one instance must not be shared between
                // threads. It parses in the default time zone.
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                // TO is compared against the start of the next day, so every moment of the TO day
                // passes.
                return (from.length() == 0 || value >= df.parse(from).getTime()) && (to.length() == 0 || value < df.parse(to).getTime() + DAY);
            }
            return (from.length() == 0 || value >= Double.parseDouble(from)) && (to.length() == 0 || value <= Double.parseDouble(to));
        } catch (Exception e) {
            throw new GranException(e);
        }
    }

    protected boolean testList(FValue f, String key, String id) {
        // With a set condition, a null id fails.
        return FValue.isUnset(f.get(key)) || id != null && f.getList(key).contains(id);
    }

    /**
     * passes when any of the ids is in the list
     */
    protected boolean testMultiList(FValue f, String key, Set ids) {
        if (FValue.isUnset(f.get(key))) return true;
        // A set condition fails null ids. An empty set also fails, because the loop finds nothing.
        if (ids == null) return false;
        for (Object id : ids)
            if (f.getList(key).contains(id)) return true;
        return false;
    }

    /**
     * as testList; FValue.CURRENT_USER in the list names the viewer
     */
    protected boolean testUser(FValue f, String key, String userId, String currentUserId) {
        // CURRENT_USER in the list matches only when the tested user is the viewer.
        return testList(f, key, userId) || userId != null && userId.equals(currentUserId) && f.getList(key).contains(FValue.CURRENT_USER);
    }

    /**
     * applies the conditions on the user-defined fields, as text, to a bean that passed the rest
     *
     * @param udfValues the user-defined fields that apply, by id
     */
    protected boolean passUdf(boolean needAdd, FValue f, HashMap udfValues, AbstractBeanWithUdf bean) throws GranException {
        // A bean that already failed stays failed. With no applicable fields, needAdd is returned
        // unchanged.
        if (!needAdd || udfValues == null) return needAdd;
        for (Object udfId : udfValues.keySet()) {
            String key = FValue.UDF + udfId;
            // Only fields whose key is in use are tested. A bean with no value for such a field
            // fails, since testString fails on null.
            if (f.getUse().contains(key) && !testString(f, key, (String) bean.getUDFValues().get(udfId))) return false;
        }
        return true;
    }
}
