/*
 * Maps the user filter keys to values of a SecuredUserBean for AbstractComparator, which applies
 * them in the order of the sort pattern.
 */
package com.vallalio.app.filter.comparator;

import gran.app.filter.UserFValue;
import gran.exception.GranException;
import gran.secured.SecuredUserBean;

import java.util.HashMap;

/**
 * Sorts SecuredUserBean; a key of a reference (prstatus, email type) sorts by its id.
 */
public class UserComparator extends AbstractComparator {
    public UserComparator(String pattern, HashMap udfValues) {
        super(pattern, udfValues);
    }

    protected Comparable getValue(Object bean, String key) throws GranException {
        SecuredUserBean user = (SecuredUserBean) bean;
        switch (key) {
            case UserFValue.LOGIN: return user.getLogin();
            case UserFValue.NAME: return user.getName();
            case UserFValue.COMPANY: return user.getCompany();
            case UserFValue.EMAIL: return user.getEmail();
            case UserFValue.TEL: return user.getTel();
            // A user without an expiry date gives null and sorts after those with one, in either
            // direction.
            case UserFValue.EXPIREDATE: return user.getExpireDate();
            case UserFValue.LOCALE: return user.getLocale();
            case UserFValue.TIMEZONE: return user.getTimezone();
            case UserFValue.EMAILTYPE: return user.getEmailTypeId();
            case UserFValue.PRSTATUS: return user.getPrstatusId();
            case UserFValue.CHILDALLOWED: return user.getChildAllowed();
            case UserFValue.CHILDCOUNT: return user.getChildCount();
            // An unknown key gives null for both beans, which then compare equal on it, so the
            // next key of the pattern decides.
            default: return null;
        }
    }
}
