/*
 * Entry screen that chooses between a first-run walkthrough and a short splash. The installed
 * version name is compared with the one saved in preferences. When they differ, three guide pages
 * are shown in a ViewPager and the new version is saved, so the walkthrough appears once per
 * version; when they match, a splash image is shown instead. Both paths end in run(), which opens
 * MainActivity after 500 ms and closes this screen 510 ms after that through a second timer. The
 * walkthrough reaches run() only when its last page is tapped.
 */
package com.dordenor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.dordenor.app.R;
import com.dordenor.app.utils.SpfHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GuidePagesActivity extends Activity {
    private ViewPager viewPager;
    // 填充器
    private LayoutInflater lf;

    // 布局3
    private View view3;

    // 将布局分别加载到list表中
    private List<View> viewList;

    // 页面适配器
    private myViewPagerAdapter pagerAdapter;

    // 表示页号
    private int index = -1;
    // 启动图片
    private ImageView img;

    // 表示版本号的
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pages);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        img = (ImageView) findViewById(R.id.iv_guide);
        try {
            // If NameNotFoundException is thrown, the catch below only prints it, and neither the
            // walkthrough nor the splash is started.
            versionName = GuidePagesActivity.this.getPackageManager().getPackageInfo(GuidePagesActivity.this.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
            String version = (String) SpfHelper.getParam(GuidePagesActivity.this, "versionName", "");
            // Before any version has been saved, the supplied default is returned and compared,
            // and any mismatch starts the walkthrough.
            if (!version.equals(versionName)) {
                this.addDate();
                this.listener();
                version = versionName;
                // The version is saved as soon as the walkthrough starts, so leaving before the
                // last page still counts as seen for this version.
                SpfHelper.setParam(GuidePagesActivity.this, "versionName", versionName);
            } else {
                // Same version: the pager is skipped and the screen goes straight to the splash
                // image and the timed hand-off.
                viewPager.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                run();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 给ViewPager 添加数据源
    private void addDate() {
        lf = this.getLayoutInflater();
        //对第三个导航页进行处理
        view3 = lf.inflate(R.layout.guide_layout3, null);
        viewList = new ArrayList<View>();
        viewList.add(lf.inflate(R.layout.guide_layout1, null));
        viewList.add(lf.inflate(R.layout.guide_layout2, null));
        viewList.add(view3);
        pagerAdapter = new myViewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    // 给ViewPager添加监听器
    private void listener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // onPageScrolled fires repeatedly while the user drags and while a page settles.
                // arg0 is the leftmost visible page, so with 3 pages the last one gives index 2,
                // which equals getCount() - 1.
                index = arg0;
                //判断是否是第三页
                if (index == pagerAdapter.getCount() - 1) {
                    // Each qualifying scroll event replaces the listener with an equivalent one,
                    // so the tap works only after the last page has been scrolled to.
                    view3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            img.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.GONE);
                            run();
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    // 延时跳转到主界面
    private void run() {
        final Intent it = new Intent(getApplicationContext(), MainActivity.class);
        // Timer runs the task on its own background thread after 500 ms, and startActivity is
        // called from that thread.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                startActivity(it);
                // Example: if run() is called at time 0, MainActivity starts at about 500 ms, and
                // finishRun's timer closes this screen at about 1010 ms.
                finishRun();
            }
        };
        timer.schedule(task, 500);
    }

    // 关闭该界面
    private void finishRun() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                finish();
            }
        };
        timer.schedule(task, 510);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is notified in onResume and onPause, each call placed after the matching super
        // call.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    class myViewPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // matches a key to its page.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager; it stays in viewList and is added back if
            // that position is instantiated again.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }
}
