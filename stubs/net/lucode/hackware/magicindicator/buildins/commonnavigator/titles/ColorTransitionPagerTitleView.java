// Stand-in for MagicIndicator (not served): a title that switches between the normal and the
// selected colour (no blending while the pager scrolls).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
