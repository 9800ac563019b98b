// Stand-in for MagicIndicator (not served): the mark under the selected title; it is given the
// title views (laid out in its own coordinates) and follows the pager position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onTitleViews(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
