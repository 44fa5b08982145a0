/*
 * Runs every adapter in the list given at construction, in list order, calling processImpl with
 * the same check time on each.
 */
package gran.app.adapter.service;

import gran.app.adapter.ServiceAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class ServiceAdapterManager {
	private ArrayList adapters = null;

	public ServiceAdapterManager(ArrayList adapterList) {
		this.adapters = adapterList;		
	}

	public void process(long checkTime) {
		for (Iterator iter = adapters.iterator(); iter.hasNext();) {
			ServiceAdapter adapter = (ServiceAdapter) iter.next();
			adapter.processImpl(checkTime);
		}
	}
}
