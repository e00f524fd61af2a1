/*
 * Crops an image to the requested size with Glide's CenterCrop, then redraws it with rounded
 * corners and an optional stroked border. transform runs the crop first and hands the result to
 * createRoundedBitmap. That method paints the cropped pixels through a BitmapShader onto an
 * ARGB_8888 bitmap taken from the pool or newly allocated. When borderColor is non-zero,
 * drawRoundedBorder fills and strokes one shared rounded path. Radius and border width are
 * converted from dp to pixels once, in the constructors, using the system display density.
 */
package com.telnevio.smartv3.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * description: 圆角Bitmap
 */
public class RoundedBitmapTransform extends CenterCrop {
    /**
     * Each instance keeps its own radius and border.
     */
    public float radius = 0.0f;
    /**
     * Zero means no border. createRoundedBitmap then draws a plain rounded rectangle and ignores
     * borderWidth.
     */
    public int borderColor;
    public float borderWidth;

    public RoundedBitmapTransform(Context context) {
        this(context, 4);
    }

    public RoundedBitmapTransform(Context context, int dp) {
        // The density comes from the system resources. For example, density 3.0 with the default 4
        // dp gives a 12 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    public RoundedBitmapTransform(Context context, int dp, int borderColor, int borderWidth) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
        this.borderColor = borderColor;
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // The crop runs first so that the corners are rounded at the final output size, not at the
        // source size.
        return createRoundedBitmap(pool, super.transform(pool, bitmap, outWidth, outHeight));
    }

    public Bitmap createRoundedBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The output has the same size as the cropped bitmap. If the pool returns null, a fresh
        // bitmap of that size is created instead.
        Bitmap targetBitmap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (targetBitmap == null) {
            targetBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        // CLAMP is enough here because the shape drawn never reaches beyond the source bitmap's
        // own bounds.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        if (borderColor != 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            drawRoundedBorder(canvas, paint, bitmap.getWidth(), bitmap.getHeight(), borderPaint);
        } else {
            canvas.drawRoundRect(new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        }
        return targetBitmap;
    }

    public void drawRoundedBorder(Canvas canvas, Paint paint, float w, float h, Paint borderPaint) {
        // Insetting the path by half the stroke width keeps the whole stroke inside the bitmap.
        // With a 4 px border, the path runs from 2 to w - 2.
        float halfBorder = borderWidth / 2.0f;
        Path path = new Path();
        float[] outerRadius = new float[8];
        // One bit per corner, with all four set. Each pass reads the lowest bit, fills one x/y
        // radius pair from index 6 down to 0, then shifts the bits right.
        int cornerBits = 0b1111;
        for (int index = 3; index >= 0; --index) {
            int i = index << 1;
            outerRadius[i + 1] = (cornerBits & 0b1) > 0 ? radius : 0;
            outerRadius[i] = (cornerBits & 0b1) > 0 ? radius : 0;
            cornerBits >>= 1;
        }
        path.addRoundRect(new RectF(halfBorder, halfBorder, w - halfBorder, h - halfBorder), outerRadius, Path.Direction.CW);
        // The fill is drawn before the stroke so that the border sits on top of the image edge
        // along the same path.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, borderPaint);
    }
}
