package gov.va.med.pcmm.web.api.patient;

import gov.va.med.pcmm.model.multiPCP.MultiPCPApprovalStatusType;

import org.apache.commons.lang3.StringUtils;

/**
 * The form fields of a Multi PCP save, bound to the fields.
 */
public class MultiPACTCommand {

	private Long multiPCPId;
	private Long patientId;
	private Long stationId;
	private Long teamId;
	private String reasonCode;
	private String comment;
	// "approve" or "deny": the current station's decision
	private String approvalStatus;
	private String approvalComments;
	// a MultiPCPClinicalApproverType name, and the id of that user or staff member
	private String approvedByClass;
	private Long approvedById;
	private Boolean withdrawDecision;
	private String withdrawReason;
	private String withdrawComment;

	/**
	 * Trims the text fields; a blank one becomes null.
	 */
	public void sanitize() {
		reasonCode = StringUtils.trimToNull(reasonCode);
		comment = StringUtils.trimToNull(comment);
		approvalStatus = StringUtils.trimToNull(approvalStatus);
		approvalComments = StringUtils.trimToNull(approvalComments);
		approvedByClass = StringUtils.trimToNull(approvedByClass);
		withdrawReason = StringUtils.trimToNull(withdrawReason);
		withdrawComment = StringUtils.trimToNull(withdrawComment);
	}

	/**
	 * @return the MultiPCPApprovalStatusType code of the decision, null without one
	 */
	public String getApprovalStatusTranslated() {
		if ("approve".equalsIgnoreCase(approvalStatus)) {
			return MultiPCPApprovalStatusType.APPROVED.getCode();
		}
		return "deny".equalsIgnoreCase(approvalStatus) ? MultiPCPApprovalStatusType.DENIED.getCode() : null;
	}

	public Long getMultiPCPId() {
		return multiPCPId;
	}

	public Long getPatientId() {
		return patientId;
	}

	public Long getStationId() {
		return stationId;
	}

	public Long getTeamId() {
		return teamId;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public String getComment() {
		return comment;
	}

	public String getApprovalComments() {
		return approvalComments;
	}

	public String getApprovedByClass() {
		return approvedByClass;
	}

	public Long getApprovedById() {
		return approvedById;
	}

	public Boolean getWithdrawDecision() {
		return withdrawDecision;
	}

	public String getWithdrawReason() {
		return withdrawReason;
	}

	public String getWithdrawComment() {
		return withdrawComment;
	}
}
