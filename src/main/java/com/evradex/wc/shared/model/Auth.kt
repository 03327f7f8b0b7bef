/*
 * Serializable user and login-response records, with a role enum whose names match the strings
 * held in User.role.
 */
package com.evradex.wc.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class User(val id: String, val name: String, val email: String, val role: String)

@Serializable
data class LoginResponse(val token: String, val user: User)

enum class UserRole { OWNER, MEMBER }

enum class Permission
