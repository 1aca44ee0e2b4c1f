/*
 * Cuts a pad's name to the longest prefix whose weighted width stays within MAX_NAME_WIDTH,
 * returning an empty string for a null pad or empty name.
 */
package com.brivitor.device.biz;

import android.text.TextUtils;

import com.brivitor.basic.bean.PadBean;

/**
 * @describe 首页玩机名称截取
 */
public class PadNameTruncator {

    private static final int MAX_NAME_WIDTH = 16;//一般英文及符号为1，其他字符为2，所以只能截取到前16个宽度

    public static String truncatePadName(PadBean pad) {
        if (pad == null || TextUtils.isEmpty(pad.getPadName())) {
            return "";
        }
        final String padName = pad.getPadName();

        int index = 0;//最后一个未超出宽度的字符下标，substring方法左闭右开
        int tmpWidth = 0;
        for (int i = 0; i < padName.length(); i++) {
            char c = padName.charAt(i);
            if ((c < ' ') || (c > 'z')) {//空格到'z'之间的字符计为1，其余计为2
                tmpWidth += 2;
            } else {
                tmpWidth++;
            }
            // Example: ten letters (width 10) then wide characters give 12, 14, 16, then 18
            // breaks, so index stays 12 and thirteen characters are kept.
            if (tmpWidth > MAX_NAME_WIDTH) {
                break;
            }
            index = i;
        }
        return padName.substring(0, index + 1);
    }


}
