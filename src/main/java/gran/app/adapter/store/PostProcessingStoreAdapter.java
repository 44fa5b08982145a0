/*
 * Acts as a fallback step in a chain of store adapters. When no earlier adapter has handled a
 * message, it can forward the message to a configured address, and it then reports the message as
 * handled. Whether to forward, the target address, the mail session and the encoding all come from
 * the shared Config instance.
 */
package gran.app.adapter.store;

import gran.app.Config;
import gran.app.adapter.StoreAdapter;
import gran.exception.GranException;
import gran.tools.Logger;
import gran.tools.MailWriter;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Class PostProcessingStoreAdapter
 */
public class PostProcessingStoreAdapter implements StoreAdapter
{
	/**
	 * Log facility
	 */
	private static Logger logger= new Logger(PostProcessingStoreAdapter.class.getName());

	/**
	 * initialization left empty
	 * 
	 * @return
	 */
	public boolean init()
	{
		return true;
	}

	/**
	 * get description
	 * 
	 * @return
	 */
	public String getDescription()
	{
		return "PostProcessing Store Adapter";
	}

	/**
	 * process implementation
	 * 
	 * @param message
	 * @return
	 */
	public boolean processImpl(MimeMessage message, boolean processed) throws GranException
	{
		// An earlier adapter already handled the message, so it returns true without doing
		// anything.
		if (processed)
		{
			return processed;
		}
		
		logger.debug("PostProcessingStoreAdapter process caled");

		logger.assertVal(message != null, "message is null");

		try
		{
			// If forwarding is switched off, the message is still reported as handled without
			// being sent anywhere.
			if (Config.getInstance().isForwardUnprocessed())
			{
				logger.debug("forward current message");
				MailWriter writer= new MailWriter(Config.getInstance().getSession());
				String forwardEmail=Config.getInstance().getForwardEmail();
                // The configured address is used as both the address and the display name, encoded
                // with the configured charset.
                writer.forward(message, new InternetAddress[] { new InternetAddress(forwardEmail, forwardEmail, Config.getInstance().getEncoding())});
			}
			return true;
		} catch (Exception e)
		{
			logger.debug("process message failed");
			e.printStackTrace();
			// Any failure, such as a bad address or a send error, is logged and returned as false
			// instead of being thrown.
			return false;
		}
	
	}
}
