/*
 * The caller sets the fields through the setters, then shows the fragment. onCreateView inflates
 * fy_small_pop_dialog, copies the fields into its views and wires both buttons to
 * OnContinueCancelClick, closing the dialog after each callback. With linkWeb off, links in the
 * content keep their default behaviour; with it on, getContentText reroutes them to
 * OnContinueWebClick. Nothing is read from the fragment's arguments, so the fields hold only what
 * the setters gave this instance.
 */
package com.brivania.core.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;

/**
 * 小弹窗：标题、HTML 内容、副内容和两个按钮
 */
public class FYSmallPoPDialog extends DialogFragment {

    private String mTitleStr;

    /**
     * Passed to setTextSize, so it is in sp; if never set, it is 0.
     */
    private int mTitleSize;

    /**
     * Colors go through Color.parseColor, so they must be a form it accepts, such as #RRGGBB or
     * #AARRGGBB; an unknown color makes onCreateView throw IllegalArgumentException.
     */
    private String mTitleColor;

    private String mContentStr;

    private boolean mContent2Hide;

    private boolean mContentLeft;

    private String mContent2Str;

    private String mSureStr;

    private String mCancelStr;

    private String mSureColor;

    private String mCancelColor;

    private boolean mLinkWeb;

    /**
     * A character index into the rendered text, not into the HTML source, because the tags are
     * gone by the time it is applied.
     */
    private int mStartLen;

    /**
     * May be null, which leaves the button without a background.
     */
    private Drawable mSuredrawabe;

    private Drawable mCanceldrawabe;

    private OnContinueCancelClick mOnContinueCancelClick;

    private OnContinueWebClick mOnContinueWebClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(FYResUtils.getLayoutId("fy_small_pop_dialog"), container, false);
        TextView title = view.findViewById(FYResUtils.getId("fy_dialog_title"));
        title.setText(mTitleStr);
        title.setTextSize(mTitleSize);
        title.setTextColor(Color.parseColor(mTitleColor));
        TextView content = view.findViewById(FYResUtils.getId("fy_dialog_content"));
        content.setGravity(mContentLeft ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        content.setText(getContentText());
        // Without a movement method, neither the URLSpans nor the replacement ClickableSpans would
        // react to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        TextView content2 = view.findViewById(FYResUtils.getId("fy_dialog_content2"));
        content2.setText(mContent2Str);
        // GONE removes the second content from the layout, so it takes no space.
        content2.setVisibility(mContent2Hide ? View.GONE : View.VISIBLE);
        Button sure = view.findViewById(FYResUtils.getId("fy_dialog_sure"));
        initButton(sure, mSureStr, mSureColor, mSuredrawabe);
        sure.setOnClickListener(v -> {
            // The listener must be set before a button is tapped. It receives the button's text,
            // and it runs before dismiss.
            mOnContinueCancelClick.onContinueClicked(mSureStr);
            dismiss();
        });
        Button cancel = view.findViewById(FYResUtils.getId("fy_dialog_cancel"));
        initButton(cancel, mCancelStr, mCancelColor, mCanceldrawabe);
        cancel.setOnClickListener(v -> {
            mOnContinueCancelClick.onCancelClicked(mCancelStr);
            dismiss();
        });
        return view;
    }

    /**
     * The content as HTML. With linkWeb, its links from startLen on go to OnContinueWebClick with
     * their address.
     */
    private CharSequence getContentText() {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(mContentStr, Html.FROM_HTML_MODE_LEGACY));
        if (!mLinkWeb) {
            return text;
        }
        // getSpans returns every link that reaches into the range, so a link starting before
        // startLen but ending after it is rerouted too. Example: with startLen 0, every link is
        // rerouted.
        for (URLSpan span : text.getSpans(mStartLen, text.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // The URLSpan is removed so that a tap no longer opens the address itself; the new
            // span covers the same range.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // mOnContinueWebClick must be set whenever linkWeb is on, because the tap
                    // calls it directly.
                    mOnContinueWebClick.onContinueClicked(url);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    private static void initButton(Button button, String text, String color, Drawable background) {
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        button.setBackground(background);
    }

    public void setTitleStr(String titleStr) {
        mTitleStr = titleStr;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public void setTitleColor(String titleColor) {
        mTitleColor = titleColor;
    }

    public void setContentStr(String contentStr) {
        mContentStr = contentStr;
    }

    public void setContent2Hide(boolean content2Hide) {
        mContent2Hide = content2Hide;
    }

    public void setContentLeft(boolean contentLeft) {
        mContentLeft = contentLeft;
    }

    public void setContent2Str(String content2Str) {
        mContent2Str = content2Str;
    }

    public void setmSureStr(String sureStr) {
        mSureStr = sureStr;
    }

    public void setmCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
    }

    public void setmSureColor(String sureColor) {
        mSureColor = sureColor;
    }

    public void setmCancelColor(String cancelColor) {
        mCancelColor = cancelColor;
    }

    public void setLinkWeb(boolean linkWeb) {
        mLinkWeb = linkWeb;
    }

    public void setStartLen(int startLen) {
        mStartLen = startLen;
    }

    public void setmSuredrawabe(Drawable suredrawabe) {
        mSuredrawabe = suredrawabe;
    }

    public void setmCanceldrawabe(Drawable canceldrawabe) {
        mCanceldrawabe = canceldrawabe;
    }

    public void setOnContinueCancelClick(OnContinueCancelClick onContinueCancelClick) {
        mOnContinueCancelClick = onContinueCancelClick;
    }

    public void setOnContinueWebClickClick(OnContinueWebClick onContinueWebClick) {
        mOnContinueWebClick = onContinueWebClick;
    }

    public interface OnContinueCancelClick {

        void onContinueClicked(String buttonText);

        void onCancelClicked(String buttonText);
    }

    public interface OnContinueWebClick {

        void onContinueClicked(String url);
    }
}
