/*
 * Keeps its own copy of the conversation rows, shows them in a RecyclerView and re-sorts after a
 * full load, an insert or an update. Clicks and the long-press menu go to an ActionListener set by
 * the owner. A delete removes the row here first and then tells the listener the position the row
 * had. Rows move on every re-sort, so a position from getPosition holds only until the next
 * change.
 */
package com.prideren.rightchat.im.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.ImUserBean;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.utils.DialogUitl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Conversation list. Pinned rows come first, then the newest. A long press offers pin and delete.
 */
public class ImListAdapter extends RecyclerView.Adapter<ImListAdapter.Vh> {

    private Context mContext;
    private List<ImUserBean> mList = new ArrayList<>();
    private ActionListener mActionListener;

    public ImListAdapter(Context context) {
        mContext = context;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Replaces the internal copy and sorts it, so the caller's list is not reordered.
     */
    public void setList(List<ImUserBean> list) {
        mList.clear();
        mList.addAll(list);
        reSort();
    }

    /**
     * Appends without sorting, so the added rows stay at the end until the next reSort.
     */
    public void setAddList(List<ImUserBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void reSort() {
        // Pinned rows come first, and within each group the larger timestamp comes first. For
        // example, unpinned t=500, pinned t=100 and unpinned t=900 sort to pinned 100, unpinned
        // 900, unpinned 500.
        Collections.sort(mList, (a, b) -> {
            if (a.isPin() != b.isPin()) {
                return a.isPin() ? -1 : 1;
            }
            // Long.compare gives the right sign for any two timestamps, where subtracting them and
            // casting to int could overflow.
            return Long.compare(b.getLastTimeStamp(), a.getLastTimeStamp());
        });
        notifyDataSetChanged();
    }

    /**
     * The position of uid's row, or -1 when it has none.
     */
    public int getPosition(boolean hasSystemMsg, String uid) {
        // Matches uid with equals on each row's id. hasSystemMsg does not affect the result.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId().equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    public void insertItem(ImUserBean bean) {
        // Nothing checks for an existing row, so inserting a uid that already has a row gives two
        // rows with that uid.
        mList.add(bean);
        reSort();
    }

    public void updateItem(String lastMessage, String lastTime, long lastTimeStamp, int unReadCount, int position) {
        // The position must be current, because every reSort can move rows and make an older
        // position point at another conversation.
        ImUserBean bean = mList.get(position);
        bean.setLastMessage(lastMessage);
        bean.setLastTime(lastTime);
        bean.setLastTimeStamp(lastTimeStamp);
        bean.setUnReadCount(unReadCount);
        reSort();
    }

    public void resetAllUnReadCount() {
        for (ImUserBean bean : mList) {
            bean.setUnReadCount(0);
        }
        // Only counts change and the order does not, so a full refresh without re-sorting is
        // enough.
        notifyDataSetChanged();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_im_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        holder.setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mAvatar;
        TextView mName;
        TextView mMsg;
        TextView mTime;
        TextView mRedPoint;
        View mPin;

        Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.name);
            mMsg = itemView.findViewById(R.id.msg);
            mTime = itemView.findViewById(R.id.time);
            mRedPoint = itemView.findViewById(R.id.red_point);
            mPin = itemView.findViewById(R.id.pin);
            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns -1 while the row is being removed or rebound, and the
                // check ignores clicks at those times.
                int pos = getAdapterPosition();
                if (pos >= 0 && mActionListener != null) {
                    mActionListener.onItemClick(mList.get(pos));
                }
            });
            itemView.setOnLongClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos < 0 || mActionListener == null) {
                    return false;
                }
                ImUserBean bean = mList.get(pos);
                SparseArray<String> array = new SparseArray<>();
                // Tag 0 is always the pin toggle, with its label chosen from the row's current
                // state. The adapter does not change isPin itself; it only hands the row to the
                // listener.
                array.put(0, bean.isPin() ? "取消置顶" : "置顶");
                array.put(1, "删除");
                DialogUitl.showStringArrayDialog(mContext, array, (text, tag) -> {
                    if (tag == 0) {
                        mActionListener.onTopClick(bean);
                    } else {
                        // The row goes at once; the conversation is removed by the listener.
                        int p = mList.indexOf(bean);
                        if (p >= 0) {
                            mList.remove(p);
                            notifyItemRemoved(p);
                            mActionListener.onItemDelete(bean, p);
                        }
                    }
                });
                return true;
            });
        }

        void setData(ImUserBean bean) {
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), mAvatar);
            mName.setText(bean.getUserNickname());
            mMsg.setText(bean.getLastMessage());
            mTime.setText(bean.getLastTime());
            int count = bean.getUnReadCount();
            mRedPoint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // For example, 150 shows "99+" and 7 shows "7"; with 0 the badge is hidden.
            mRedPoint.setText(count > 99 ? "99+" : String.valueOf(count));
            mPin.setVisibility(bean.isPin() ? View.VISIBLE : View.GONE);
        }
    }

    public interface ActionListener {
        void onItemClick(ImUserBean bean);

        void onItemDelete(ImUserBean bean, int pos);

        void onTopClick(ImUserBean bean);

        void onItemSlideIntercept(boolean isSlideComplete);
    }
}
