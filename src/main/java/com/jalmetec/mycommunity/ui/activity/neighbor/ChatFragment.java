/*
 * Chat screen built on EaseChatFragment that also acts as its own EaseChatFragmentHelper, adding
 * chat-room behaviour. For chat rooms, setUpView registers a ChatRoomListener with the chat room
 * manager before the base setup runs, and onDestroy removes it. The listener closes the hosting
 * activity when the current room is destroyed or the user is removed from it. For members joining
 * or leaving, it shows the member's nickname from MemberInfoUtils and posts an EventBusMsgBean
 * carrying the member id and a join flag. onEnterToChatDetails opens ChatRoomDetailsActivity for
 * the room, and the remaining helper hooks do nothing or return false or null.
 */
package com.jalmetec.mycommunity.ui.activity.neighbor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.ui.EaseChatRoomListener;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.EventBusMsgBean;
import com.jalmetec.mycommunity.utils.MemberInfoUtils;

import de.greenrobot.event.EventBus;

/**
 * chat fragment, for chat activity
 *
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper{
	/**
	 * Kept so onDestroy can unregister the same instance that setUpView added; stays null for
	 * chats that are not rooms.
	 */
	protected ChatRoomListener chatRoomListener;
	private MemberInfoUtils memberInfoUtils ;
	private EventBusMsgBean eventBusMsgBean ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Created before the superclass builds the view, so it exists by the time the room
		// listener looks up nicknames.
		memberInfoUtils = new MemberInfoUtils(getContext());
		//调用父类的onCreateView
		return super.onCreateView(inflater,container,savedInstanceState);
	}

	@Override
	protected void setUpView() {
		// The listener is registered and the room view prepared before super.setUpView runs; the
		// hooks of this class answer the base class's helper callbacks.
		setChatFragmentListener(this);
		if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
			chatRoomListener = new ChatRoomListener();
			EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomListener);
			onChatRoomViewCreation();
		}
		super.setUpView();
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {
	}

	@Override
	public void onEnterToChatDetails() {
		// For chat rooms toChatUsername holds the room id, and it is passed on as the roomId
		// extra.
		startActivity(new Intent(getContext(), ChatRoomDetailsActivity.class).putExtra("roomId", toChatUsername));
	}

	@Override
	public void onAvatarClick(String username) {
	}

	@Override
	public void onAvatarLongClick(String username) {
	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		return false;
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {

	}

	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		return false;
	}

	@Override
	public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (chatRoomListener != null) {
			EMClient.getInstance().chatroomManager().removeChatRoomListener(chatRoomListener);
		}
	}
	class ChatRoomListener extends EaseChatRoomListener {

		@Override
		public void onChatRoomDestroyed(final String roomId, String roomName) {
			// The work is posted to the main thread because Toast and finish must run there; the
			// id check ignores events for other rooms.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(roomId.equals(toChatUsername)){
						Toast.makeText(getActivity(), R.string.the_current_chat_room_destroyed, Toast.LENGTH_SHORT).show();
						Activity activity = getActivity();
						// Guards against a detached fragment or an activity that is already
						// closing.
						if(activity != null && !activity.isFinishing()){
							activity.finish();
						}
					}
				}
			});
		}

		@Override
		public void onRemovedFromChatRoom(final String roomId, String roomName, final String participant) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(roomId.equals(toChatUsername)){
						Toast.makeText(getActivity(), R.string.quiting_the_chat_room, Toast.LENGTH_SHORT).show();
						Activity activity = getActivity();
						if(activity != null && !activity.isFinishing()){
							activity.finish();
						}
					}
				}
			});
		}

		@Override
		public void onMemberJoined(final String roomId, final String participant) {
			if(roomId.equals(toChatUsername)){
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The toast runs later on the main thread, while the EventBus post below
						// happens right away on the callback's own thread.
						Toast.makeText(getActivity() , memberInfoUtils.getMemberInfo(participant).getNickname()  + "加入了聊天室", Toast.LENGTH_SHORT).show();
					}
				});
				//通过EventBus通知有用户加入了聊天室
				eventBusMsgBean = new EventBusMsgBean();
				eventBusMsgBean.setIsjoin(true);
				eventBusMsgBean.setEmUserId(participant);
				EventBus.getDefault().post(eventBusMsgBean);
			}
		}


		@Override
		public void onMemberExited(final String roomId, String roomName, final String participant) {
			if(roomId.equals(toChatUsername)){
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getActivity(), memberInfoUtils.getMemberInfo(participant).getNickname()+"离开了聊天室", Toast.LENGTH_SHORT).show();
					}
				});
				//通过EventBus通知有用户离开了聊天室
				eventBusMsgBean = new EventBusMsgBean();
				// isjoin false marks an exit, so subscribers can tell it apart from a join for the
				// same member id.
				eventBusMsgBean.setIsjoin(false);
				eventBusMsgBean.setEmUserId(participant);
				EventBus.getDefault().post(eventBusMsgBean);
			}
		}
	}

}
