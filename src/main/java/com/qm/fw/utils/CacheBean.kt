package com.qm.fw.utils

import androidx.appcompat.app.AppCompatDelegate
import com.qm.fw.model.RecomendModel

/**
 * In-memory state of the running app: the logged-in account, the lawyer in the current call and
 * the call room. Nothing here is persisted.
 */
object CacheBean {
    /** Lets Kotlin write CacheBean.INSTANCE.x as the Java callers do. */
    val INSTANCE: CacheBean
        get() = this

    /**
     * Nothing here is saved, so every value returns to its default when the process restarts.
     */
    var avater: String? = null
    var sex: String? = null
    var address: String? = null
    var accountId: String? = null
    var sign: String? = null
    var sdkappid: Int = 0

    /** "1" user, "2" lawyer. */
    var identify: String? = null

    /** When the user entered a main screen, in epoch milliseconds. */
    var videoTime: Long = 0

    /** True while the free-consult screen is open. */
    var optional: Boolean = false

    /** The lawyer the user is calling or rating. */
    var clientId_lvshi: String? = null
    var bean: RecomendModel.DataBean.UsersBean? = null

    /** When the incoming call started ringing. */
    var charging: Date? = null

    // Kotlin callers both assign these and call their setters by name, so the generated setters
    // get other JVM names and the named setters below stand in for them.
    @set:JvmName("assignName")
    var name: String? = null

    @set:JvmName("assignChatRoom")
    var chatRoom: String? = null

    /**
     * Does the same as assigning name; it serves callers that use the function name.
     */
    fun setName(name: String?) {
        this.name = name
    }

    fun setChatRoom(chatRoom: String?) {
        this.chatRoom = chatRoom
    }

    // Kotlin callers reach these through get/set functions only.
    private var roomId: String? = null
    private var chatAvater: String? = null
    private var lvshiId: String? = null
    /**
     * Stays true until setFirstOpenApp(false), and is true again on every process start.
     */
    private var firstOpenApp: Boolean = true

    fun getRoomId(): String? = roomId

    fun setRoomId(roomId: String?) {
        this.roomId = roomId
    }

    fun getChatAvater(): String? = chatAvater

    fun setChatAvater(chatAvater: String?) {
        this.chatAvater = chatAvater
    }

    fun getLvshiId(): String? = lvshiId

    fun setLvshiId(lvshiId: String?) {
        this.lvshiId = lvshiId
    }

    fun isFirstOpenApp(): Boolean = firstOpenApp

    fun setFirstOpenApp(firstOpenApp: Boolean) {
        this.firstOpenApp = firstOpenApp
    }

    /** The user side runs in night mode, the lawyer side in day mode. */
    @JvmStatic
    val night: Boolean
        get() = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
}
