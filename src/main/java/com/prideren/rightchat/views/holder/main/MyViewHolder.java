/*
 * Builds the profile tab: a header with the current user's avatar, nickname, account id and three
 * counters, a gift total, and eight setting rows that each open another screen through
 * RouterUtils. init looks up the views, registers the tappable ids and fills the settings list.
 * loadData sends two independent HTTP requests whose success callbacks fill the header and the
 * gift count. onResume reapplies the VIP banner height from a stored preference. onClickID routes
 * taps by view id, and its VIP entry depends on the user details cached by loadUser.
 */
package com.prideren.rightchat.views.holder.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.MainUserSettingAdapter;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.conf.HtmlConfig;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.entity.SettingEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

// 我的
public class MyViewHolder extends BaseMainViewHolder {


    private RoundedImageView avater;//头像

    private TextView name;//名字

    private TextView id;//id

    private TextView  item_1;
    private TextView  item_2;
    private TextView  item_3;

    private TextView gift_num;

    private TextView my_vip;

    private View vipinfo;


    private RecyclerView recyclerView;
    
    
    /**
     * Filled once in init from getEntitys; the rows are not rebuilt when user data arrives.
     */
    private MainUserSettingAdapter mainUserSettingAdapter;

    public MyViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    
    @Override
    public void onResume() {
    	super.onResume();
    	// Runs on every resume, so a changed text_big preference takes effect when the page comes
    	// back into view.
    	loadSet();
    }
    
    
    /**
     * Reads the boolean text_big preference, false when unset, and gives vip_info a height of 80dp
     * when true or 60dp otherwise, converted to pixels. It writes into the view's existing
     * LayoutParams, so it relies on init having assigned vipinfo and on that view already having
     * layout params; requestLayout then applies the new height.
     */
    private void loadSet(){
    	boolean isBiging = SpUtil.getInstance().getBooleanValue("text_big",false);
        if(isBiging){
        	vipinfo.getLayoutParams().height = DpUtil.dp2px(80);
        }else{
        	vipinfo.getLayoutParams().height = DpUtil.dp2px(60);
        }
        vipinfo.requestLayout();
    }
    
    @Override
    public void loadData() {
    	// The user-details and gift-list requests are independent, so either callback may finish
    	// first; each one only touches its own views.
    	HttpUtils.getUserInfoWhole(CommonAppConfig.getInstance().getUserEntity().getId(), new HttpEntityCallBack<BaseEntity<UserDetailEntity>>() {
			
			@Override
			public void onSuccess(BaseEntity<UserDetailEntity> entity, String msg) {
				// Passes the data to loadUser, which also caches it for the VIP tap handler.
				loadUser(entity.getData());
			}
		});
    	HttpUtils.getSendGiftList(CommonAppConfig.getInstance().getUid(), 1, 2, new HttpEntityCallBack<BaseEntity<ListEntity<DressingCenterEntity>>>() {

			@Override
			public void onSuccess(BaseEntity<ListEntity<DressingCenterEntity>> entity, String msg) {
				ListEntity<DressingCenterEntity> list = entity.getData();
				// Only the list's total is displayed; the items themselves are not used here.
				int count = list.getTotal();
				// Appending an empty string turns the int into text; passing the int straight to
				// setText would make TextView treat it as a string resource id.
				gift_num.setText(count+"");
			}
		});
    }

    @Override
    public void init() {
        setStatusHeight();

        vipinfo = findViewById(R.id.vip_info);

        name = findViewById(R.id.name);
        
        id = findViewById(R.id.user_id);

        avater = findViewById(R.id.avatar);
        
        gift_num = findViewById(R.id.gift_num);
        
        item_1 = findViewById(R.id.follow_num);
        item_2 = findViewById(R.id.fans_num);
        item_3 = findViewById(R.id.visitor_num);

        // Every id registered here has a matching branch in onClickID.
        setOnclick(R.id.rose);
        setOnclick(R.id.icon);
        setOnclick(R.id.vip);
        setOnclick(R.id.vip_info);
        setOnclick(R.id.btn_gift);
        setOnclick(R.id.set);
        setOnclick(R.id.user_setting);
        setOnclick(R.id.btn_follow);
        setOnclick(R.id.btn_fans);
        setOnclick(R.id.btn_visitor);
        
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        
        mainUserSettingAdapter = new MainUserSettingAdapter(mContext);
        mainUserSettingAdapter.setList(getEntitys());
        // Draws a line_dbdbdb divider between the vertical setting rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.line_dbdbdb));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mainUserSettingAdapter);
    }
    
