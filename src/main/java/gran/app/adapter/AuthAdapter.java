package gran.app.adapter;

import gran.exception.GranException;

/**
 * Checks logins; each adapter of the chain gets the result of the one before.
 */
public interface AuthAdapter extends Adapter {
    /**
     * result is the verdict so far. Returning it unchanged passes that verdict on.
     */
    boolean authorizeImpl(String login, String password, boolean result) throws GranException;

    void changePasswordImpl(String login, String password) throws GranException;
}
