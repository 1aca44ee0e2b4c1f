/*
 * Callbacks for an editing mode: select-all, enter, exit and the selected count.
 */
package com.brivitor.basic.listener;

public interface EditorCallBack {
    void checkAllMode(boolean status);

    void startEditorMode();

    void endEditorMode();

    /**
     * @param num 选中的数量
     */
    void checkItemNum(int num);

}
