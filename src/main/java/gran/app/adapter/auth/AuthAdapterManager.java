/*
 * Runs a login check or a password change through a list of auth adapters in list order. For a
 * login, each adapter's verdict is handed to the next, so the last adapter decides. A password
 * change is passed to every adapter in turn.
 */
package gran.app.adapter.auth;

import gran.app.adapter.AuthAdapter;
import gran.exception.GranException;

import java.util.ArrayList;
import java.util.Iterator;

public class AuthAdapterManager {
    /**
     * Holds the same list reference the constructor received, without copying it. Each element is
     * cast to AuthAdapter.
     */
    private ArrayList adapters = null;

    public AuthAdapterManager (ArrayList adapters) {
	this.adapters = adapters;
    }

    public boolean authorize (String login, String password) throws GranException {
	// With an empty list, no adapter runs and the login is refused.
	boolean result = false;
	Iterator it = adapters.iterator ();

	while (it.hasNext ()) {
	    AuthAdapter authAdapter = (AuthAdapter) it.next ();
	    result = authAdapter.authorizeImpl (login, password, result);
	}
	return result;
    }

    public void changePassword (String login, String password)
	throws GranException {
	Iterator it = adapters.iterator ();

	while (it.hasNext ()) {
	    AuthAdapter authAdapter = (AuthAdapter) it.next ();
	    authAdapter.changePasswordImpl (login, password);
	}

    }

}
