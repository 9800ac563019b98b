/*
 * Lets the user search for a user and pick one, returning the pick to the caller. Typing is
 * debounced: each edit resets a 500 ms MyHandler message that then calls search(), while the
 * keyboard search action cancels any pending message and searches at once. search() copies the
 * trimmed text into mKey, and loadData always pages with mKey. The first load, at startup, uses
 * the empty key. The confirm button returns the adapter's selected HomeEntity in the "toUid"
 * extra.
 */
package com.prideren.rightchat.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.SearchUserAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.HomeEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;

import java.lang.ref.WeakReference;

public class SelectSearchUserActivity extends AbsActivity implements View.OnClickListener {

    private EditText mEditText;
    private CommonRefreshView mRefreshView;
    private SearchUserAdapter mAdapter;
    /**
     * Starts empty, so the load at startup searches with an empty keyword.
     */
    private String mKey = "";
    private MyHandler mHandler;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_search;
    }

    @Override
    protected void main() {
        TextView btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        setTitle("选择用户");
        btnNext.setText("确定");
        mEditText = findViewById(R.id.edit);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (mHandler != null) {
                        // Drops any pending debounced search so only one search runs.
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    search();
                    return true;
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mHandler != null) {
                    // Restarts the timer, so a keystroke within 500 ms of the last pushes the
                    // search back, and only the pause after the final keystroke triggers it.
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<HomeEntity>() {
            @Override
            public RefreshAdapter<HomeEntity> getAdapter() {
                // Created on the first call and reused; onClick reads the selection from this
                // adapter.
                if (mAdapter == null) {
                    mAdapter = new SearchUserAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, final CallBack<HomeEntity> callback) {
                CommonAppConfig.getInstance().getUid();
                // Uses mKey, not the live text, so later pages continue the last committed search
                // even while the user is typing.
                HttpUtils.search(mKey, p, pageSize, new HttpEntityCallBack<BaseEntity<ListEntity<HomeEntity>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<HomeEntity>> listEntityBaseEntity, String msg) {
                        callback.onSuccess(listEntityBaseEntity.getData().getData());
                    }
                });
            }
        });

        // Edits made before this line cannot schedule a search, as the null checks above show.
        mHandler = new MyHandler(this);
        mRefreshView.initData();
    }

    private void search() {
        // Trimmed here, so surrounding spaces never reach the request.
        mKey = mEditText.getText().toString().trim();
        mRefreshView.initData();
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Pending messages are dropped and the activity reference is cleared, so a late
            // message cannot call search() after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.release();
        }
        mHandler = null;
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        HomeEntity select = mAdapter.getSelect();
        Intent intent = new Intent();
        // putExtra only compiles with a HomeEntity because that type is Serializable or
        // Parcelable.
        intent.putExtra("toUid", select);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A static nested class, so it holds no hidden outer reference; the activity is kept only in
     * mActivity until release().
     */
    private static class MyHandler extends Handler {

        private SelectSearchUserActivity mActivity;

        public MyHandler(SelectSearchUserActivity activity) {
            mActivity = new WeakReference<SelectSearchUserActivity>(activity).get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once release() has cleared the activity.
            if (mActivity != null) {
                mActivity.search();
            }
        }

        public void release() {
            mActivity = null;
        }
    }
}
