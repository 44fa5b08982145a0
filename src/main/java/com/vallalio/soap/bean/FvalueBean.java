package com.vallalio.soap.bean;

/**
 * SOAP export of a filter value; the subclasses of SecuredFValueBean give its content.
 */
public class FvalueBean {
}
