package com.zenreren.cpbase.authentication.base;

/**
 * 登录页面把登录后的处理交给调用者，调用者处理完后通过它通知登录页面
 */
public interface HandleCallback {

    /** 处理成功，关闭登录页面 */
    void handleSuccess();

    /** 处理失败，停留在登录页面 */
    void handleFail();

    /** 用户身份不符，userType为要求的身份 */
    void handleUserTypeFail(int userType);
}
