package gov.va.med.pcmm.model.alert;

import gov.va.med.pcmm.model.alert.template.AlertTemplate;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * An alert raised for the users of a station, about a patient and a Multi PCP request.
 */
@Entity
public class Alert {

	@Id
	@GeneratedValue
	private Long id;
	@ManyToOne
	private AlertTemplate template;
	private Long institutionId;
	private Long patientId;
	private Long multiPCPId;

	protected Alert() {
	}

	public Alert(AlertTemplate template, Long institutionId, Long patientId, Long multiPCPId) {
		this.template = template;
		this.institutionId = institutionId;
		this.patientId = patientId;
		this.multiPCPId = multiPCPId;
	}
}
