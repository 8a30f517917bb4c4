/*
 * Stand-in for the Hyphenate UI kit's (EaseUI) EaseChatFragment: the chat screen the app's ChatFragment extends.
 * Arguments: EaseConstant.EXTRA_USER_ID (the room or user to chat with) and EXTRA_CHAT_TYPE. It lists the
 * text messages of the in-process chat service (com.hyphenate.chat) for that room, sends the typed ones,
 * and for a chat room joins it in onChatRoomViewCreation (the title then shows the room's name) and leaves
 * it when destroyed. The title bar's left area closes the screen, its right area ("详情") asks the helper
 * for the chat details. Its layout is res/layout/ease_fragment_chat.xml.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;
import com.jalmetec.mycommunity.R;

import java.util.List;

/**
 * Shows one room's text messages and sends new ones through the in-process EMClient. onCreate
 * registers the message listener before any view exists. On each batch, the listener posts at most
 * one full reload of the list to the UI thread, and only if a message in that batch is addressed
 * to toChatUsername. onCreateView must run before onActivityCreated, because setUpView wires the
 * title bar and list found there. onDestroy removes the listener and leaves the room, but only for
 * chat rooms.
 */
public class EaseChatFragment extends Fragment {
    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    private ListView listView;
    private EditText inputView;
    private ArrayAdapter<EMMessage> adapter;
    private EaseChatFragmentHelper chatFragmentHelper;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Activity activity = getActivity();
            for (EMMessage message : messages) {
                if (activity != null && TextUtils.equals(message.getTo(), toChatUsername)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshMessages();
                        }
                    });
                    return;
                }
            }
        }
    };

    /**
     * This stub calls only onSetMessageAttributes, onEnterToChatDetails and the two bubble-click
     * methods. It never calls the avatar, extend-menu or custom-row-provider methods, unlike
     * EaseUI, which invokes them from its chat rows, extend menu and setup.
     */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        titleBar = (EaseTitleBar) view.findViewById(R.id.ease_title_bar);
        titleBar.setTitle(toChatUsername);
        listView = (ListView) view.findViewById(R.id.ease_message_list);
        inputView = (EditText) view.findViewById(R.id.ease_input);
        // Each row is a stock two-line item showing the sender id above the text. EaseUI instead
        // draws chat rows with avatars and bubbles for several message types.
        adapter = new ArrayAdapter<EMMessage>(inflater.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(message.getFrom());
                ((TextView) row.findViewById(android.R.id.text2)).setText(message.getText());
                return row;
            }
        };
        listView.setAdapter(adapter);
        view.findViewById(R.id.ease_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString().trim());
            }
        });
        refreshMessages();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    protected void setUpView() {
        titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView details = new TextView(getContext());
        details.setText(R.string.ease_details);
        details.setTextColor(getResources().getColor(R.color.ease_title_text));
        details.setGravity(Gravity.CENTER);
        details.setPadding(24, 0, 24, 0);
        titleBar.getRightLayout().addView(details, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.getRightLayout().setVisibility(View.VISIBLE);
        titleBar.getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onEnterToChatDetails();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleClick(adapter.getItem(position));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(adapter.getItem(position));
                }
                return true;
            }
        });
    }

    /** Joins the chat room; on success the title shows the room's name. */
    protected void onChatRoomViewCreation() {
        EMClient.getInstance().chatroomManager().joinChatRoom(toChatUsername, new EMCallBack() {
            @Override
            public void onSuccess() {
                try {
                    titleBar.setTitle(EMClient.getInstance().chatroomManager()
                            .fetchChatRoomFromServer(toChatUsername, false).getName());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                refreshMessages();
            }

            @Override
            public void onError(int code, String error) {
                Toast.makeText(getContext(), R.string.ease_join_failed, Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    private void sendTextMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        inputView.setText("");
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void refreshMessages() {
        adapter.clear();
        adapter.addAll(EMClient.getInstance().chatManager().getMessages(toChatUsername));
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
        }
    }
}
