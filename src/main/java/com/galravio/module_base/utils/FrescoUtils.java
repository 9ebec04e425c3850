/*
 * Helpers that set up a Fresco SimpleDraweeView and start an image load. Most entry points build a
 * fresh GenericDraweeHierarchy with a fixed overlay, a scale type taken from the first optional
 * argument or CENTER_CROP, rounding that depends on the overload, and a CENTER_CROP placeholder.
 * They install that hierarchy on the view and then pass the URLs to setController. setController
 * asks for the thumbnail first when one is given and switches to the original if it fails;
 * otherwise it asks for the original. The WithNotCache variants first evict both URLs from
 * Fresco's caches, and the Uri overload loads a single Uri with no placeholder or rounding.
 */
package com.galravio.module_base.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;

/**
 * Holds no state: every method is static and touches only the view passed in, so calls for
 * different views do not affect each other.
 */
public class FrescoUtils {

    /**
     * Rounds corners with the shared list-picture radius unless the caller asks for FIT_CENTER.
     * Only scaleType[0] is read and any further arguments are ignored.
     */
    public static void setFrescoImg(SimpleDraweeView draweeView, String thumbUrl, String originalUrl, int typePlaceholder,
                                    ScalingUtils.ScaleType... scaleType) {
        Log.d("FrescoUtils", "图片加载 thumbnailUrl --> " + thumbUrl);
        Log.d("FrescoUtils", "图片加载 artworkUrl --> " + originalUrl);
        try {
            // A null originalUrl throws here and ends in the catch block, which shows the
            // placeholder. An empty one takes the else branch.
            if (originalUrl.length() > 0) {
                // A new hierarchy is built on each call, so rounding or scale settings from an
                // earlier call on a recycled view do not carry over.
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(draweeView.getContext().getResources());
                builder.setOverlay(draweeView.getContext().getResources().getDrawable(R.drawable.transparent_back));
                GenericDraweeHierarchy hierarchy = builder.build();

                if (null != scaleType && scaleType.length > 0) {
                    hierarchy.setActualImageScaleType(scaleType[0]);
                    // For example, passing CENTER_INSIDE gives rounded corners, while FIT_CENTER
                    // keeps square corners. Omitting the argument gives rounded corners and
                    // CENTER_CROP.
                    if (scaleType[0] != ScalingUtils.ScaleType.FIT_CENTER) {
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setCornersRadius(DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius));
                        hierarchy.setRoundingParams(roundingParams);
                    }
                } else {
                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setCornersRadius(DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius));
                    hierarchy.setRoundingParams(roundingParams);

                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                }
                hierarchy.setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
                // The hierarchy is installed before setController so the new request draws with
                // these settings from its first frame.
                draweeView.setHierarchy(hierarchy);
                setController(draweeView, thumbUrl, originalUrl, typePlaceholder);
            } else {
                // No request is made here; the view keeps its current hierarchy and controller,
                // and only the placeholder drawable is replaced.
                draweeView.getHierarchy().setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
            }
        } catch (Exception e) {
            Log.d("FrescoUtils", "图片加载 异常 --> " + e, e);
            e.printStackTrace();
            draweeView.getHierarchy().setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Same flow as the first overload, but rounding is either a full circle or none. A circle is
     * used only when isCircle is true and the chosen scale type is not FIT_CENTER.
     */
    public static void setFrescoImg(SimpleDraweeView draweeView, String thumbUrl, String originalUrl, int typePlaceholder,
                                    boolean isCircle, ScalingUtils.ScaleType... scaleType) {
        Log.d("FrescoUtils", "图片加载 thumbnailUrl --> " + thumbUrl);
        Log.d("FrescoUtils", "图片加载 artworkUrl --> " + originalUrl);
        try {
            if (originalUrl.length() > 0) {
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(draweeView.getContext().getResources());
                builder.setOverlay(draweeView.getContext().getResources().getDrawable(R.drawable.transparent_back));
                GenericDraweeHierarchy hierarchy = builder.build();

                if (null != scaleType && scaleType.length > 0) {
                    hierarchy.setActualImageScaleType(scaleType[0]);
                    // For example, (isCircle = true, CENTER_CROP) gives a circle, while (true,
                    // FIT_CENTER) and (false, anything) leave the image unrounded.
                    if (scaleType[0] != ScalingUtils.ScaleType.FIT_CENTER && isCircle) {
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setRoundAsCircle(true);
                        hierarchy.setRoundingParams(roundingParams);
                    }
                } else {
                    if (isCircle) {
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setRoundAsCircle(true);
                        hierarchy.setRoundingParams(roundingParams);
                    }

                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                }
                hierarchy.setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
                draweeView.setHierarchy(hierarchy);
                setController(draweeView, thumbUrl, originalUrl, typePlaceholder);
            } else {
                draweeView.getHierarchy().setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
            }
        } catch (Exception e) {
            Log.d("FrescoUtils", "图片加载 异常 --> " + e, e);
            e.printStackTrace();
            // Unlike the other overloads, the failure path here sets the drawable resource
            // directly instead of updating the hierarchy's placeholder.
            draweeView.setImageResource(typePlaceholder);
        }
    }

    /**
     * Loads a ready-made Uri with CENTER_CROP and the overlay only: no placeholder, no rounding
     * and no thumbnail step. A null uri leaves the view untouched.
     */
    public static void setFrescoImg(SimpleDraweeView draweeView, Uri uri) {
        if (null != uri) {
            try {
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(draweeView.getContext().getResources());
                builder.setOverlay(draweeView.getContext().getResources().getDrawable(R.drawable.transparent_back));
                GenericDraweeHierarchy hierarchy = builder.build();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                draweeView.setHierarchy(hierarchy);
                // setOldController lets Fresco reuse the view's current controller where it can.
                // Tap-to-retry is off, so a failed load is not retried on a tap.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setTapToRetryEnabled(false)
                        .setAutoPlayAnimations(true)
                        .setOldController(draweeView.getController())
                        .build();
                draweeView.setController(controller);
            } catch (Exception e) {
                // Errors are only logged; the view keeps whatever hierarchy was set before the
                // exception.
                Log.d("FrescoUtils", "图片加载 异常 --> " + e, e);
            }
        }
    }

    /**
     * Uses the caller's radius for the corners whatever the scale type, so a FIT_CENTER image is
     * also rounded.
     */
    public static void setFrescoImg(SimpleDraweeView draweeView, String thumbUrl, String originalUrl, int typePlaceholder,
                                    int radius, ScalingUtils.ScaleType... scaleType) {
        Log.d("FrescoUtils", "图片加载 thumbnailUrl --> " + thumbUrl);
        Log.d("FrescoUtils", "图片加载 artworkUrl --> " + originalUrl);
        try {
            if (originalUrl.length() > 0) {
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(draweeView.getContext().getResources());
                builder.setOverlay(draweeView.getContext().getResources().getDrawable(R.drawable.transparent_back));
                GenericDraweeHierarchy hierarchy = builder.build();

                if (null != scaleType && scaleType.length > 0) {
                    hierarchy.setActualImageScaleType(scaleType[0]);
                } else {
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                }

                RoundingParams roundingParams = new RoundingParams();
                // The int radius is widened to float and used as a pixel value, so callers convert
                // dp themselves. For example, 12 gives a 12 px corner on every side.
                roundingParams.setCornersRadius(radius);
                hierarchy.setRoundingParams(roundingParams);

                hierarchy.setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
                draweeView.setHierarchy(hierarchy);
                setController(draweeView, thumbUrl, originalUrl, typePlaceholder);
            } else {
                draweeView.getHierarchy().setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
            }
        } catch (Exception e) {
            Log.d("FrescoUtils", "图片加载 异常 --> " + e, e);
            e.printStackTrace();
            draweeView.getHierarchy().setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
        }
    }

    // Loads the thumbnail if there is one and falls back to the original on failure;
    // otherwise loads the original and shows the placeholder on failure.
    public static void setController(SimpleDraweeView pic, String thumbUrl, String originalUrl, int typePlaceholder) {
        AbstractDraweeController controller;
        // The thumbnail path is taken only for a non-null, non-empty thumbUrl. An empty string
        // goes to the else branch and loads the original directly.
        if (null != thumbUrl && thumbUrl.length() > 0) {
            // The first two overrides only delegate to the base listener. Only onFailure adds
            // behaviour.
            ControllerListener listener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    Log.d("FactListItemGridRecAdap", "SimpleDraweeView 图片加载 原图地址 --> " + originalUrl);
                    Log.d("FactListItemGridRecAdap", "SimpleDraweeView 图片加载 失败" + "  id --> " + id + "    原因 --> " + throwable, throwable);
                    // If the thumbnail fails, a second controller for the original replaces the
                    // current one. That controller has no listener, so a failure of the original
                    // does not trigger any further fallback.
                    if (null != originalUrl && originalUrl.length() > 0) {
                        DraweeController origController = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(originalUrl))
                                .setTapToRetryEnabled(false)
                                .setAutoPlayAnimations(true)
                                .setOldController(pic.getController())
                                .build();
                        pic.setController(origController);
                    } else {
                        // With no original to fall back to, an empty URI string is set on the
                        // view.
                        pic.setImageURI("");
                    }
                }
            };

            // Tap-to-retry is enabled for the thumbnail request, unlike the fallback request for
            // the original above.
            controller = ((PipelineDraweeControllerBuilder) (Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(thumbUrl))
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(true)
                    .setOldController(pic.getController()))).setControllerListener(listener)
                    .build();
        } else {
            ControllerListener listener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // The original is the last source tried, so failure ends on the placeholder
                    // instead of another request.
                    super.onFailure(id, throwable);
                    Log.d("FactListItemGridRecAdap", "SimpleDraweeView 图片加载 原图地址 --> " + originalUrl);
                    Log.d("FactListItemGridRecAdap", "SimpleDraweeView 图片加载 失败" + "  id --> " + id + "    原因 --> " + throwable, throwable);
                    ((GenericDraweeHierarchy) pic.getHierarchy()).setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
                }
            };

            // This relies on originalUrl being non-null: Uri.parse rejects null. The setFrescoImg
            // and WithNotCache callers here reach it only after originalUrl.length() > 0 has
            // passed.
            controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(originalUrl))
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(true)
                    .setOldController(pic.getController())).setControllerListener(listener)
                    .build();
        }

        // The controller is attached only after both branches have built it, and this starts the
        // request for the view.
        pic.setController(controller);
    }

    /**
     * Same hierarchy and rounding rules as the first setFrescoImg overload, but both URLs are
     * evicted from Fresco's memory and disk caches first, so the load goes back to its source.
     */
    public static void setFrescoImgWithNotCache(SimpleDraweeView draweeView, String thumbUrl, String originalUrl, int typePlaceholder,
                                                ScalingUtils.ScaleType... scaleType) {
        Log.d("FrescoUtils", "图片加载 thumbnailUrl --> " + thumbUrl);
        Log.d("FrescoUtils", "图片加载 artworkUrl --> " + originalUrl);
        try {
            try {
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                // A null thumbUrl makes Uri.parse throw on this first call. The original's entries
                // are then not evicted either, but loading still continues after the inner catch.
                imagePipeline.evictFromMemoryCache(Uri.parse(thumbUrl));
                imagePipeline.evictFromDiskCache(Uri.parse(thumbUrl));
                imagePipeline.evictFromCache(Uri.parse(thumbUrl));

                imagePipeline.evictFromMemoryCache(Uri.parse(originalUrl));
                imagePipeline.evictFromDiskCache(Uri.parse(originalUrl));
                imagePipeline.evictFromCache(Uri.parse(originalUrl));
            } catch (Exception e) {
                // Eviction errors are only logged so that they do not stop the image from being
                // shown.
                Log.d("FrescoUtils", "清除图片缓存异常 --> " + e, e);
            }

            // From here on the flow matches the first setFrescoImg overload: fresh hierarchy,
            // scaleType[0] or CENTER_CROP, shared radius unless FIT_CENTER, then setController.
            if (originalUrl.length() > 0) {
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(draweeView.getContext().getResources());
                builder.setOverlay(draweeView.getContext().getResources().getDrawable(R.drawable.transparent_back));
                GenericDraweeHierarchy hierarchy = builder.build();

                if (null != scaleType && scaleType.length > 0) {
                    hierarchy.setActualImageScaleType(scaleType[0]);
                    if (scaleType[0] != ScalingUtils.ScaleType.FIT_CENTER) {
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setCornersRadius(DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius));
                        hierarchy.setRoundingParams(roundingParams);
                    }
                } else {
                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setCornersRadius(DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius));
                    hierarchy.setRoundingParams(roundingParams);

                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                }
                hierarchy.setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
                draweeView.setHierarchy(hierarchy);
                setController(draweeView, thumbUrl, originalUrl, typePlaceholder);
            } else {
                draweeView.getHierarchy().setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
            }
        } catch (Exception e) {
            Log.d("FrescoUtils", "图片加载 异常 --> " + e, e);
            e.printStackTrace();
            draweeView.getHierarchy().setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Cache-evicting form of the radius overload: it evicts both URLs the same way, then always
     * rounds corners with the caller's pixel radius.
     */
    public static void setFrescoImgWithNotCache(SimpleDraweeView draweeView, String thumbUrl, String originalUrl, int typePlaceholder,
                                                int radius, ScalingUtils.ScaleType... scaleType) {
        Log.d("FrescoUtils", "图片加载 thumbnailUrl --> " + thumbUrl);
        Log.d("FrescoUtils", "图片加载 artworkUrl --> " + originalUrl);
        try {
            try {
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.evictFromMemoryCache(Uri.parse(thumbUrl));
                imagePipeline.evictFromDiskCache(Uri.parse(thumbUrl));
                imagePipeline.evictFromCache(Uri.parse(thumbUrl));

                imagePipeline.evictFromMemoryCache(Uri.parse(originalUrl));
                imagePipeline.evictFromDiskCache(Uri.parse(originalUrl));
                imagePipeline.evictFromCache(Uri.parse(originalUrl));
            } catch (Exception e) {
                Log.d("FrescoUtils", "清除图片缓存异常 --> " + e, e);
            }

            // A null originalUrl throws here and reaches the outer catch, which shows the
            // placeholder. An empty one keeps the existing controller and only changes the
            // placeholder.
            if (originalUrl.length() > 0) {
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(draweeView.getContext().getResources());
                builder.setOverlay(draweeView.getContext().getResources().getDrawable(R.drawable.transparent_back));
                GenericDraweeHierarchy hierarchy = builder.build();

                if (null != scaleType && scaleType.length > 0) {
                    hierarchy.setActualImageScaleType(scaleType[0]);
                } else {
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                }

                RoundingParams roundingParams = new RoundingParams();
                // The radius is applied even when scaleType[0] is FIT_CENTER, unlike the
                // shared-radius variant above.
                roundingParams.setCornersRadius(radius);
                hierarchy.setRoundingParams(roundingParams);

                hierarchy.setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
                draweeView.setHierarchy(hierarchy);
                setController(draweeView, thumbUrl, originalUrl, typePlaceholder);
            } else {
                draweeView.getHierarchy().setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
            }
        } catch (Exception e) {
            Log.d("FrescoUtils", "图片加载 异常 --> " + e, e);
            e.printStackTrace();
            draweeView.getHierarchy().setPlaceholderImage(typePlaceholder, ScalingUtils.ScaleType.CENTER_CROP);
        }
    }
}
