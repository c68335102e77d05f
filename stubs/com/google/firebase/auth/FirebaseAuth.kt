// Stand-in for the Firebase Authentication SDK (com.google.firebase:firebase-auth), which no
// registry here serves. Sign-in is not rebuilt: accounts live in this process's memory, with only
// the members the app calls. Tasks are the real play-services-tasks ones, already complete.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {
    private val accounts = mutableMapOf<String, FirebaseUser>()

    var currentUser: FirebaseUser? = null
        private set

    /**
     * Any non-blank password is accepted here and failures are plain IllegalArgumentException or
     * IllegalStateException, whereas Firebase rejects passwords under six characters with
     * FirebaseAuthWeakPasswordException and a taken email with FirebaseAuthUserCollisionException.
     */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(accounts) {
        if (email.isBlank() || password.isBlank()) return Tasks.forException(IllegalArgumentException("Email and password are required"))
        if (email in accounts) return Tasks.forException(IllegalStateException("An account already exists for $email"))
        val user = FirebaseUser(UUID.randomUUID().toString(), email, password)
        accounts[email] = user
        signedIn(user)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(accounts) {
        val user = accounts[email]
        if (user == null || user.password != password) return Tasks.forException(IllegalArgumentException("Wrong email or password"))
        signedIn(user)
    }

    fun signOut() {
        currentUser = null
    }

    private fun signedIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        return Tasks.forResult(object : AuthResult {
            override val user: FirebaseUser = user
        })
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

interface AuthResult {
    val user: FirebaseUser?
}

class FirebaseUser internal constructor(val uid: String, val email: String?, internal var password: String) {
    fun reauthenticate(credential: AuthCredential): Task<Void> =
        if (credential.email == email && credential.password == password) Tasks.forResult(null)
        else Tasks.forException(IllegalArgumentException("The current password is wrong"))

    fun updatePassword(password: String): Task<Void> {
        if (password.isBlank()) return Tasks.forException(IllegalArgumentException("The new password is empty"))
        this.password = password
        return Tasks.forResult(null)
    }
}

class AuthCredential internal constructor(internal val email: String, internal val password: String)

object EmailAuthProvider {
    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential = AuthCredential(email, password)
}
