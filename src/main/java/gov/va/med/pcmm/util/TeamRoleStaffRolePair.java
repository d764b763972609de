/*
 * Holds an immutable pairing of a team role with a staff role, the element type that the
 * preceptor-rule listings in RolePreceptorRuleDAOImplTest return.
 */
package gov.va.med.pcmm.util;

import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.TeamRole;

public class TeamRoleStaffRolePair {

	private final TeamRole teamRole;
	private final StaffRole staffRole;

	public TeamRoleStaffRolePair(TeamRole teamRole, StaffRole staffRole) {
		this.teamRole = teamRole;
		this.staffRole = staffRole;
	}

	public TeamRole getTeamRole() {
		return teamRole;
	}

	public StaffRole getStaffRole() {
		return staffRole;
	}
}
