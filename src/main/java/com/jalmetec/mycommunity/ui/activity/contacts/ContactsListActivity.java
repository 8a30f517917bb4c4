/*
 * Lists contacts from ContactsModel through ContactsAdapter, re-filters on each edit of the search
 * box, and lets the user open a contact's detail screen or pass other entries back to the model.
 * The activity is both the model's view (loading, list and no-result panels) and the adapter's
 * callback for item taps, check changes, calls and texts. Checking an item shows a bottom popup
 * whose "lead" button requests contacts permission with code 3; once granted, importAddrBook
 * writes the selection into the device address book. Refreshes go through notifyDataSetChanged on
 * the single adapter.
 */
package com.jalmetec.mycommunity.ui.activity.contacts;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.Contacts;
import com.jalmetec.mycommunity.iview.IContactsView;
import com.jalmetec.mycommunity.model.ContactsModel;
import com.jalmetec.mycommunity.ui.activity.CheckPermissionsActivity;
import com.jalmetec.mycommunity.ui.adapter.ContactsAdapter;
import com.umeng.analytics.MobclickAgent;

public class ContactsListActivity extends CheckPermissionsActivity implements IContactsView, ContactsAdapter.OnContactsAdapter,View.OnClickListener{
    @Bind(R.id.contacts_list)
    ListView contactsList;
    @Bind(R.id.contacts_rb)
    LinearLayout contactsRb;
    @Bind(R.id.contacts_result)
    LinearLayout contactsResult;
    @Bind(R.id.contacts_show)
    LinearLayout contactsShow;

    private ContactsModel contactsModel;
    private ContactsAdapter contactsAdapter;
    private PopupWindow window;



    @Bind(R.id.contacts_search)
    EditText contactsSearch;

