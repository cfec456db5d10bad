/*
 * Subclasses supply onClick; the span keeps ClickableSpan's link colour and drops only the
 * underline.
 */
package com.brivania.platform.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span that draws no underline.
 */
public abstract class FYPNoLineClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // This must come after the super call, which turns the underline on.
        ds.setUnderlineText(false);
    }
}
