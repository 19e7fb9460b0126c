/*
 * Shows the image at a URL as a full-width ad card. A blurred, cropped copy fills the box behind a
 * centered copy scaled to fit, and a small label sits in the bottom-end corner. Both images load
 * through Coil's AsyncImage from the same URL. Only the background request adds a Transformation,
 * which runs the blur helper on the decoded bitmap. The box takes its height from the fitted
 * image, because the background only matches the parent's size.
 */
package com.pelrovo.core.ad

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import coil.transform.Transformation
import com.pelrovo.core.utils.blur
import app.log.AppLogger

@SuppressLint("CheckResult")
@Composable
fun AdViewCompose(url: String, modifier: Modifier = Modifier) {
    // The context feeds both the request builder and the blur helper inside the transformation.
    val localContext = LocalContext.current
    Box(modifier = modifier.fillMaxWidth()) {
        // Blurred, cropped copy of the image fills the background behind the fitted image
        AsyncImage(
            ImageRequest.Builder(localContext).data(url)
                .transformations(object : Transformation {
                    // Coil adds this key to the memory-cache key, so the blurred bitmap is cached
                    // apart from the plain one that the second AsyncImage loads from the same URL.
                    override val cacheKey: String
                        get() = "$url.blur"

                    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
                        // This runs on the decoded bitmap before caching, and the bitmap it
                        // returns is the one drawn.
                        return input.blur(localContext, 5f, 20)
                    }

                }).build(),
            "",
            modifier = Modifier.matchParentSize(),
            onSuccess = {
                AppLogger.e("sss", it.result.drawable.toString())
            },
            contentScale = ContentScale.Crop
        )
        // matchParentSize adds nothing to the Box's size, so this image's fitted height sets the
        // card's height. For example, a 2:1 image in a 360dp-wide box gives a box 180dp tall.
        AsyncImage(
            url,
            "",
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            onSuccess = {
                AppLogger.e("sss", it.result.drawable.toString())
            },
            contentScale = ContentScale.Fit
        )
        // The label is drawn last, so it sits on top of both images; alpha 80 of 255 gives a dark
        // backing of about 31% opacity.
        Text(
            "广告", modifier = Modifier
                .align(Alignment.BottomEnd)
                .background(
                    Color(0, 0, 0, 80),
                    shape = RoundedCornerShape(topStart = 8.dp)
                )
                .padding(
                    start = 8.dp,
                    top = 1.dp,
                    end = 5.dp,
                    bottom = 1.dp
                ),
            color = Color.White,
            fontSize = 9.sp
        )
    }
}

@Preview
@Composable
fun PreviewAdView() {
    AdViewCompose("")
}
