package gran.app.adapter;

import gran.exception.GranException;

import javax.mail.internet.MimeMessage;

/**
 * Handles an incoming mail message; processed tells whether an adapter before handled it.
 */
public interface StoreAdapter extends Adapter {
    /**
     * The return value says whether the message counts as processed. processed carries the
     * previous adapter's verdict.
     */
    boolean processImpl(MimeMessage message, boolean processed) throws GranException;
}
