/*
 * A team at one institution with a name and a care type; PatientAssignment reads its station
 * through getInstitution.
 */
package gov.va.med.pcmm.model.team;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.sds.Institution;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Team {

	@Id
	private Long id;
	private String name;
	@ManyToOne
	private Institution institution;
	@ManyToOne
	private CareType careType;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Institution getInstitution() {
		return institution;
	}
}
