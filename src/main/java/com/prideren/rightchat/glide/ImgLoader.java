/*
 * Wraps Glide so that images, GIFs, video frames and local files can be loaded with one static
 * call, either straight into an ImageView or handed to a small callback. Most methods return early
 * on a null context (and usually a null ImageView), then build a RequestBuilder from
 * Glide.with(...). They apply the shared SKIP_MEMORY_CACHE flag plus an optional crop, resize,
 * blur or error drawable, and finish with into(view) or into a SimpleTarget that forwards the
 * result to DrawableCallback, FileCallback or BitMapCallback. Two overloads instead block on
 * submit().get() and return the result directly. initGide is meant to be registered once on the
 * Application; it forwards each activity's start, resume, pause, stop and destroy events to that
 * activity's Glide request manager.
 */
package com.prideren.rightchat.glide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prideren.rightchat.R;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Holds no per-call state; the only shared fields are the cache flag and the two blur
 * transformations, which every blur request reuses.
 */
public class ImgLoader {
    /**
     * Passed to skipMemoryCache on most requests; false keeps Glide's in-memory cache in use, so
     * flipping it changes caching for nearly every method at once.
     */
    private static final boolean SKIP_MEMORY_CACHE = false;

    /**
     * Blur radius 25, created once and reused by every displayBlur call.
     */
    private static BlurTransformation sBlurTransformation = new BlurTransformation(25);
    /**
     * Stronger blur (radius 35) used only by displayBlur2.
     */
    private static BlurTransformation sBlurTransformation2 = new BlurTransformation(35);


    /**
     * Only warms the disk cache: DATA stores the fetched source bytes rather than a decoded or
     * resized copy, so any later load of the same url, whatever its transformation, can skip the
     * network. Using the application context keeps the preload from being cancelled when a screen
     * goes away.
     */
    public static void preload(Context context, String url) {
        Glide.with(context.getApplicationContext()).load(url).diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload();
    }

    /**
     * Unlike the resId overload, this binds the request to the view through Glide.with(imageView),
     * so it follows the lifecycle of the screen hosting the view; the context is only
     * null-checked.
     */
    public static void displayGif(Context context, String path, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        RequestBuilder<GifDrawable> builder = Glide.with(imageView).asGif().load(path)
                .skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(imageView);
    }

    public static void displayGif(Context context, int resId, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }

