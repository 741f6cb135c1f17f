/*
 * Shows the user's saved items under three tabs, building, house type and room, with one
 * MyCollectionFragment per tab swapped into the same container. Each radio button moves the
 * underline indicator and replaces the container's fragment. Each fragment is created on first use
 * and then reused, so a tab that was shown before keeps the list it already loaded. Every fragment
 * is handed the single ImageHelper built in initData, so initData must have run before
 * processLogic or any tab change.
 */
package com.dordenor.app.activity.mysotao.mycollection;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.view.indicator.UnderlineIndicator;

/**
 * 我的收藏
 */
@SuppressLint("NewApi")
public class MyCollectionActivity extends BaseActivity3 {

    private ImageView backIv;//返回按钮
    private TextView pagetitleTv;//页面标题
    private TextView myPitchTv;

    private View footerView;//页脚

    /**
     * Three-page underline under the radio group; its position 0, 1, 2 follows the checked tab.
     */
    private UnderlineIndicator favorableUi;//滑动导航

    private RadioGroup collectionRg;//楼盘，户型，房源

    /**
     * Reassigned for each switch, since a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;//碎片事务
    /**
     * Created lazily with collection type 1, 2 and 3 respectively, then kept so switching back
     * reuses the same instance.
     */
    private MyCollectionFragment buildingFragment;
    private MyCollectionFragment houseTypeFragment;
    private MyCollectionFragment roomFragment;

    private ImageHelper imageHelper;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_collection);
    }

    @Override
    protected void findAllViewById() {
        collectionRg = (RadioGroup) findViewById(R.id.rg_collection_favorable);
        favorableUi = (UnderlineIndicator) findViewById(R.id.ui_collection_favorable);
        backIv = (ImageView) findViewById(R.id.ib_back);
        pagetitleTv = (TextView) findViewById(R.id.tv_pagetitle);
        myPitchTv = (TextView) findViewById(R.id.tv_my_pitch);

        footerView = getLayoutInflater().inflate(R.layout.list_floor_loading, null);
    }

    @Override
    protected void initData() {
        // Three pages, one for each radio button in collectionRg.
        favorableUi.setPageCount(3);
        favorableUi.setCurrentItem(0);
        // INVISIBLE rather than GONE, so the view still takes its place in the title bar.
        myPitchTv.setVisibility(View.INVISIBLE);
        pagetitleTv.setText("我的收藏");
        imageHelper = new ImageHelper(context);
        // Stores 0 under "new_collect_number" every time this screen initialises its data.
        SpfHelper.setParam(context, "new_collect_number", 0);
    }

    @Override
    protected void setListener() {
        // These three views report to this activity, but onClick(int) below acts only on ib_back,
        // so taps on the title or the other text view do nothing here.
        backIv.setOnClickListener(this);
        pagetitleTv.setOnClickListener(this);
        myPitchTv.setOnClickListener(this);

        collectionRg
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each case does the same three steps for its tab: move the indicator,
                        // create that tab's fragment if it does not exist yet, and replace
                        // whatever fragment the container holds with it.
                        switch (checkedId) {
                            case R.id.rb_houses:
                                favorableUi.setCurrentItem(0);
                                transaction = getFragmentManager()
                                        .beginTransaction();
                                if (buildingFragment == null) {
                                    buildingFragment = new MyCollectionFragment(1, imageHelper);
                                }
                                // replace also removes the building fragment that processLogic
                                // added with add, so the container never shows two lists at once.
                                transaction.replace(R.id.flyt_mycollect,
                                        buildingFragment, "building");
                                transaction.commit();
                                break;
                            case R.id.rb_room:
                                favorableUi.setCurrentItem(1);
                                transaction = getFragmentManager()
                                        .beginTransaction();
                                if (houseTypeFragment == null) {
                                    houseTypeFragment = new MyCollectionFragment(2, imageHelper);
                                }
                                transaction.replace(R.id.flyt_mycollect,
                                        houseTypeFragment, "houseType");
                                transaction.commit();
                                break;
                            case R.id.rb_housing_resources:
                                favorableUi.setCurrentItem(2);
                                transaction = getFragmentManager()
                                        .beginTransaction();
                                if (roomFragment == null) {
                                    roomFragment = new MyCollectionFragment(3, imageHelper);
                                }
                                transaction.replace(R.id.flyt_mycollect,
                                        roomFragment, "room");
                                transaction.commit();
                                break;
                        }
                    }
                });

    }

    @Override
    protected void processLogic() {
        // Puts the building list in the container as the first visible tab, matching indicator
        // position 0 set in initData.
        transaction = getFragmentManager().beginTransaction();
        if (buildingFragment == null) {
            buildingFragment = new MyCollectionFragment(1, imageHelper);
        }
        transaction.add(R.id.flyt_mycollect, buildingFragment, "building");
        transaction.commit();
    }

    @Override
    protected void onClick(int id) {
        switch (id) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
