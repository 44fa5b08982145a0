/*
 * Lists the users below one user that match a UserFValue. getList collects child user ids, narrows
 * them with UserPreFilter, loads them into the user cache in batches, keeps each candidate
 * accepted by pass and sorts the result with UserComparator. pass tests the user fields named by
 * the filter, then hands its result to passUdf for the UDF conditions. The user given to the
 * constructor is the root of the search and supplies the secure context for every candidate.
 */
package com.vallalio.app.filter.list;

import com.vallalio.app.filter.AbstractFilter;
import com.vallalio.app.filter.comparator.UserComparator;
import com.vallalio.kernel.cache.UserCacheManager;
import com.vallalio.kernel.manager.KernelManager;

import gran.app.filter.FValue;
import gran.app.filter.UserFValue;
import gran.app.filter.UserPreFilter;
import gran.exception.GranException;
import gran.secured.SecuredUserBean;
import gran.tools.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class responds for comparing FValue's fields with current SecuredUserBean ones
 */
public class UserFilter extends AbstractFilter {
    private static final Logger logger = new Logger(UserFilter.class.getName());
    /**
     * Root of the listing; its id selects the children and is removed from deep results, and its
     * secure context is given to each candidate bean.
     */
    private SecuredUserBean user;

    /**
     * Constructor
     *
     * @param user current SecuredUserBean
     */
    public UserFilter(SecuredUserBean user) {
        this.user = user;
    }

    protected SecuredUserBean getUser() {
        return user;
    }

    /**
     * Compare special fields of user and Fvalue
     *
     * @param user current SecuredUserBean which need to compares with FValue
     * @param f FValue
     * @param udfValues map of UDF values
     * @return true if pass FValue condition and false if not
     * @throws GranException when any errors arouse
     */
    public boolean pass(SecuredUserBean user, UserFValue f, HashMap udfValues) throws GranException {
        boolean needAdd = true;
        // Each used field overwrites needAdd and the first failure ends the loop; fields not
        // matched below keep the previous value.
        ArrayList fields = f.getUseForUser();
        for (Object used : fields) {
            String field = (String) used;
            // A null child-allowed value skips this test and leaves needAdd as it was.
            if (field.equals(UserFValue.CHILDALLOWED) && user.getChildAllowed() != null)
                needAdd = testInteger(f, UserFValue.CHILDALLOWED, user.getChildAllowed());
            if (field.equals(UserFValue.CHILDCOUNT) && user.getChildAllowed() != null)
                needAdd = testInteger(f, UserFValue.CHILDCOUNT, user.getChildCount());
            else if (field.equals(UserFValue.COMPANY)) {
                needAdd = testString(f, UserFValue.COMPANY, user.getCompany());
                logger.debug("needAdd" + needAdd);
            } else if (field.equals(UserFValue.EMAIL))
                needAdd = testString(f, UserFValue.EMAIL, user.getEmail());
            else if (field.equals(UserFValue.EXPIREDATE))
                needAdd = testTimestamp(f, UserFValue.EXPIREDATE, user.getExpireDate());
            else if (field.equals(UserFValue.EMAILTYPE))
                needAdd = testList(f, UserFValue.EMAILTYPE, user.getEmailTypeId());
            else if (field.equals(UserFValue.LOCALE))
                needAdd = testList(f, UserFValue.LOCALE, user.getLocale());
            else if (field.equals(UserFValue.LOGIN))
                needAdd = testString(f, UserFValue.LOGIN, user.getLogin());
            else if (field.equals(UserFValue.NAME))
                needAdd = testString(f, UserFValue.NAME, user.getName());
            else if (field.equals(UserFValue.PRSTATUS))
                needAdd = testList(f, UserFValue.PRSTATUS, user.getPrstatusId());
            else if (field.equals(UserFValue.TEL))
                needAdd = testString(f, UserFValue.TEL, user.getTel());
            else if (field.equals(UserFValue.TIMEZONE))
                needAdd = testList(f, UserFValue.TIMEZONE, user.getTimezone());
            if (!needAdd)
                break;
        }
        // The field result goes to passUdf even when false, and whatever passUdf returns is the
        // final answer.
        return passUdf(needAdd, f, udfValues, user);
    }

    /**
     * @param f FValue
     * @param needAccess if permission check needed
     * @param flagForeach All sublevels or only current level
     * @param sort Sort the result by fields
     * @param branch branch of list
     * @return ArrayList of SecuredUserBean beans which conform to FValue condition
     * @throws GranException when any errors arouse
     */
    public ArrayList getList(UserFValue f, boolean needAccess, boolean flagForeach, String branch, String sort) throws GranException {
        try {
            logger.call("getList");

            HashMap udfValues = null;
            if(needAccess){
                // UDF values of the root user are loaded only when access checks are requested;
                // otherwise pass and the comparator get null.
                udfValues = UserCacheManager.getInstance().find(getUser().getId()).getUDFValues();
            }
            ArrayList result = new ArrayList();

            List listUserids = null;
            // Direct children only, unless the filter sets DEEPSEARCH or flagForeach asks for all
            // levels.
            boolean directChildrenOnly = f.get(UserFValue.DEEPSEARCH) == null && !flagForeach;
            if(directChildrenOnly){
                listUserids = user.getChildrenIdOnly();
            }else{
                listUserids = KernelManager.getUser().getUserAndChildrenListIdOnly(getUser().getId());
                // The root's own id is removed from the deep list so the root is not listed among
                // its descendants.
                listUserids.remove(getUser().getId());
            }

            // The ids pass through a TreeSet before prefiltering, which drops duplicates and sorts
            // them.
            Set userSet = new UserPreFilter(f, user.getSecure().getUserId()).filterUsers(new TreeSet(listUserids), user.getId());
            listUserids = new ArrayList(userSet);
            int pos;
            while(!listUserids.isEmpty()){
                // initCollection reports how many leading ids it cached; those are tested now, and
                // the loop continues with the rest until a round covers the whole remaining list.
                pos = UserCacheManager.getInstance().initCollection(listUserids);
                if (needAccess && f.needFilterUDF())
                    UserCacheManager.getInstance().initUDFValues(listUserids.subList(0, pos));
                for (int i=0; i<pos; i++){
                    SecuredUserBean candidate = new SecuredUserBean(listUserids.get(i).toString(), user.getSecure());
                    logger.debug("LP:"+pass(candidate, f, udfValues));
                    if (pass(candidate, f, udfValues)) {
                        result.add(candidate);
                    }
                }
                if(pos==listUserids.size())break;
                // The next batch starts at pos.
                listUserids = listUserids.subList(pos, listUserids.size());
            }

            String pattern = "";
            // A non-blank branch overrides SORTORDER: "login" becomes the pattern "login;".
            if (branch == null || branch.trim().equals(""))
                pattern = f.get(FValue.SORTORDER);
            else
                pattern = branch + ";";

            Collections.sort(result, new UserComparator(pattern, udfValues));
        return result;
        } catch (Exception e) {
            // Errors of any kind reach the caller wrapped in GranException.
            throw new GranException(e);

        }
    }

}
