package com.brivitor.basic;

import com.brivitor.basic.bean.AllSimplePadListBean;

import java.util.Comparator;

/**
 * Orders pads for the renewal lists: the one with the least time left first; pads whose time left
 * is unknown go last.
 */
public class SimplePadPromptCompartor implements Comparator<AllSimplePadListBean> {

    @Override
    public int compare(AllSimplePadListBean left, AllSimplePadListBean right) {
        return Long.compare(leftTime(left), leftTime(right));
    }

    private static long leftTime(AllSimplePadListBean pad) {
        try {
            // The time left reads as days ("29天", "-2天" once expired); its leading number, with its
            // sign, orders the pads.
            return Long.parseLong(pad.getLeftTime().replaceFirst("^(-?\\d+).*", "$1"));
        } catch (Exception e) {
            // A null, empty or non-numeric time left lands here, as does a day count too large for
            // a long; such pads sort after every parsed one.
            return Long.MAX_VALUE;
        }
    }
}
