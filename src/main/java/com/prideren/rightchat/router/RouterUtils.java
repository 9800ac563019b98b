/*
 * Gathers static helpers that start the app's screens with Intents, adding extras such as uid,
 * type or entity objects under fixed keys. The one-line openers go through setIntent, which adds
 * FLAG_ACTIVITY_NEW_TASK whenever the caller's context is not an AbsActivity. Openers that take
 * parameters build their own Intent and call startActivity directly, with no new-task flag.
 * forward opens a web page and, by default, appends the session uid and token to its URL.
 * logOutNotJump tears down the chat connections and login state, logOut adds a jump to the login
 * screen, and openInvalid chooses between the login screen and an invalid-login screen based on
 * the current activity.
 */
package com.prideren.rightchat.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.WebViewActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.entity.GoodAddressEntity;
import com.prideren.rightchat.entity.InviteInfoEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.event.LogOutEvent;
import com.prideren.rightchat.im.ImMessageUtil;
import com.prideren.rightchat.rong.FactInit;
import com.prideren.rightchat.rong.RongHelper;
import com.prideren.rightchat.rong.socket.SocketClient;
import com.prideren.rightchat.ui.AddTradeUnionActivity;
import com.prideren.rightchat.ui.ApplyingMatchmakerActivity;
import com.prideren.rightchat.ui.AttentActivity;
import com.prideren.rightchat.ui.AuthActivity;
import com.prideren.rightchat.ui.BeautySettingActivity;
import com.prideren.rightchat.ui.BillActivity;
import com.prideren.rightchat.ui.BlackActivity;
import com.prideren.rightchat.ui.CallActivity;
import com.prideren.rightchat.ui.CancelConditionActivity;
import com.prideren.rightchat.ui.CardActivity;
import com.prideren.rightchat.ui.CardIdActivity;
import com.prideren.rightchat.ui.CashActivity;
import com.prideren.rightchat.ui.CashListActivity;
import com.prideren.rightchat.ui.ChargeActivity;
import com.prideren.rightchat.ui.ChatRoomActivity;
import com.prideren.rightchat.ui.CoinActivity;
import com.prideren.rightchat.ui.DressingCenterActivity;
import com.prideren.rightchat.ui.DynamicPublishActivity;
import com.prideren.rightchat.ui.ExchangeActivity;
import com.prideren.rightchat.ui.Face2Activity;
import com.prideren.rightchat.ui.FansActivity;
import com.prideren.rightchat.ui.ForgetPassWordActivity;
import com.prideren.rightchat.ui.GoodAddressActivity;
import com.prideren.rightchat.ui.HellowAcitivity;
import com.prideren.rightchat.ui.InComeListActivity;
import com.prideren.rightchat.ui.InviteActivity;
import com.prideren.rightchat.ui.InviteInfoActivity;
import com.prideren.rightchat.ui.InvitelistActivity;
import com.prideren.rightchat.ui.LocusPassWordActivity;
import com.prideren.rightchat.ui.LoginActivity;
import com.prideren.rightchat.ui.LoginInvalidActivity;
import com.prideren.rightchat.ui.LoginPassWordActivity;
import com.prideren.rightchat.ui.LoginSexActivity;
import com.prideren.rightchat.ui.LuncherActivity;
import com.prideren.rightchat.ui.MainActivity;
import com.prideren.rightchat.ui.MessageActivity;
import com.prideren.rightchat.ui.MyDyNamicActivity;
import com.prideren.rightchat.ui.MyGIftActivity;
import com.prideren.rightchat.ui.MyInComeActivity;
import com.prideren.rightchat.ui.MyPhotoActivity;
import com.prideren.rightchat.ui.MyWalletActivity;
import com.prideren.rightchat.ui.PermissionSettingActivity;
import com.prideren.rightchat.ui.RegisterActivity;
import com.prideren.rightchat.ui.ReportActivity;
import com.prideren.rightchat.ui.SearchActivity;
import com.prideren.rightchat.ui.SettingActivity;
import com.prideren.rightchat.ui.ShopDetailActivity;
import com.prideren.rightchat.ui.ShowUserActivity;
import com.prideren.rightchat.ui.UserActivity;
import com.prideren.rightchat.ui.UserSettingActivity;
import com.prideren.rightchat.ui.VersionActivity;
import com.prideren.rightchat.ui.VipActivity;
import com.prideren.rightchat.ui.VisitMyActivity;
import com.prideren.rightchat.ui.VisitOtherActivity;
import com.prideren.rightchat.ui.YoungstersSetActivity;
import com.prideren.rightchat.utils.ActivityManager;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class RouterUtils {

    /**
     * Only an AbsActivity context starts the screen as is. Any other context, including a plain
     * Activity that does not extend AbsActivity, gets FLAG_ACTIVITY_NEW_TASK, which Android
     * requires when starting from a non-Activity context.
     */
    private static void setIntent(Context mContext, Class classActivity) {
        Intent intent = new Intent(mContext, classActivity);
        if (mContext instanceof AbsActivity) {
            mContext.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * The result comes back to the AbsActivity's onActivityResult under requestCode. For any other
     * context it falls back to a plain new-task startActivity, so no result is delivered.
     */
    private static void setIntentforResult(Context mContext, Class classActivity, int requestCode) {
        Intent intent = new Intent(mContext, classActivity);
        if (mContext instanceof AbsActivity) {
            ((AbsActivity) mContext).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

    }

    /**
     * Starts the screen directly without a new-task flag, so the caller must pass an Activity
     * context; the same holds for every opener here that builds its own Intent.
     */
    public static void openCard(Context mContext, int type) {
        Intent intent = new Intent(mContext, CardActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * The position travels under the key "posion", so the receiving screen must read that exact
     * key.
     */
    public static void openDress(Context mContext, boolean self, int postion) {
        Intent intent = new Intent(mContext, DressingCenterActivity.class);
        intent.putExtra("self", self);
        intent.putExtra("posion", postion);
        mContext.startActivity(intent);
    }

    public static void openGift(Context mContext, String uid) {
        Intent intent = new Intent(mContext, MyGIftActivity.class);
        intent.putExtra("uid", uid);
        mContext.startActivity(intent);
    }

    /**
     * putExtra with an entity compiles only if the entity class is Serializable or Parcelable; the
     * same applies to the other entity-carrying openers.
     */
    public static void openGood(Context mContext, DressingCenterEntity entity) {
        Intent intent = new Intent(mContext, ShopDetailActivity.class);
        intent.putExtra("good", entity);
        mContext.startActivity(intent);
    }

    public static void openGoodAddress(Context mContext, GoodAddressEntity entity) {
        Intent intent = new Intent(mContext, GoodAddressActivity.class);
        intent.putExtra("goodAddress", entity);
        mContext.startActivity(intent);
    }

    /**
     * Takes any Context because it routes through setIntent, like the other single-line openers.
     */
    public static void openFace(Context mContext) {
        setIntent(mContext, Face2Activity.class);
    }

    public static void openCancelCoridion(Context mContext) {
        setIntent(mContext, CancelConditionActivity.class);
    }

    public static void openMyDynamic(Context mContext) {
        setIntent(mContext, MyDyNamicActivity.class);
    }

    public static void openTrade(Context mContext) {
        setIntent(mContext, AddTradeUnionActivity.class);
    }

    public static void openCashList(Context mContext) {
        setIntent(mContext, CashListActivity.class);
    }

    /**
     * The type is passed under "type" for CardIdActivity to read.
     */
    public static void openCardID(Context mContext,int type) {

        Intent intent = new Intent(mContext, CardIdActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    public static void openAuth(Context mContext) {
        setIntent(mContext, AuthActivity.class);
    }

    public static void openPhoto(Context mContext) {
        setIntent(mContext, MyPhotoActivity.class);
    }

    public static void openDy(Context mContext) {
        setIntent(mContext, DynamicPublishActivity.class);

    }

    public static void openChat(Context mContext, String uid) {
        Intent intent = new Intent(mContext, ChatRoomActivity.class);
        intent.putExtra("uid", uid);
        mContext.startActivity(intent);
    }

    /**
     * Sends the call type, the target uid under "toUid", the direction flag under "isCall" and the
     * conversation id under "conversaId".
     */
    public static void openCall(Context mContext, int type, String toUid,String conversaID,boolean isCall) {
        Intent intent = new Intent(mContext, CallActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("toUid", toUid);
        intent.putExtra("isCall", isCall);
        intent.putExtra("conversaId", conversaID);
        mContext.startActivity(intent);
    }

    public static void openLove(Context mContext) {
        CommonAppConfig.getInstance().getUserEntity().getSex();
    }

    public static void openPer(Context mContext) {
        setIntent(mContext, PermissionSettingActivity.class);
    }

    public static void openInvite(Context mContext) {
        setIntent(mContext, InviteActivity.class);
    }

    public static void openInviteInfo(Context mContext, InviteInfoEntity entity) {
        Intent intent = new Intent(mContext, InviteInfoActivity.class);
        intent.putExtra("invinfo", entity);
        mContext.startActivity(intent);
    }

    public static void openInviteList(Context mContext, InviteInfoEntity entity) {
        // A null entity returns without starting anything, while openInviteInfo passes a null
        // entity straight through as an extra.
        if (entity == null) return;
        Intent intent = new Intent(mContext, InvitelistActivity.class);
        intent.putExtra("invinfo", entity);
        mContext.startActivity(intent);
    }

    public static void openSearch(Context mContext) {
        setIntent(mContext, SearchActivity.class);
    }

    public static void openMessage(Context mContext) {
        setIntent(mContext, MessageActivity.class);
    }

    public static void openCash(Context mContext) {
        setIntent(mContext, CashActivity.class);
    }

    public static void openWallet(Context mContext) {
        setIntent(mContext, MyWalletActivity.class);
    }

    public static void openIncome(Context mContext) {
        setIntent(mContext, MyInComeActivity.class);
    }

    public static void openIncomeList(Context mContext) {
        setIntent(mContext, InComeListActivity.class);
    }
    public static void openExchange(Context mContext) {
        setIntent(mContext, ExchangeActivity.class);
    }
    public static void openCharge(Context mContext) {
        setIntent(mContext, ChargeActivity.class);
    }

    public static void openSetting(Context mContext) {
        setIntent(mContext, SettingActivity.class);
    }

    public static void openTip(Context mContext) {
    }

    public static void openVip(Context mContext) {
        setIntent(mContext, VipActivity.class);
    }

    public static void openVersion(Context mContext) {
        setIntent(mContext, VersionActivity.class);
    }

    public static void openyoungstert(Context mContext) {
        setIntent(mContext, YoungstersSetActivity.class);
    }

    /**
     * The "open" flag goes to the pattern screen unchanged.
     */
    public static void openLocus(Context mContext, boolean open) {
        Intent intent = new Intent(mContext, LocusPassWordActivity.class);
        intent.putExtra("open", open);
        mContext.startActivity(intent);
    }

    public static void openUser(Context mContext, String uid) {
        Intent intent = new Intent(mContext, UserActivity.class);
        intent.putExtra("uid", uid);
        mContext.startActivity(intent);
    }

    /**
     * The uid and nickname go under "toUid" and "toName".
     */
    public static void openReportUser(Context mContext,String uid,String nick){
        Intent intent = new Intent(mContext, ReportActivity.class);
        intent.putExtra("toUid", uid);
        intent.putExtra("toName", nick);
        mContext.startActivity(intent);
    }

    public static void openHellow(Context mContext) {
        setIntent(mContext, HellowAcitivity.class);
    }

    public static void openShowUser(Context mContext, UserDetailEntity user) {
        Intent intent = new Intent(mContext, ShowUserActivity.class);
        intent.putExtra("user", user);
        mContext.startActivity(intent);
    }

    public static void openBlack(Context mContext) {
        setIntent(mContext, BlackActivity.class);
    }

    public static void openApplyMatchMaker(Context mContext) {
        setIntent(mContext, ApplyingMatchmakerActivity.class);
    }

    /**
     * With addCommonParams true, a "?" is added when the URL has none, then "&uid=…&token=…" from
     * the current config. For example, "page" becomes "page?&uid=U&token=T", and "page?x=1"
     * becomes "page?x=1&uid=U&token=T". url must be non-null.
     */
    public static void forward(Context context, String url, boolean addCommonParams) {
        if (addCommonParams) {
            if (!url.contains("?")) {
                url = StringUtil.contact(url, "?");
            }
            url = StringUtil.contact(url, "&uid=", CommonAppConfig.getInstance().getUid(), "&token=", CommonAppConfig.getInstance().getToken());
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Defaults to appending the uid and token.
     */
    public static void forward(Context context, String url) {
        forward(context, url, true);
    }

    public static void openBill(Context mContext) {
        setIntent(mContext, BillActivity.class);
    }

    public static void openLoginSettingInfo(Context mContext) {
        setIntent(mContext, LoginSexActivity.class);
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the existing task, so Back from the login screen
     * cannot return to earlier screens.
     */
    public static void openLogin(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    public static void openRegister(Context mContext) {
        setIntent(mContext, RegisterActivity.class);
    }

    public static void openForgotPassWord(Context mContext) {
        setIntent(mContext, ForgetPassWordActivity.class);
    }

    public static void openLoginPassWord(Context mContext) {
        setIntent(mContext, LoginPassWordActivity.class);
    }

    /**
     * Acts on the activity ActivityManager reports as current and does nothing if there is none.
     * Screens are matched by simple class name.
     */
    public static void openInvalid(String tip) {
        Activity current = ActivityManager.getInstance().getCurrent();
        if (current == null) return;
        // Already on the login or invalid-login screen: returning here avoids stacking another
        // copy.
        if (current.getClass().getSimpleName().equals(LoginActivity.class.getSimpleName()) || current.getClass().getSimpleName().equals(LoginInvalidActivity.class.getSimpleName())) {
            return;
        }
        // From the launcher screen, the login state is cleared and login opens on a fresh task
        // instead of showing the invalid-login screen.
        if (current.getClass().getSimpleName().equals(LuncherActivity.class.getSimpleName())) {
            logOutNotJump();
            openLogin(current);
            return;
        }
        Intent intent = new Intent(current, LoginInvalidActivity.class);
        // The tip text goes to LoginInvalidActivity under "tip".
        intent.putExtra("tip", tip);
        current.startActivity(intent);
    }

    public static void openCoinForResult(Context mContext) {
        // Request code 2004 marks this result in the calling AbsActivity's onActivityResult.
        setIntentforResult(mContext, CoinActivity.class, 2004);
    }

    public static void openBeauty(Context mContext) {
        setIntent(mContext, BeautySettingActivity.class);
    }

    /**
     * Like openLogin, this clears the task so MainActivity becomes its only screen.
     */
    public static void openMain(Context mContext) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    public static void openUserSetting(Context mContext) {
        setIntent(mContext, UserSettingActivity.class);
    }

    public static void openUserAttent(Context mContext) {
        setIntent(mContext, AttentActivity.class);
    }

    public static void openUserFans(Context mContext) {
        setIntent(mContext, FansActivity.class);
    }

    public static void openVisOther(Context mContext) {
        setIntent(mContext, VisitOtherActivity.class);
    }

    public static void openVisMy(Context mContext) {
        setIntent(mContext, VisitMyActivity.class);
    }

    /**
     * Disconnects the Rong client, logs out the IM client, clears the stored login info, closes
     * the socket and posts LogOutEvent to EventBus subscribers, then clears FactInit. It does not
     * navigate anywhere.
     */
    public static void logOutNotJump() {
        RongHelper.getInstance().disconnect();
        ImMessageUtil.getInstance().logoutImClient();
        CommonAppConfig.getInstance().clearLoginInfo();
        SocketClient.getInstance().closeConnect();
        EventBus.getDefault().post(new LogOutEvent());
        FactInit.clear();
        Activity current = ActivityManager.getInstance().getCurrent();
        if (current != null) {
            // Passes the current activity's class to ActivityManager.finishAfter; this is skipped
            // when no activity is current.
            ActivityManager.getInstance().finishAfter(current.getClass());
        }
        LogUtils.write("logOutNotJump");
    }

    /**
     * Runs the full teardown before opening login, so the new screen starts with the login info
     * already cleared.
     */
    public static void logOut(Context context) {
        logOutNotJump();
        openLogin(context);
    }

}
