/*
 * Shows the available sites for the user to pick, above them a header row that displays the
 * located city. Picking a list row stores that site through DataUtil and finishes with RESULT_OK.
 * Tapping the header does the same when the located city name contains a site's name. The location
 * lookup starts once the list has sites, and the header's refresh button can run it again.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dordenor.app.R;
import com.dordenor.app.adapters.CityAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.utils.UserBindUtil;
import com.dordenor.lib.model.SiteList;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;

import java.util.List;

public class CityListActivity extends BaseActivity {
    /**
     * Intent extra key for the serialized list of sites to show.
     */
    public static final String PARAM_SITE_LIST = "PARAM_SITE_LIST";

    @InjectView(R.id.cityListView)
    ListView mCityListView;

    //header
    private View cityHeader;
    private TextView mLocationCity;
    private ImageButton mRefreshLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city, true, true);
        ButterKnife.inject(this);
        cityHeader =  getLayoutInflater().inflate(R.layout.view_city_header,null);
        // The header is added as not selectable, which shifts list positions by one, so position 0
        // is the header.
        mCityListView.addHeaderView(cityHeader,null,false);
        List<SiteList>mSitesList = (List<SiteList>)getIntent().getSerializableExtra(PARAM_SITE_LIST);
        // With no sites, no adapter, click handler or location lookup is set up.
        if(mSitesList != null && mSitesList.size() > 0) {
            mCityListView.setAdapter(new CityAdapter(this,mSitesList));
            mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 1 maps to site 0, hence position - 1.
                    if(position > 0) {
                        DataUtil.setSite(mSitesList.get(position-1),UserBindUtil.getBindRequestBuilder(CityListActivity.this));
                        CityListActivity.this.setResult(RESULT_OK);
                        CityListActivity.this.finish();
                    }
                }
            });
            cityHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(SiteList site:mSitesList){
                        if(mLocationCity.getText()!=null&&!StringUtil.isEmpty(mLocationCity.getText().toString())){
                            String city = mLocationCity.getText().toString();
                            // Matching is by containment, so a located name that includes the site
                            // name selects that site.
                            if(city.contains(site.getSiteName())){
                                DataUtil.setSite(site,UserBindUtil.getBindRequestBuilder(CityListActivity.this));
                                CityListActivity.this.setResult(RESULT_OK);
                                CityListActivity.this.finish();
                            }
                        }
                    }
                }
            });
            // findView must run before startLocation, which writes to the header's city text view.
            findView();
            startLocation();
        }

    }

    /**
     * Shows the city from the fix, or the failure text when the fix has none. Locating is stopped
     * after each callback, so a refresh has to start it again.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if(bdLocation!=null){
                if(!StringUtil.isEmpty(bdLocation.getCity()))
                    mLocationCity.setText(bdLocation.getCity());
                else mLocationCity.setText(getString(R.string.locating_failed));
            }
            stopLocate();
        }
    };

    private void findView() {
        mLocationCity = (TextView)cityHeader.findViewById(R.id.tv_localcity);
        mRefreshLocation = (ImageButton)cityHeader.findViewById(R.id.refresh_location);
        mRefreshLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocation();
            }
        });
    }

    private void startLocation(){
        // The locating text shows until the listener replaces it.
        mLocationCity.setText(getString(R.string.locating));
        startLocate(locationListener);
    }
}
