// Stand-in for SoapFault of ksoap2-android (served only from its own repository): a SOAP Fault answer,
// with the fault code and string in its message.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public SoapFault(String message) {
        super(message);
    }
}
