/*
 * Serves as the app-wide entry point to the IM client: one lazily created instance owns one
 * TxImMessageUtil, built in the constructor. Most methods forward their arguments unchanged to
 * that client. Most forwards first check that the client is non-null and otherwise return a
 * neutral value: null for created messages and locations, "0" for the unread count and "" for
 * message text. Asynchronous queries skip their callback in that case. The three send methods
 * check login first; when not logged in they show a toast and return without calling the callback.
 */
package com.prideren.rightchat.im;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.prideren.rightchat.entity.ConversationEntity;
import com.prideren.rightchat.entity.ImMessageBean;
import com.prideren.rightchat.entity.ImMsgLocationBean;
import com.prideren.rightchat.entity.ImUserBean;
import com.prideren.rightchat.entity.TxMessageEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.interfaces.CallBack;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.interfaces.SendMsgResultCallback;
import com.prideren.rightchat.utils.ToastUtil;

import java.io.File;
import java.util.List;

public class ImMessageUtil {
       private static volatile ImMessageUtil sInstance;
       /**
        * Created once in the constructor and never reassigned in this class, so every forward
        * reaches the same client.
        */
       private TxImMessageUtil mImClient;
       private ImMessageUtil() {
              mImClient = new TxImMessageUtil();
       }

       /**
        * Double-checked locking on the class; the volatile field keeps other threads from seeing a
        * half-built instance.
        */
       public static ImMessageUtil getInstance() {
              if (sInstance == null) {
                     synchronized (ImMessageUtil.class) {
                            if (sInstance == null) {
                                   sInstance = new ImMessageUtil();
                            }
                     }
              }
              return sInstance;
       }

       /**
        * Passes the callback to the client. Whether and when it fires is decided by
        * TxImMessageUtil.
        */
       public void init(CallBack callBack) {
              if (mImClient != null) {
                     mImClient.init(callBack);
              }
       }

       public void loginImClient(CallBack callBack) {
              if (mImClient != null) {
                     mImClient.loginImClient(callBack);
              }
       }

       /**
        * Returns the client's login state unguarded. The send methods rely on this state to decide
        * whether to send at all.
        */
       public boolean isLogin() {
              return mImClient.isLogin();
       }

       public void logoutImClient() {
              if (mImClient != null) {
                     mImClient.logoutImClient();
              }
       }

       /**
        * page and count are forwarded as given, and paging is left to the client. With no client,
        * callBack is never called.
        */
       public void getConversationUids(int page, int count, CommonCallback<List<ImUserBean>> callBack) {
              if (mImClient != null) {
                     mImClient.getConversationUids(page, count, callBack);
              }
       }

       /**
        * Same forwarding as getConversationUids, but page is a long here and the result arrives as
        * a single ConversationEntity.
        */
       public void getConversation(long page, int count, CommonCallback<ConversationEntity> callBack) {
              if (mImClient != null) {
                     mImClient.getConversation(page, count, callBack);
              }
       }

       /**
        * The client receives the list and the Runnable to run when it is done. With no client, the
        * Runnable is never run.
        */
       public void getLastMsgInfoList(List<ImUserBean> imChatList, Runnable callBack) {
              if (mImClient != null) {
                     mImClient.getLastMsgInfoList(imChatList, callBack);
              }
       }

       /**
        * msgId is a whole V2TIMMessage, passed through as is together with count.
        */
       public void getMessageList(String uid, int count, V2TIMMessage msgId, CommonCallback<TxMessageEntity> callBack) {
              if(mImClient != null) {
                     mImClient.getMessageList(uid, count, msgId,callBack);
              }
       }

       /**
        * The count comes back as a String. "0" is returned when there is no client, so callers
        * always get a parsable number.
        */
       public String getAllUnReadMsgCount() {
              if(mImClient != null) {
                     return mImClient.getAllUnReadMsgCount();
              }
              return "0";
       }

       /**
        * isGroup tells the client whether uid names a user conversation or a group.
        */
       public void markAllMessagesAsRead(String uid, boolean isGroup) {
              if(mImClient != null) {
                     mImClient.markAllMessagesAsRead(uid, isGroup);
              }
       }

       public void markAllConversationAsRead() {
              if(mImClient != null) {
                     mImClient.markAllConversationAsRead();
              }
       }

       /**
        * Returns null when there is no client, so callers must check the result before passing it
        * to sendMessage.
        */
       public ImMessageBean createTextMessage(String uid, String text) {
              if(mImClient != null) {
                     return mImClient.createTextMessage(uid, text);
              }
              return null;
       }

       /**
        * One text goes to every uid in the list, and sendCall is handed to the client to run when
        * sending finishes.
        */
       public void sendMessageToMultiUsers(List<String> uid, String text, Runnable sendCall) {
              if(mImClient != null) {
                     mImClient.sendMessageToMultiUsers(uid, text, sendCall);
              }
       }

       public ImMessageBean createImageMessage(String uid, String path) {
              if(mImClient != null) {
                     return mImClient.createImageMessage(uid, path);
              }
              return null;
       }

       /**
        * The client resolves the image for imMessage and returns the file through callBack. The
        * context is passed through for that work.
        */
       public void displayImageFile(Context context, ImMessageBean imMessage, CommonCallback<File> callBack) {
              if(mImClient != null) {
                     mImClient.displayImageFile(context, imMessage, callBack);
              }
       }

