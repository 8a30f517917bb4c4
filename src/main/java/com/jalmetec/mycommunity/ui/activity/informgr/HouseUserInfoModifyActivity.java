/*
 * Screen for viewing, editing, adding and deleting one household user of a building. The mode
 * comes from the "operatorType" intent extra, and updateUIByOperatorState sets the title, the
 * delete button, which fields are editable and which of the modify and save buttons is shown. In
 * look mode the modify button switches the screen into modify mode. Save validates the fields,
 * writes them into the userInfo from the intent and sends an add or modify request through
 * HouseUserInfoModifyModle; the function button sends a delete. The model answers through the view
 * callbacks, which hide the loading panel and, on success, close the screen after one second.
 */
package com.jalmetec.mycommunity.ui.activity.informgr;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.BuildingUsers;
import com.jalmetec.mycommunity.entity.HouseUser;
import com.jalmetec.mycommunity.iview.InforMgr.IHouseGetUserInfoByMobilePhone;
import com.jalmetec.mycommunity.iview.InforMgr.IHouseUserInfoModifyView;
import com.jalmetec.mycommunity.model.InforMgr.HouseGetUserInfoByMobilePhone;
import com.jalmetec.mycommunity.model.InforMgr.HouseUserInfoModifyModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.widget.ClearEditText;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：房屋客户信息修改
 */
public class HouseUserInfoModifyActivity extends BaseActivity implements IHouseUserInfoModifyView, IHouseGetUserInfoByMobilePhone {

    @Bind(R.id.userName)
    ClearEditText userName;

    @Bind(R.id.userSex)
    StringPickerView userSex;

    @Bind(R.id.userPhone)
    ClearEditText userPhone;

    @Bind(R.id.userResideType)
    StringPickerView userResideType;

    @Bind(R.id.modifyBtn)
    Button modifyBtn;

    @Bind(R.id.saveBtn)
    Button saveBtn;

    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;

    /**
     * Mode values read from the intent; any other value, such as the default 0, matches no branch
     * and leaves the layout as inflated.
     */
    public static final int LOOK_HOUSE_USER_INFO = 1;
    public static final int MODIFY_HOUSE_USER_INFO = 2;
    public static final int ADD_HOUSE_USER_INFO = 3;

    /**
     * Starts from the intent and changes from LOOK to MODIFY when the modify button is pressed;
     * save and delete both check it.
     */
    int operatorType;

    /**
     * Record being shown or edited; checkValidate writes the form values into this same object and
     * submits it.
     */
    BuildingUsers userInfo;

