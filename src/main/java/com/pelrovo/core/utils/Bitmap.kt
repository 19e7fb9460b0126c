/*
 * Extension helpers for bitmaps. toByteArray encodes a bitmap as JPEG at quality 100 and returns
 * the bytes. blur shrinks the bitmap by an integer factor and then blurs it with RenderScript's
 * intrinsic blur. On API levels before Jelly Bean MR1 it only shrinks the bitmap.
 */
package com.pelrovo.core.utils

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import java.io.ByteArrayOutputStream

fun Bitmap.toByteArray(): ByteArray {
    val out = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 100, out)
    val result = out.toByteArray()
    out.flush()
    out.close()
    return result
}

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
fun Bitmap.blur(context: Context, radius: Float, scale: Int = 1): Bitmap {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        val width = width / scale
        val height = height / scale
        val inputBitmap = Bitmap.createScaledBitmap(this, width, height, false)
        // The output bitmap is a copy of the input. It has the same size and config, so both
        // allocations match.
        val outputBitmap = Bitmap.createBitmap(inputBitmap)
        val renderScript = RenderScript.create(context)
        val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        // ScriptIntrinsicBlur only accepts radii above 0 and up to 25.
        blurScript.setRadius(radius)
        val inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap)
        val outputAllocation = Allocation.createFromBitmap(renderScript, outputBitmap)
        blurScript.setInput(inputAllocation)
        blurScript.forEach(outputAllocation)
        outputAllocation.copyTo(outputBitmap)
        return outputBitmap
    } else {
        // Without RenderScript, the bitmap is only downscaled by both scale and radius. For
        // example, width 400, scale 2 and radius 10 give a width of 20 pixels.
        return Bitmap.createScaledBitmap(this, (width / scale / radius).toInt(),
                (height / scale / radius).toInt(), false)
    }
}
