/*
 * Binds CacheManager to User rows, with the tree following each user's manager reference and
 * fields found through the user reference of Udf and UdfValue.
 */
package com.vallalio.kernel.cache;

import com.vallalio.kernel.manager.KernelManager;

import gran.exception.GranException;
import gran.model.User;

import java.util.List;

/**
 * Cache of users and of the tree of managers.
 */
public class UserCacheManager extends CacheManager {
    private static UserCacheManager instance = new UserCacheManager();

    private UserCacheManager() {
        super(User.class, "manager", "user");
    }

    public static UserCacheManager getInstance() {
        return instance;
    }

    protected CacheItem newItem(Object row) {
        return new UserCacheItem((User) row);
    }

    public UserCacheItem find(String userId) throws GranException {
        return (UserCacheItem) get(userId);
    }

    /**
     * the user with that login, or null
     */
    public UserCacheItem findByLogin(String login) throws GranException {
        // The login is looked up in the database on every call, not in the cache; when several
        // users share a login, the first row returned is used.
        List ids = KernelManager.find("select u.id from User u where u.login = :p0", login);
        return ids.isEmpty() ? null : find((String) ids.get(0));
    }
}
