/*
 * Wraps a cached User row whose field map UserCacheManager fills and keeps; getUDFValues asks that
 * shared manager, so the result includes fields defined on the user's managers above it.
 */
package com.vallalio.kernel.cache;

import gran.exception.GranException;
import gran.model.User;

import java.util.HashMap;

public class UserCacheItem extends CacheItem {
    private User user;

    UserCacheItem(User user) {
        this.user = user;
    }

    public String getId() {
        return user.getId();
    }

    public User getUser() {
        return user;
    }

    public String getLogin() {
        return user.getLogin();
    }

    /**
     * the user-defined fields that apply to the users below this one
     */
    public HashMap getUDFValues() throws GranException {
        return UserCacheManager.getInstance().getFields(getId());
    }
}
