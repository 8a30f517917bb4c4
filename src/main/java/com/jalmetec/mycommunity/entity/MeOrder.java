/*
 * Mutable record for one person entry: an id, a category code, identity and contact data,
 * employment details, stay and visit dates, and create, edit and delete bookkeeping. Plain getters
 * and setters store and return each value unchanged. Groups of public static int fields list the
 * codes for the category, identity-document type, work type and status fields; because they are
 * static and not final, the static setters beside them rewrite a code for every reader in the
 * process. No method checks that an instance field holds one of these codes, and toString joins
 * every instance field into one line.
 */
package com.jalmetec.mycommunity.entity;

import java.util.Date;

/**
 * No constructor is declared, so the implicit no-argument one leaves every int at 0 and every
 * String and Date at null. A fresh object therefore already reads as PROPERTY_MANAGEMENT,
 * IDCARD_TYPE_CHINA, WORK_TYPE_CONTRACT and STAUTS_IN while those codes keep their initial value
 * 0.
 */
public class MeOrder extends Entity {

    private int Id;
    /**
     * Category code meant to match one of the five constants below, 0 to 4 as initialised, for
     * example 1 for TYPE_OWNER; setType accepts any int.
     */
    private int Type;

    /**
     * Codes for Type. They are public, static and not final, so any class can reassign them
     * directly or through the static setters, and the change is seen by every later read.
     */
    public static int PROPERTY_MANAGEMENT=0;
    public static int TYPE_OWNER=1;
    public static int TYPE_LESSEE=2;
    public static int TYPE_TOURIST=3;
    public static int TYPE_VISITOR=4;

    private String name;
    /**
     * Sex, Nationality, birthplace and Birthday are plain ints with no code table in this class,
     * so their encoding is whatever the writing code uses.
     */
    private int Sex;
    private int Nationality;
    private int birthplace;
    private int Birthday;
    /**
     * Document-type code meant to match IDCARD_TYPE_CHINA, IDCARD_TYPE_POROTECTION or
     * IDCARD_TYPE_FOREIGH, which are 0, 1 and 2 as initialised.
     */
    private int Idcard_type;

    /**
     * Shared, reassignable codes for Idcard_type, with the same static, non-final behaviour as the
     * category codes above.
     */
    public static int IDCARD_TYPE_CHINA=0;
    public static int IDCARD_TYPE_POROTECTION=1;
    public static int IDCARD_TYPE_FOREIGH=2;

    /**
     * Document number kept as a String, so leading zeros and letters survive; no format check is
     * made on set.
     */
    private String IDcared;
    private String Mobile;
    private String Telephone;
    /**
     * Education is an int with no code table here, while Ethnic_group and Live_type below are free
     * text.
     */
    private int Education;
    private String Ethnic_group;
    private String Live_type;
    /**
     * Work-type code meant to match one of the four WORK_TYPE constants, 0 to 3 as initialised.
     */
    private int Work_type;

    public static int WORK_TYPE_CONTRACT=0;
    public static int WORK_TYPE_LABOR=1;
    public static int WORK_TYPE_TEMP=2;
    public static int WORK_TYPE_ELSE=3;


    /**
     * Declared as int, so username can hold only a number, never text, and a new object starts at
     * 0.
     */
    private int username;
    /**
     * Stored exactly as given; toString prints it in full together with Bank_card and
     * Social_security.
     */
    private String Password;

    private String Job_number;

    private String Emergency_contact;
    private String Emergency_mobile;
    private String Bank_card;
    private String Social_security;
    /**
     * Status code meant to match STAUTS_IN, STAUTS_OUT or STAUTS_ELSE, which are 0, 1 and 2 as
     * initialised.
     */
    private int Status;

    public static int STAUTS_IN=0;
    public static int STAUTS_OUT=1;

    public static int STAUTS_ELSE=2;

