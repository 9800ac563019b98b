/*
 * Searches users by keyword and shows the results in a two-column grid, where tapping an item
 * opens that user's page. CommonRefreshView does the paging: each page comes from
 * DataHelper.loadData, which reads the current text box each time. Every text change, and every
 * tap on the search button, restarts from the first page through search(), unless the box is
 * empty.
 */
package com.prideren.rightchat.ui;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.HomeAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.CommonRefreshView;
import com.prideren.rightchat.custom.GridDecoration;
import com.prideren.rightchat.custom.ItemDecoration;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.HomeEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;

import java.util.List;

public class SearchActivity extends AbsActivity {
    private CommonRefreshView commonRefreshView;
    private EditText editText;

    private HomeAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void main() {
        super.main();
        commonRefreshView = findViewById(R.id.recycler_view);
        commonRefreshView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Only this decoration is added to the list.
        GridDecoration gridDecoration = new GridDecoration(10);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 10, 0);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        commonRefreshView.addItemDecoration(gridDecoration);
        mAdapter = new HomeAdapter(mContext);
        mAdapter.setOnItemClickListener(new OnItemClickListener<HomeEntity>() {
            @Override
            public void onItemClick(HomeEntity homeEntity, int position) {
                // Opens the tapped user by id.
                RouterUtils.openUser(mContext,homeEntity.getId());
            }
        });
        // On the list from the start, so leaving without a search also unregisters the adapter.
        commonRefreshView.setRecyclerViewAdapter(mAdapter);
        commonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<HomeEntity>() {
            @Override
            public RefreshAdapter<HomeEntity> getAdapter() {
                return mAdapter;
            }

            @Override
            public void loadData(int p, int pageSize, final CallBack<HomeEntity> callback) {
                // The keyword is read when each page loads, trimmed, so later pages follow
                // whatever text is in the box at that moment.
                HttpUtils.search(editText.getText().toString().trim(), p, pageSize, new HttpEntityCallBack<BaseEntity<ListEntity<HomeEntity>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Reports the failure so the refresh view can stop its loading state.
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListEntity<HomeEntity>> listEntityBaseEntity, String msg) {
                        // Unwraps the response envelope, then the list wrapper, to get the page's
                        // items.
                        List<HomeEntity> data = listEntityBaseEntity.getData().getData();
                        callback.onSuccess(data);
                    }
                });
            }
        });
        // loadData reads this field, and in this activity initData is only called from search(),
        // which can only run after the field is set here.
        editText = findViewById(R.id.edit);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // Searches on every edit with no delay, so typing "abc" starts three first-page
               // loads.
               search();
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

    }

    private void search() {
        // Empty text does nothing and the old results stay. The check is not trimmed, so text of
        // only spaces still searches, with an empty keyword once loadData trims it.
        if (editText.getText().toString().isEmpty()) {
            return;
        }
        if (commonRefreshView != null) {
            commonRefreshView.initData();
        }
    }

}
