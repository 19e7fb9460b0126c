/*
 * A bottom dialog that asks for a name and saves a map favorite built from its fragment arguments.
 * On confirm it reads the name and "intent.key.type". A type of 1 takes one Location from
 * "intent.key.location"; any other type takes a Location list under the same key. It builds a
 * CollectModel and hands it to save. save chooses online or offline through
 * MapManager.isFavoriteOnline(). Both branches append to MapManager.mFavoriteList and invoke
 * onSuccess, online only inside the request callback.
 */
package com.pelrovo.mapcore

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import app.config.HostConfig
import app.config.SimpleHttpRequest
import app.base.map.Styles
import app.map.binding.FavoriteDialogBinding
import com.pelrovo.core.utils.DeviceInfo
import com.pelrovo.mapcore.db.CollectModel
import org.jetbrains.anko.toast
import org.json.JSONArray
import org.json.JSONObject

class FavoriteDialog : DialogFragment() {
    private lateinit var viewBinding: FavoriteDialogBinding
    /**
     * Set by the caller. For online saves it runs from the request callback, which can fire after
     * this dialog has already been dismissed.
     */
    var onSuccess: (() -> Unit)? = null

    /**
     * Persists the model locally first, then adds it to the shared in-memory list so the map has
     * it without reloading from storage.
     */
    private fun saveOffline(bean: CollectModel) {
        bean.save()
        MapManager.mFavoriteList.add(bean)
        activity?.let { it.toast("收藏成功！") }
        onSuccess?.invoke()
    }

    private fun saveOnline(bean: CollectModel) {
        if (activity == null) {
            activity?.let { it.toast("收藏失败！") }
            return
        }
        val map = HashMap<String, Any>()
        map["name"] = bean.name
        map["uuid"] = DeviceInfo.getUUID(requireActivity())
        map["type"] = bean.type
        // Type 1 is a single point and sends latitude and longitude. Any other type sends the path
        // as one JSON array string. For example, two Locations become "[{...},{...}]", each object
        // holding longitude, latitude, speed, time and bearing.
        if (bean.type != 1) {
            val array = JSONArray()
            bean.path.forEach { location ->
                val point = JSONObject()
                point.put("longitude", location.longitude)
                point.put("latitude", location.latitude)
                point.put("speed", location.speed)
                point.put("time", location.time)
                point.put("bearing", location.bearing)
                array.put(point)
            }
            map["path"] = array.toString()
        } else {
            map["latitude"] = bean.latitude
            map["longitude"] = bean.longitude
        }
        // The shared list and onSuccess are touched only inside the callback passed here, not at
        // the time of the call.
        SimpleHttpRequest.post(requireActivity(), HostConfig.getCustomHost() + "/favorite/location/save", map, {
            activity?.let { it.toast("收藏成功！") }
            MapManager.mFavoriteList.add(bean)
            onSuccess?.let { it() }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, Styles.BottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Gravity and width are set on the window attributes before inflation; onStart sets the
        // size again through setLayout.
        dialog?.window?.attributes?.gravity = Gravity.BOTTOM
        //设置为全屏宽度
        dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        viewBinding = FavoriteDialogBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        //请求焦点并弹出软键盘
        viewBinding.favoriteEdit.requestFocus()
        // post defers the keyboard request until the view has been laid out and attached, after
        // requestFocus has taken effect.
        viewBinding.favoriteEdit.post {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(viewBinding.favoriteEdit, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the dialog starts, so the full-width, wrap-height size is applied once
        // the dialog window is showing.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.favoriteCancel.setOnClickListener {
            dismiss()
        }
        viewBinding.favoriteConfirm.setOnClickListener {
            val name = viewBinding.favoriteEdit.text.toString()
            // An empty name keeps the dialog open. A name of only spaces passes, because isEmpty
            // checks length alone.
            if (TextUtils.isEmpty(name)) {
                activity?.let { it1 -> it1.toast("名称不能为空！") }
                return@setOnClickListener
            }
            // With null arguments nothing is saved, but the dialog is still dismissed below.
            arguments?.let {
                val type = it.getInt("intent.key.type")
                if (type != 1) {
                    val path = it.getParcelableArrayList<Location>("intent.key.location")
                    if (null == path) {
                        activity?.let { it1 -> it1.toast("路径丢失！") }
                        // return@let leaves only the arguments block, so dismiss still runs after
                        // this toast and nothing is saved.
                        return@let
                    }
                    save(CollectModel().apply {
                        this.name = name
                        this.type = type
                        this.path = path
                    })
                } else {
                    val location = it.getParcelable<Location>("intent.key.location")
                    if (null == location) {
                        activity?.let { it1 -> it1.toast("经纬度丢失，请重新收藏！") }
                        return@let
                    }
                    save(CollectModel().apply {
                        this.name = name
                        this.type = type
                        this.latitude = location.latitude
                        this.longitude = location.longitude
                    })
                }
            }
            dismiss()
        }
    }

    /**
     * The online or offline choice is made on every call, so a change in MapManager's mode applies
     * to the next save.
     */
    fun save(favoriteBean: CollectModel) {
        if (MapManager.isFavoriteOnline()) {
            saveOnline(favoriteBean)
        } else {
            saveOffline(favoriteBean)
        }
    }
}
