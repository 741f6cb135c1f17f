/*
 * Shows each keyword String as one row of the platform single-line layout, with the row text taken
 * from the string itself.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 搜索历史适配器：每行一个关键词，直接显示传入的列表
 */
public class HouseSearchHistoryAdapter extends ArrayAdapter<String> {

    public HouseSearchHistoryAdapter(Context context, List<String> keywords) {
        super(context, android.R.layout.simple_list_item_1, keywords);
    }
}