    /**
     * java.util.Date is mutable and the setters store the passed reference, so a caller that later
     * changes its Date object also changes the value held here.
     */
    private Date Joined_date;
    private Date Confirmation_date;
    private Date Leave_date;
    /**
     * Postion_id and Rank_id are plain int ids with no lookup in this class.
     */
    private int Postion_id;
    private int Rank_id;
    /**
     * Check-in and check-out dates, followed by visit and leave times; each defaults to null, and
     * no check keeps the later date after the earlier one.
     */
    private Date Checkin_date;
    private Date Checkout_date;
    private Date visit_time;
    private Date Leave_time;

    private String Reason;
    private String Pass_number;
    private String image;
    /**
     * Creation and edit bookkeeping: a Date plus an int for who acted, each left to the caller to
     * fill.
     */
    private Date Create_time;
    private int Create_who;
    private Date Edit_time;
    private int Edit_who;
    /**
     * Held as an int, not a boolean, so any value can be stored; a new object starts at 0.
     */
    private int IsDelete;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Returns the current shared value, which is 0 unless setPropertyManagement has been called.
     */
    public static int getPropertyManagement() {
        return PROPERTY_MANAGEMENT;
    }

    /**
     * Overwrites the shared code for all MeOrder users. Example: after setPropertyManagement(9),
     * an instance whose Type was stored as 0 keeps 0 and no longer matches PROPERTY_MANAGEMENT.
     */
    public static void setPropertyManagement(int propertyManagement) {
        PROPERTY_MANAGEMENT = propertyManagement;
    }

    public static int getTypeOwner() {
        return TYPE_OWNER;
    }

    public static void setTypeOwner(int typeOwner) {
        TYPE_OWNER = typeOwner;
    }

    public static int getTypeLessee() {
        return TYPE_LESSEE;
    }

    public static void setTypeLessee(int typeLessee) {
        TYPE_LESSEE = typeLessee;
    }

    public static int getTypeTourist() {
        return TYPE_TOURIST;
    }

    public static void setTypeTourist(int typeTourist) {
        TYPE_TOURIST = typeTourist;
    }

    public static int getTypeVisitor() {
        return TYPE_VISITOR;
    }

