package gov.va.med.pcmm.model.patient;

import gov.va.med.pcmm.model.lookup.sds.Institution;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A patient's record in the VistA system of an institution.
 */
@Entity
public class VistaPatient {

	@Id
	private Long id;
	@ManyToOne
	private Patient patient;
	@ManyToOne
	private Institution institution;
	// the patient's id in that VistA system
	private String dfn;
	private boolean active;
	// not empty for a sensitive record
	private String sensitivity;

	public Institution getInstitution() {
		return institution;
	}
}
