package gov.va.med.pcmm.model;

import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.TeamRole;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A staff role that may fill a team role.
 */
@Entity
public class TeamRoleStaffRole {

	@Id
	private Long id;
	@ManyToOne
	private TeamRole teamRole;
	@ManyToOne
	private StaffRole staffRole;
}
