/*
 * Stand-ins for the remote-config and sign-in services (not rebuilt): remote config answers false
 * for every key unless a value is set; sign-in reports the user signed in unless set otherwise.
 */
package stub

object RemoteConfig {
    private val values = HashMap<String, Boolean>()

    fun getBoolean(key: String): Boolean = values[key] ?: false

    fun setValue(key: String, value: Boolean) {
        values[key] = value
    }
}

object SignIn {
    var signedIn = true

    fun checkLogin(callback: (Boolean) -> Unit) = callback(signedIn)
}
