/*
 * Runs a message through an ordered list of store adapters and passes each one the result of the
 * adapter before it. The last adapter's return value becomes the overall status.
 */
package gran.app.adapter.store;

import gran.app.adapter.StoreAdapter;
import gran.exception.GranException;

import java.util.ArrayList;
import java.util.Iterator;

import javax.mail.internet.MimeMessage;

/**
 * Class StoreAdapterManager
 */
public class StoreAdapterManager
{
	private ArrayList adapters= null;
	/**
	 * constructor
	 * 
	 * @param adapters
	 */
	public StoreAdapterManager(ArrayList adapters)
	{
		this.adapters= adapters;
	}

	/**
	 * process chain of filters
	 * 
	 * @param message
	 * @return
	 */
	public boolean process(MimeMessage message) throws GranException
	{
		// Starting at false means the first adapter sees an unhandled message. With an empty list,
		// this method returns false.
		boolean status= false;
		for (Iterator it= adapters.iterator(); it.hasNext();)
		{
			StoreAdapter adapter= (StoreAdapter)it.next();
			// Each adapter decides from the incoming status whether to act.
			status= adapter.processImpl(message, status);
		}
		return status;
	}
}
