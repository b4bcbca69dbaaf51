// Stand-in for SoapSerializationEnvelope of ksoap2-android (served only from its own repository): writes
// bodyOut (a SoapObject) as a SOAP 1.1 request and parses the response body into SoapObject trees.
// With dotNet the method element declares its namespace as the default one, so its parameters are
// qualified the way .NET ASMX services expect; otherwise it is prefixed and the parameters are unqualified.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * The first child of the response element, e.g. the XResult inside XResponse for .NET; null when
     * there is none. Throws the fault when the answer was a SOAP Fault.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
            return null;
        }
        // Only the first property is returned here; ksoap2's own getResponse returns a Vector of
        // all the properties when the body holds more than one.
        return ((SoapObject) bodyIn).getProperty(0);
    }

    @Override
    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:v=\"").append(ENV).append("\">")
                .append("<v:Header/><v:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject method = (SoapObject) bodyOut;
            String tag = dotNet ? method.name : "n0:" + method.name;
            xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                    .append(escape(method.namespace)).append("\">");
            writeProperties(xml, method);
            xml.append("</").append(tag).append('>');
        }
        return xml.append("</v:Body></v:Envelope>").toString();
    }

    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                do {
                    event = parser.next();
                } while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG
                        && event != XmlPullParser.END_DOCUMENT);
                if (event == XmlPullParser.START_TAG) {
                    String namespace = parser.getNamespace();
                    String name = parser.getName();
                    Object content = readElement(parser);
                    SoapObject body = content instanceof SoapObject ? (SoapObject) content : new SoapObject(namespace, name);
                    bodyIn = "Fault".equals(name) ? fault(body) : body;
                }
                return;
            }
        }
    }

    private static void writeProperties(StringBuilder xml, SoapObject object) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String name = object.propertyNames.get(i);
            Object value = object.getProperty(i);
            if (value == null) {
                xml.append('<').append(name).append(" i:nil=\"true\"/>");
                continue;
            }
            xml.append('<').append(name).append('>');
            if (value instanceof SoapObject) {
                writeProperties(xml, (SoapObject) value);
            } else {
                xml.append(escape(value.toString()));
            }
            xml.append("</").append(name).append('>');
        }
    }

    /**
     * Reads the element the parser is on, up to its end tag: a SoapObject when it has child elements,
     * null when it is xsi:nil, else a SoapPrimitive with its text.
     */
    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = null;
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document inside <" + name + ">");
            }
        }
        if (object != null) {
            return object;
        }
        return nil ? null : new SoapPrimitive(text.toString());
    }

    private static SoapFault fault(SoapObject body) {
        String code = null;
        String message = null;
        for (int i = 0; i < body.getPropertyCount(); i++) {
            Object value = body.getProperty(i);
            if ("faultcode".equals(body.propertyNames.get(i))) {
                code = String.valueOf(value);
            } else if ("faultstring".equals(body.propertyNames.get(i))) {
                message = String.valueOf(value);
            }
        }
        // The fault code and fault string are joined into the message as "code: string"; ksoap2's
        // own SoapFault keeps them in its faultcode and faultstring fields, and its getMessage
        // returns only the fault string.
        return new SoapFault(code + ": " + message);
    }

    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    escaped.append("&amp;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&apos;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