        // asGif forces GIF decoding, so a resource that is not an animated GIF ends in a failed
        // load rather than a still image.
        RequestBuilder<GifDrawable> builder = Glide.with(context.getApplicationContext()).asGif().load(resId)
                .skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(imageView);
    }

    /**
     * circleCrop scales and crops the image to a centered circle, so the view shows a round image
     * whatever its source aspect ratio.
     */
    public static void displaycircleCrop(Context context, String path, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        RequestBuilder<Drawable> builder =
                Glide.with(context.getApplicationContext()).asDrawable()
                        .load(path).circleCrop()
                        .skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(imageView);
    }

    public static void displaycircleCrop(Context context, int resId, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        RequestBuilder<Drawable> builder =
                Glide.with(context.getApplicationContext()).asDrawable()
                        .load(resId).circleCrop()
                        .skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(imageView);
    }

    /**
     * Delivers a circle-cropped Bitmap instead of filling a view; only success is reported,
     * because the anonymous target does not override onLoadFailed, so on failure the callback is
     * never called.
     */
    public static void displaycircleCrop(Context context, String path, @NonNull BitMapCallback callback) {
        if (context == null) {
            return;
        }
        // Copied into a final local so the anonymous target below can capture it.
        final BitMapCallback resultCallback = callback;

        RequestBuilder<Bitmap> builder =
                Glide.with(context.getApplicationContext()).asBitmap()
                        .load(path).circleCrop()
                        .skipMemoryCache(SKIP_MEMORY_CACHE);
        // The no-argument SimpleTarget asks for the original size, so the bitmap is decoded at the
        // source's full dimensions before cropping.
        builder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resultCallback != null) {
                    resultCallback.onLoadSuccess(resource);
                }
            }
        });
    }

    /**
     * 加载圆角图片
     *
     * @param context
     * @param path
     * @param radius      圆角半径
     * @param imageView
     */
    public static void display(Context context, String path, int radius,
                               ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // The corners are rounded with no margin. This request ignores
        // SKIP_MEMORY_CACHE.
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornersTransformation(radius, 0));

        // asBitmap decodes only a still image, so an animated GIF path shows just its first frame
        // here.
        RequestBuilder<Bitmap> builder = Glide.with(context.getApplicationContext()).asBitmap()
                .load(path).apply(options);
        builder.into(imageView);
    }

    public static void display(Context context, String path, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }

        RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext()).asDrawable().load(path)
                .skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(imageView);
    }

    public static void displayV(Context context, String path, int w, int h,
                                ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // override makes Glide decode at exactly w by h instead of the view's measured size; for
        // example 200, 300 yields a 200x300 image even in a larger view.
        RequestOptions options = new RequestOptions().override(w, h);

        // Glide.with(context) with an Activity ties the request to that activity's lifecycle,
        // unlike the application-context calls elsewhere.
        RequestBuilder<Drawable> builder = Glide.with(context).load(path)
                .apply(options).skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(imageView);
    }

    public static void displayWithError(Context context, String path,
                                        ImageView imageView, int error) {
        if (context == null || imageView == null) {
            return;
        }

        // The error resource is shown in the view if the load fails, for example for a missing
        // path or a network error.
        RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext()).asDrawable().load(path)
                .skipMemoryCache(SKIP_MEMORY_CACHE).error(error);
        builder.into(imageView);
    }

    public static void displayAvatar(Context context, String path, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Avatars reuse displayWithError with the avatar placeholder as the error image, so a
        // failed avatar falls back to the placeholder.
        displayWithError(context.getApplicationContext(), path, imageView, R.mipmap.icon_avatar_placeholder);
    }

    public static void display(Context context, File file,
                               ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }

        RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext()).asDrawable().load(file)
                .skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(imageView);
    }


    public static void display(Context context, int resId,
                               ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }

        RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext()).asDrawable().load(resId)
                .skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(imageView);
    }

    /**
     * 取消指定 ImageView 上的加载并释放其资源.
     */
    public static void clear(Context context, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Cancels any pending load for this view and releases the resource it shows, so the view
        // can be reused without an old request overwriting it.
        Glide.with(context).clear(imageView);
    }

    public static void clearMemory(Context context) {
        // Clears Glide's memory cache and bitmap pool but not the disk cache; Glide requires this
        // call on the main thread.
        Glide.get(context).clearMemory();
    }

    public static void displayVideoThumb(Context context, String videoPath, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // The path is turned into a file Uri; for a local video Glide decodes one frame, which
        // becomes the still thumbnail.
        RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext()).asDrawable()
                .load(Uri.fromFile(new File(videoPath)))
                .skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(imageView);
    }


    /**
     * The only asynchronous String loader that reports failures as well, through
     * DrawableCallback.onLoadFailed.
     */
    public static void displayDrawable(Context context, String path,
                                       DrawableCallback callback) {
        if (context == null) {
            return;
        }
        final DrawableCallback resultCallback = callback;
        RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext())
                .asDrawable().load(path)
                .skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resultCallback != null) {
                    resultCallback.onLoadSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (resultCallback != null) {
                    resultCallback.onLoadFailed();
                }
            }
        });
    }

    public static void displayFile(Context context, String path,
                                   final FileCallback callback) {
        if (context == null) {
            return;
        }
        // asFile resolves the source to a file in Glide's disk cache, downloading it first if
        // needed, and hands back that File; failures reach no callback.
        RequestBuilder<File> builder = Glide.with(context.getApplicationContext()).asFile().load(path)
                .skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                if (callback != null) {
                    callback.onLoadSuccess(resource);
                }
            }
        });
    }

    public static void displayBitmap(Context context, String path,
                                     final BitMapCallback callback) {
        if (context == null) {
            return;
        }

        // Yields a circular bitmap like displaycircleCrop's callback overload, with centerCrop
        // applied before circleCrop.
        RequestBuilder<Bitmap> builder = Glide.with(context.getApplicationContext()).asBitmap().load(path)
                .centerCrop().circleCrop().skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onLoadSuccess(resource);
                }
            }
        });
    }

    public static void displayBitmap2(Context context, String path,
                                     final BitMapCallback callback) {
        if (context == null) {
            return;
        }
        // Plain full-size bitmap with no transformation; Glide.with(context) cancels it along with
        // an Activity context.
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(path)
                .skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onLoadSuccess(resource);
                }
            }
        });
    }

    public static void displayBitmap(Context context, String path, int w, int h,
                                     final BitMapCallback callback) {
        if (context == null) {
            return;
        }
        // Same resizing rule as displayV: the bitmap is decoded at w by h.
        RequestOptions options = new RequestOptions().override(w, h);

        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(path)
                .apply(options)
                .skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onLoadSuccess(resource);
                }
            }
        });
    }

    public static void displayBitmapDef(Context context, String path,
                                        final BitMapCallback callback) {
        if (context == null) {
            return;
        }
        // Same as displayBitmap2 except that the application context is used, so the load outlives
        // any activity.
        RequestBuilder<Bitmap> builder = Glide.with(context.getApplicationContext()).asBitmap().load(path)
                .skipMemoryCache(SKIP_MEMORY_CACHE);
        builder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onLoadSuccess(resource);
                }
            }
        });
    }

    /**
     * Synchronous: submit() starts a load at original size and get() blocks the calling thread
     * until it finishes; any exception, including a failed load or an interrupt, makes the method
     * return null.
     */
    public static Bitmap displayBitmapCircle(Context context, String path) {
        if (context == null) {
            return null;
        }
        try {
            RequestBuilder<Bitmap> builder = Glide.with(context.getApplicationContext())
                    .asBitmap().load(path)
                    .centerCrop()
                    .circleCrop()
                    .skipMemoryCache(SKIP_MEMORY_CACHE);
            // Returns the circle-cropped bitmap itself, so callers get null for both a null
            // context and any load error.
            return builder.submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Blocking Drawable counterpart of displayBitmapCircle with no transformation; it returns null
     * on a null context or any exception.
     */
    public static Drawable displayDrawable(Context context, String path) {
        if (context == null) {
            return null;
        }
        try {
            RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext())
                    .asDrawable().load(path).skipMemoryCache(SKIP_MEMORY_CACHE);
            return builder.submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 不可在子线程中使用
     *
     * @param context
     * @param file
     * @param callback
     */
    public static void displayDrawable(Context context, File file,
                                       DrawableCallback callback) {
        if (context == null) {
            return;
        }
        final DrawableCallback resultCallback = callback;
        // Only exceptions thrown while building or starting the request are caught and printed; in
        // that case neither callback method runs, whereas load failures arrive later through
        // onLoadFailed.
        try {
            RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext())
                    .asDrawable().load(file)
                    .skipMemoryCache(SKIP_MEMORY_CACHE);

            builder.into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    if (resultCallback != null) {
                        resultCallback.onLoadSuccess(drawable);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (resultCallback != null) {
                        resultCallback.onLoadFailed();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void display(Context context, String path,
                               ImageView imageView, int placeHolder) {
        if (context == null) {
            return;
        }
        // The placeholder resource is shown in the view while the load is in progress.
        RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext()).asDrawable().load(path)
                .skipMemoryCache(SKIP_MEMORY_CACHE).placeholder(placeHolder);

        builder.into(imageView);
    }


    public static void pauseRequests(@NonNull Context context) {
        // Pauses the requests of the request manager for this context; they wait until
        // resumeRequests is called with the same context.
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(@NonNull Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void displayBlur(Context context, String path, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext()).asDrawable().load(path)
                .skipMemoryCache(SKIP_MEMORY_CACHE).apply(RequestOptions.bitmapTransform(sBlurTransformation));
        builder.into(imageView);
    }

    public static void displayBlur2(Context context, String path, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Uses Glide.with(context), so with an Activity this stronger-blur request is tied to that
        // activity, unlike displayBlur.
        RequestBuilder<Drawable> builder = Glide.with(context).asDrawable().load(path)
                .skipMemoryCache(SKIP_MEMORY_CACHE)
                .apply(RequestOptions.bitmapTransform(sBlurTransformation2));
        builder.into(imageView);
    }

    public static void initGide(Application app) {
        // Each call adds another listener, so calling this more than once would forward every
        // lifecycle event that many times.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Calls the request manager's own start handler so paused or stopped requests for
                // this activity resume when it becomes visible.
                Glide.with(activity).onStart();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Paired with onActivityPaused: loads for an activity that is paused but still
                // visible wait until it resumes.
                Glide.with(activity).resumeRequests();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Glide.with(activity).pauseRequests();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Stops that activity's requests while it is off screen; onActivityStarted resumes
                // them.
                Glide.with(activity).onStop();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Tears down the activity's request manager, clearing its requests so they release
                // their resources.
                Glide.with(activity).onDestroy();
            }
        });
    }


    /**
     * Used by the two asynchronous displayDrawable overloads; Glide calls the target, and so these
     * methods, on the main thread.
     */
    public interface DrawableCallback {
        void onLoadFailed();

        void onLoadSuccess(Drawable drawable);
    }

    /**
     * Used only by displayFile and receives the cached File; there is no failure method.
     */
    public interface FileCallback {
        void onLoadSuccess(File resource);
    }

    /**
     * Shared by the callback overload of displaycircleCrop and by the displayBitmap family; it has
     * no failure method, so callers get no signal when a load fails.
     */
    public interface BitMapCallback {
        void onLoadSuccess(Bitmap resource);
    }
}
