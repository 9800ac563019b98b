// Stand-in for Banner 1.x (not served): an image loader whose pages are ImageViews.
package com.youth.banner.loader;

import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
}
