/*
 * An approver kept inside an approval, either a CISS user or a staff member, stored as type, id
 * and a "last, first" name copied when it is built. Instances sort by that name, then by type,
 * then by id.
 */
package gov.va.med.pcmm.model.multiPCP;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.Staff;

import java.util.Comparator;

import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

/**
 * The CISS user or staff member who approves for a station, ordered by name.
 */
@Embeddable
public class MultiPCPClinicalApprover implements Comparable<MultiPCPClinicalApprover> {

	public enum MultiPCPClinicalApproverType {
		CISS_USER, STAFF
	}

	/**
	 * Ties on name fall to type in enum order, CISS_USER before STAFF, then to id, so a CISS user
	 * and a staff member with the same name and id never compare as equal.
	 */
	private static final Comparator<MultiPCPClinicalApprover> ORDER = Comparator
			.comparing(MultiPCPClinicalApprover::getApproverName)
			.thenComparing(MultiPCPClinicalApprover::getApproverType)
			.thenComparing(MultiPCPClinicalApprover::getApproverId);

	@Enumerated(EnumType.STRING)
	private MultiPCPClinicalApproverType approverType;
	private Long approverId;
	private String approverName;

	/**
	 * For JPA only, to load the embedded columns.
	 */
	protected MultiPCPClinicalApprover() {
	}

	/**
	 * The name is family name, a comma and a space, then given name: family name A and given name
	 * B give "A, B".
	 */
	public MultiPCPClinicalApprover(CISSUser user) {
		approverType = MultiPCPClinicalApproverType.CISS_USER;
		approverId = user.getId();
		approverName = user.getFamilyName() + ", " + user.getGivenName();
	}

	/**
	 * Same shape from a staff record: last name, comma and space, first name.
	 */
	public MultiPCPClinicalApprover(Staff staff) {
		approverType = MultiPCPClinicalApproverType.STAFF;
		approverId = staff.getId();
		approverName = staff.getLastName() + ", " + staff.getFirstName();
	}

	public MultiPCPClinicalApproverType getApproverType() {
		return approverType;
	}

	public Long getApproverId() {
		return approverId;
	}

	public String getApproverName() {
		return approverName;
	}

	@Override
	public int compareTo(MultiPCPClinicalApprover o) {
		return ORDER.compare(this, o);
	}
}
