/*
 * Keeps a list of weak references to every activity created after init registers its lifecycle
 * callbacks, so exitApp can finish them newest first. init must run once with the Application
 * before that list fills, and CoreApplication does this in onCreate. gotoLogin and gotoMain start
 * the two configurable activity classes, and gotoLogin clears the stored user data first.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelrovo.core.profile.ProfileManager
import com.pelrovo.core.activity.AdExitActivity
import com.pelrovo.core.activity.BaseActivity
import com.pelrovo.core.activity.BaseLoginActivity
import java.lang.ref.WeakReference

//app全局管理
object AppManager {
    //默认登录页面
    var defaultLoginActivity: Class<out BaseActivity> = BaseLoginActivity::class.java
    //默认主页，即退出页面
    var defaultMainActivity: Class<out BaseActivity> = AdExitActivity::class.java


    /**
     * Weak references let destroyed activities be collected; entries are added on creation and
     * removed on destruction, oldest at index 0.
     */
    var activityList = ArrayList<WeakReference<Activity>>()


    //退出app
    fun exitApp() {
        // Removes from the end, so the most recently created activity finishes first; entries
        // whose activity was already collected are dropped without any call.
        while (activityList.size > 0) {
            activityList.removeAt(activityList.size - 1).get()?.finish()
        }
    }

    //跳转到登录界面
    fun gotoLogin(context: Context) {
        ProfileManager.clearUserData()
        context.startActivity(Intent(context, defaultLoginActivity))
    }


    //跳转到主界面
    fun gotoMain(context: Context) {
        context.startActivity(Intent(context, defaultMainActivity))
    }

    //初始化
    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityList.add(WeakReference(activity))
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Walks backwards so removeAt does not shift entries not yet visited, and also
                // prunes references whose activity is already gone.
                for (i in activityList.size - 1 downTo 0) {
                    val w = activityList[i]
                    if (w.get() == null) {
                        activityList.removeAt(i)
                        continue
                    }
                    if (w.get() == activity) {
                        activityList.removeAt(i)
                        continue
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityStopped(activity: Activity) {

            }
        })
    }
}
