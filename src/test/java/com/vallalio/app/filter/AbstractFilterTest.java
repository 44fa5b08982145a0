/*
 * Checks the condition helpers of an AbstractFilter against one-key FValue maps: unset conditions,
 * case-insensitive substring text, ranges split on an underscore with either end open, semicolon
 * lists and the current-user token.
 */
package com.vallalio.app.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gran.app.filter.FValue;
import gran.exception.GranException;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Set;

import org.junit.Test;

public class AbstractFilterTest {
    /**
     * The subclass adds nothing, so only AbstractFilter's own helpers run.
     */
    private AbstractFilter filter = new AbstractFilter() {
    };

    private static FValue f(String value) {
        FValue f = new FValue();
        f.put("key", value);
        return f;
    }

    private static Timestamp date(String text) throws Exception {
        return new Timestamp(new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(text).getTime());
    }

    @Test
    public void unsetConditionsPass() throws Exception {
        // Each of these four values counts as no condition, so even a null field value passes.
        for (String unset : new String[] {null, "", "_", "0"}) {
            assertTrue(filter.testString(f(unset), "key", null));
            assertTrue(filter.testInteger(f(unset), "key", null));
            assertTrue(filter.testList(f(unset), "key", null));
            assertTrue(filter.testMultiList(f(unset), "key", null));
        }
    }

    @Test
    public void textIsAPartIgnoringCase() {
        assertTrue(filter.testString(f("BUG"), "key", "a bug here"));
        assertFalse(filter.testString(f("bug"), "key", "feature"));
        assertFalse(filter.testString(f("bug"), "key", null));
    }

    @Test
    public void rangesTakeEitherSideEmpty() throws Exception {
        // Bounds are inclusive: 10 passes "5_10" and 11 fails it.
        assertTrue(filter.testInteger(f("5_10"), "key", 10));
        assertFalse(filter.testInteger(f("5_10"), "key", 11));
        assertTrue(filter.testInteger(f("_10"), "key", -3));
        assertFalse(filter.testFloat(f("2.5_"), "key", 2.4));
        // A bare number acts as both bounds, and a null value fails any range that is set.
        assertTrue(filter.testFloat(f("2.5"), "key", 2.5));
        assertFalse(filter.testFloat(f("1_"), "key", null));
        // A date-only upper bound covers its whole day: 23:59 on 01.02.2020 passes, and 00:00 the
        // next day fails.
        assertTrue(filter.testTimestamp(f("_01.02.2020"), "key", date("01.02.2020 23:59")));
        assertFalse(filter.testTimestamp(f("_01.02.2020"), "key", date("02.02.2020 00:00")));
        assertFalse(filter.testTimestamp(f("01.02.2020_"), "key", date("31.01.2020 12:00")));
    }

    @Test(expected = GranException.class)
    public void badNumberIsAnError() throws Exception {
        // A bound that cannot be read as a number raises GranException instead of returning false.
        filter.testInteger(f("five_"), "key", 1);
    }

    @Test
    public void listsPassTheIdsTheyName() {
        assertTrue(filter.testList(f("a;b"), "key", "b"));
        assertFalse(filter.testList(f("a;b"), "key", "c"));
        assertTrue(filter.testMultiList(f("a;b"), "key", Set.of("c", "b")));
        assertFalse(filter.testMultiList(f("a;b"), "key", Set.of("c")));
        // CURRENT_USER in the list stands for the last argument's id, so the value "me" passes
        // with current user "me", while "you" fails until it is named directly.
        assertTrue(filter.testUser(f("x;" + FValue.CURRENT_USER), "key", "me", "me"));
        assertFalse(filter.testUser(f("x;" + FValue.CURRENT_USER), "key", "you", "me"));
        assertTrue(filter.testUser(f("you"), "key", "you", "me"));
    }
}
