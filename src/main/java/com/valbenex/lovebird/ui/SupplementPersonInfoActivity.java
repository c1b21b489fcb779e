/*
 * Edits a user's profile details, passed in as a PersonInfo, and saves them in one request. Values
 * chosen on screen are held in fields: birthday from a date picker, region and organization from
 * result screens, gender from a list dialog. Weibo, wechat and QQ are read from their rows only at
 * save time. save sends all of them with the existing signature, and on success posts a
 * MessageEvent, shows a toast and finishes; on failure the screen stays open.
 */
package com.valbenex.lovebird.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.widget.EditMenuView;
import com.valbenex.common.widget.SettingMenuView;
import com.valbenex.ids.MessageEvent;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.PersonInfo;
import com.valbenex.lovebird.data.model.common.OrganizationInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Locale;

/**
 * 个人信息: birthday, region (CityListActivity), weibo / wechat / QQ, organization
 * (OrganizationActivity) and gender of the PersonInfo in "extra_person_info". 保存 sends every field,
 * the signature unchanged, and on success posts event 104 so the profile screens reload.
 */
public class SupplementPersonInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell a region result from an organization
     * result.
     */
    private static final int REQUEST_CODE_REGION = 1;
    private static final int REQUEST_CODE_ORGANIZATION = 2;

    /**
     * Genders as the server keeps them and the screens show them.
     */
    private static final String[] GENDER_NAMES = {"保密", "男", "女"};

    @Bind(R.id.supplement_birthday)
    SettingMenuView birthdayView;
    @Bind(R.id.supplement_region)
    SettingMenuView regionView;
    @Bind(R.id.supplement_weibo)
    EditMenuView weiboView;
    @Bind(R.id.supplement_wechat)
    EditMenuView wechatView;
    @Bind(R.id.supplement_qq)
    EditMenuView qqView;
    @Bind(R.id.supplement_organization)
    SettingMenuView organizationView;
    @Bind(R.id.supplement_gender)
    SettingMenuView genderView;

    /**
     * Working copies seeded from personInfo in onCreate, replaced by the pickers, and sent
     * unchanged by save when the user does not edit them.
     */
    PersonInfo personInfo;
    String birthday;
    String province;
    String city;
    String gid;
    String gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplement_person_info);
        setActivityTitle("个人信息");
        ButterKnife.bind(this);
        setRightTxt("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // finish() does not stop onCreate by itself, so the return keeps the field setup below
        // from reading a null personInfo.
        personInfo = (PersonInfo) getIntent().getSerializableExtra("extra_person_info");
        // Without a profile there is nothing to edit.
        if (personInfo == null) {
            finish();
            return;
        }
        birthday = personInfo.birthday;
        province = personInfo.province;
        city = personInfo.city;
        gid = personInfo.gid;
        gender = personInfo.gender;

        birthdayView.setMsgTxt(birthday);
        regionView.setMsgTxt(formatRegion());
        weiboView.setMsg(personInfo.weibo);
        wechatView.setMsg(personInfo.wechat);
        qqView.setMsg(personInfo.qq);
        // Restricts the QQ row's keyboard to digits.
        qqView.setInputType(InputType.TYPE_CLASS_NUMBER);
        genderView.setMsgTxt(gender);

        birthdayView.setOnClickListener(this);
        regionView.setOnClickListener(this);
        organizationView.setOnClickListener(this);
        genderView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.supplement_birthday:
                pickBirthday();
                break;
            case R.id.supplement_region:
                startActivityForResult(new Intent(this, CityListActivity.class), REQUEST_CODE_REGION);
                break;
            case R.id.supplement_organization:
                startActivityForResult(new Intent(this, OrganizationActivity.class), REQUEST_CODE_ORGANIZATION);
                break;
            case R.id.supplement_gender:
                new AlertDialog.Builder(this).setItems(GENDER_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, so 0, 1 and 2 map to 保密, 男 and 女.
                        gender = GENDER_NAMES[which];
                        genderView.setMsgTxt(gender);
                    }
                }).show();
                break;
        }
    }

    /**
     * Opens at the saved birthday ("yyyy-MM-dd"), or at today when there is none or it can't be
     * read.
     */
    private void pickBirthday() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (!TextUtils.isEmpty(birthday)) {
            // For example, "1990-05-07" opens at year 1990, month 4 (Calendar months start at 0)
            // and day 7. The three values are only applied after all three parse, so "1990-xx-07"
            // or a string without exactly three parts opens at today.
            String[] split = birthday.split("-");
            try {
                if (split.length == 3) {
                    int parsedYear = Integer.parseInt(split[0].trim());
                    int parsedMonth = Integer.parseInt(split[1].trim()) - 1;
                    int parsedDay = Integer.parseInt(split[2].trim());
                    year = parsedYear;
                    month = parsedMonth;
                    day = parsedDay;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int monthOfYear, int dayOfMonth) {
                // Stored back as zero-padded "yyyy-MM-dd", with the picker's zero-based month
                // raised by 1. For example, 1990, 4, 7 becomes "1990-05-07", which the parse above
                // reads again.
                birthday = String.format(Locale.US, "%04d-%02d-%02d", y, monthOfYear + 1, dayOfMonth);
                birthdayView.setMsgTxt(birthday);
            }
        }, year, month, day).show();
    }

    /**
     * For example, 广东 and 深圳 give "广东 深圳", while 北京 and 北京 give "北京". With no province the city is
     * returned as it is, null included.
     */
    private String formatRegion() {
        if (TextUtils.isEmpty(province)) {
            return city;
        }
        return TextUtils.isEmpty(city) || city.equals(province) ? province : province + " " + city;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result leaves the current region and organization
        // unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_REGION) {
            province = data.getStringExtra("extra_province");
            city = data.getStringExtra("extra_city");
            regionView.setMsgTxt(formatRegion());
        } else if (requestCode == REQUEST_CODE_ORGANIZATION) {
            OrganizationInfo organizationInfo = (OrganizationInfo) data.getSerializableExtra("extra_organization");
            // Without an organization in the result, the previous gid and row text are kept.
            if (organizationInfo != null) {
                gid = organizationInfo.gid;
                organizationView.setMsgTxt(organizationInfo.name);
            }
        }
    }

    final void save() {
        // The text rows are read only here, so whatever they show at save time is what gets sent.
        final String weibo = weiboView.getMsg();
        final String wechat = wechatView.getMsg();
        final String qq = qqView.getMsg();
        showLoadDialog();
        RetrofitUtil.applySchedulers(DataController.getNetworkService().saveUserInfo(birthday, province, city, weibo, wechat, qq,
                gid, personInfo.sign, gender), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        hideLoadDialog();
                        showToast("保存成功");
                        // Event 104 is posted before finish, so listening screens are told of the
                        // saved profile while this one closes.
                        EventBus.getDefault().post(new MessageEvent(104));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        hideLoadDialog();
                        showMiddleToast(message);
                    }
                });
    }
}
