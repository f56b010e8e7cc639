/* Stand-in for hongyang's TagAdapter (com.zhy.view.flowlayout, not served): the tags' data and the view of each. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * 标签适配器
 */
public abstract class TagAdapter<T> {

    private List<T> tagDatas;

    public TagAdapter(List<T> datas) {
        tagDatas = datas;
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
