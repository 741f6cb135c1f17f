/*
 * Hosts a single MatterTrackFragment in the id_content container. The fragment is added only on a
 * fresh start. When the activity is recreated, savedInstanceState is non-null and the fragment
 * manager restores the earlier fragment, so adding another one would put a second copy in the
 * container.
 */
package com.dordenor.app.activities.matter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.fragments.matter.MatterTrackFragment;

public class MatterTrackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_track, true, true, false);
        if (savedInstanceState == null) {
            setDefaultFragment();
        }

    }

    private void setDefaultFragment() {
        MatterTrackFragment matterTrackFragment = new MatterTrackFragment();
        FragmentManager fm = this.getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 使用add方法加入fragment
        transaction.add(R.id.id_content, matterTrackFragment);
        // 提交
        transaction.commit();
    }
}
