/*
 * Reports the sign-in state as a boolean, or that fetching it failed.
 */
package com.brivitor.basic.listener;

public interface SignInTaskCallback{
    void  resultSignState(boolean isSign);
    void  getSignInTaskFail();
}
