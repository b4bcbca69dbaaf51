// Stand-in for SoapPrimitive of ksoap2-android (served only from its own repository): the text of a
// response element that has no child elements; toString() returns it.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