    /**
     * Reference to the activity as the phone-lookup callback, for use inside the anonymous
     * TextWatcher where this would mean the watcher.
     */
    IHouseGetUserInfoByMobilePhone context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_user_info_modify);
        ButterKnife.bind(this);
        userInfo = (BuildingUsers) getIntent().getSerializableExtra("userInfo");
        // The caller must pass a "userInfo" extra, since it is dereferenced here in every mode,
        // add included.
        Log.i("userInfo", userInfo.toString());
        updateUIByOperatorState(getIntent().getIntExtra("operatorType", 0));

        userPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //当手机号改变的时候如果是添加模式那么根据手机号查找其信息进行填充
                if (s.length() == 11 && operatorType == ADD_HOUSE_USER_INFO) {
                    new HouseGetUserInfoByMobilePhone(context).OpenRequest(userPhone.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name must match the one in onPause so the analytics start and end pair up.
        MobclickAgent.onPageStart("客户信息修改/新增");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("客户信息修改/新增");
        MobclickAgent.onPause(this);
    }

    /**
     * 实现：根据操作模式修改显示内容
     *
     * @param operatorType 操作模式
     */
    private void updateUIByOperatorState(int operatorType) {
        // Stored before the branches because later clicks and the save and delete checks read this
        // field.
        this.operatorType = operatorType;
        if (this.operatorType == MODIFY_HOUSE_USER_INFO) {
            setTitle(R.string.infor_mgr_modify_user);
            setFuncBtn(true, getString(R.string.infor_mgr_delete));
            // Modify locks name, sex and phone but leaves the residence type editable; add unlocks
            // all four; look locks all four.
            enableEdit(false, true);
            modifyBtn.setVisibility(View.GONE);
            saveBtn.setVisibility(View.VISIBLE);
            showUserInfo();
        } else if (this.operatorType == ADD_HOUSE_USER_INFO) {
            setTitle(R.string.infor_mgr_add_house_user);
            setFuncBtn(false, "");
            enableEdit(true, true);
            modifyBtn.setVisibility(View.GONE);
            saveBtn.setVisibility(View.VISIBLE);
        } else if (this.operatorType == LOOK_HOUSE_USER_INFO) {
            setTitle(R.string.infor_mgr_user_info);
            setFuncBtn(true, getString(R.string.infor_mgr_delete));
            enableEdit(false, false);
            modifyBtn.setVisibility(View.VISIBLE);
            saveBtn.setVisibility(View.GONE);
            showUserInfo();
        }
    }

    /**
     * 实现：修改控件的可用状态
     *
     * @param canEdit 是否可编辑
     */
    private void enableEdit(boolean canEdit, boolean enableReside) {
        userName.setEnabled(canEdit);
        userSex.setEnabled(canEdit);
        userPhone.setEnabled(canEdit);
        userResideType.setEnabled(enableReside);

        // When fields are locked the sex picker's compound drawables are removed.
        if (!canEdit) {
            userSex.setCompoundDrawables(null, null, null, null);
        }
        Drawable selectedDrawable = null;
        if (enableReside) {
            // setCompoundDrawables（）方法为四个方向分别加入drawable
            selectedDrawable = ContextCompat.getDrawable(this, R.drawable.ic_list_item_next);
            selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());// 必须设置图片大小，否则不显示
        }
        // A null right drawable removes the arrow when the residence type cannot be edited.
        userResideType.setCompoundDrawables(null, null, selectedDrawable, null);

        if (canEdit) {
            // Puts the cursor after the existing name so typing appends to it.
            userName.setSelection(userName.getText().length());
        }
        if (canEdit) {
            userName.setHint("必填");
            userPhone.setHint("必填");
        } else {
            userName.setHint("");
            userPhone.setHint("");
        }
    }

    private void showUserInfo() {
        if (userInfo != null) {
            userName.setText(userInfo.getUserBaseInfo().getUserName());
            userSex.setSelectItem(userInfo.getUserBaseInfo().getGender());
            userPhone.setText(userInfo.getUserBaseInfo().getMobilePhone());
            if (userInfo.getRelationType() != null) {
                // relationType is one-based while picker indexes are zero-based: a relationType of
                // 2 selects item 1, and checkValidate adds the 1 back.
                userResideType.setSelectItem(userInfo.getRelationType() - 1);
            } else {
                // Without a relation type the picker shows placeholder text instead of a
                // selection.
                userResideType.setText("--:--");
            }
        }
    }

    /**
     * 实现：删除当前客户信息
     */
    @Override
    protected void onFuncBtnClick() {
        // Only modes that show an existing record send a delete; in add mode the button press does
        // nothing.
        if (operatorType == MODIFY_HOUSE_USER_INFO || operatorType == LOOK_HOUSE_USER_INFO) {
            HouseUserInfoModifyModle modifyModle = new HouseUserInfoModifyModle(this);
            modifyModle.requestDeleteUser(userInfo);
            loadWaiting.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.modifyBtn, R.id.saveBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modifyBtn:
                // Switches look mode to modify on the same screen; showUserInfo refills the fields
                // from userInfo.
                updateUIByOperatorState(MODIFY_HOUSE_USER_INFO);
                break;

            case R.id.saveBtn:
                // Null means a check failed and a toast already explained why.
                BuildingUsers info = checkValidate();
                if (info != null) {
                    // Look mode hides the save button, so only add and modify need a branch here.
                    if (operatorType == ADD_HOUSE_USER_INFO) {
                        HouseUserInfoModifyModle modifyModel = new HouseUserInfoModifyModle(this);
                        modifyModel.requestAddHouseUser(info);
                        loadWaiting.setVisibility(View.VISIBLE);
                    } else if (operatorType == MODIFY_HOUSE_USER_INFO) {
                        HouseUserInfoModifyModle modifyModel = new HouseUserInfoModifyModle(this);
                        modifyModel.requestModifyHouseUser(info);
                        loadWaiting.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * 实现：对用户信息进行校验
     *
     * @return 校验通过时返回待提交的用户信息，否则返回null
     */
    private BuildingUsers checkValidate() {
        String meassage = "";
        BuildingUsers result = null;
        String name = userName.getText().toString();
        // A name of only spaces counts as empty; it is then limited to 20 characters.
        if (name.isEmpty() || name.replace(" ", "").isEmpty()) {
            meassage = getString(R.string.infor_mgr_user_name_not_null);
        } else if (name.length() > 20) {
            meassage = getString(R.string.infor_mgr_user_name_max_len);
        } else if (userPhone.getText().toString().length() != 11) {
            meassage = getString(R.string.infor_mgr_user_phone_max_len);
        } else if (userSex.getSelectItem() == -1) {
            meassage = getString(R.string.infor_mgr_sex_must_select);
        } else {
            String phone = userPhone.getText().toString();

            HouseUser user = new HouseUser();
            user.setUserName(name);
            user.setGender(userSex.getSelectItem());
            user.setMobilePhone(phone);

            // Stores the picker index plus one, so index 0 becomes relationType 1, matching the
            // minus one in showUserInfo.
            userInfo.setRelationType(userResideType.getSelectItem() + 1);
            userInfo.setUserBaseInfo(user);
            // Returns the intent's userInfo object itself, now changed, rather than a new record.
            result = userInfo;
        }
        // At most one message is set, by the first failing check, so one toast is shown.
        if (!meassage.isEmpty()) {
            Toast.makeText(this, meassage, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    @Override
    public void addUserSuccess() {
        loadWaiting.setVisibility(View.GONE);
        final Toast succToast = Toast.makeText(this, R.string.infor_mgr_add_user_success, Toast.LENGTH_SHORT);
        succToast.show();
        // The Timer runs its task on its own background thread after 1000 ms: it cancels itself so
        // that thread ends, hides the toast and closes the screen.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                succToast.cancel();
                HouseUserInfoModifyActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    public void showHouseUser(HouseUser houseUser) {
        // The lookup fills only name and sex; the phone is already in the field that started it.
        userName.setText(houseUser.getUserName());
        userSex.setSelectItem(houseUser.getGender());
    }

    @Override
    public void showResult(String msg) {
        // Shows whatever message the model sends and hides the loading panel; the screen stays
        // open.
        Toast.makeText(HouseUserInfoModifyActivity.this, msg, Toast.LENGTH_SHORT).show();
        loadWaiting.setVisibility(View.GONE);
    }

    @Override
    public void modifyUserSuccess() {
        // Same close-after-one-second flow as addUserSuccess, with the modify message.
        loadWaiting.setVisibility(View.GONE);
        final Toast succToast = Toast.makeText(this, R.string.infor_mgr_modify_user_success, Toast.LENGTH_SHORT);
        succToast.show();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                succToast.cancel();
                HouseUserInfoModifyActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    public void deleteUserSuccess() {
        // Same close-after-one-second flow as addUserSuccess, with the delete message.
        loadWaiting.setVisibility(View.GONE);
        final Toast succToast = Toast.makeText(this, R.string.infor_mgr_delete_user_success, Toast.LENGTH_SHORT);
        succToast.show();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                succToast.cancel();
                HouseUserInfoModifyActivity.this.finish();
            }
        }, 1000);
    }
}
