/*
 * A team role lookup entity that lists its codes and reaches, through inverse mappings, the
 * preceptor rules on both sides and the staff roles allowed to fill it.
 */
package gov.va.med.pcmm.model.lookup;

import gov.va.med.pcmm.model.RolePreceptorRule;
import gov.va.med.pcmm.model.TeamRoleStaffRole;

import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;

@Entity
public class TeamRole extends AbstractLookup {

	public enum TeamRoleType implements LookupType {
		CARE_MANAGER, PRIMARY_CARE_PROVIDER, WH_PRIMARY_CARE_PROVIDER, PHYSICIAN_ATTENDING
	}

	// the team role itself, in its rules as preceptor
	@OneToOne(fetch = FetchType.LAZY)
	@PrimaryKeyJoinColumn
	private TeamRole preceptorTeamRole;

	/**
	 * The inverse side of RolePreceptorRule.preceptorTeamRole; changes to this set are not
	 * written, only changes to the rule's own field.
	 */
	@OneToMany(mappedBy = "preceptorTeamRole")
	private Set<RolePreceptorRule> preceptorRules;

	@OneToMany(mappedBy = "precepteeTeamRole")
	private Set<RolePreceptorRule> precepteeRules;

	// the staff roles that may fill this team role
	@OneToMany(mappedBy = "teamRole")
	private Set<TeamRoleStaffRole> teamRoleStaffRoles;
}
