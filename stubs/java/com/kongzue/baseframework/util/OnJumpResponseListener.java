// Stand-in for Kongzue BaseFramework's OnJumpResponseListener: gets the reply of a page opened by jump().
package com.kongzue.baseframework.util;

public interface OnJumpResponseListener {
    void OnResponse(JumpParameter parameter);
}