    private List<SettingEntity> getEntitys(){
    	// Rows appear in the order they are added; each carries its label, its icon and a handler
    	// that ignores its bean and position arguments and only opens its target screen.
    	List<SettingEntity> list = new ArrayList<SettingEntity>();
    	
    	list.add(new SettingEntity("我的会员",R.mipmap.icon_my_vip, new OnItemClickListener<SettingEntity>() {

			@Override
			public void onItemClick(SettingEntity bean, int position) {
				RouterUtils.openVip(mContext);
			}
		}));
    	
    	list.add(new SettingEntity("通话设置",R.mipmap.icon_my_money_set, new OnItemClickListener<SettingEntity>() {
			
			@Override
			public void onItemClick(SettingEntity bean, int position) {
				RouterUtils.openCharge(mContext);
			}
		}));
    	
    	list.add(new SettingEntity("填写邀请码",R.mipmap.icon_set_inv, new OnItemClickListener<SettingEntity>() {

			@Override
			public void onItemClick(SettingEntity bean, int position) {
				// This row and the customer-service row open a target named by an HtmlConfig
				// constant through RouterUtils.forward instead of a dedicated open method.
				RouterUtils.forward(mContext, HtmlConfig.AGENT_ONE);
			}
		}));
    	
    	list.add(new SettingEntity("邀请好友",R.mipmap.icon_my_inv, new OnItemClickListener<SettingEntity>() {

			@Override
			public void onItemClick(SettingEntity bean, int position) {
				RouterUtils.openInvite(mContext);
			}
		}));
    	
    	list.add(new SettingEntity("个性装扮",R.mipmap.icon_my_zb, new OnItemClickListener<SettingEntity>() {

			@Override
			public void onItemClick(SettingEntity bean, int position) {
				RouterUtils.openDress(mContext, false, 0);
			}
		}));
    	
    	
    	list.add(new SettingEntity("美颜设置",R.mipmap.icon_my_beauty, new OnItemClickListener<SettingEntity>() {

			@Override
			public void onItemClick(SettingEntity bean, int position) {
				RouterUtils.openBeauty(mContext);
			}
		}));
    	
    	
	    list.add(new SettingEntity("我的认证",R.mipmap.icon_my_auth, new OnItemClickListener<SettingEntity>() {

			@Override
			public void onItemClick(SettingEntity bean, int position) {
				RouterUtils.openAuth(mContext);
			}
		}));
	    
	    list.add(new SettingEntity("联系客服",R.mipmap.icon_my_kefu, new OnItemClickListener<SettingEntity>() {

			@Override
			public void onItemClick(SettingEntity bean, int position) {
				RouterUtils.forward(mContext, HtmlConfig.KEFU);
			}
		}));
    	return list;
    }
    

    /**
     * 加载用户信息*/
    private void loadUser(UserDetailEntity bean) {
    	// Cached for onClickID, where the vip branch needs the sex field; until this runs, that
    	// tap is ignored.
    	userEntity = bean;
        ImgLoader.display(mContext, bean.getAvatar(), avater);
        name.setText(bean.getUserNickname());
        // The label shows getVid, while the request in loadData is keyed by the config user's
        // getId.
        id.setText("账号:"+bean.getVid());

        //中间三个字段
        item_1.setText(""+bean.getAttentCount());
        // If a count is an int, the empty-string concatenation makes setText receive text instead
        // of reading the number as a resource id.
        item_2.setText(""+bean.getFansCount());
        item_3.setText(""+bean.getVisitorCount());
        
        //男的话就去除送礼物功能
        int sex = bean.getSex();
        // Any value other than 1 takes the else branch and shows both views again, so each reload
        // sets visibility from the latest data.
        if(sex==1){
        	//男的
        	findViewById(R.id.btn_gift).setVisibility(View.GONE);
        	findViewById(R.id.gift_sub).setVisibility(View.GONE);
        }else{
        	//女的
        	findViewById(R.id.gift_sub).setVisibility(View.VISIBLE);
        	findViewById(R.id.btn_gift).setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Null until the first successful user-info response reaches loadUser.
     */
    private UserDetailEntity userEntity;

    @Override
    protected void onClickID(int id) {
    	super.onClickID(id);
    	if(id == R.id.rose){
    		//钻石
    		RouterUtils.openWallet(mContext);
    	}else if(id == R.id.icon){
    		//金币
    		RouterUtils.openCoinForResult(mContext);
    	}else if(id == R.id.set){
    		//系统设置
    		RouterUtils.openSetting(mContext);
    	}else if(id == R.id.vip_info){
    		//Vip设置
    		RouterUtils.openVip(mContext);
    	}else if(id == R.id.vip){
    		//个人认证
    		if(userEntity==null){
    			// Before the user details load there is no sex to branch on, so the tap is
    			// dropped.
    			return;
    		}
    		int sex = userEntity.getSex();
    		// Uses the same test as loadUser: a value of 1 opens the VIP page, and any other value
    		// opens the verification page.
    		if(sex==1){
    			RouterUtils.openVip(mContext);
    		}else{
    			RouterUtils.openAuth(mContext);
    		}
    	}else if(id == R.id.user_setting){
    		RouterUtils.openUserSetting(mContext);
    	}else if(id == R.id.btn_follow){
    		//关注列表
    		RouterUtils.openUserAttent(mContext);
    	}else if(id == R.id.btn_fans){
    		//粉丝
    		RouterUtils.openUserFans(mContext);
    	}else if(id == R.id.btn_visitor){
    		//访客
    		RouterUtils.openVisOther(mContext);
    	}else if(id == R.id.btn_gift){
    		//礼物
    		RouterUtils.openGift(mContext, CommonAppConfig.getInstance().getUid());
    	}
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_my;
    }
}
