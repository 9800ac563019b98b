/*
 * Lists report reasons and keeps a single choice in mCurVideoReportBean. A tap on a row stores
 * that row's bean and redraws every row. onBindViewHolder marks only the row whose bean is the
 * same object as the choice, by selecting its name and showing its check mark. The screen reads
 * mCurVideoReportBean directly when it submits.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.LiveReportBean;

import java.util.List;

/**
 * Report reasons; one can be chosen. The screen's own submit button sends the report.
 */
public class LiveReportAdapter extends RecyclerView.Adapter<LiveReportAdapter.Vh> {

    private Context mContext;
    /**
     * Kept as given; a null list makes getItemCount return 0.
     */
    private List<LiveReportBean> mList;
    private ActionListener mActionListener;
    /**
     * The chosen reason, or null.
     */
    public LiveReportBean mCurVideoReportBean;

    public LiveReportAdapter(Context context, List<LiveReportBean> list) {
        mContext = context;
        mList = list;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_report, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        LiveReportBean bean = mList.get(position);
        holder.mName.setText(bean.getName());
        // The match is by reference, so an equal reason built as a new object is not shown as
        // chosen.
        holder.mName.setSelected(bean == mCurVideoReportBean);
        holder.mCheck.setVisibility(bean == mCurVideoReportBean ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mName;
        View mCheck;

        Vh(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mCheck = itemView.findViewById(R.id.cheak);
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos >= 0) {
                    // Tapping the chosen row again keeps it chosen; no tap clears the choice.
                    mCurVideoReportBean = mList.get(pos);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface ActionListener {
        void onReportClick(LiveReportBean bean, String content);
    }
}
