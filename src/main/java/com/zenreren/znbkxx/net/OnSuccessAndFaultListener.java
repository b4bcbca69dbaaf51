package com.zenreren.znbkxx.net;

/**
 * Callback pair: onSuccess receives the result as a string, and onFault receives an error message.
 */
public interface OnSuccessAndFaultListener {

    //将return 的结果 返回调用接口
    public void onSuccess(String result);

    //错误回调
    public void onFault(String errorMsg);

}
