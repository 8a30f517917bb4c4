/*
 * Loads today's morning read and its paged comments for one view. requestTodayMorningRead posts
 * today's device date as yyyy-MM-dd and shows the first entry of the response, or a "no content"
 * message if there is none. An isLoading flag ignores further calls while that request is pending.
 * requestComment posts readingId, currentPage and a fixed row count, then turns "list" into
 * comments. It advances currentPage only after a full page, so repeated calls walk forward through
 * the pages until one is passed isReset.
 */
package com.jalmetec.mycommunity.model.MorningRead;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.MorningRead;
import com.jalmetec.mycommunity.entity.MorningReadComment;
import com.jalmetec.mycommunity.iview.MorningRead.IMorningReadView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MorningReadModle {

    private IMorningReadView iMorningReadView;
    /**
     * One-based page number sent as "page"; requestComment raises it after a full page and sets it
     * back to 1 when isReset is true.
     */
    private int currentPage = 1;
    /**
     * Rows asked for per comment request, sent as "rows" and compared with nothing locally.
     */
    private final int COUNTINPAGE = 15;
    /**
     * True from just before the post until either callback runs; only requestTodayMorningRead
     * checks it, requestComment does not.
     */
    private boolean isLoading = false;

    public MorningReadModle(IMorningReadView iView) {
        iMorningReadView = iView;
    }

    public void requestTodayMorningRead() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The date comes from the device clock in its default time zone, not from the server.
        String date = sDateFormat.format(new Date());
        // While a request is pending, the call returns without notifying the view at all.
        if (!isLoading) {
            JSONObject jsonPost = new JSONObject();
            try {
                jsonPost.put("readingTime", date);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "http://203.0.113.10:8080/tc-appserver/ws/mrService/getMRByUserIdAndDateStr";
            // Set before sending so a second call is dropped. Both callbacks clear it, so a failed
            // request does not block later ones.
            isLoading = true;
            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    isLoading = false;
                    try {
                        JSONArray datasJson = response.getJSONArray("data");
                        Gson gson = new Gson();
                        // Only element 0 is used; any further entries in "data" are ignored.
                        if (datasJson.length() > 0) {
                            MorningRead morningReadInfo = gson.fromJson(datasJson.getString(0), MorningRead.class);
                            // Logs the parsed entry serialized back to JSON.
                            Log.v("devlog", gson.toJson(morningReadInfo));
                            iMorningReadView.showMorningRead(morningReadInfo);
                        } else {
                            iMorningReadView.showMorningReadResult(MyApp.getMycontext().getResources().getString(R.string.morning_read_today_no_content));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        iMorningReadView.showMorningReadResult(MyApp.getMycontext().getResources().getString(R.string.get_morningread_data_fail));
                    }
                }

                @Override
                public void onFailure(int statusCode, String response) {
                    isLoading = false;
                    iMorningReadView.showMorningReadResult(MyApp.getMycontext().getResources().getString(R.string.get_morningread_data_fail));
                }
            });
        }
    }

    public void requestComment(int readId, boolean isReset) {
        // Without isReset the request continues from the page left by the last full page.
        if (isReset) {
            currentPage = 1;
        }
        JSONObject jsonPost = new JSONObject();
        try {
            jsonPost.put("readingId", readId);
            jsonPost.put("page", currentPage);
            jsonPost.put("rows", COUNTINPAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://203.0.113.10:8080/tc-appserver/ws/mrcService/getMRCByMRid";
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    // getJSONObject throws JSONException when "data" is missing, so that case
                    // lands in the catch below.
                    JSONObject jsonData = response.getJSONObject("data");
                    if (jsonData != null) {
                        JSONArray listJson = jsonData.getJSONArray("list");
                        MorningReadComment morningReadComment;
                        ArrayList<MorningReadComment> listComment = new ArrayList<>();
                        Log.i("devlog", listJson.toString());
                        // An empty or absent list still goes on to the paging check and yields an
                        // empty comment list.
                        if (listJson != null && listJson.length() >= 1) {
                            Gson gson = new Gson();
                            for (int i = 0; i < listJson.length(); i++) {
                                morningReadComment = gson.fromJson(listJson.getString(i), MorningReadComment.class);
                                listComment.add(morningReadComment);
                            }
                        }
                        int pageSize = jsonData.getInt("pageSize");
                        int size = jsonData.getInt("size");
                        // A short page is treated as the last one. Example: pageSize 15 and size 7
                        // gives showComment(list, true) and leaves currentPage as it was. Size 15
                        // moves currentPage from 1 to 2 and gives false, so the next call without
                        // reset asks for page 2.
                        if (size < pageSize) {
                            iMorningReadView.showComment(listComment, true);
                        } else {
                            // Incremented before the view is told, so a view that asks for more
                            // straight away gets the following page.
                            currentPage++;
                            iMorningReadView.showComment(listComment, false);
                        }
                    } else {
                        iMorningReadView.showCommentResult(MyApp.getMycontext().getResources().getString(R.string.get_morningread_comment_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iMorningReadView.showCommentResult(MyApp.getMycontext().getResources().getString(R.string.get_morningread_comment_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                // Failures leave currentPage unchanged, so retrying asks for the same page again.
                iMorningReadView.showCommentResult(MyApp.getMycontext().getResources().getString(R.string.get_morningread_comment_fail));
            }
        });
    }
}
