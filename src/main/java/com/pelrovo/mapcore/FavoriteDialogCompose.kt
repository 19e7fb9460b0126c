/*
 * Shows a Compose dialog where the user names a favorite, either a single point (type 1) or a
 * route (any other type), and stores it as a CollectModel. The confirm button builds the model
 * from the name and the given location data and hands it to save. save picks an HTTP post or local
 * persistence based on MapManager.isFavoriteOnline(). Both paths append the model to
 * MapManager.mFavoriteList, show a toast and call onSuccess, which the dialog turns into
 * onAction(true); cancel or dismiss report false.
 */
package com.pelrovo.mapcore

import app.config.HostConfig

import android.content.Context

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

import com.pelrovo.core.net.SimpleHttpRequest
import com.pelrovo.mapcore.db.CollectModel

import java.util.ArrayList

import org.jetbrains.anko.toast
import org.json.JSONArray
import org.json.JSONObject

object FavoriteDialogCompose {

    // 保存数据
    private fun saveLocal(favoriteBean: CollectModel, context: Context, onSuccess: () -> Unit) {
        // 保存数据
        favoriteBean.save()
        // The shared list is updated only after save() returns, so it stays in step with local
        // storage.
        MapManager.mFavoriteList.add(favoriteBean)
        context.toast("收藏成功！")
        onSuccess()
    }

    /**
     * Unlike the local path, nothing here touches local storage; the list update, toast and
     * onSuccess all wait for the callback passed to SimpleHttpRequest.post.
     */
    private fun saveOnline(favoriteBean: CollectModel, context: Context, onSuccess: () -> Unit) {
        val json = JSONObject()
        json.put("name", favoriteBean.name)
        json.put("type", favoriteBean.type)
        // Any type other than 1 is treated as a route, so a point favorite sends
        // latitude/longitude and a route sends only path.
        if (favoriteBean.type == 1) {
            json.put("latitude", favoriteBean.latitude)
            json.put("longitude", favoriteBean.longitude)
        } else {
            val pathJsonArray = JSONArray()
            for (pathPoint in favoriteBean.path) {
                val item = JSONObject()
                item.put("longitude", pathPoint.longitude)
                item.put("latitude", pathPoint.latitude)
                pathJsonArray.put(item)
            }
            // The path goes out as a JSON string, not a nested array; a route with two points
            // yields a quoted string holding a two-element array.
            json.put("path", pathJsonArray.toString())
        }
        SimpleHttpRequest.post(context,
            HostConfig.getCustomHost() + "/app/location/favorite/add",
            json, {
                context.toast("收藏成功！")
                MapManager.mFavoriteList.add(favoriteBean)
                onSuccess()
            }
        )
    }

    fun save(favoriteBean: CollectModel, context: Context, onSuccess: () -> Unit) {
        if (MapManager.isFavoriteOnline()) {
            saveOnline(favoriteBean, context, onSuccess)
        } else {
            saveLocal(favoriteBean, context, onSuccess)
        }
    }

    @Composable
    fun FavoriteDialog(type: Int, singleLoc: android.location.Location? = null, route: ArrayList<android.location.Location> = arrayListOf(), onAction: ((Boolean) -> Unit)? = null) {
        // With no data to save, nothing is drawn and onAction is never called.
        if ((type == 1 && null == singleLoc) || (type != 1 && route.isEmpty())) {
            return
        }
        // The name starts empty and survives recomposition; an empty name is saved as is.
        var name by remember { mutableStateOf("") }
        val context = LocalContext.current
        AlertDialog(onDismissRequest = {
            onAction?.invoke(false)
        }, confirmButton = {
            Button(onClick = {
                // 获取输入的名字
                val favorite = CollectModel()
                if (type == 1) {
                    favorite.name = name
                    favorite.type = type
                    favorite.latitude = singleLoc?.latitude ?: -1.0
                    favorite.longitude = singleLoc?.longitude ?: -1.0
                } else {
                    favorite.name = name
                    favorite.type = type
                    favorite.path = route
                }
                save(favorite, context) {
                    // A failed online save never reaches this, so the dialog gets no result.
                    onAction?.invoke(true)
                }
            }) { Text(text = "保存") }
        }, dismissButton = {
            TextButton(onClick = {
                onAction?.invoke(false)
            }) { Text(text = "取消") }
        }, title = {
            Text(text = "收藏")
        }, text = {
            TextField(value = name, onValueChange = {
                name = it
            }, colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent
            ))
        })
    }
}
