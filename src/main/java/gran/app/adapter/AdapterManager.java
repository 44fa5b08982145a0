/*
 * Singleton built on the first getInstance call. Its constructor turns the adapter setting into
 * three lists by interface and wraps each list in its manager, which then stays fixed for the life
 * of the instance. The secured find and message managers are made in field initializers and take
 * no adapters, so they do not depend on the setting.
 */
package gran.app.adapter;

import com.vallalio.kernel.manager.TSPropertyManager;

import gran.app.adapter.auth.AuthAdapterManager;
import gran.app.adapter.external.SecuredFindAdapterManager;
import gran.app.adapter.external.SecuredMessageAdapterManager;
import gran.app.adapter.service.ServiceAdapterManager;
import gran.app.adapter.store.StoreAdapterManager;
import gran.tools.Logger;

import java.util.ArrayList;

/**
 * Registers, once, the adapters that the setting vallalio.adapters names (class names separated
 * by ;) and hands each manager the registered adapters of its kind, in that order.
 */
public class AdapterManager {
    private static Logger logger = new Logger(AdapterManager.class.getName());
    private static AdapterManager instance = null;

    private ServiceAdapterManager serviceAdapterManager;
    private AuthAdapterManager authAdapterManager;
    private StoreAdapterManager storeAdapterManager;
    private SecuredFindAdapterManager securedFindAdapterManager = new SecuredFindAdapterManager();
    private SecuredMessageAdapterManager securedMessageAdapterManager = new SecuredMessageAdapterManager();

    public static synchronized AdapterManager getInstance() {
        if (instance == null) instance = new AdapterManager();
        return instance;
    }

    private AdapterManager() {
        ArrayList service = new ArrayList();
        ArrayList auth = new ArrayList();
        ArrayList store = new ArrayList();
        String names = TSPropertyManager.getProperty("vallalio.adapters");
        // A missing setting gives no adapters rather than an error. Names are trimmed, and blank
        // entries are skipped. Example: "a.X; ;b.Y" yields a.X, then a blank entry that is
        // skipped, then b.Y.
        for (String name : names != null ? names.split(";") : new String[0]) {
            if (name.trim().length() == 0) continue;
            try {
                Adapter adapter = (Adapter) Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                // An adapter whose init returns false gets a debug log and is left out of every
                // list.
                if (!adapter.init()) {
                    logger.debug("adapter not ready: " + name);
                    continue;
                }
                logger.debug("registered " + adapter.getDescription());
                // The three checks are independent, so an adapter that implements several of the
                // interfaces goes into each matching list. One that implements none is still built
                // and initialized, but is kept nowhere.
                if (adapter instanceof ServiceAdapter) service.add(adapter);
                if (adapter instanceof AuthAdapter) auth.add(adapter);
                if (adapter instanceof StoreAdapter) store.add(adapter);
            } catch (Exception e) {
                // Failures to find, construct, cast or initialize a class end up here, including a
                // class that does not implement Adapter.
                logger.assertVal(false, "adapter " + name + " cannot be made: " + e);
            }
        }
        serviceAdapterManager = new ServiceAdapterManager(service);
        authAdapterManager = new AuthAdapterManager(auth);
        storeAdapterManager = new StoreAdapterManager(store);
    }

    public ServiceAdapterManager getServiceAdapterManager() {
        return serviceAdapterManager;
    }

    public AuthAdapterManager getAuthAdapterManager() {
        return authAdapterManager;
    }

    public StoreAdapterManager getStoreAdapterManager() {
        return storeAdapterManager;
    }

    public SecuredFindAdapterManager getSecuredFindAdapterManager() {
        return securedFindAdapterManager;
    }

    public SecuredMessageAdapterManager getSecuredMessageAdapterManager() {
        return securedMessageAdapterManager;
    }
}
