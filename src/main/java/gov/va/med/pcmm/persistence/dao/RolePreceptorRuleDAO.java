package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.util.TeamRoleStaffRolePair;

import java.util.Collection;
import java.util.List;

/**
 * The rules of which staff role in which team role precepts which.
 */
public interface RolePreceptorRuleDAO {

	/**
	 * @return whether a rule names the staff role and the team role, on either side
	 */
	boolean isPreceptorOrPreceptee(long staffRoleId, long teamRoleId);

	/**
	 * @return {whether the pair is a preceptor, whether it is a preceptee}
	 */
	boolean[] getPreceptorPrecepteeRelation(StaffRole staffRole, TeamRole teamRole);

	/**
	 * @return {whether any of the staff roles is a preceptor in the team role, whether any is a
	 *         preceptee}
	 */
	boolean[] getPreceptorPrecepteeRelationForStaffRoles(List<StaffRole> staffRoles, TeamRole teamRole);

	Collection<TeamRoleStaffRolePair> findPrecepteesByPreceptor(long preceptorStaffRoleId, long preceptorTeamRoleId);

	Collection<TeamRoleStaffRolePair> findPreceptorsByPreceptee(long precepteeStaffRoleId, long precepteeTeamRoleId);
}
