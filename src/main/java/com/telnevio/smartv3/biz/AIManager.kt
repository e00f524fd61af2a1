package com.telnevio.smartv3.biz

import com.telnevio.smartv3.app.ProjectManager

/** The AI services' side of the signed-in user. */
object AIManager {
    /** The token the AI services know the user by: the user's identity. */
    fun getToken(): String = ProjectManager.getIdentity()
}
