/*
 * Checks that a member lookup first returns an entry without a nickname, gets the server's answer
 * in the background, and afterwards answers from the local database, even for a new helper.
 */
package com.jalmetec.mycommunity.utils;

import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.bean.ChatRoomMemberInfo;
import com.jalmetec.mycommunity.db.EmUserInfoDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MemberInfoUtilsTest extends BackendTestBase {

    @Test
    public void aLookupAsksTheServerOnceAndThenAnswersFromTheDatabase() throws Exception {
        MemberInfoUtils utils = new MemberInfoUtils(RuntimeEnvironment.getApplication());
        assertNull(utils.getMemberInfo("emu1").getNickname()); // first lookup: the server's answer comes later
        waitFor(() -> utils.getMemberInfo("emu1").getNickname() != null);
        ChatRoomMemberInfo info = utils.getMemberInfo("emu1");
        assertEquals("Zhang Wei", info.getNickname());
        assertEquals("http://203.0.113.10:8888/pics/visitor1.png", info.getPhoto());

        // backend().first returns the row held in the server's own table, so this rename changes
        // what the server would answer; expecting the old nickname means the answer must come from
        // what the first lookup stored.
        backend().first("imUsers", "emUserId", "emu1").addProperty("nickName", "Renamed"); // a new helper (empty memory cache) finds it in the database
        ChatRoomMemberInfo stored = new MemberInfoUtils(RuntimeEnvironment.getApplication()).getMemberInfo("emu1");
        assertEquals("Zhang Wei", stored.getNickname());
    }

    @Test
    public void aMemberWithoutPhotoKeepsNoPhotoAndAnUnknownOneStaysUnnamed() throws Exception {
        MemberInfoUtils utils = new MemberInfoUtils(RuntimeEnvironment.getApplication());
        utils.getMemberInfo("emu2");
        utils.getMemberInfo("nobody");
        EmUserInfoDao dao = new EmUserInfoDao(RuntimeEnvironment.getApplication());
        waitFor(() -> dao.queryInfo("emu2") != null);
        assertEquals("Li Na", dao.queryInfo("emu2").getNickname());
        // A member whose server row has no photo is stored with a null photo, while an id with no
        // server row is not stored at all.
        assertNull(dao.queryInfo("emu2").getPhoto());
        assertNull(dao.queryInfo("nobody"));
    }
}
