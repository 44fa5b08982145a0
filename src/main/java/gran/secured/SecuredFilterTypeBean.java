/*
 * Copies a filter type's id, name and integer type for a session. Every session may view and
 * update it, and getSOAP transfers the three fields unchanged.
 */
package gran.secured;

import com.vallalio.soap.bean.FilterTypeBean;

import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.model.FilterType;

public class SecuredFilterTypeBean extends Secured implements Comparable {

    private String id;

    private String name;

    /**
     * Kept as an Integer, so it may be null, and it is passed to the transport bean as it is.
     */
    private Integer type;

    public SecuredFilterTypeBean(FilterType bean, SessionContext secure) {
        this.id = bean.getId();
        this.sc = secure;
        this.name = bean.getName();
        this.type = bean.getType();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int compareTo(Object obj) {
        SecuredFilterTypeBean filterType = (SecuredFilterTypeBean) obj;
        return compare(id, name, filterType.getId(), filterType.getName());
    }


    /**
     * Declared without GranException, which an override may do, because these only return
     * constants.
     */
    public boolean canUpdate() {
        return true;
    }

    public boolean canView() {
        return true;
    }

    public FilterTypeBean getSOAP() throws GranException {
        FilterTypeBean filterTypeBean = new FilterTypeBean();
        filterTypeBean.setId(id);
        filterTypeBean.setName(name);
        filterTypeBean.setType(type);
        return filterTypeBean;
    }

    public Integer getType() {
        return type;
    }
}
