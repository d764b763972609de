package gov.va.med.pcmm.model;

import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.TeamRole;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A staff role in a team role that precepts another staff role in a team role.
 */
@Entity
public class RolePreceptorRule {

	@Id
	private Long id;
	@ManyToOne
	private StaffRole preceptorStaffRole;
	@ManyToOne
	private TeamRole preceptorTeamRole;
	@ManyToOne
	private StaffRole precepteeStaffRole;
	@ManyToOne
	private TeamRole precepteeTeamRole;
}
