/*
 * One station's part in a Multi PCP request: the station, the patient's assignment there if any,
 * the decision and its comments, and the clinical approver stored as embedded columns. The
 * decision stays null until set, and isApproved turns it into a three-valued answer. The back
 * reference to the request is left out of JSON, so serializing a request together with its
 * approvals does not loop back into the request.
 */
package gov.va.med.pcmm.model.multiPCP;

import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A station's decision on a Multi PCP request.
 */
@Entity
public class MultiPCPApproval {

	@Id
	@GeneratedValue
	private Long id;
	/**
	 * The owning side of MultiPCP.multiPCPApprovals; this column is what links the approval to its
	 * request.
	 */
	@ManyToOne
	private MultiPCP multiPCP;
	@ManyToOne
	private Institution approvingStation;
	// the patient's assignment at the approving station, when there is one
	@ManyToOne
	private PatientAssignment patientAssignment;
	/**
	 * Stored by constant name, so renaming a constant breaks existing rows while reordering the
	 * constants does not.
	 */
	@Enumerated(EnumType.STRING)
	private MultiPCPApprovalStatusType approvalStatus;
	private String approvalComments;
	/**
	 * The approver's type, id and name are columns of this approval's own table rather than a
	 * separate row.
	 */
	@Embedded
	private MultiPCPClinicalApprover clinicalApprover;

	protected MultiPCPApproval() {
	}

	/**
	 * Leaves the decision, comments and approver null, so isApproved returns null until a status
	 * is set.
	 */
	public MultiPCPApproval(MultiPCP multiPCP, Institution approvingStation, PatientAssignment patientAssignment) {
		this.multiPCP = multiPCP;
		this.approvingStation = approvingStation;
		this.patientAssignment = patientAssignment;
	}

	/**
	 * @return null until the station decides
	 */
	@JsonIgnore
	public Boolean isApproved() {
		// A null status gives null, APPROVED gives true, and DENIED gives false.
		return approvalStatus == null ? null : approvalStatus == MultiPCPApprovalStatusType.APPROVED;
	}

	public Long getId() {
		return id;
	}

	@JsonIgnore
	public MultiPCP getMultiPCP() {
		return multiPCP;
	}

	public Institution getApprovingStation() {
		return approvingStation;
	}

	public void setApprovingStation(Institution approvingStation) {
		this.approvingStation = approvingStation;
	}

	public PatientAssignment getPatientAssignment() {
		return patientAssignment;
	}

	public MultiPCPApprovalStatusType getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(MultiPCPApprovalStatusType approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public String getApprovalComments() {
		return approvalComments;
	}

	public void setApprovalComments(String approvalComments) {
		this.approvalComments = approvalComments;
	}

	public MultiPCPClinicalApprover getClinicalApprover() {
		return clinicalApprover;
	}

	public void setClinicalApprover(MultiPCPClinicalApprover clinicalApprover) {
		this.clinicalApprover = clinicalApprover;
	}
}
