package com.brivitor.basic;

import com.brivitor.basic.bean.PadBean;

import java.util.Comparator;

/**
 * Orders pads by expiry: the pad that expires first comes first.
 */
public class PromptCompartor implements Comparator<PadBean> {

    @Override
    public int compare(PadBean left, PadBean right) {
        // Long.compare avoids the overflow that subtracting two expiry times could cause.
        return Long.compare(left.getExpireTime(), right.getExpireTime());
    }
}
