/*
 * Glide transformation that resizes a bitmap to the requested width and derives the height from
 * the original aspect ratio.
 */
package com.zalrolin.alibrary.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide图片按目标宽度等比缩放，高度随宽度变化，不变形
 */
public class ImageTransformation extends BitmapTransformation {

    public ImageTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform.getWidth() == outWidth) {
            return toTransform;
        }
        // Example: 400x300 at outWidth 200 gives height 150. The height is never below 1px.
        int height = Math.max(1, Math.round(toTransform.getHeight() * (float) outWidth / toTransform.getWidth()));
        return Bitmap.createScaledBitmap(toTransform, outWidth, height, true);
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
