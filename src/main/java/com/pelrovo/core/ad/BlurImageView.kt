/*
 * An image view that also sets a blurred copy of each new image as its own background.
 */
package com.pelrovo.core.ad

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.net.toFile
import com.pelrovo.core.utils.blur

open class BlurImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        if (bm != null) {
            // 模糊化
            // The blurred copy is a new bitmap. A null bitmap leaves the old background as it is.
            val blur = bm.blur(context, 5f, 20)
            setBackgroundDrawable(BitmapDrawable(blur))
        }
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        if (uri != null) {
            // inSampleSize 20 decodes at 1/20 of the width and height, so a 2000x1000 file gives a
            // 100x50 bitmap before blurring.
            val decodeOps = BitmapFactory.Options().apply { inSampleSize = 20 }
            // toFile accepts only file-scheme URIs and throws for others, such as content URIs.
            val path = uri.toFile().absolutePath
            // decodeFile returns null for an unreadable or non-image file, which leaves the
            // background unchanged.
            val bm = BitmapFactory.decodeFile(path, decodeOps)
            if (bm != null) {
                // 模糊化
                val blur = bm.blur(context, 5f)
                setBackgroundDrawable(BitmapDrawable(blur))
            }
        }
    }
}
