/*
 * Keeps one process-wide map from names to service objects; unknown names yield null.
 */
package app.activity

object ServiceRegistry {
    var services:HashMap<String, Any> = HashMap()

    fun getService(serviceName:String):Any?{
        return services[serviceName]
    }

    @Suppress("SameParameterValue")
    fun registerService(serviceName:String, serviceImp:Any){
        // Re-registering a name replaces the earlier object.
        services[serviceName] = serviceImp
    }
}
