/*
 * Lets a user browse a new-house project's rooms by drilling down from house type to building to
 * unit, then lists the floors and rooms of the chosen unit. processLogic posts hid and htype to
 * the building-distribution endpoint, keeps the parsed HouseDongTable list in housetypeDongTables,
 * and setHuXing turns that list into type buttons. Each radio group rebuilds the next one:
 * checking a type calls setDong, checking a building calls setDanyuan, and checking a unit posts
 * apartmentid, floorbuildingsid and floorunitid to the rooms endpoint. The floors it returns fill
 * the floors list that dongRoomAdapter shows. Each rebuilt group's first button is added already
 * checked, so one type change runs all the way down to a room request.
 */
package com.dordenor.app.activity.home.newhouse;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.home.newhouse.adapter.DongRoomAdapter;
import com.dordenor.app.activity.home.newhouse.adapter.HouseTypeAdapter;
import com.dordenor.app.activity.home.newhouse.entity.Hbuilding;
import com.dordenor.app.activity.home.newhouse.entity.HouseDongTable;
import com.dordenor.app.activity.home.newhouse.entity.Housetype;
import com.dordenor.app.activity.home.newhouse.entity.Lineuser;
import com.dordenor.app.db.CityDbManager;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.ListViewRelayout;
import com.dordenor.lib.views.NoScrollListview;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *         #buildingsList 楼栋号
 *         #unitsList 单元号
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PickHousebyDongActivity extends BaseActivity3 {


    private TextView titleTv, btnTv,housetypetitleTv;
    private ImageButton backIb;
    private LinearLayout callLlyt, lineLlyt, dongLlyt, danyuanLlyt,llyt_huxing,xiaokongbiaoLlyt;

    private RadioGroup huxingRg,dongRg,danyuanRg;
    private NoScrollListview roomlist;
    /**
     * 户型楼栋分布列表
     */
    private List<HouseDongTable> housetypeDongTables;

    /**
     * All four are read from the launching Intent in initData; name becomes the page title and is
     * passed to DongRoomAdapter, and hid identifies the project in the distribution request.
     */
    private String phoneNum, name, hid, id;
    /**
     * Defaults to 1 when the Intent has no "htype" extra, and is sent as text with the
     * distribution request.
     */
    private int htype = 1;
    private boolean isShow = false;

    private List<Housetype> housetypes;
    private List<Lineuser> lineuses;
    private List<Hbuilding> hbuildings;
    private ImageHelper imageHelper;
    // tablee对应的查询条件
    private String apartmentid = null;
    /**
     * Building and unit ids of the current selection, set by the building and unit listeners and
     * sent together with apartmentid by getHouseTypebyDong.
     */
    private String floorbuildingsid, floorunitid;
    /**
     * True while "all types" is selected; setDong sets it, and setDanyuan uses it to choose
     * between gathering units from every type's buildings and gathering them only from the
     * apartmentid table.
     */
    private boolean isShows = true;
    private HouseTypeAdapter houseTypeAdapter;
    private List<Housetype.Cover> covers;
    /**
     * Bound to roomlist over the floors list object itself, so getHouseTypebyDong refreshes it by
     * changing floors and notifying, never by replacing the list.
     */
    private DongRoomAdapter dongRoomAdapter;
    private DbUtils dordeNorDbUtils;
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pickhouse_bydong);
    }

    /**
     * Must run before initData and setListener, which use roomlist and the three radio groups
     * found here.
     */
    protected void findAllViewById() {

        backIb = (ImageButton) findViewById(R.id.ib_back);
        titleTv = (TextView) findViewById(R.id.tv_pagetitle);
        btnTv = (TextView) findViewById(R.id.tv_my_pitch);
        callLlyt = (LinearLayout) findViewById(R.id.llyt_call);
        housetypetitleTv=(TextView) findViewById(R.id.tv_housetypetitle);
        dongLlyt = (LinearLayout) findViewById(R.id.llyt_dong);
        danyuanLlyt = (LinearLayout) findViewById(R.id.llyt_danyuan);
        llyt_huxing=(LinearLayout) findViewById(R.id.llyt_huxing);
        huxingRg=(RadioGroup) findViewById(R.id.rg_huxing);
        dongRg=(RadioGroup) findViewById(R.id.rg_dong);
        danyuanRg=(RadioGroup) findViewById(R.id.rg_danyuan);
        xiaokongbiaoLlyt=(LinearLayout) findViewById(R.id.llyt_xiaokongbiao);
        roomlist=(com.dordenor.lib.views.NoScrollListview) findViewById(R.id.roomlist);

    }

    protected void initData() {

        dordeNorDbUtils = CityDbManager.getDbUtils(context);
        imageHelper = new ImageHelper(context);
        covers = new ArrayList<Housetype.Cover>();
        houseTypeAdapter = new HouseTypeAdapter(context, covers, imageHelper);
        houseTypeAdapter.setType(htype);
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum");
        name = intent.getStringExtra("name");
        hid = intent.getStringExtra("hid");
        htype = intent.getIntExtra("htype", 1);
        // housetypes and lineuses arrive as Parcelable lists; lineuses is handed on to
        // DongRoomAdapter below.
        housetypes = intent.getParcelableArrayListExtra("housetypes");
        lineuses = intent.getParcelableArrayListExtra("lineuses");
        id = intent.getStringExtra("id");
        // 户型楼栋分布
        housetypeDongTables = new ArrayList<HouseDongTable>();
        // 楼栋
        dongs = new ArrayList<HouseDongTable.Dong>();
        units = new ArrayList<HouseDongTable.Units>();

        // 楼栋对应的户型
        floors=new ArrayList<HouseDongTable.Floor>();
        rooms=new ArrayList<HouseDongTable.Room>();
        // Built after htype and lineuses are read from the Intent, so the adapter receives the
        // launching values rather than the defaults.
        dongRoomAdapter=new DongRoomAdapter(context, floors, name, htype, lineuses);
        roomlist.setAdapter(dongRoomAdapter);
        ListViewRelayout listViewRelayout=new ListViewRelayout();
        listViewRelayout.setListViewHeightBasedOnChildren(roomlist);

        lineLlyt = (LinearLayout) getLayoutInflater().inflate(
                R.layout.line_vertical_1px, null);
    }

    protected void setListener() {
        backIb.setOnClickListener(this);
        btnTv.setOnClickListener(this);
        callLlyt.setOnClickListener(this);
        // 户型
        huxingRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                System.out.println("户型");
                // Button id i stands for table i-1, because setHuXing gives id 0 to the "all
                // types" button; with three tables, id 2 picks table 1. apartmentid is stored
                // before setDong because the building button that setDong checks cascades into
                // getHouseTypebyDong, which sends it. Id 0 clears it so the room query is not
                // narrowed to one type.
                if (checkedId!=0) {
                    apartmentid=housetypeDongTables.get(checkedId-1).getApartmentId();
                    setDong(housetypeDongTables.get(checkedId-1).getApartmentId());
                    isShows=false;
                }else {
                    isShows=true;
                    apartmentid=null;
                    setDong(null);
                }
            }
        });
        // 楼栋
        dongRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // checkedId is an index into dongs, because setDong gives each building button its
                // list position as its id. floorbuildingsid is set first, because the first unit
                // button checked inside setDanyuan sends it in getHouseTypebyDong.
                floorbuildingsid=dongs.get(checkedId).getBuildingsId();

                setDanyuan(dongs.get(checkedId).getBuildingsId());

            }
        });
        danyuanRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId indexes units, because setDanyuan gives each unit button its list
                // position as id. This fires as soon as setDanyuan adds its first button checked,
                // so choosing a building immediately loads the rooms of its first unit.
                floorunitid=units.get(checkedId).getUnitId();
                getHouseTypebyDong();
                // getHouseTypebyDong has just emptied floors, so this notify lets the list drop
                // the previous unit's rooms.
                dongRoomAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only the first level is fetched here; buildings, units and rooms are built later by the
     * selection listeners.
     */
    protected void processLogic() {
        titleTv.setText(name);
        btnTv.setVisibility(View.INVISIBLE);
        getHouseTypeDistribute();
    }

    @Override
    protected void onClick(int id) {
        switch (id) {
            case R.id.llyt_call:
                // An empty number and the literal "暂无" both end with the same toast; any other
                // number is dialled only after the user confirms.
                if (!TextUtils.isEmpty(phoneNum)) {
                    if (phoneNum.equals("暂无")) {
                        Toast.makeText(context, "暂无售楼处电话", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    DialogHelper.showVerifyDialog(context, "是否呼叫售楼处？", null,
                            null, new DialogSelectedListener() {
                                @Override
                                public void onConfirm() {
                                    // Each "转" becomes a comma, which dialers treat as a pause, so
                                    // "A转B" dials A, waits, then sends B.
                                    String phoneNums = StringUtil.replaceString(
                                            phoneNum, "转", ",");

                                    Intent intent = new Intent();

                                    // ACTION_CALL places the call without opening the dialer and
                                    // needs the CALL_PHONE permission.
                                    intent.setAction(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + phoneNums));
                                    startActivity(intent);
                                    super.onConfirm();
                                }
                            });

                } else {
                    Toast.makeText(context, "暂无售楼处电话", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ib_back:
                finish();
                break;

            default:
                break;
        }
    }

    // 楼栋分布
    private void getHouseTypeDistribute() {
        // loadingDialog stays up until onFinish dismisses it; onSuccess reads the body as a JSON
        // array of HouseDongTable.
        loadingDialog.show();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("hid", hid));
        nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest(
                "http://api.househunt.example/app/v1/newhouse/dynamic/buildingdistributioncontrol",
                nameValuePairs, new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        Type hbuildingType = new TypeToken<List<HouseDongTable>>() {
                        }.getType();
                        List<HouseDongTable> hbuildingList = new Gson()
                                .fromJson(data, hbuildingType);
                        // Each table's buildings list is indexed by apartment id in both maps, and
                        // each building's units by building id; a repeated key keeps the later
                        // entry. setHuXing still runs on an empty array, leaving only the "all
                        // types" button.
                        if (hbuildingList.size() > 0) {
                            housetypeDongTables.addAll(hbuildingList);
                            for (HouseDongTable dongTable:hbuildingList) {
                                dongmap.put(dongTable.getApartmentId(), dongTable.getBuildingsList());
                                dodnglistmapMap.put(dongTable.getApartmentId(), dongTable.getBuildingsList());
                                for (HouseDongTable.Dong dong:dongTable.getBuildingsList()) {
                                    unitsmap.put(dong.getBuildingsId(), dong.getUnitsList());
                                }

                            }

                        }
                        setHuXing();
                    }

                    @Override
                    public void onFinish() {
                        loadingDialog.dismiss();
                        super.onFinish();
                    }

                });

    }

    public void setHuXing(){
        // All three groups are cleared, because building and unit buttons belong to the previous
        // type list.
        huxingRg.removeAllViews();
        dongRg.removeAllViews();
        danyuanRg.removeAllViews();
        List<RadioButton> rbList = new ArrayList<RadioButton>();
        // Builds size+1 buttons, id 0 for "全部户型" and id i for table i-1, each followed by its own
        // divider, so the group's children alternate button, line.
        for (int i = 0; i <housetypeDongTables.size()+1; i++) {
            RadioButton radioButton;
            if (i==0) {
                radioButton = createRadioButton("全部户型");
                radioButton.setId(i);
                // Being checked when added, this button makes RadioGroup.addView report id 0 to
                // the type listener, which calls setDong(null) and starts the cascade.
                radioButton.setChecked(true);
            }else {
                radioButton = createRadioButton(housetypeDongTables.get(i-1).getSummary());
                radioButton.setId(i);
            }


            RadioGroup.LayoutParams linearParams =
                    new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.MATCH_PARENT
                    );
            radioButton.setLayoutParams(linearParams);
            huxingRg.addView(radioButton);
            LinearLayout lineLayout = createLine();
            huxingRg.addView(lineLayout);
            rbList.add(radioButton);
        }
    }

    /**
     * Buildings in dongRg button order; the button with id i stands for dongs.get(i).
     */
    private List<HouseDongTable.Dong> dongs;
    /**
     * Apartment id to that type's buildings list, stored as Object, so setDong casts it back.
     */
    private Map<String, Object> dongmap=new HashMap<String, Object>();
    private Map<String, List<HouseDongTable.Dong>> dodnglistmapMap=new HashMap<String, List<HouseDongTable.Dong>>();
    List<HouseDongTable.Dong> dongLists=new ArrayList<HouseDongTable.Dong>();
    /**
     * Refills dongs for one type, or for all types when id is null, and rebuilds the building
     * buttons; the first one is added checked, which calls setDanyuan. A type with no buildings
     * leaves both lower groups empty and triggers no room request.
     */
    private void setDong(String id){
        dongRg.removeAllViews();
        danyuanRg.removeAllViews();
        List<HouseDongTable.Dong> dongList=new ArrayList<HouseDongTable.Dong>();
        List<HouseDongTable.Dong> newDongsdongList=new ArrayList<HouseDongTable.Dong>();
        List<RadioButton> rbList = new ArrayList<RadioButton>();
        dongs.clear();
         //不为空
        if (id!=null) {
            isShows=false;
            System.out.println("id不是空"+id);
             // Only this type's buildings: StringUtil.removeDeuplicate drops repeats and the order
             // comes from Dong's own natural ordering.
             newDongsdongList= StringUtil.removeDeuplicate((List<HouseDongTable.Dong>) dongmap.get(id));
            Collections.sort(newDongsdongList);

        }else {//为空获取所有
            isShows=true;
            if (housetypeDongTables.size()>0) {
                for (int i = 0; i < housetypeDongTables.size(); i++) {
                    dongList.addAll(housetypeDongTables.get(i).getBuildingsList());
                }
                for (int j = 0; j < dongList.size(); j++) {
                    // Each building's did is its name parsed as an integer, so "12" gives 12; a
                    // name that is not a decimal integer throws NumberFormatException.
                    dongList.get(j).setDid(Integer.parseInt(dongList.get(j).getBuildingName()));
                }
                newDongsdongList.addAll(StringUtil.removeDeuplicate(dongList));
                Collections.sort(newDongsdongList);
            }


        }
        // dongs must be filled before any button is added, because adding the checked first button
        // calls the building listener at once and it reads dongs.get(checkedId).
        dongs.addAll(newDongsdongList);
        for (int i = 0; i <newDongsdongList.size(); i++) {
            RadioButton radioButton = createRadioButton(newDongsdongList.get(i).getBuildingName()+"栋");
            radioButton.setId(i);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            RadioGroup.LayoutParams linearParams =
                    new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.MATCH_PARENT
                    );
            radioButton.setLayoutParams(linearParams);
            dongRg.addView(radioButton);
            LinearLayout lineLayout = createLine();
            dongRg.addView(lineLayout);
            rbList.add(radioButton);
        }
    }

    /**
     * Units in danyuanRg button order; the button with id i stands for units.get(i).
     */
    private List<HouseDongTable.Units> units;
    /**
     * Building id to that building's units, filled in getHouseTypeDistribute.
     */
    private Map<String, List<HouseDongTable.Units>> unitsmap=new HashMap<String, List<HouseDongTable.Units>>();
    List<HouseDongTable.Units> uListsList=new ArrayList<HouseDongTable.Units>();
    /**
     * Rebuilds the unit buttons for building id; a null id or no tables leaves units empty, so no
     * unit is checked and no room request follows.
     */
    private void setDanyuan(String id){

        danyuanRg.removeAllViews();
        units.clear();
        List<HouseDongTable.Units> unitsListsList=new ArrayList<HouseDongTable.Units>();
        List<HouseDongTable.Units> newunitsListsList=new ArrayList<HouseDongTable.Units>();
        List<RadioButton> rbList = new ArrayList<RadioButton>();
        if (id!=null&&housetypeDongTables.size()>0) {
            // With all types shown, units come from the matching building in every type's table,
            // so a building shared by two types lists units from both before repeats are removed.
            if (isShows) {
                //显示全部楼栋 栋下面的单元
                System.out.println("这里");
                for (int i = 0; i < housetypeDongTables.size(); i++) {
                    for (int j = 0; j < housetypeDongTables.get(i).getBuildingsList().size(); j++) {
                        if (housetypeDongTables.get(i).getBuildingsList().get(j).getBuildingsId().equals(id)) {
                            unitsListsList.addAll(housetypeDongTables.get(i).getBuildingsList().get(j).getUnitsList());
                        }
                    }

                }
                for (int j = 0; j < unitsListsList.size(); j++) {
                    // Same parse as for buildings: unit name "3" gives did 3, and a non-numeric
                    // name throws NumberFormatException.
                    unitsListsList.get(j).setDid(Integer.parseInt(unitsListsList.get(j).getUnitName()));
                }
                newunitsListsList=StringUtil.removeDeuplicate(unitsListsList);
                Collections.sort(newunitsListsList);
            } else {//显示选中户型 楼栋下面的单元
                System.out.println("楼栋id"+id);
                for (int i = 0; i < housetypeDongTables.size(); i++) {
                    for (int j = 0; j < housetypeDongTables.get(i).getBuildingsList().size(); j++) {
                        // Only the selected type's table contributes; if building B appears under
                        // types A and C and apartmentid is A, only A's units for B are taken.
                        if (housetypeDongTables.get(i).getApartmentId().equals(apartmentid)) {

                            if (housetypeDongTables.get(i).getBuildingsList().get(j).getBuildingsId().equals(id)) {
                                unitsListsList.addAll(housetypeDongTables.get(i).getBuildingsList().get(j).getUnitsList());
                            }

                        }

                    }

                }
                newunitsListsList=StringUtil.removeDeuplicate(unitsListsList);
                Collections.sort(newunitsListsList);
            }
        }
        // Filled before the buttons for the same reason as dongs: the checked first button calls
        // the unit listener during addView.
        units.addAll(newunitsListsList);
        for (int i = 0; i <newunitsListsList.size(); i++) {
            RadioButton radioButton = createRadioButton(newunitsListsList.get(i).getUnitName()+"单元");
            radioButton.setId(i);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            RadioGroup.LayoutParams linearParams =
                    new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.MATCH_PARENT
                    );
            radioButton.setLayoutParams(linearParams);
            danyuanRg.addView(radioButton);
            LinearLayout lineLayout = createLine();
            danyuanRg.addView(lineLayout);
            rbList.add(radioButton);
        }
        }
    /**
     * Inflates a fresh divider on each call, since a view can have only one parent and every
     * button needs its own line.
     */
    private LinearLayout createLine(){
        LinearLayout line = (LinearLayout) getLayoutInflater().inflate(
                R.layout.line_vertical_1px, null);
        return line;
    }

    /**
     * Callers set the id afterwards, and that id doubles as the list index the group listeners
     * use.
     */
    private RadioButton createRadioButton(String text){
        RadioButton rButton = (RadioButton) getLayoutInflater().inflate(
                R.layout.radiobutton_fangyuan, null);
        rButton.setText(text);
        return rButton;
    }

    /**
     * 按选中的户型、楼栋、单元查询的楼层房源
     */
    private List<HouseDongTable.Floor> floors;
    private List<HouseDongTable.Room> rooms;
    /**
     * Empties floors before sending, so the adapter never mixes two units' rooms. apartmentid is
     * null while all types are selected, and the building and unit ids come from the last checked
     * buttons.
     */
    private void getHouseTypebyDong() {
        loadingDialog.show();
        floors.clear();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("apartmentid", apartmentid));
        nameValuePairs.add(new BasicNameValuePair("floorunitid", floorunitid));
        nameValuePairs.add(new BasicNameValuePair("floorbuildingsid", floorbuildingsid));
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest(
                "http://api.househunt.example/app/v1/newhouse/dynamic/housesforsource",
                nameValuePairs, new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        Type floorlisType = new TypeToken<List<HouseDongTable.Floor>>() {
                        }.getType();
                        List<HouseDongTable.Floor> floorsList = new Gson()
                                .fromJson(data, floorlisType);
                        // Only a non-empty result is added and announced; otherwise floors stays
                        // empty from the clear above.
                        if (!StringUtil.isEmptyList(floorsList)) {
                            floors.addAll(floorsList);
                            dongRoomAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        loadingDialog.dismiss();
                        super.onFinish();
                    }

                });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so Umeng can pair the
        // two and measure time on this page.
        MobclickAgent.onPageEnd("楼栋选房详情页面");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("楼栋选房详情页面");
        MobclickAgent.onResume(context);
    }
}
