/*
 * Screen of four click targets bound by @OnClick, each opening another activity. onCreate sets the
 * layout and keeps the activity as the context for the intents. The no-argument startActivity only
 * shares its name with the framework method; its one-argument call inside resolves to the
 * framework's startActivity(Intent).
 */
package com.dordenor.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.dordenor.app.R;
import com.dordenor.app.activities.used.UsedHouseListActivity;
import com.dordenor.app.activities.used.UsedTestActivity;
import com.dordenor.app.activities.used.ZfListActivity;
import com.dordenor.app.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestPageActivity extends BaseActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testpage, true, true, false);
        context = this;
    }

    @OnClick(R.id.iv_testpage_1)
    public void startActivity() {
        startActivity(new Intent(context, UsedTestActivity.class));
    }

    @OnClick(R.id.iv_testpage_2)
    public void startUsedHouseActivity() {
        startActivity(new Intent(context, UsedHouseListActivity.class));
    }
    @OnClick(R.id.iv_testpage_3)
    public void startUsedHouseMap() {
        // Seven sample tags, from one character to long phrases, are passed under
        // PARAM_INTERESTS_DATA. The Serializable cast holds because the list is an ArrayList.
        List<String> tags = new ArrayList<>();
        tags.add("test");
        tags.add("测试测试测试测试");
        tags.add("测试标签");
        tags.add("标签");
        tags.add("我是一个很长很长的标签");
        tags.add("我是一个很长很长很长的标签");
        tags.add("a");
        Intent intent = new Intent(this, MatterNewInterestsSelectActivity.class);
        intent.putExtra("PARAM_INTERESTS_DATA", (Serializable) tags);
        startActivity(intent);
    }

    @OnClick(R.id.iv_testpage_4)
    public void startZf() {
        startActivity(new Intent(context, ZfListActivity.class));
    }
}
