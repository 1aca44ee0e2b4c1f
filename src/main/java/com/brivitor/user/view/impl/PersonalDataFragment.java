/*
 * Shows and edits a user's personal data (gender, birthday, location, education and profession),
 * each picked from a wheel picker and sent to the presenter right after selection. inflateView
 * requests the data and builds four pickers. When onUserDataLoaded delivers the bean, the location
 * picker is built from a cached XML file if that file's stored md5 matches the bean's, and then
 * the fields are filled in. A JSON payload delivered through onUserDataErrorCode is parsed on a
 * pool thread into the shared province, city and district lists. A handler message then writes
 * those lists to the cache file and builds the picker. Every picker callback edits userData and
 * submits it, or shows a toast while userData is still null.
 */
package com.brivitor.user.view.impl;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ProvinceBean;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SDcardUtil;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.OptionsPickerView;
import com.brivitor.libcommon.uiutil.widget.TimePickerView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.libcommon.uiutil.widget.WheelView;
import com.brivitor.user.R;
import com.brivitor.user.R2;
import com.brivitor.user.GiftBeanParser;
import com.brivitor.user.activity.LoginActivity;
import com.brivitor.user.bean.UserDataBean;
import com.brivitor.user.oauth.RegionXmlParser;
import com.brivitor.user.oauth.RegionXmlWriter;
import com.brivitor.user.presenter.PersonalDataPresenter;
import com.brivitor.user.presenter.impl.PersonalDataPresenterImpl;
import com.brivitor.user.view.UserDataView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class PersonalDataFragment extends BaseMvpFragment implements BaseOuterHandler.IMsgCallback, UserDataView {

    @BindView(R2.id.user_gender)
    TextView mUserGender;
    @BindView(R2.id.user_gender_bar)
    RelativeLayout mUserGenderBar;
    @BindView(R2.id.user_birthday)
    TextView mUserBirthday;
    @BindView(R2.id.user_birthday_bar)
    RelativeLayout mUerBirthdayBar;
    @BindView(R2.id.user_location)
    TextView mUserLocation;
    @BindView(R2.id.user_location_bar)
    RelativeLayout mUserLocationBar;
    @BindView(R2.id.user_education)
    TextView mUserEducation;
    @BindView(R2.id.user_education_bar)
    RelativeLayout mUserEducationBar;
    @BindView(R2.id.user_profession)
    TextView mUserProfession;
    @BindView(R2.id.user_profession_bar)
    RelativeLayout mUserProfessionBar;

    /**
     * Built only once location data exists, either from the cache in loadLocationPicker or after
     * the background parse in handleMessage. Until then it stays null and taps on the location bar
     * do nothing.
     */
    OptionsPickerView locationPicker;
    OptionsPickerView genderPicker;
    TimePickerView birthdayPicker;
    OptionsPickerView educationPicker;
    OptionsPickerView professionPicker;
    private UserDataBean userData = null;
    /**
     * Filled by initEducationPicker and handed to the education picker each time it is shown,
     * because that picker gets no options when it is built.
     */
    private List<String> educationOptions;
    /**
     * Message id sent by the background parse. Being a final int with a constant initializer, it
     * can serve as a switch case label in handleMessage.
     */
    private final int loadMessageCode = 1;
    /**
     * Cache of the parsed region tree together with the md5 it was written with; that md5 is
     * compared with the bean's on the next load.
     */
    private static final String locationFilePath = SDcardUtil.getFilePath(SingletonHolder.APPLICATION,
            "cache") + "/loction.xml";
    /**
     * Copied from the loaded bean; both the cache check in loadLocationPicker and the cache write
     * in handleMessage use it.
     */
    private String locationMd5;
    /**
     * The three lists run in parallel by picker position: cities.get(p).get(c) is a city name and
     * districts.get(p).get(c).get(d) is a district bean under it. The background parse fills them
     * in place, and loadLocationPicker replaces them with the cached parser's lists.
     */
    private ArrayList<ProvinceBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ProvinceBean>>> districts = new ArrayList<>();
    /**
     * Uses this fragment as its message callback. It is set to null in onDestroy, so a background
     * parse that ends late sends nothing.
     */
    private BaseOuterHandler<PersonalDataFragment> handler = new BaseOuterHandler<>(PersonalDataFragment.this);

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case loadMessageCode:
                // Runs after parseLocationsAsync has filled the lists. The cache file therefore
                // gets the fresh tree stamped with locationMd5 before the picker is built from the
                // same lists.
                RegionXmlWriter.writeToFile(provinces, cities, districts, locationFilePath,
                        locationMd5);
                // Same picker setup as the cache branch of loadLocationPicker; a selection is
                // applied only once user data exists.
                locationPicker = new OptionsPickerView.Builder(getActivity(), (options1, option2, options3, v) -> {
                    if (userData != null) {
                        applyLocation(options1, option2, options3);
                    } else {
                        ToastHelper.show("网络异常");
                    }
                }).setDividerType(WheelView.DividerType.WRAP).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
                locationPicker.setPicker(provinces, cities, districts);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_personal_data;
    }

    private void initPlaceholder() {

    }

    @Override
    protected void inflateView(View view) {
        // requestUserData only starts the request. The other pickers are built right away without
        // waiting, while the location picker waits for the loaded data.
        initPlaceholder();
        //加载用户信息
        requestUserData();
        //性别弹窗
        initGenderPicker();
        //生日弹窗
        initBirthdayPicker();
        //学历弹窗
        initEducationPicker();
        //职业
        initProfessionPicker();
    }

    @Override
    public void startLoad() {
    }

    @Override
    public void endLoad() {
    }

    protected PersonalDataPresenter createPresenter() {
        return new PersonalDataPresenterImpl();
    }

    private void requestUserData() {
        ((PersonalDataPresenter) mPresenter).requestUserData();
    }

    private void submitUserData() {
        // Nothing is sent before user data has loaded, since each picker edits the loaded bean in
        // place.
        if (mPresenter != null && userData != null) {
            ((PersonalDataPresenter) mPresenter).updateUserData(userData);
        }
    }

    private void showUserData() {
        Rlog.d("userData", "setData");
        if (userData == null) {
            return;
        }
        Rlog.d("userData", "userDataBean ！= null");
        // Any sex value other than the two constants blanks the field.
        if (UserDataBean.WOMAN.equals(userData.getSex())) {
            mUserGender.setText("女");
        } else if (UserDataBean.MAN.equals(userData.getSex())) {
            mUserGender.setText("男");
        } else {
            mUserGender.setText("");
        }
        // A null or empty value leaves the layout's placeholder text and colour; a real value
        // switches the text to the content colour.
        if (userData.getBirthday() != null && !"".equals(userData.getBirthday())) {
            mUserBirthday.setText(userData.getBirthday());
            mUserBirthday.setTextColor(getResources().getColor(R.color.basic_brivitor_text_content));
        }
        if (userData.getUserLocation() != null && !"".equals(userData.getUserLocation())) {
            mUserLocation.setText(userData.getUserLocation());
            mUserLocation.setTextColor(getResources().getColor(R.color.basic_brivitor_text_content));
        }
        if (userData.getQualification() != null && !"".equals(userData.getQualification())) {
            mUserEducation.setText(userData.getQualification());
            mUserEducation.setTextColor(getResources().getColor(R.color.basic_brivitor_text_content));
        }
        if (userData.getOccupation() != null && !"".equals(userData.getOccupation())) {
            mUserProfession.setText(userData.getOccupation());
            mUserProfession.setTextColor(getResources().getColor(R.color.basic_brivitor_text_content));
        }
    }

    @OnClick({R2.id.user_gender_bar, R2.id.user_birthday_bar, R2.id.user_location_bar, R2.id.user_education_bar, R2.id.user_profession_bar})
    public void onViewClicked(View view) {
        // Drops a tap that ClickUtil judges too quick, on top of the debouncing done by the view
        // binding.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.user_gender_bar) {
            if (genderPicker != null) {
                genderPicker.show();
            }

        } else if (i == R.id.user_birthday_bar) {
            if (birthdayPicker != null) {
                // Resets the wheel to the current date on every open, so the saved birthday is not
                // preselected.
                birthdayPicker.setDate(Calendar.getInstance());
                birthdayPicker.show();
            }

        } else if (i == R.id.user_location_bar) {
            if (locationPicker != null) {
                locationPicker.show();
            }

        } else if (i == R.id.user_education_bar) {
            if (educationPicker != null) {
                // Options are supplied here on every open because initEducationPicker builds the
                // picker without them.
                educationPicker.setPicker(educationOptions);
                educationPicker.show();
            }

        } else if (i == R.id.user_profession_bar) {
            if (professionPicker != null) {
                professionPicker.show();
            }
        }
    }

    /**
     * Example: a date of 5 March 1990 becomes 1990-03-05.
     */
    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private void initGenderPicker() {
        final List<String> genderOptions = new ArrayList<>();
        genderOptions.add("男");
        genderOptions.add("女");
        genderPicker = new OptionsPickerView.Builder(getActivity(), (options1, option2, options3, v) -> {
            if (userData != null) {
                mUserGender.setText(genderOptions.get(options1));
                // The stored sex code is "2" for the second option and "1" for the first.
                if ("女".equals(genderOptions.get(options1))) {
                    userData.setSex("2");
                } else {
                    userData.setSex("1");
                }
                submitUserData();
            } else {
                ToastHelper.show("网络异常");
            }
        }).setTextColorCenter(Color.BLACK)
                .setContentTextSize(30).build();
        genderPicker.setPicker(genderOptions);
    }

    private void initBirthdayPicker() {
        Calendar startDate = Calendar.getInstance();
        // The range runs from 1 January 1950 to today. Calendar months count from 0, as the 0 for
        // January here shows, hence one is taken off TimeUtil's month.
        startDate.set(1950, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(TimeUtil.getYear(), TimeUtil.getMonth() - 1, TimeUtil.getDay());
        // A picked date is shown and stored in the same yyyy-MM-dd form, then submitted.
        birthdayPicker = new TimePickerView.Builder(mActivity, (date, v) -> {
            if (userData != null) {
                mUserBirthday.setText(formatDate(date));
                userData.setBirthday(formatDate(date));
                submitUserData();
            } else {
                ToastHelper.show("网络异常");
            }
        }).setTextColorCenter(Color.BLACK).setRangDate(startDate, endDate).build();
    }

    private void parseLocationsAsync(JSONObject object) {
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                // Fills the shared lists in place off the UI thread; nothing here reads them until
                // the message below is handled.
                GiftBeanParser.parse(object, provinces, cities, districts);
                // handler is null after onDestroy, so a parse that finishes late posts nothing.
                if (handler != null) {
                    handler.sendEmptyMessage(loadMessageCode);
                }
            }
        });
    }

    // Uses the cached location file when its md5 matches, otherwise asks the presenter again
    private void loadLocationPicker() {
        InputStream inStream = null;
        // This local is the SAX handler and shadows the message handler field for the rest of the
        // method.
        RegionXmlParser handler = null;
        // Starts as true, so a missing file, a parse error or a null locationMd5 (whose equals
        // call throws inside the try) all count as a stale cache.
        boolean updated = true;
        try {
            inStream = new FileInputStream(new File(locationFilePath));

            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            handler = new RegionXmlParser();
            parser.parse(inStream, handler);

            // The cache counts as current only when it holds a non-empty md5 equal to the bean's.
            if (!"".equals(handler.getMd5()) && locationMd5.equals(handler.getMd5())) {
                updated = false;
            } else {
                updated = true;
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

        // A stale or unreadable cache leads to cancelRequest on the presenter, and no picker is
        // built here.
        if (updated) {
            ((PersonalDataPresenter) mPresenter).cancelRequest();
        } else {
            if (handler == null) {
                return;
            }
            // The field lists are replaced by the parser's, so later selections in applyLocation
            // index into the cached tree.
            provinces = handler.getProvinces();
            cities = handler.getCityNames();
            districts = handler.getDistricts();
            //弹窗
            locationPicker = new OptionsPickerView.Builder(getActivity(), (options1, option2, options3, v) -> {
                if (userData != null) {
                    applyLocation(options1, option2, options3);
                } else {
                    ToastHelper.show("网络异常");
                }
            }).setDividerType(WheelView.DividerType.WRAP).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
            locationPicker.setPicker(provinces, cities, districts);
        }


    }

    private void initEducationPicker() {
        educationOptions = new ArrayList<>();
        educationOptions.add("小学");
        educationOptions.add("初中");
        educationOptions.add("高中");
        educationOptions.add("专科");
        educationOptions.add("本科（学士）");
        educationOptions.add("硕士研究生（硕士）");
        educationOptions.add("博士研究生（博士）");
        // Built without options; onViewClicked sets educationOptions on each open.
        educationPicker = new OptionsPickerView.Builder(getActivity(), (options1, option2, options3, v) -> {
            if (userData != null) {
                mUserEducation.setText(educationOptions.get(options1));
                // The chosen label itself is stored as the qualification, not its index.
                userData.setQualification(educationOptions.get(options1));
                submitUserData();
            } else {
                ToastHelper.show("网络异常");
            }
        }).setTextColorCenter(Color.BLACK).setContentTextSize(30).build();
    }

    private void initProfessionPicker() {
        final List<String> professionOptions = new ArrayList<>();
        professionOptions.add("党政机关");
        professionOptions.add("科研技术");
        professionOptions.add("IT/计算机/金融");
        professionOptions.add("个体商业/服务业");
        professionOptions.add("医护/制药");
        professionOptions.add("生产/制造业");
        professionOptions.add("学生");
        professionOptions.add("模特");
        professionOptions.add("其他");
        professionPicker = new OptionsPickerView.Builder(getActivity(), (options1, option2, options3, v) -> {
            if (userData != null) {
                mUserProfession.setText(professionOptions.get(options1));
                // As with education, the label text is stored as the occupation.
                userData.setOccupation(professionOptions.get(options1));
                submitUserData();
            } else {
                ToastHelper.show("网络异常");
            }
        }).setTextColorCenter(Color.BLACK).setContentTextSize(30).build();
        professionPicker.setPicker(professionOptions);
    }

    /**
     * Builds the display name from the three picker indices; a district entry of "--" means a city
     * with no districts. When province and city names are equal, "A","A","--" gives "A" and
     * "A","A","X" gives "A-X". Otherwise "P","C","--" gives "P-C", and "P","C","D" gives "PCD"
     * with no separator. The location id always comes from the district entry, including a "--"
     * entry.
     */
    private void applyLocation(int options1, int option2, int options3) {
        String cityName;
        if (provinces.get(options1).getPickerViewText().equals(cities.get(options1).get
                (option2))) {
            if ("--".equals(districts.get(options1).get(option2).get(options3).getPickerViewText())) {
                //该市没有区
                cityName = provinces.get(options1).getPickerViewText();
            } else {
                cityName = provinces.get(options1).getPickerViewText() + "-" + districts.get
                        (options1).get(option2).get(options3).getPickerViewText();
            }
        } else {
            if ("--".equals(districts.get(options1).get(option2).get(options3).getPickerViewText
                    ())) {
                cityName = provinces.get(options1).getPickerViewText() + "-" + cities.get
                        (options1).get(option2);
            } else {
                cityName = provinces.get(options1).getPickerViewText() + cities.get
                        (options1).get(option2) + districts.get(options1).get(option2).get
                        (options3).getPickerViewText();
            }
        }
        mUserLocation.setText(cityName);
        userData.setUserLocation(cityName);
        userData.setLocationId(districts.get(options1).get(option2).get(options3)
                .getLocationId());
        submitUserData();
    }

    @Override
    public void onUserDataLoaded(UserDataBean data) {
        // The bean must be stored first: loadLocationPicker reads locationMd5 from it, and
        // showUserData returns early when it is null.
        this.userData = data;
        locationMd5 = userData.getLocationMd5();
        loadLocationPicker();
        showUserData();
    }

    @Override
    public void onUserDataError(JSONObject object) {
        // Only a session timeout is handled here: it opens the login screen and closes this
        // activity. Other errors are ignored.
        if (SessionUtil.isSessionTimeout(mContext, object)) {
            launchActivity(LoginActivity.getStartIntent(mContext, "-1", "welcome"));
            super.finishActivity();
        }
    }

    @Override
    public void onUserDataErrorCode(JSONObject object) {
        // The payload of this callback is treated as region data and parsed in the background.
        parseLocationsAsync(object);
    }

    @Override
    public void onUserDataFail(String msg) {
        ToastHelper.show(msg);
    }

    @Override
    public void onDestroy() {
        // Pending messages are dropped so that handleMessage never builds a picker for a destroyed
        // fragment.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
