/*
 * Models one address-book node: a header, a category group holding its own list of child contacts,
 * or a single member with name, phones and position, marked by type 1, 2 or 3 by the constructors.
 * Members get a PinyinSearchUnit built from the name for pinyin search. Lists sort by sortkey
 * through mAscComparator, which uses a China-locale Collator. The download flag is pushed down the
 * tree when set and recomputed from the children when read.
 */
package com.jalmetec.mycommunity.entity;

import com.pinyinsearch.model.PinyinSearchUnit;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Contacts extends Entity {

    public static final char DEFAULT_INDEX_CHARACTER = '#';
    private static char[] mSelectCharacters = new char[]{DEFAULT_INDEX_CHARACTER, 'A', 'B',
            'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
            'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
    /**
     * A Collator for Locale.CHINA orders Chinese text by that locale's collation rather than by
     * raw character codes.
     */
    private static Comparator<Object> mChineseComparator = Collator
            .getInstance(Locale.CHINA);
    /**
     * Compares only sortkey, which no constructor sets, so setSortkey must be called before this
     * ordering means anything.
     */
    public static Comparator<Contacts> mAscComparator = new Comparator<Contacts>() {
        @Override
        public int compare(Contacts lhs, Contacts rhs) {
            return mChineseComparator.compare(lhs.sortkey, rhs.sortkey);
        }
    };

    private String name;//姓名
    private String mobile;//手机1
    private String mobile2;//手机2
    private String mobile3;//手机3
    private String weichat;//微信号  没有返回
    private String qq;//qq号 没有返回
    private String email;//邮箱地址 没有返回
    private String sortkey;//排序字段
    private String telephone;//联系电话 没有返回
    private String mPosition;//职位
    private int type;   //列别标识 1,通讯录头部第一项 2,列表条目显示类别，3成员信息显示具体的成员信息
    private String mStructure;  //组织结构
    private PinyinSearchUnit mNamePinyinSearchUnit;  //姓名拼音索引
    private List<Contacts> mContacts = null;    //通讯录成员列表
    private boolean download = false;

    /**
     * Creates an empty child list, so addContacts works on header and group nodes.
     */
    public Contacts(String mPosition, int type) {//列别标识 1,通讯录第一项 2,列表条目显示类别，3成员信息显示具体的成员信息
        super();
        this.mPosition = mPosition;
        this.type = type;
        mContacts = new ArrayList<Contacts>();
    }

    public Contacts(String mPosition, String mStructure) {
        super();
        this.mPosition = mPosition;
        this.mStructure = mStructure;
        this.type = 2;  //列别标识 1,通讯录第一项 2,列表条目显示类别，3成员信息显示具体的成员信息
        mContacts = new ArrayList<Contacts>();
    }

    /**
     * Member constructor: mContacts stays null here, so calling addContacts on a member throws a
     * NullPointerException.
     */
    public Contacts(String name, String mobile, String mPosition, String mStructure) {
        this.name = name;
        this.mobile = mobile;
        this.mPosition = mPosition;
        this.mStructure = mStructure;
        setmNamePinyinSearchUnit(new PinyinSearchUnit(name));
        this.type = 3;
    }

    /**
     * Rebuilds the pinyin unit from the current name and marks the node as a member, for objects
     * whose name was set through setmName instead of the member constructor.
     */
    public void initContact() {
        setmNamePinyinSearchUnit(new PinyinSearchUnit(name));
        this.type = 3;
    }


    public List<Contacts> getmContacts() {
        return mContacts;
    }

    public void addContacts(Contacts mContacts) {
        this.mContacts.add(mContacts);
    }

    /**
     * With children, the result is true only if every child reports true, checked recursively, and
     * that result is saved into download; with a null or empty list it returns the stored flag.
     * Example: a group with members true and false returns false.
     */
    public boolean isDownload() {
        if (mContacts != null && mContacts.size() > 0) {
            download = true;
            for (Contacts cs : mContacts) {
                if (!cs.isDownload()) {
                    download = false;
                    break;
                }
            }
        }
        return download;
    }

    /**
     * Pushes the value to every descendant, so afterwards isDownload on this node returns the same
     * value.
     */
    public void setDownload(boolean download) {
        this.download = download;
        if (mContacts != null && mContacts.size() > 0)
            for (Contacts cs : mContacts)
                cs.setDownload(download);
    }

    public String getmPosition() {
        return mPosition;
    }

    public void setmPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public String getmStructure() {
        return mStructure;
    }

    public void setmStructure(String mStructure) {
        this.mStructure = mStructure;
    }

    public int getType() {
        return type;
    }

    /**
     * Reads the mobile field; setmPhoneNumber writes the same field.
     */
    public String getmPhoneNumber() {
        return mobile;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mobile = mPhoneNumber;
    }

    public String getmName() {
        return name;
    }

    public void setmName(String mName) {
        this.name = mName;
    }

    public String getMobile2() {
        return mobile2;
    }

    public String getMobile3() {
        return mobile3;
    }

    public String getWeichat() {
        return weichat;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public PinyinSearchUnit getmNamePinyinSearchUnit() {
        return mNamePinyinSearchUnit;
    }

    public void setmNamePinyinSearchUnit(PinyinSearchUnit mNamePinyinSearchUnit) {
        this.mNamePinyinSearchUnit = mNamePinyinSearchUnit;
    }

    public String getSortkey() {
        return sortkey;
    }

    public void setSortkey(String sortkey) {
        this.sortkey = sortkey;
    }

}