       public void getVoiceFile(ImMessageBean imMessage, CommonCallback<File> callBack) {
              if(mImClient != null) {
                     mImClient.getVoiceFile(imMessage, callBack);
              }
       }

       /**
        * Latitude, longitude, zoom and description are forwarded untouched into the client's
        * message builder. The result is null without a client.
        */
       public ImMessageBean createLocationMessage(String uid, double latitude, double longitude, int zoom, String description) {
              if(mImClient != null) {
                     return mImClient.createLocationMessage(uid, latitude, longitude, zoom, description);
              }
              return null;
       }

       public ImMessageBean createVoiceMessage(String uid, File filePath, long duration) {
              if(mImClient != null) {
                     return mImClient.createVoiceMessage(uid, filePath, duration);
              }
              return null;
       }

       /**
        * The login check comes first and shows the "IM未登录" toast, so callBack gets no result when
        * not logged in.
        */
       public void sendMessage(String uid, ImMessageBean message, SendMsgResultCallback callBack) {
              if (!mImClient.isLogin()) {
                     ToastUtil.show("IM未登录");
                     return;
              }
              if(mImClient != null) {
                     mImClient.sendMessage(uid, message, callBack);
              }
       }

       /**
        * Uses the isLogin wrapper for its login check. isSync is passed through unchanged;
        * ChatLiveImUtil supplies its showList flag here, and data is already-serialized JSON text.
        */
       public void sendCustomMessage(String uid, String data, boolean isSync, CommonCallback<V2TIMMessage> callBack) {
              if (!isLogin()) {
                     ToastUtil.show("IM未登录");
                     return;
              }
              if(mImClient != null) {
                     mImClient.sendCustomMessage(uid, data, isSync, callBack);
              }
       }

       /**
        * isAll is forwarded as given to the client's revoke call.
        */
       public void revokeMessage(String uid, ImMessageBean message, boolean isAll) {
              if(mImClient != null) {
                     mImClient.revokeMessage(uid, message, isAll);
              }
       }

       /**
        * clearMsg is forwarded, so the client decides whether stored messages are removed along
        * with the conversation.
        */
       public void removeConversation(String uid, boolean clearMsg) {
              if(mImClient != null) {
                     mImClient.removeConversation(uid, clearMsg);
              }
       }

       public void pinConversation(String uid, boolean isPin, CallBack callBack) {
              if(mImClient != null) {
                     mImClient.pinConversation(uid, isPin, callBack);
              }
       }

       /**
        * Returns "" rather than null without a client, so callers can display the result directly.
        */
       public String getMessageText(ImMessageBean messageBean) {
              if(mImClient != null) {
                     return mImClient.getMessageText(messageBean);
              }
              return "";
       }

       public ImMsgLocationBean getMessageLocation(ImMessageBean messageBean) {
              if(mImClient != null) {
                     return mImClient.getMessageLocation(messageBean);
              }
              return null;
       }

       /**
        * Stores the flag in the client and nothing else. No other method of this class reads it
        * back.
        */
       public void setOpenChatActivity(boolean isOpen) {
              if(mImClient != null) {
                     mImClient.setOpenChatActivity(isOpen);
              }
       }

       public void setCloseChatMusic(boolean isClose) {
              if(mImClient != null) {
                     mImClient.setCloseChatMusic(isClose);
              }
       }

       public void getConversationGroupIds(CommonCallback<String> commonCallback) {
              if(mImClient != null) {
                     mImClient.getConversationGroupIds(commonCallback);
              }
       }

       /**
        * Performs the same login gate and toast as sendMessage, but sends to a group id instead of
        * a user id.
        */
       public void sendGroupMessage(String groupId, ImMessageBean message, SendMsgResultCallback callBack) {
              if (!mImClient.isLogin()) {
                     ToastUtil.show("IM未登录");
                     return;
              }
              if(mImClient != null) {
                     mImClient.sendGroupMessage(groupId, message, callBack);
              }
       }

       public void getChatGroupMessageList(String groupId, CommonCallback<List<ImMessageBean>> callBack) {
              if(mImClient != null) {
                     mImClient.getChatGroupMessageList(groupId, callBack);
              }
       }

       public void getGroupMemberList(String groupId, CommonCallback<List<UserDetailEntity>> callBack) {
              if(mImClient != null) {
                     mImClient.getGroupMemberList(groupId, callBack);
              }
       }

       /**
        * With no client, callBack is never called, so a caller waiting on it gets no answer.
        */
       public void getUserInfo(String uid, CommonCallback<UserDetailEntity> callBack) {
              if(mImClient != null) {
                     mImClient.getUserInfo(uid, callBack);
              }
       }

       public void getUserInfoList(List<String> users, CommonCallback<List<UserDetailEntity>> callBack) {
              if(mImClient != null) {
                     mImClient.getUserInfoList(users, callBack);
              }
       }

       /**
        * uids is a single String, not a list, and is forwarded together with uname unchanged.
        */
       public void createGroup(String groupName, String uids, String uname) {
              if(mImClient != null) {
                     mImClient.createGroup(groupName, uids, uname);
              }
       }

       public void getGroupLastMsg(List<ImUserBean> groupLists, Runnable finishCallback) {
       }

       public void getJoinedGroupList(CommonCallback<List<String>> commonCallback) {

       };
}
