// Working replacement for the CC router's component interface (com.billy.cc.core.component.IComponent).
package com.billy.cc.core.component;

public interface IComponent {

    /**
     * The name callers pass to CC.obtainBuilder.
     */
    String getName();

    /**
     * Handles a call; returns true when the result is sent later through CC.sendCCResult,
     * false when it has already been sent.
     */
    boolean onCall(CC cc);
}
