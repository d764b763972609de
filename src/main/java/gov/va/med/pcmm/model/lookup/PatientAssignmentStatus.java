/*
 * A patient assignment status lookup entity; ACTIVE is its only code.
 */
package gov.va.med.pcmm.model.lookup;

import javax.persistence.Entity;

@Entity
public class PatientAssignmentStatus extends AbstractLookup {

	public enum PatientAssignmentStatusType implements LookupType {
		ACTIVE
	}
}
