/*
 * Adds to Secured an abstract getter returning UDF values as a HashMap.
 */
package gran.secured;

import gran.exception.GranException;

import java.util.HashMap;

public abstract class AbstractBeanWithUdf extends Secured{
    public abstract HashMap getUDFValues() throws GranException;
}
