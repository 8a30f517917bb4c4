/*
 * Loads a department contact tree from the server, flattens it for pinyin and phone-number search,
 * and feeds the results to an IContactsView. startLoadContacts posts the request with this object
 * as the response handler. onSuccess parses the reply into baseList (group nodes) and baseAll
 * (every individual contact, sorted), and falls back to getAll when the tree comes back empty.
 * quicklySearch, mySearch and returnback then refill the single searchContacts list that the view
 * reads through getSearchContacts. importAddrBook writes contacts flagged for download into the
 * device address book, so it only has an effect after a load has filled baseAll.
 */
package com.jalmetec.mycommunity.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pinyinsearch.model.PinyinSearchUnit;
import com.pinyinsearch.util.PinyinUtil;
import com.pinyinsearch.util.QwertyUtil;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.Contacts;
import com.jalmetec.mycommunity.iview.IContactsView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsModel extends TCHttpUtil.TCJsonArrayResponseHandler {

    private IContactsView iContactsView;
    /**
     * baseList holds the group nodes (company, area, project) shown at the top level, while
     * baseAll holds every individual contact as one flat sorted list; searches scan baseAll, and
     * browsing starts from baseList.
     */
    private List<Contacts> baseList = null, baseAll = null;
    /**
     * The list the view displays. It is cleared and refilled in place, so a reference obtained
     * from getSearchContacts keeps seeing the latest contents.
     */
    private List<Contacts> searchContacts = null;
    private Context context;

    /**
     * Node the user last opened with mySearch; returnback reads it, so it must be set before going
     * back.
     */
    private Contacts mContact = null;

    //最近一次没有搜索结果的输入
    private StringBuffer mFirstNoSearchResultInput = null;

    /**
     * The fields are still null at this point, so the lists and the no-result buffer end up
     * freshly created and empty. The context comes from the application object.
     */
    public ContactsModel(IContactsView iContactsView) {

        this.iContactsView = iContactsView;
        context = MyApp.getMycontext();
        if (baseList != null) {
            baseList.clear();
        } else {
            baseList = new ArrayList<Contacts>();
        }

        if (baseAll != null) {
            baseAll.clear();
        } else {
            baseAll = new ArrayList<Contacts>();
        }
        if (searchContacts != null) {
            searchContacts.clear();
        } else {
            searchContacts = new ArrayList<Contacts>();
        }
        if (mFirstNoSearchResultInput == null) {
            mFirstNoSearchResultInput = new StringBuffer();
        } else {
            mFirstNoSearchResultInput.delete(0, mFirstNoSearchResultInput.length());
        }
    }

    /**
     * Returns the live list rather than a copy, so later searches change what the caller holds.
     */
    public List<Contacts> getSearchContacts() {
        return searchContacts;
    }

    /**
     * Empty or null input restores the top-level group list; any other input filters the flat
     * contact list. The view is refreshed in both cases.
     */
    public void quicklySearch(String content) {
        if (TextUtils.isEmpty(content)) {
            qwertySearch(null);
        } else {
            qwertySearch(content);

        }
        iContactsView.showContactsList(false);
    }


    /**
     * Without a network only a message is shown and no request is made. Otherwise the body
     * {"deptId":"1"} is posted with this object as handler, so the reply arrives in onSuccess or
     * onFailure below; showLoading runs right after the request is dispatched.
     */
    public void startLoadContacts() {

        if (!MyApp.isNetWorkAvailable()) {
            iContactsView.showContactsResult("o(>\ufe4f<)o 没有网络了");
        } else {

            JSONObject obj = new JSONObject();
            try {
                obj.put("deptId", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            TCHttpUtil.httpPostJsonStringByToken(context,
                    "http://203.0.113.10:8080/tc-appserver/ws/contactService/getDeptContactsTree", obj, this);

            iContactsView.showLoading();
        }
    }

    /**
     * Opens a group node: only nodes whose type is below 3 are opened, and their children replace
     * searchContacts. The node is kept in mContact so returnback can go one level up; any other
     * type is ignored and nothing is redrawn.
     */
    public void mySearch(Contacts mContact) {
        if (mContact.getType() < 3) {
            this.mContact = mContact;
            if (searchContacts != null) {
                searchContacts.clear();
            } else {
                searchContacts = new ArrayList<Contacts>();
            }
            searchContacts.addAll(mContact.getmContacts());
            iContactsView.showContactsList(true);
        }
    }

    /**
     * With null input the view goes back to the group list and the no-result memory is reset.
     * Otherwise a contact in baseAll is kept if QwertyUtil matches its pinyin unit or, failing
     * that, if its phone, mobile2 or mobile3 contains the input as a substring.
     */
    private void qwertySearch(String inputString) {

        Log.i("qwertySearch==", "qwertySearch---" + inputString);
        if (inputString == null) {
            if (searchContacts != null) {
                searchContacts.clear();
            } else {
                searchContacts = new ArrayList<Contacts>();
            }
            searchContacts.addAll(baseList);
            //清空上次的搜索结果
            mFirstNoSearchResultInput.delete(0, mFirstNoSearchResultInput.length());

        } else {
            //如果不含有此前搜索到的输入，则新建搜索
            if (mFirstNoSearchResultInput.length() > 0) {
                // Any input that contains the remembered failing input is treated as having no
                // match too, so the search is skipped and searchContacts is left as it is. For
                // example, after "zq" finds nothing, typing "zqa" returns here; deleting back to
                // "z" clears the memory and searches again.
                if (inputString.contains(mFirstNoSearchResultInput.toString())) {
                    Log.i("qwertySearchAAAA", "qwertySearchAAAA" + inputString);
                    return;
                } else {
                    //清空上次的搜索结果
                    mFirstNoSearchResultInput.delete(0, mFirstNoSearchResultInput.length());
                }
            }

            if (searchContacts != null) {
                searchContacts.clear();
            } else {
                searchContacts = new ArrayList<Contacts>();
            }

            for (Contacts ct : baseAll) {
                PinyinSearchUnit namePinyinSearchUnit = ct.getmNamePinyinSearchUnit();
                //去匹配
                if (QwertyUtil.match(namePinyinSearchUnit, inputString)) {
                    searchContacts.add(ct);
                } else if (ct.getmPhoneNumber().contains(inputString) || (ct.getMobile2() != null && ct.getMobile2().contains(inputString)) ||
                        (ct.getMobile3() != null && ct.getMobile3().contains(inputString))) {
                    searchContacts.add(ct);
                }
            }

            //输入框没有结果时记录该输入
            if (searchContacts.size() <= 0 && mFirstNoSearchResultInput.length() <= 0) {
                // Only the first failing input of a run is recorded, so the containment check
                // above compares against the shortest known miss.
                mFirstNoSearchResultInput.append(inputString);
            }
        }
    }

    /**
     * Returns null for a null or empty key, and prefixes '#' when the first character is not an
     * ASCII letter. For example, "3ABC" becomes "#3ABC" while "ZHANG" is unchanged; callers pass
     * the key already upper-cased.
     */
    private String praseSortKey(String sortKey) {

        if (sortKey == null || sortKey.length() <= 0) {
            sortKey = null;
        } else if ((sortKey.charAt(0) < 'a' || sortKey.charAt(0) > 'z') && (sortKey.charAt(0) < 'A' || sortKey.charAt(0) > 'Z')) {

            sortKey = String.valueOf('#') + sortKey;
        }
        return sortKey;
    }

    /**
     * Walks the department tree four levels deep. Each company and each area that has contacts
     * becomes a type 0 node named after its deptName. Every contact is parsed with Gson, given its
     * pinyin unit and sort key, added to its node, and also collected into the kanji or non-kanji
     * list that later builds baseAll. org.json's getJSONArray throws when a key is missing, which
     * ends the whole walk at the catch. Nodes already added stay in baseList, while baseAll stays
     * unfilled because it is built after the loops.
     */
    private void parseContactsJson(JSONArray arrayCom) {
        List<Contacts> kanjiStartContacts = new ArrayList<>(), nonKanjiStartContacts = new ArrayList<>();
        JSONObject objectCom, objectArea, objectProject, objectClass, objectContact;
        JSONArray arrayArea, arrayProect, arrayClass, arrayContacts;
        Contacts unitCom, unitArea, unitProect, unitClass, contact;
        String sortkey;
        System.out.println("=============" + arrayCom.toString());
        try {

            int scom, eCom, sarea, eArea, sprotect, eProtect, sclass, eClass, sContacts, eContacts;
            for (scom = 0, eCom = arrayCom.length(); scom < eCom; scom++) {
                objectCom = arrayCom.getJSONObject(scom);
                //获取公司一级下的成员列表
                arrayContacts = objectCom.getJSONArray("contacts");
                if (arrayContacts != null && arrayContacts.length() > 0) {
                    unitCom = new Contacts(objectCom.getString("deptName"), 0);
                    for (sContacts = 0, eContacts = arrayContacts.length(); sContacts < eContacts; sContacts++) {
                        if (!arrayContacts.isNull(sContacts)) {
                            objectContact = arrayContacts.getJSONObject(sContacts);
                            contact = new Gson().fromJson(objectContact.toString(), Contacts.class);
                            contact.initContact();
                            PinyinUtil.parse(contact.getmNamePinyinSearchUnit());
                            sortkey = PinyinUtil.getSortKey(contact.getmNamePinyinSearchUnit()).toUpperCase();
                            contact.setSortkey(praseSortKey(sortkey));
                            // The first character of the name decides which list the contact
                            // joins, so names are read as non-empty here.
                            if (true == (PinyinUtil.isKanji(contact.getmName().charAt(0))))
                                kanjiStartContacts.add(contact);
                            else
                                nonKanjiStartContacts.add(contact);
                            unitCom.addContacts(contact); //添加到父节点
                        }
                    }
                    // Each node's members are sorted with the same comparator used for baseAll
                    // before the node goes into baseList.
                    Collections.sort(unitCom.getmContacts(), Contacts.mAscComparator);//按汉字排序
                    baseList.add(unitCom);
                }
                //获取公司二级地区列表
                if ((arrayArea = objectCom.getJSONArray("children")) != null && arrayArea.length() > 0) {
                    for (sarea = 0, eArea = arrayArea.length(); sarea < eArea; sarea++) {
                        objectArea = arrayArea.getJSONObject(sarea);
                        //获取地区三级下的成员列表
                        arrayContacts = objectArea.getJSONArray("contacts");
                        if (arrayContacts != null && arrayContacts.length() > 0) {
                            unitArea = new Contacts(objectArea.getString("deptName"), 0);
                            for (sContacts = 0, eContacts = arrayContacts.length(); sContacts < eContacts; sContacts++) {
                                if (arrayContacts.isNull(sContacts)) continue;
                                objectContact = arrayContacts.getJSONObject(sContacts);
                                contact = new Gson().fromJson(objectContact.toString(), Contacts.class);
                                contact.initContact();

                                PinyinUtil.parse(contact.getmNamePinyinSearchUnit());
                                sortkey = PinyinUtil.getSortKey(contact.getmNamePinyinSearchUnit()).toUpperCase();
                                contact.setSortkey(praseSortKey(sortkey));
                                if (true == (PinyinUtil.isKanji(contact.getmName().charAt(0))))
                                    kanjiStartContacts.add(contact);
                                else
                                    nonKanjiStartContacts.add(contact);
                                unitArea.addContacts(contact);//添加到地区根节点
                            }
                            Collections.sort(unitArea.getmContacts(), Contacts.mAscComparator);//按汉字排序
                            baseList.add(unitArea);
                        }
                        //获取地区的项目四级列表
                        arrayProect = objectArea.getJSONArray("children");
                        if (arrayProect != null && arrayProect.length() > 0) {
                            for (sprotect = 0, eProtect = arrayProect.length(); sprotect < eProtect; sprotect++) {
                                objectProject = arrayProect.getJSONObject(sprotect);
                                //获取项目下面是否有班级
                                arrayClass = objectProject.getJSONArray("children");
                                // Only projects that have class children produce a node, and it
                                // has type 1; a project's own contacts are not read.
                                if (arrayClass != null && arrayClass.length() > 0) {
                                    //有班级
                                    unitProect = new Contacts(objectProject.getString("deptName"), 1);
                                    for (sclass = 0, eClass = arrayClass.length(); sclass < eClass; sclass++) {
                                        objectClass = arrayClass.getJSONObject(sclass);
                                        // A class node is built from the project name plus the
                                        // class name. It is attached to the project only if the
                                        // class has contacts.
                                        unitClass = new Contacts(objectProject.getString("deptName"), objectClass.getString("deptName"));
                                        //添加班级成员
                                        if ((arrayContacts = objectClass.getJSONArray("contacts")) != null && arrayContacts.length() > 0) {
                                            for (sContacts = 0, eContacts = arrayContacts.length(); sContacts < eContacts; sContacts++) {
                                                if (!arrayContacts.isNull(sContacts)) {
                                                    objectContact = arrayContacts.getJSONObject(sContacts);
                                                    contact = new Gson().fromJson(objectContact.toString(), Contacts.class);
                                                    contact.initContact();
                                                    PinyinUtil.parse(contact.getmNamePinyinSearchUnit());
                                                    sortkey = PinyinUtil.getSortKey(contact.getmNamePinyinSearchUnit()).toUpperCase();
                                                    contact.setSortkey(praseSortKey(sortkey));
                                                    if (true == (PinyinUtil.isKanji(contact.getmName().charAt(0))))
                                                        kanjiStartContacts.add(contact);
                                                    else
                                                        nonKanjiStartContacts.add(contact);
                                                    unitClass.addContacts(contact);//添加到班级子节点
                                                }
                                            }
                                            Collections.sort(unitClass.getmContacts(), Contacts.mAscComparator);
                                            unitProect.addContacts(unitClass);//添加到父节点
                                        }
                                    }
                                    // The project node is added even when none of its classes had
                                    // contacts.
                                    baseList.add(unitProect);
                                }
                            }
                        }
                    }
                }
            }
            // Both lists are sorted first. The kanji-led contacts then form baseAll, and the
            // others are merged in by first letter.
            Collections.sort(kanjiStartContacts, Contacts.mAscComparator);
            Collections.sort(nonKanjiStartContacts, Contacts.mAscComparator);
            baseAll.addAll(kanjiStartContacts);
            // 按首字母把非汉字开头的联系人插入到汉字联系人列表中
            int acount = 0;
            boolean ishave = false;
            // acount remembers where the previous insertion stopped, so each scan resumes there
            // instead of at the start; this relies on nonKanjiStartContacts being sorted. The scan
            // stops at the first entry whose first letter is greater and inserts before it, and a
            // scan that runs off the end appends. Example: with first letters [B, D] and a
            // non-kanji contact starting with C, B is not greater but D is, so C goes in at index
            // 1, giving [B, C, D].
            for (int kk = 0; kk < nonKanjiStartContacts.size(); kk++) {
                String gg = PinyinUtil.getFirstLetter(nonKanjiStartContacts.get(kk).getmNamePinyinSearchUnit());
                int va = acount + 0;
                int i = va;
                for (; i < baseAll.size(); i++) {

                    String gg2 = PinyinUtil.getFirstLetter(baseAll.get(i).getmNamePinyinSearchUnit());
                    acount++;
                    if (gg2.charAt(0) > gg.charAt(0)) {
                        ishave = true;
                        break;
                    }
                    ishave = false;
                }
                if (acount >= baseAll.size()) {
                    acount++;
                    ishave = true;
                }
                if (true == ishave) {
                    baseAll.add(i, nonKanjiStartContacts.get(kk));
                    ishave = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty data array is parsed and the top-level list shown. An empty one triggers the
     * getAll fallback, whose own handler redraws when its reply comes. The redraw and
     * first-refresh flag below run in both cases, and a missing data key skips them with only a
     * stack trace.
     */
    @Override
    public void onSuccess(int statuscode, JSONObject jsonObject) {
        try {
            Log.i("onSuccess", "onSuccess===" + jsonObject.toString());
            JSONArray arrayCom = jsonObject.getJSONArray("data");
            if (arrayCom.length() == 0) {
                getAll();
            } else {
                parseContactsJson(arrayCom);
                qwertySearch(null);
            }
            iContactsView.showContactsList(false);
            iContactsView.setmFirstRefreshView(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback request with an empty body. Its response goes through the same tree walk, so it has
     * to carry the same nested shape. A missing data key and a network failure both show the error
     * message.
     */
    public void getAll() {
        TCHttpUtil.httpPostJsonStringByToken(context,
                "http://203.0.113.10:8080/tc-appserver/ws/userEmployeeInfoService/selectByCon", new JSONObject(), new TCHttpUtil.TCJsonArrayResponseHandler() {

            @Override
            public void onSuccess(int statuscode, JSONObject jsonObject) {
                Log.i("onSuccess", "onSuccessALLL" + jsonObject.toString());
                JSONArray array;
                try {
                    array = jsonObject.getJSONArray("data");
                    parseContactsJson(array);
                    qwertySearch(null);
                    iContactsView.showContactsList(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iContactsView.showContactsResult("o(>\ufe4f<)o 这里面有毒");
                }

            }

            @Override
            public void onFailure(int i, String msg) {

                Log.i("onSuccess", "onSuccessALLL错误" + msg);
                iContactsView.showContactsResult("o(>\ufe4f<)o 这里面有毒");

            }
        });
    }

    @Override
    public void onFailure(int i, String msg) {
        // A failed tree request only shows an error message; the lists keep their previous
        // contents.
        iContactsView.showContactsResult("o(>\ufe4f<)o 这里面有毒");
    }


    /**
     * Inserts an empty raw contact to get its id from the returned URI, then adds two data rows
     * keyed by that id. The first is a name row, where data2 is the given name under
     * StructuredName. The second is a phone row, where type 2 is the mobile type. values is
     * cleared between rows so the name columns don't carry into the phone row.
     */
    private void addContacts(String name, String phoneNum)//添加联系人，通讯录
    {
        //raw_contacts表的uri
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();

        //首先向RawContacts.CONTENT_URI执行一个空值插入
        //目的是获取系统返回的rawContactId
        Uri newRawContactUri = resolver.insert(uri, values);
        long rawContactId = ContentUris.parseId(newRawContactUri);
        //往data表添加姓名数据
        uri = Uri.parse("content://com.android.contacts/data");
        values.put("raw_contact_id", rawContactId);
        values.put("mimetype", "vnd.android.cursor.item/name");//声明内容类型
        values.put("data2", name);//内容
        resolver.insert(uri, values);//向自定义的表中添加具体数据
        values.clear();//再次将values初始化，用来存放别的内容

        //添加电话
        values.put("raw_contact_id", rawContactId);
        values.put("mimetype", "vnd.android.cursor.item/phone_v2");//声明内容类型
        values.put("data2", "2");//2就是手机
        values.put("data1", phoneNum);//内容
        resolver.insert(uri, values);//向自定义的表中添加具体数据
    }

    /**
     * Writes each contact in baseAll that is flagged for download into the system address book and
     * returns how many were written. Group nodes are not in baseAll, so only individual contacts
     * are exported.
     */
    public int importAddrBook() {

        int shu = 0;

        for (Contacts cs : baseAll) {

            if (cs.isDownload()) {
                shu++;
                addContacts(cs.getmName(), cs.getmPhoneNumber());
            }
        }

        return shu;
    }

    /**
     * Resets the download flag on each entry of baseList, which holds the top-level group nodes.
     */
    public void cleandownload() {

        for (Contacts cs : baseList) {
            cs.setDownload(false);
        }

    }

    /**
     * Goes one level up from the node opened by mySearch, which must have run first because
     * mContact is read. A node with type below 2 returns to the group list and yields false.
     * Otherwise the baseList entry with the same position supplies the list and becomes mContact,
     * yielding true.
     */
    public boolean returnback() {
        boolean zuihou = true;

        if (searchContacts != null) {
            searchContacts.clear();
        } else {
            searchContacts = new ArrayList<Contacts>();
        }

        if (mContact.getType() < 2) {
            zuihou = false;
            searchContacts.addAll(baseList);

        } else {

            for (Contacts cs : baseList) {
                if (cs.getmPosition().equals(mContact.getmPosition())) {
                    searchContacts.addAll(cs.getmContacts());
                    mContact = cs;
                }
            }
        }

        return zuihou;
    }

    /**
     * True when any contact shown in searchContacts, or any contact in baseAll, is flagged for
     * download; each loop stops at the first hit.
     */
    public boolean hasSelect() {
        boolean etrue = false;

        for (Contacts cs : searchContacts) {
            if (cs.isDownload()) {
                etrue = true;
                break;
            }
        }

        for (Contacts cs : baseAll) {
            if (cs.isDownload()) {
                etrue = true;
                break;
            }
        }
        return etrue;
    }

}