    @Bind(R.id.contacts_waiting)
    LinearLayout contactsWaiting;
    /**
     * While true, search box edits are ignored. It is cleared only through setmFirstRefreshView
     * and set back to true in onDestroy.
     */
    private boolean mFirstRefreshView = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactslist_fragment);
        ButterKnife.bind(this);
        System.out.println("sssss");
        setTitle(R.string.contactslist_title);

        // The model is built first because the adapter is created over the list from its
        // getSearchContacts.
        contactsModel = new ContactsModel(this);

        contactsAdapter = new ContactsAdapter(this,contactsModel.getSearchContacts());
        contactsAdapter.setmOnContactsAdapter(this);

        contactsList.setAdapter(contactsAdapter);

        contactsSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text changes before the model calls setmFirstRefreshView(false) start no search.
                if(!mFirstRefreshView){
                    Log.i("afterTextChanged", "afterTextChanged");
                    String inputStr = editable.toString();
                    Log.i("sss", "inputStr");
                    // The model always gets the whole current text. Typing "ab" calls
                    // quicklySearch with "a", then with "ab".
                    contactsModel.quicklySearch(inputStr);
                }
            }
        });

        // Loading starts last, so the adapter and search watcher exist before the model reports
        // back through the show methods.
        contactsModel.startLoadContacts();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("通讯录");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("通讯录");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy so it is not left showing over a destroyed
        // activity.
        if(window!=null&&window.isShowing()){
            window.dismiss();
        }
        super.onDestroy();
        // After these lines showContactsList does nothing, because it checks the adapter for null.
        mFirstRefreshView = true;
        contactsModel = null;
        contactsAdapter = null;
        window = null;
    }

    @Override
    public void onContacts(Contacts contacts) {
        // Only entries whose type is 3 open the detail screen; every other type goes to
        // contactsModel.mySearch. The extra keys must match ContactDetailActivity.initView.
        if(contacts.getType()==3) {
            Intent intent = new Intent();
            intent.setClass(this, ContactDetailActivity.class);
            intent.putExtra("name", contacts.getmName());
            intent.putExtra("mobile", contacts.getmPhoneNumber());
            intent.putExtra("mobile2", contacts.getMobile2());
            intent.putExtra("mobile3", contacts.getMobile3());
            intent.putExtra("weichat", contacts.getWeichat());
            intent.putExtra("qq", contacts.getQq());
            intent.putExtra("email", contacts.getEmail());
            intent.putExtra("telephone", contacts.getTelephone());
            startActivity(intent);
        }else {
            contactsModel.mySearch(contacts);
        }
    }

    @Override
    public void onContactsCheck(boolean b) {
        // true reuses or builds the popup. false dismisses it only when hasSelect reports no
        // selection left, so unchecking one of two checked items keeps it open.
        if(b){
            showPopwindow();
        }else if(window!=null&&window.isShowing()&&!contactsModel.hasSelect()){
            window.dismiss();
        }
    }

    @Override
    public void onContactsCall(Contacts contacts) {

        // Unlike the detail screen, there is no blank check; the number is dialled as the entry
        // holds it.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + contacts.getmPhoneNumber()));
        startActivity(intent);
    }

    @Override
    public void onContactsSms(Contacts contacts) {
        // The messaging type with the "address" extra opens the SMS composer addressed to this
        // entry, with an empty body.
        Intent share=new Intent(Intent.ACTION_VIEW);
        share.putExtra("address", contacts.getmPhoneNumber());
        share.putExtra("sms_body","");
        share.setType("vnd.android-dir/mms-sms");
        startActivity(share);
    }

    @Override
    public void showContactsResult(String string) {
        // The argument is not read; only the panel switch happens. The three panels always end
        // with exactly one visible.
        contactsResult.setVisibility(View.VISIBLE);
        contactsWaiting.setVisibility(View.GONE);
        contactsShow.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        contactsWaiting.setVisibility(View.VISIBLE);
        contactsResult.setVisibility(View.GONE);
        contactsShow.setVisibility(View.GONE);
    }

    @Override
    public void showContactsList(boolean rb) {
        // Returns without touching the panels when the adapter is already gone.
        if(contactsAdapter!=null){
            contactsAdapter.notifyDataSetChanged();
            // An empty adapter after a search shows the no-result panel instead of an empty list.
            if(contactsAdapter.getCount()>0){
                contactsWaiting.setVisibility(View.GONE);
                contactsResult.setVisibility(View.GONE);
                contactsShow.setVisibility(View.VISIBLE);
                // rb decides whether the back row is shown above the list.
                if (rb)
                    contactsRb.setVisibility(View.VISIBLE);
                else
                    contactsRb.setVisibility(View.GONE);
            }else {
                contactsWaiting.setVisibility(View.GONE);
                contactsShow.setVisibility(View.GONE);
                contactsResult.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showPopwindow(){
        // The popup and its two listeners are created once, then reused on later checks.
        if(window==null){
            View view = LayoutInflater.from(this).inflate(R.layout.popwindowlayout,null);
            window = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setTouchable(true);
            //实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xB0000000);

            //设置弹出窗体的背景
            window.setBackgroundDrawable(dw);
            window.setAnimationStyle(R.style.mypopwindow_anim_style);
            TextView cancel = (TextView)view.findViewById(R.id.cancel);
            TextView lead = (TextView)view.findViewById(R.id.lead);
            cancel.setOnClickListener(this);
            lead.setOnClickListener(this);
        }
        // contactsWaiting serves only as the anchor whose window hosts the popup; Gravity.BOTTOM
        // places it at the bottom of the screen. The isShowing check keeps repeated checks from
        // showing it twice.
        if(!window.isShowing())
            window.showAtLocation(contactsWaiting, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Both popup buttons dismiss the popup. "cancel" clears the selection with cleandownload;
     * "lead" requests contacts permission with code 3 and keeps the selection until the import
     * (which may run only after the permission dialog) has read it.
     */
    @Override
    public void onClick(View view) {
        // cancel falls through to the shared dismiss-and-clear steps below, while lead returns
        // early.
        switch (view.getId()){
            case R.id.cancel:
                break;
            case R.id.lead:
                if(window!=null&&window.isShowing()){
                    window.dismiss();
                }
                // Request code 3 must match the case in permissionsGrantededNext, which starts the
                // import.
                checkPermissions(3,PERMISSIONS_CONTACTS);
                return;
        }
        if(window!=null&&window.isShowing()){
            window.dismiss();
        }
        contactsModel.cleandownload();
        // The adapter redraws so the checked states are updated.
        contactsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void permissionsDeniedNext(int requestCode) {
        super.permissionsDeniedNext(requestCode);
    }

    @Override
    protected void permissionsGrantededNext(int requestCode) {
        super.permissionsGrantededNext(requestCode);
        // Only request code 3 has follow-up work here; any other granted code gets just the
        // superclass handling.
        switch (requestCode){
            case 3:
                importAddrBook();
                break;
        }
    }

    public void importAddrBook(){
        // The count comes from the model and is shown in the toast; for example, 5 yields a
        // five-record message. cleandownload runs only after the import has read the selection.
        int count = contactsModel.importAddrBook();
        contactsModel.cleandownload();
        contactsAdapter.notifyDataSetChanged();
        Toast.makeText(this, "导入通讯录"+count+"条记录", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.contacts_rb)
    public void onClick() {
        // returnback's result decides whether the back row stays visible, and the list is redrawn
        // with the model's current entries.
        showContactsList(contactsModel.returnback());
    }

    @Override
    public void setmFirstRefreshView(boolean mFirstRefreshView) {
        this.mFirstRefreshView = mFirstRefreshView;
    }
}
