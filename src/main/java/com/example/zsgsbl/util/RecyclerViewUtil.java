/*
 * Applies one shared set of refresh and load-more settings to an LRecyclerView: header and footer
 * colours, the pull arrow image, and the three footer hints (loading, all loaded, network error,
 * click to retry).
 */
package com.example.zsgsbl.util;

import com.example.zsgsbl.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * @function RecyclerView 样式统一更改
 */
public class RecyclerViewUtil {

    public static void setStyle(LRecyclerView lRecyclerView){
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lRecyclerView.setLoadingMoreProgressStyle(22);
        lRecyclerView.setHeaderViewColor(R.color.colorPrimary, R.color.colorPrimary, android.R.color.white);
        //footer view
        lRecyclerView.setFooterViewColor(R.color.colorPrimary, R.color.colorPrimary , android.R.color.white);
        lRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
    }
}
