/*
 * Loads one month of work plans and finds the plan for a chosen day, week or month. init asks
 * ServerHelper for the server time, and its onSuccess sets servCalendar, updates the view's
 * calendar and fetches that month. findWorkPlan queries the month's first to last day and fills
 * four parallel lists indexed alike: key, id, text and images. The key is the day of month, week
 * of month or month, depending on type. setWorkLogAndId searches those lists and stores the match
 * in the current* fields that the getters return.
 */
package com.jalmetec.mycommunity.model.WorkPlan;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.helper.ServerHelper;
import com.jalmetec.mycommunity.iview.WorkPlan.IWorkPlanMrgView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkPlanMgrModel implements ServerHelper.OnServerListener{

    /**
     * Starts as device time and becomes server time once onSuccess runs.
     */
    private Calendar servCalendar;
    /**
     * Type of the latest findWorkPlan call: 0 stores day-of-month keys, 1 week-of-month keys, 2
     * month keys.
     */
    int currentType;
    /**
     * Result of the last setWorkLogAndId call, together with currentId and currentImages.
     */
    private String currentLog = null;
    private int currentId;
    private String[]currentImages = null;
    /**
     * Key per entry, parallel by index to workId, workLog and images; all four are cleared and
     * refilled together.
     */
    private List<Integer> workDate=null;
    private List<Integer> workId=null;
    private List<String> workLog=null;
    private List<String[]> images=null;
    private IWorkPlanMrgView iWorkPlanMrgView = null;

    public WorkPlanMgrModel(IWorkPlanMrgView iWorkPlanMrgView) {
        this.iWorkPlanMrgView = iWorkPlanMrgView;
        servCalendar = Calendar.getInstance();
    }

    /**
     * Starts the chain: server time, then the view's calendar, then the plans of that month using
     * currentType.
     */
    public void init(){
        ServerHelper.getServerTime(this);
        currentType=0;
    }

    public Calendar getServCalendar() {
        return servCalendar;
    }

    /**
     * Example: a calendar in a 30-day month gives startDate on day 01 and endDate on day 30 of
     * that month, both as yyyy-MM-dd.
     */
    public void findWorkPlan(Calendar mycalendar, final int type){
        currentType=type;
        // Works on a copy so the caller's calendar, such as servCalendar, is not moved.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mycalendar.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DATE, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startDate=sdf.format(calendar.getTime());
        // Runs after DATE is set to 1, so getActualMaximum measures the same month. The time
        // fields that follow do not show up in the date-only format.
        calendar.set(Calendar.DATE,calendar.getActualMaximum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        String endDate = sdf.format(calendar.getTime());
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("startDate",startDate);
            jsonObj.put("endDate",endDate);
            jsonObj.put("type",type);
            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(),
                    "http://203.0.113.10:8080/tc-appserver/ws/workLogService/selectByCon",
                    jsonObj, new TCHttpUtil.TCJsonArrayResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            // type is captured per request; if a later call switched currentType,
                            // this older response is dropped so its keys do not replace the new
                            // ones.
                            if (type != currentType) {
                                return;
                            }
                            try {
                                // The lists are emptied before parsing, so a response with no
                                // entries leaves all four empty.
                                if (workDate!=null){
                                    workDate.clear();
                                }else {
                                    workDate = new ArrayList<>();
                                }
                                if(workId!=null){
                                    workId.clear();
                                }else {
                                    workId=new ArrayList<>();
                                }
                                if(workLog!=null){
                                    workLog.clear();
                                }else {
                                    workLog=new ArrayList<>();
                                }
                                if(images!=null){
                                    images.clear();
                                }else {
                                    images=new ArrayList<>();
                                }

                                Calendar calendar=Calendar.getInstance();
                                JSONArray jsonArray = response.getJSONArray("data");
                                if(jsonArray!=null && jsonArray.length()>0) {
                                    int length = jsonArray.length();
                                    for(int i=0;i<length;i++){
                                        JSONObject work= jsonArray.getJSONObject(i);
                                        workLog.add(work.getString("workPlan"));
                                        workId.add(work.getInt("id"));

                                        Gson gson=new Gson();
                                        // images is taken as JSON text and converted by Gson into
                                        // a String[]; a missing "images" field throws
                                        // JSONException.
                                        String[] strings = gson.fromJson(work.get("images").toString(),String[].class);
                                        images.add(strings);

                                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                                        Date date = sf.parse(work.getString("workDate"));
                                        calendar.setTime(date);
                                        // Example: a plan dated the 10th is stored as 10 for type
                                        // 0. For type 2, Calendar.MONTH is zero-based, so January
                                        // is stored as 0.
                                        if(currentType == 2){
                                            workDate.add(calendar.get(Calendar.MONTH));
                                        }
                                        else if(currentType == 1) {
                                            workDate.add(calendar.get(Calendar.WEEK_OF_MONTH));
                                        }
                                        else if(currentType == 0){
                                            workDate.add(calendar.get(Calendar.DATE));
                                        }
                                    }
                                }
                                // Only the keys and type go to the view; text, ids and images stay
                                // here for setWorkLogAndId.
                                iWorkPlanMrgView.setWorkPlan(workDate,currentType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                iWorkPlanMrgView.errorShow();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String response) {
                            Log.i("planlog", "onFailure: statusCode+"+statusCode);
                            iWorkPlanMrgView.errorShow();
                        }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按类型设置某一天或者某一周或者某一月的工作计划
     */
    public void setWorkLogAndId(Calendar calendar,int type){
        // Reset first, so no match leaves a null log, id 0 and null images.
        currentLog = null;
        currentId = 0;
        currentImages = null;
        // Gives no match when nothing is loaded or when type differs from the loaded type, since
        // the keys would then mean something else.
        if(workLog==null || workLog.size()<1 || type != currentType){
            return;
        }
        for(int i=0;i<workDate.size();i++){
            // The first entry whose key matches the calendar's day of month wins.
            if(type==0 && workDate.get(i)==calendar.get(Calendar.DATE)){
                currentLog = workLog.get(i);
                currentId = workId.get(i);
                currentImages = images.get(i);
                break;
            }
            else if(type==1 && workDate.get(i)==calendar.get(Calendar.WEEK_OF_MONTH)){
                currentLog = workLog.get(i);
                currentId = workId.get(i);
                currentImages = images.get(i);
                break;
            }
            else if(type==2){
                currentLog = workLog.get(i);
                currentId = workId.get(i);
                currentImages = images.get(i);
                break;
            }
        }
    }

    public String getCurrentLog() {
        return currentLog;
    }

    public int getCurrentId(){
        return currentId;
    }

    public String[] getCurrentImages(){
        return currentImages;
    }


    @Override
    public void onSuccess(long result) {
        servCalendar.setTime(new Date(result));
        iWorkPlanMrgView.setMyCalendar(servCalendar.get(Calendar.YEAR), servCalendar.get(Calendar.MONTH), servCalendar.get(Calendar.DATE));
        // Reloads using currentType, which is whatever type was last set.
        findWorkPlan(servCalendar,currentType);
    }

    @Override
    public void onFail(int statusCode) {
        // If server time cannot be read, the view shows an error and no plans are loaded.
        iWorkPlanMrgView.errorShow();
    }
}
