/*
 * Names the conditions a user list can be filtered by, as keys for the condition store inherited
 * from FValue, and groups the listing keys into one list that getUseForUser passes to the
 * inherited getUse.
 */
package gran.app.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Conditions of a user list.
 */
public class UserFValue extends FValue {
    public static final String LOGIN = "login";
    public static final String NAME = "name";
    public static final String COMPANY = "company";
    public static final String EMAIL = "email";
    public static final String TEL = "tel";
    public static final String EXPIREDATE = "expiredate";
    public static final String LOCALE = "locale";
    public static final String TIMEZONE = "timezone";
    public static final String EMAILTYPE = "emailtype";
    public static final String PRSTATUS = "prstatus";
    public static final String CHILDALLOWED = "childallowed";
    /** whether to list the users below on all levels */
    public static final String DEEPSEARCH = "deepsearch";

    /**
     * These are the keys that getUseForUser passes to getUse. CHILDCOUNT is inherited from FValue,
     * and DEEPSEARCH is not among them.
     */
    private static final List USER = Arrays.asList(LOGIN, NAME, COMPANY, EMAIL, TEL, EXPIREDATE, LOCALE, TIMEZONE, EMAILTYPE,
            PRSTATUS, CHILDALLOWED, CHILDCOUNT);

    public ArrayList getUseForUser() {
        return getUse(USER);
    }
}
