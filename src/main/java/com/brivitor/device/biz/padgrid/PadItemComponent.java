/*
 * A base for helpers attached to a pad item. Each one holds its owning PadItemView, compares pads
 * by user pad id through it, and gets empty start, pause and destroy hooks to override.
 */
package com.brivitor.device.biz.padgrid;

import android.text.TextUtils;

import com.brivitor.basic.bean.PadBean;

public abstract class PadItemComponent {

    protected PadItemView owner;

    public PadItemComponent(PadItemView padItem) {
        this.owner = padItem;
    }

    protected boolean isSamePad(PadBean pad) {
        PadBean ownerPad = owner.getPad();
        return ownerPad != null && pad != null
                && TextUtils.equals(ownerPad.getUserPadId(), pad.getUserPadId());
    }

    public void start(){}

    public void pause(){}

    public void destroy(){}
}
