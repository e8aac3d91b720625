package com.talrivel.playlet.datasource.local.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import com.talrivel.playlet.App

/**
 * The app's key-value settings. The preferences are looked up on the current application at each
 * use; edits made through editor are written by save().
 */
class PreferenceStore private constructor() {

    /**
     * Looked up through App.instance on every read, so nothing is cached here; prefs and
     * sharedPreferences below return this same object.
     */
    val preferences: SharedPreferences
        get() = App.instance.getSharedPreferences("playlet", Context.MODE_PRIVATE)
    val prefs: SharedPreferences get() = preferences
    val sharedPreferences: SharedPreferences get() = preferences

    /**
     * The preferences object the pending editor came from, so a changed object gets its own
     * editor.
     */
    private var editorOwner: SharedPreferences? = null
    private var pendingEditor: SharedPreferences.Editor? = null

    /** One editor per preferences object, so several puts are written together by save(). */
    val editor: SharedPreferences.Editor
        get() = preferences.let { current ->
            if (current !== editorOwner || pendingEditor == null) {
                // A new editor is made only when none exists or the preferences object changed;
                // otherwise puts pile up on the same editor until save.
                editorOwner = current
                pendingEditor = current.edit()
            }
            pendingEditor!!
        }

    fun save() {
        // commit writes synchronously and also writes every other put pending on the shared
        // editor.
        editor.commit()
    }

    fun edit(action: SharedPreferences.Editor.() -> Unit) {
        editor.action()
        save()
    }

    fun getString(key: String, defValue: String? = null): String? = preferences.getString(key, defValue)

    fun setToken(token: String) = edit { putString("t_k", token) }

    fun setUsername(username: String) = edit { putString("u_n", username) }

    fun setId(id: String) = edit { putString("u_id", id) }

    fun setPhone(phone: String) = edit { putString("u_mobile", phone) }

    fun setMember(member: Boolean) = edit { putBoolean("mb_ac", member) }

    /** True once the agreement was accepted (f_t, also read by App). */
    fun isFirstTime(): Boolean = preferences.getBoolean("f_t", false)

    /**
     * Sets f_t to true, so isFirstTime returns true from then on.
     */
    fun revertFirstTime() = edit { putBoolean("f_t", true) }

    /** The promotion channel record, sent to the server as distributorKey. */
    fun getPromotingChannelsInfo(): String? = preferences.getString("p_id", "")

    fun changePromotingChannelsInfo(info: String) = edit { putString("p_id", info) }

    companion object {
        /**
         * JvmField and JvmStatic let Java use instance, getInstance() or get(), all the same
         * object.
         */
        @JvmField
        val instance = PreferenceStore()

        @JvmStatic
        fun getInstance(): PreferenceStore = instance

        @JvmStatic
        fun get(): PreferenceStore = instance
    }
}
