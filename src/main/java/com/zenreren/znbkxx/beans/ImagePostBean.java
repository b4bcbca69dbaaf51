/*
 * Plain holder for an upload result: a success flag, a message, a file name and a relative path.
 * IsSuccess is false until set, and its getter is isIsSuccess, used as it stands.
 */
package com.zenreren.znbkxx.beans;

public class ImagePostBean {

    private boolean IsSuccess;
    private String Message;
    private String FileName;
    private String RelativePath;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getRelativePath() {
        return RelativePath;
    }

    public void setRelativePath(String RelativePath) {
        this.RelativePath = RelativePath;
    }
}
