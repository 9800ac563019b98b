/*
 * Presents HomeEntity avatars as a multi-select grid whose selection is the ids list of entity
 * ids. Loading a list selects every entity. A click toggles the tapped entity's id in or out of
 * the list and redraws all rows, and binding shows the check mark for rows whose id is in the
 * list. getIds hands the selection out as one comma-joined string.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.entity.HomeEntity;
import com.prideren.rightchat.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

public class GreetAdapter extends RefreshAdapter<HomeEntity> {

    private List<String> ids = new ArrayList<>();

    public GreetAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_greet, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Vh) {
            ((Vh) holder).setData(mList.get(position));
        }
    }


    /**
     * Returns null when nothing is selected. Otherwise each id is followed by a comma, so ids 5
     * and 9 give "5,9," with a trailing comma.
     */
    public String getIds() {
        if (ids.size() == 0) return null;
        StringBuffer stringBuffer = new StringBuffer();
        for (String id : ids) {
            stringBuffer.append(id);
            stringBuffer.append(",");
        }
        return stringBuffer.toString();
    }

    @Override
    public void setList(List<HomeEntity> list) {
        super.setList(list);
        // Replacing the list resets the selection to every new entity. The list must be non-null
        // because it is iterated here.
        ids.clear();
        for (HomeEntity homeEntity : list) {
            ids.add(homeEntity.getId());
        }
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mAvatar;
        ImageView cheak;


        public Vh(View view) {
            super(view);
            mAvatar = view.findViewById(R.id.image);
            cheak = view.findViewById(R.id.cheak);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag != null) {
                        HomeEntity bean = (HomeEntity) tag;
                        if (isHas(bean.getId())) {
                            ids.remove(bean.getId());
                        } else {
                            ids.add(bean.getId());
                        }
                    }
                    // Redraws even when the tag is null, which happens on a view that has not been
                    // bound yet.
                    notifyDataSetChanged();
                }
            });

        }

        void setData(HomeEntity bean) {
            itemView.setTag(bean);
            ImgLoader.displaycircleCrop(mContext, bean.getAvatar(), mAvatar);
            cheak.setVisibility(isHas(bean.getId()) ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * A linear scan comparing with equals, so its cost grows with the number of selected ids.
     */
    private boolean isHas(String s) {
        for (String id : ids) {
            if (id.equals(s)) return true;
        }
        return false;
    }

}
