/*
 * Records one network request and its outcome in public mutable fields. The defaults ResponseCode
 * -1 and IsSuccess false hold until they are overwritten, and toString prints every field on one
 * line.
 */
package com.zenreren.znbkxx.beans;

public class RequestLogBean {

    public String Time;
    public String Url;
    public String RequestMethod;
    public String Params;
    public String Response;
    public int ResponseCode = -1;
    public Boolean IsSuccess = false;

    public String Tag;
    public int Mode = 3;


    @Override
    public String toString() {
        return "RequestLogBean{" +
                "Time='" + Time + '\'' +
                ", Url='" + Url + '\'' +
                ", RequestMethod='" + RequestMethod + '\'' +
                ", Params='" + Params + '\'' +
                ", Response='" + Response + '\'' +
                ", ResponseCode=" + ResponseCode +
                ", IsSuccess=" + IsSuccess +
                ", Tag='" + Tag + '\'' +
                ", Mode=" + Mode +
                '}';
    }
}
