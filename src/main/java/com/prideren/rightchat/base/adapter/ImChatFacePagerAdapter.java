/*
 * Builds the face panel's pages on demand. Each page is a seven-column grid of face keys followed
 * by one delete key, and every key reports to the listener given at construction. Faces come from
 * one fixed array, sliced by page. The ViewPager creates and removes the grids as the user swipes.
 */
package com.prideren.rightchat.base.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.prideren.rightchat.interfaces.OnFaceClickListener;

/**
 * The chat's face panel: pages of 7 x 3 keys, 20 faces and a delete key each. A face code is
 * the emoji itself (ImTextRender inserts it as text).
 */
public class ImChatFacePagerAdapter extends PagerAdapter {
    private static final int COLUMNS = 7;
    /**
     * With 20 faces plus the delete key, each page holds 21 keys, which is exactly three rows of
     * seven.
     */
    private static final int PAGE_SIZE = 20;
    private static final String[] FACES = {
            "😀", "😁", "😂", "🤣", "😃", "😄", "😅", "😆", "😉", "😊",
            "😋", "😎", "😍", "😘", "🥰", "😗", "🙂", "🤗", "🤩", "🤔",
            "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮", "😯", "😪",
            "😫", "😴", "😌", "😛", "😜", "😝", "😒", "😓", "😔", "😕",
            "🙃", "😲", "🙁", "😖", "😞", "😟", "😤", "😢", "😭", "😱",
            "👍", "👎", "👏", "🙏", "💪", "🌹", "❤", "💔", "🎉", "🎁"};

    private final Context mContext;
    private final OnFaceClickListener mOnFaceClickListener;

    public ImChatFacePagerAdapter(Context context, OnFaceClickListener onFaceClickListener) {
        mContext = context;
        mOnFaceClickListener = onFaceClickListener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 60 faces give (60 + 19) / 20 = 3 pages, and a partly filled last page
        // would still count as a page.
        return (FACES.length + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridLayout grid = new GridLayout(mContext);
        grid.setColumnCount(COLUMNS);
        int start = position * PAGE_SIZE;
        // Clamped so that a short last page stops at the array's end, with its delete key placed
        // right after the last face.
        int end = Math.min(start + PAGE_SIZE, FACES.length);
        for (int i = start; i < end; i++) {
            // Captured on each pass so that every key's listener sends its own face.
            final String face = FACES[i];
            addKey(grid, face, v -> mOnFaceClickListener.onFaceClick(face, 0));
        }
        addKey(grid, "⌫", v -> mOnFaceClickListener.onFaceDeleteClick());
        container.addView(grid);
        return grid;
    }

    private void addKey(GridLayout grid, String text, View.OnClickListener listener) {
        TextView key = new TextView(mContext);
        key.setText(text);
        key.setTextSize(24);
        key.setGravity(Gravity.CENTER);
        // Adds 8 dp of padding above and below each key, converted to pixels using the screen
        // density.
        int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        key.setPadding(0, padding, 0, padding);
        key.setOnClickListener(listener);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        grid.addView(key, params);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page grid is dropped here; instantiateItem builds a new one when the page is swiped
        // back into view.
        container.removeView((View) object);
    }
}
