package com.jalmetec.mycommunity.ui.activity.neighbor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 聊天室页面: hosts ChatFragment with the extras "userId" (the room id) and "chatType"
 */
public class ChatRoomActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			ChatFragment chatFragment = new ChatFragment();
			chatFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, chatFragment).commit();
		}
	}
}
