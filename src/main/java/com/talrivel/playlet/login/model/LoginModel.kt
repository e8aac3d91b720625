/*
 * Holds a login response that Gson maps by serialized name; note that JSON "username" fills
 * account while "userName" fills username.
 */
package com.talrivel.playlet.login.model

import com.google.gson.annotations.SerializedName

data class LoginModel(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("username")
    val account: String,
    @SerializedName("userName")
    val username: String,
    @SerializedName("portrait")
    val avatar: String
) {
    override fun toString(): String =
        "Login(accessToken=$accessToken, userId=$userId, account=$account, username=$username, avatar=$avatar)"
}
