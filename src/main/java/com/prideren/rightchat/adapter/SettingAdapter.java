/*
 * Shows a settings list with two row layouts, chosen by each entity's type: type 1 gets a row with
 * a title and a radio image, and any other type gets a title and subtitle row. Each bind stores
 * the adapter position as a view tag, and the click handlers read that tag back to find the entity
 * in the list. On a click, the adapter-wide listener is called first, then the entity's own
 * callback, and then every row is redrawn. The list, inflater and adapter-wide listener come from
 * RefreshAdapter.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.entity.SettingEntity;
import com.prideren.rightchat.interfaces.OnItemClickListener;

public class SettingAdapter extends RefreshAdapter<SettingEntity> {

    public SettingAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType here is whatever getItemViewType returned, which is the entity's type. Only
        // 1 selects the radio layout, so 0, 2 or any other value gets the plain layout.
        if (viewType == 1) {
            return new CheakVh(mInflater.inflate(R.layout.item_setting_cheak, parent, false));
        }
        return new Vh(mInflater.inflate(R.layout.item_setting, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        SettingEntity settingEntity = mList.get(position);
        return settingEntity.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class matches the layout picked in onCreateViewHolder, so each row is bound
        // by the holder that owns its views.
        if (holder instanceof Vh) {
            ((Vh) holder).bind(getList().get(position), position);
        } else if (holder instanceof CheakVh) {
            ((CheakVh) holder).bind(getList().get(position), position);
        }
    }


    class Vh extends RecyclerView.ViewHolder {

        private TextView tv;
        private TextView tv2;

        public Vh(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            tv2 = itemView.findViewById(R.id.tv2);
            // The whole row is clickable for plain entries.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag();
                    // The tag is null until bind has run, so a click on a row that was never bound
                    // does nothing.
                    if (tag == null) return;
                    int pos = (int) tag;

                    SettingEntity entity = getList().get(pos);

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity, pos);
                    }

                    // Both listeners can fire for one click: the adapter-wide one first, then the
                    // entity's own callback if it has one.
                    OnItemClickListener<SettingEntity> callBack = entity.getCallBack();
                    if (callBack != null) {
                        callBack.onItemClick(entity, pos);
                    }

                    // Every row is rebound after the callbacks, so any change they made to an
                    // entity, such as its checked flag, shows on screen.
                    notifyDataSetChanged();
                }
            });
        }

        public void bind(SettingEntity entity, int position) {
            itemView.setTag(position);
            tv.setText(entity.getTitle());
            // A null subtitle is blanked so a recycled row does not keep the previous row's text.
            if (entity.getSubTitle() != null) {
                tv2.setText(entity.getSubTitle());
            } else {
                tv2.setText("");
            }
        }
    }

    class CheakVh extends RecyclerView.ViewHolder {

        private TextView tv;
        private ImageView cheak;

        public CheakVh(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            cheak = itemView.findViewById(R.id.cheak);
            // In radio rows only the radio image takes clicks, so the handler reads the position
            // tag set on the image, not the one on the row.
            cheak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag();
                    if (tag == null) return;
                    int pos = (int) tag;

                    SettingEntity entity = getList().get(pos);

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity, pos);
                    }

                    OnItemClickListener<SettingEntity> callBack = entity.getCallBack();
                    if (callBack != null) {
                        callBack.onItemClick(entity, pos);
                    }

                    notifyDataSetChanged();
                }
            });

        }

        public void bind(SettingEntity entity, int position) {
            itemView.setTag(position);
            // The image carries its own copy of the position because its listener calls getTag on
            // the image itself.
            cheak.setTag(position);
            tv.setText(entity.getTitle());
            // isCheak chooses between the two radio images. When a callback flips it, the full
            // redraw at the end of the click swaps the image.
            if (entity.isCheak()) {
                cheak.setImageResource(R.mipmap.icon_btn_radio_1);
            } else {
                cheak.setImageResource(R.mipmap.icon_btn_radio_0);
            }
        }
    }
}
