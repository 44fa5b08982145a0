/*
 * Wraps a saved report for one session. Its name, parameters, report type and filter are copied
 * only when the task is in sight and the report is either public or owned by the session user.
 * Otherwise task and owner ids are cleared and the report is marked private, so canView compares
 * the session user against a null owner and, by the equals contract, returns false. Task, owner
 * and filter beans are built on demand from the stored ids. getReportParamMap parses the
 * semicolon-separated params string into a name-to-value map.
 */
package gran.secured;

import com.vallalio.soap.bean.ReportBean;

import gran.app.adapter.AdapterManager;
import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.model.Report;
import gran.tools.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class SecuredReportBean extends Secured implements Comparable {

    /**
     * A single logger shared by every instance of this class.
     */
    private static Logger logger = new Logger(SecuredReportBean.class.getName());

    private String id;

    private String name;

    private boolean priv;

    private String params;

    private Integer rtype;

    private String rtypeName;

    private String taskId;

    private String filterId;

    private String ownerId;

    public SecuredReportBean(Report report, SessionContext sc) throws GranException {
      logger.call("SecuredReportBean("+report+", "+sc+")");
    	this.id = report.getId();
    	this.sc = sc;
    	this.taskId = report.getTask()!=null?report.getTask().getId():null;
    	this.ownerId = report.getOwner()!=null?report.getOwner().getId():null;
    	// A stored priv of 1 means private; any other value makes the report public.
    	this.priv = (report.getPriv().intValue()==1);
    	// Example: a private report in a visible task, owned by another user, fails the second
    	// part and falls into the else branch.
    	if (sc.taskOnSight(this.taskId) && (!this.priv || sc.getUserId().equals(this.ownerId))) {
    		this.name = report.getName();
    		this.params = report.getParams();
    		this.rtype = new Integer(report.getRtype().getId());
    		this.rtypeName = report.getRtype().getName();
    		this.filterId = report.getFilter()!=null?report.getFilter().getId():null;
    	}
    	else {
    		// Clearing the ids and forcing priv to true makes a hidden report fail canView and
    		// export no owner or task.
    		this.taskId = this.ownerId = null;
    		this.priv = true;
    	}
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public boolean isPriv() { return priv; }

    public String getParams() { return params; }

    public Integer getRtype() throws GranException { return rtype; }

    public String getRtypeName() throws GranException { return rtypeName; }

    public SecuredTaskBean getTask() throws GranException {
    	return new SecuredTaskBean(taskId, sc);
    }

    public SecuredFilterBean getFilter() throws GranException {
    	return AdapterManager.getInstance().getSecuredFindAdapterManager().findFilterById(sc, filterId);
    }

    public SecuredUserBean getOwner() throws GranException {
    	return new SecuredUserBean(ownerId, sc) ;
    }

    public int compareTo(Object o) {
    	SecuredReportBean sr = (SecuredReportBean) o;
        return compare(this.id, this.name, sr.getId(), sr.getName());
    }

	public boolean canUpdate() throws GranException {
		return getOwner().canUpdate();
	}

	public boolean canView() throws GranException {
		// A private report is visible only to its owner; task, filter and owner permissions are
		// not consulted.
		if (priv) {
			return sc.getUserId().equals(getOwnerId());
		}
		else {
			// The checks stop at the first false, in the order owner, filter, task.
			return getOwner().canView() && getFilter().canView() && getTask().canView();
		}
	}

	public ReportBean getSOAP() throws GranException {
		ReportBean r = new ReportBean();
		r.setFilterId(this.filterId);
		r.setId(this.id);
		r.setName(this.name);
		r.setOwnerId(this.ownerId);
		r.setParams(this.params);
		// Exports priv as true for reports hidden by the constructor, whatever the stored value
		// was.
		r.setPriv(this.priv);
		r.setRtype(this.rtype);
		r.setRtypeName(this.rtypeName);
		r.setTaskId(this.taskId);
		return r;
	}

	/**
	 * @return taskId.
	 */
	public String getTaskId() {
		return taskId;
	}

	/**
	 * @return filterId.
	 */
	public String getFilterId() {
		return filterId;
	}

	/**
	 * @return ownerId.
	 */
	public String getOwnerId() {
		return ownerId;
	}

	/**
	 * Возвращает параметры отчета в виде Map
	 */
	public Map getReportParamMap() {
		// A null params string, which includes every hidden report, gives an empty map.
		if (params == null) return new HashMap();
		Map map = new HashMap();
		// StringTokenizer skips empty pieces, so "a=1;;b=2" yields just two tokens.
		StringTokenizer st = new StringTokenizer(params, ";");
	    while(st.hasMoreTokens()) {
	    	String token = st.nextToken();
	    	// Splits at the first '=', so "b=x=y" maps "b" to "x=y"; a token with no '=' makes
	    	// substring(0, -1) throw StringIndexOutOfBoundsException.
	    	String name = token.substring(0, token.indexOf("="));
	    	String value = token.substring(token.indexOf("=")+1);
	    	// A repeated name keeps the last value, e.g. "a=1;a=2" leaves a mapped to "2".
	    	map.put(name, value);
	    }
		return map;
	}


}
