/*
 * Stand-in for the LRecyclerView library, which no registry here serves: only what
 * RecyclerViewUtil.setStyle calls, keeping what it is given.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Unlike the library, whose setters restyle its refresh header and footer, these only store their
 * arguments in public fields.
 */
public class LRecyclerView extends RecyclerView {

    public int refreshProgressStyle, arrowImageId, loadingMoreProgressStyle;
    public int[] headerViewColors, footerViewColors;
    public String[] footerViewHints;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        arrowImageId = resId;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        headerViewColors = new int[]{indicatorColor, hintColor, backgroundColor};
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerViewColors = new int[]{indicatorColor, hintColor, backgroundColor};
    }

    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        footerViewHints = new String[]{loading, noMore, noNetwork};
    }
}
