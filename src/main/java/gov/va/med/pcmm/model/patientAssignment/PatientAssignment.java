/*
 * A patient's assignment to a team, with a status and start and end dates; its sta3n comes from
 * the team's institution.
 */
package gov.va.med.pcmm.model.patientAssignment;

import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.team.Team;

import java.time.ZonedDateTime;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A patient on a team, from the start date until the end date.
 */
@Entity
public class PatientAssignment {

	@Id
	private Long id;
	@ManyToOne
	private Patient patient;
	@ManyToOne
	private Team team;
	@ManyToOne
	private PatientAssignmentStatus status;
	private ZonedDateTime startDate;
	private ZonedDateTime endDate;

	public Long getId() {
		return id;
	}

	public Team getTeam() {
		return team;
	}

	/**
	 * Goes from the team to its institution to Institution.getSta3n, so the team and its
	 * institution must be set.
	 */
	public String getSta3n() {
		return team.getInstitution().getSta3n();
	}
}