    public static void setTypeVisitor(int typeVisitor) {
        TYPE_VISITOR = typeVisitor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getNationality() {
        return Nationality;
    }

    public void setNationality(int nationality) {
        Nationality = nationality;
    }

    public int getBirthplace() {
        return birthplace;
    }

    public void setBirthplace(int birthplace) {
        this.birthplace = birthplace;
    }

    public int getBirthday() {
        return Birthday;
    }

    public void setBirthday(int birthday) {
        Birthday = birthday;
    }

    public int getIdcard_type() {
        return Idcard_type;
    }

    public void setIdcard_type(int idcard_type) {
        Idcard_type = idcard_type;
    }

    /**
     * Returns the shared code, 0 unless it was reassigned.
     */
    public static int getIdcardTypeChina() {
        return IDCARD_TYPE_CHINA;
    }

    /**
     * Reassigns the shared code. Records that already hold the old number keep it, so they stop
     * matching the constant.
     */
    public static void setIdcardTypeChina(int idcardTypeChina) {
        IDCARD_TYPE_CHINA = idcardTypeChina;
    }

    public static int getIdcardTypePorotection() {
        return IDCARD_TYPE_POROTECTION;
    }

    public static void setIdcardTypePorotection(int idcardTypePorotection) {
        IDCARD_TYPE_POROTECTION = idcardTypePorotection;
    }

    public static int getIdcardTypeForeigh() {
        return IDCARD_TYPE_FOREIGH;
    }

    public static void setIdcardTypeForeigh(int idcardTypeForeigh) {
        IDCARD_TYPE_FOREIGH = idcardTypeForeigh;
    }

    public String getIDcared() {
        return IDcared;
    }

    public void setIDcared(String IDcared) {
        this.IDcared = IDcared;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public int getEducation() {
        return Education;
    }

    public void setEducation(int education) {
        Education = education;
    }

    public String getEthnic_group() {
        return Ethnic_group;
    }

    public void setEthnic_group(String ethnic_group) {
        Ethnic_group = ethnic_group;
    }

    public String getLive_type() {
        return Live_type;
    }

    public void setLive_type(String live_type) {
        Live_type = live_type;
    }

    public int getWork_type() {
        return Work_type;
    }

    public void setWork_type(int work_type) {
        Work_type = work_type;
    }

    /**
     * Returns the shared work-type code, 0 unless it was reassigned.
     */
    public static int getWorkTypeContract() {
        return WORK_TYPE_CONTRACT;
    }

    /**
     * Reassigns the shared code. Existing Work_type values are not updated, so an instance holding
     * 0 no longer equals WORK_TYPE_CONTRACT after, for example, setWorkTypeContract(5).
     */
    public static void setWorkTypeContract(int workTypeContract) {
        WORK_TYPE_CONTRACT = workTypeContract;
    }

    public static int getWorkTypeLabor() {
        return WORK_TYPE_LABOR;
    }

    public static void setWorkTypeLabor(int workTypeLabor) {
        WORK_TYPE_LABOR = workTypeLabor;
    }

    public static int getWorkTypeTemp() {
        return WORK_TYPE_TEMP;
    }

    public static void setWorkTypeTemp(int workTypeTemp) {
        WORK_TYPE_TEMP = workTypeTemp;
    }

    public static int getWorkTypeElse() {
        return WORK_TYPE_ELSE;
    }

    public static void setWorkTypeElse(int workTypeElse) {
        WORK_TYPE_ELSE = workTypeElse;
    }

    public int getUsername() {
        return username;
    }

    /**
     * Takes an int to match the field, so a text login name cannot be stored here.
     */
    public void setUsername(int username) {
        this.username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getJob_number() {
        return Job_number;
    }

    public void setJob_number(String job_number) {
        Job_number = job_number;
    }

    public String getEmergency_contact() {
        return Emergency_contact;
    }

    public void setEmergency_contact(String emergency_contact) {
        Emergency_contact = emergency_contact;
    }

    public String getEmergency_mobile() {
        return Emergency_mobile;
    }

    public void setEmergency_mobile(String emergency_mobile) {
        Emergency_mobile = emergency_mobile;
    }

    public String getBank_card() {
        return Bank_card;
    }

    public void setBank_card(String bank_card) {
        Bank_card = bank_card;
    }

    public String getSocial_security() {
        return Social_security;
    }

    public void setSocial_security(String social_security) {
        Social_security = social_security;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Returns the shared status code, 0 unless it was reassigned.
     */
    public static int getStautsIn() {
        return STAUTS_IN;
    }

    /**
     * Reassigns the shared code for every reader. Instances whose Status already holds the old
     * value keep it.
     */
    public static void setStautsIn(int stautsIn) {
        STAUTS_IN = stautsIn;
    }

    public static int getStautsOut() {
        return STAUTS_OUT;
    }

    public static void setStautsOut(int stautsOut) {
        STAUTS_OUT = stautsOut;
    }

    public static int getStautsElse() {
        return STAUTS_ELSE;
    }

    public static void setStautsElse(int stautsElse) {
        STAUTS_ELSE = stautsElse;
    }


    /**
     * Returns the stored Date object itself, so changing it through the returned reference changes
     * this record.
     */
    public Date getJoined_date() {
        return Joined_date;
    }

    /**
     * Keeps the caller's Date reference rather than a copy, and null is accepted.
     */
    public void setJoined_date(Date joined_date) {
        Joined_date = joined_date;
    }

    public Date getConfirmation_date() {
        return Confirmation_date;
    }

    public void setConfirmation_date(Date confirmation_date) {
        Confirmation_date = confirmation_date;
    }

    public Date getLeave_date() {
        return Leave_date;
    }

    public void setLeave_date(Date leave_date) {
        Leave_date = leave_date;
    }

    public int getPostion_id() {
        return Postion_id;
    }

    public void setPostion_id(int postion_id) {
        Postion_id = postion_id;
    }

    public int getRank_id() {
        return Rank_id;
    }

    public void setRank_id(int rank_id) {
        Rank_id = rank_id;
    }

    public Date getCheckin_date() {
        return Checkin_date;
    }

    public void setCheckin_date(Date checkin_date) {
        Checkin_date = checkin_date;
    }

    public Date getCheckout_date() {
        return Checkout_date;
    }

    public void setCheckout_date(Date checkout_date) {
        Checkout_date = checkout_date;
    }

    public Date getVisit_time() {
        return visit_time;
    }

    public void setVisit_time(Date visit_time) {
        this.visit_time = visit_time;
    }

    public Date getLeave_time() {
        return Leave_time;
    }

    public void setLeave_time(Date leave_time) {
        Leave_time = leave_time;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getPass_number() {
        return Pass_number;
    }

    public void setPass_number(String pass_number) {
        Pass_number = pass_number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Date getCreate_time() {
        return Create_time;
    }

    public void setCreate_time(Date create_time) {
        Create_time = create_time;
    }

    public int getCreate_who() {
        return Create_who;
    }

    public void setCreate_who(int create_who) {
        Create_who = create_who;
    }

    public Date getEdit_time() {
        return Edit_time;
    }

    public void setEdit_time(Date edit_time) {
        Edit_time = edit_time;
    }

    public int getEdit_who() {
        return Edit_who;
    }

    public void setEdit_who(int edit_who) {
        Edit_who = edit_who;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int isDelete) {
        IsDelete = isDelete;
    }

    @Override
    public String toString() {
        // Builds one line from every instance field in declaration order and leaves out the static
        // codes. Strings are wrapped in single quotes, ints print as numbers, and Dates print
        // through Date.toString. Type appears under the label DryCleanType. Example: a fresh
        // object starts MeOrder{Id=0, DryCleanType=0, name='null', Sex=0, because a null String
        // still goes between the quotes.
        return "MeOrder{" +
                "Id=" + Id +
                ", DryCleanType=" + Type +
                ", name='" + name + '\'' +
                ", Sex=" + Sex +
                ", Nationality=" + Nationality +
                ", birthplace=" + birthplace +
                ", Birthday=" + Birthday +
                ", Idcard_type=" + Idcard_type +
                ", IDcared='" + IDcared + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Telephone='" + Telephone + '\'' +
                ", Education=" + Education +
                ", Ethnic_group='" + Ethnic_group + '\'' +
                ", Live_type='" + Live_type + '\'' +
                ", Work_type=" + Work_type +
                ", username=" + username +
                ", Password='" + Password + '\'' +
                ", Job_number='" + Job_number + '\'' +
                ", Emergency_contact='" + Emergency_contact + '\'' +
                ", Emergency_mobile='" + Emergency_mobile + '\'' +
                ", Bank_card='" + Bank_card + '\'' +
                ", Social_security='" + Social_security + '\'' +
                ", Status=" + Status +
                ", Joined_date=" + Joined_date +
                ", Confirmation_date=" + Confirmation_date +
                ", Leave_date=" + Leave_date +
                ", Postion_id=" + Postion_id +
                ", Rank_id=" + Rank_id +
                ", Checkin_date=" + Checkin_date +
                ", Checkout_date=" + Checkout_date +
                ", visit_time=" + visit_time +
                ", Leave_time=" + Leave_time +
                ", Reason='" + Reason + '\'' +
                ", Pass_number='" + Pass_number + '\'' +
                ", image='" + image + '\'' +
                ", Create_time=" + Create_time +
                ", Create_who=" + Create_who +
                ", Edit_time=" + Edit_time +
                ", Edit_who=" + Edit_who +
                ", IsDelete=" + IsDelete +
                '}';
    }
}
