// Stand-in for MagicIndicator (not served): what a MagicIndicator shows and feeds pager events to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Builds the title and indicator views again from the adapter. */
    void notifyDataSetChanged();
}
