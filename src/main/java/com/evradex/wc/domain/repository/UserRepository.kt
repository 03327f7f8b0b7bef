/*
 * Declares suspending team-management operations: listing the team, adding and removing members,
 * and updating a member's permissions or roles, each returning an AppResult.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.Permission
import com.evradex.wc.shared.model.User
import com.evradex.wc.shared.model.UserRole
import com.evradex.wc.shared.util.AppResult

interface UserRepository {
    suspend fun getTeam():                                              AppResult<List<User>>
    /**
     * Takes both a role string and a roles set; roles defaults to empty, so callers may leave it
     * out.
     */
    suspend fun createMember(name: String, email: String,
        role: String, roles: Set<UserRole> = emptySet()):                              AppResult<User>
    suspend fun removeMember(id: String):                               AppResult<Unit>
    suspend fun updatePermissions(userId: String,
                                  permissions: Set<Permission>): AppResult<Unit>
    suspend fun updateRoles(userId: String, roles: Set<UserRole>): AppResult<Unit>
}
