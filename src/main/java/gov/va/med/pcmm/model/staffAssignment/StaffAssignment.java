package gov.va.med.pcmm.model.staffAssignment;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.team.Team;

import java.time.ZonedDateTime;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A staff member in a team role on a team, from the start date until the end date.
 */
@Entity
public class StaffAssignment {

	@Id
	private Long id;
	@ManyToOne
	private Staff staff;
	@ManyToOne
	private Team team;
	@ManyToOne
	private TeamRole teamRole;
	private ZonedDateTime startDate;
	private ZonedDateTime endDate;

	public Staff getStaff() {
		return staff;
	}
}
