/*
 * Declares the contract for getting an ActivityHelper for a BaseActivity, published under
 * SERVICE_NAME.
 */
package app.activity

import com.pelrovo.core.activity.ActivityHelper
import com.pelrovo.core.activity.BaseActivity

interface ActivityHelperService {
    fun getActivityHelper(activity: BaseActivity ): ActivityHelper
    companion object{
        const val SERVICE_NAME="ActivityHelperService"
    }
}
