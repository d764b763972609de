/*
 * A staff member's id and name, exposed through getters only; MultiPCPClinicalApprover builds an
 * approver name from it.
 */
package gov.va.med.pcmm.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Staff {

	@Id
	private Long id;
	private String firstName;
	private String lastName;

	public Long getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}
}
