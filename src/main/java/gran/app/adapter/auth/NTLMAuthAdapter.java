/*
 * Accepts every login regardless of password. It looks the user up in the user cache, logs the
 * call and returns true. A password change is only logged.
 */
package gran.app.adapter.auth;

import com.vallalio.kernel.cache.UserCacheItem;
import com.vallalio.kernel.cache.UserCacheManager;

import gran.app.adapter.AuthAdapter;
import gran.exception.GranException;
import gran.tools.Logger;

public class NTLMAuthAdapter implements AuthAdapter {
    private static Logger logger = new Logger (NTLMAuthAdapter.class.getName ());

    public boolean init () {
	return true;
    }

    public String getDescription () {
	return "NTLM Authentication Adapter";
    }

    public boolean authorizeImpl (String login, String password, boolean result)
	throws GranException {
	UserCacheItem user =
	    UserCacheManager.getInstance ().findByLogin (login);
	logger.call ("authorize");
	logger.debug ("login=" + user.getLogin ());
	// The password is masked and never written to the log.
	logger.debug ("password=***");
	logger.debug ("result=" + result);
	// The incoming result is ignored, so a false verdict from an earlier adapter in the manager's
	// chain is turned into true.
	return true;
    }

    public void changePasswordImpl (String login, String password)
	throws GranException {
	// No password is stored here; the call only leaves a log entry.
	logger.call ("changePassword");
    }
}
