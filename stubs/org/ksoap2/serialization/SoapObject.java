// Stand-in for SoapObject of ksoap2-android (served only from its own repository): an XML element as an
// ordered list of named properties. A request method is built with addProperty; in a parsed response
// each property is a nested SoapObject, a SoapPrimitive (text) or null (xsi:nil).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<String> propertyNames = new ArrayList<>();
    final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    /** Throws IndexOutOfBoundsException for a missing index. */
    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    int getPropertyCount() {
        return propertyValues.size();
    }

    /** For example "Result{Name=Base; Url=http://x/; }". */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (int i = 0; i < propertyValues.size(); i++) {
            text.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return text.append('}').toString();
    }
}
