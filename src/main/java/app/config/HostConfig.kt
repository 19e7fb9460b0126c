package app.config

object HostConfig {

    /**
     * 默认的HOST
     */
    var HOST_DEFAULT: String = "sample-host.example"
    // a setting (system property) may point them at another server before the app starts
    var HOST_MAIN: String = System.getProperty("locationmocker.host.main", "www.sample-host.example")
    var HOST_CUSTOM: String = System.getProperty("locationmocker.host.custom", "custom.sample-host.example")

    val mainHost: String
        @JvmName("mainHostUrl") get() = getMainHost()

    val customHost: String
        @JvmName("customHostUrl") get() = getCustomHost()

    /**
     * 获取mainHost地址
     */
    fun getMainHost(): String {
        return "https://" + HOST_MAIN
    }

    /**
     * 获取customHost地址
     */
    fun getCustomHost(): String {
        return "https://" + HOST_CUSTOM
    }

}
