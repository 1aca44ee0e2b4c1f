/*
 * The contract for one named operation that WebViewComponent routes CC calls to by getName().
 */
package com.brivitor.webview.component.action;

import com.billy.cc.core.component.CC;

/**
 * Viz：处理单一的action，产生结果并通过component进行传输<br></>
 */

public interface Action {
    boolean run(CC call);

    String getName();
}
