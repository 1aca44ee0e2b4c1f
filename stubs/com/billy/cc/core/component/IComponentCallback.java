// Working replacement for the CC router's async result callback (com.billy.cc.core.component.IComponentCallback).
package com.billy.cc.core.component;

public interface IComponentCallback {

    void onResult(CC cc, CCResult result);
}
