// Stand-in for SoapEnvelope of ksoap2-android (com.google.code.ksoap2-android, served only from its own
// repository): a SOAP 1.1 envelope with the outgoing body (bodyOut) and the parsed incoming body (bodyIn).
// SoapSerializationEnvelope writes and parses the XML.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public Object bodyIn;
    public Object bodyOut;

    /** Only SOAP 1.1 (VER11) is supported. */
    protected SoapEnvelope(int version) {
        if (version != VER11) {
            throw new IllegalArgumentException("Only SOAP 1.1 (VER11) is supported, not " + version);
        }
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request document for bodyOut. */
    public abstract String write();

    /** Reads a response document into bodyIn: a SoapObject, or a SoapFault. */
    public abstract void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
}
