package com.vallalio.app.filter.comparator;

import gran.app.filter.FValue;
import gran.exception.GranException;
import gran.secured.AbstractBeanWithUdf;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Sorts beans by the filter keys of a pattern separated by ;, a leading - sorting that key
 * descending; empty values come last. A null or empty pattern keeps the order.
 */
public abstract class AbstractComparator implements Comparator {
    private String[] keys;
    private HashMap udfValues;

    /**
     * @param udfValues the user-defined fields that apply, by id
     */
    protected AbstractComparator(String pattern, HashMap udfValues) {
        // "-name;number" gives two keys. An empty key, from ";;" or a lone "-", is skipped in
        // compare.
        this.keys = pattern != null ? pattern.split(";") : new String[0];
        this.udfValues = udfValues;
    }

    /**
     * the bean's value of a filter key, null for an unknown key
     */
    protected abstract Comparable getValue(Object bean, String key) throws GranException;

    public int compare(Object o1, Object o2) {
        try {
            for (String key : keys) {
                boolean descending = key.startsWith("-");
                String name = descending ? key.substring(1) : key;
                if (name.length() == 0) continue;
                Comparable v1 = value(o1, name);
                Comparable v2 = value(o2, name);
                // A null value sorts after any other value in both directions. Two nulls tie and
                // the next key decides.
                int result = v1 == null ? (v2 == null ? 0 : 1) : v2 == null ? -1 : (descending ? v2.compareTo(v1) : v1.compareTo(v2));
                if (result != 0) return result;
            }
            return 0;
        } catch (GranException e) {
            // compare cannot throw checked exceptions, so a failed read is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private Comparable value(Object bean, String key) throws GranException {
        // A UDF key is read from the bean's values only when that field applies; otherwise the key
        // goes to getValue.
        if (key.startsWith(FValue.UDF) && udfValues != null && udfValues.containsKey(key.substring(FValue.UDF.length())))
            return (Comparable) ((AbstractBeanWithUdf) bean).getUDFValues().get(key.substring(FValue.UDF.length()));
        return getValue(bean, key);
    }
}
