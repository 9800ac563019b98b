// Stand-in for MagicIndicator (not served): a title of the strip, told when it gets or loses the
// selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
