// Stand-in for RequestLogBean of com.hw.applogger (a private library, not served): the fields of one
// request log line written by RequestLogger.
package com.hw.applogger;

public class RequestLogBean {
    public String Time;
    public String Url;
    public String Params;
    public String Response;
    public String Tag;
    public int ResponseCode;
    public Boolean IsSuccess;
}
