/*
 * Creates and changes Multi PCP requests. Each request asks to move a patient from one station to
 * a destination station and has a status with a reason plus per-station approvals.
 * saveOrUpdateMultiPCP takes one of four paths: create a PENDING request, withdraw it, record the
 * current station's decision, or update its details. Only PENDING requests can be changed.
 * setStatus and findDestination throw ServiceValidationException on bad input, and the transaction
 * rolls back on that exception, undoing earlier changes. Unless alerts are suppressed, a new
 * request raises an action-needed alert for its destination through AlertService.
 */
package gov.va.med.pcmm.service.multiPCP;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.model.lookup.MultiPCPStatus;
import gov.va.med.pcmm.model.lookup.MultiPCPStatus.MultiPCPStatusType;
import gov.va.med.pcmm.model.lookup.MultiPCPStatusReason;
import gov.va.med.pcmm.model.lookup.MultiPCPStatusReason.MultiPCPStatusReasonType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.multiPCP.MultiPCP;
import gov.va.med.pcmm.model.multiPCP.MultiPCPApproval;
import gov.va.med.pcmm.model.multiPCP.MultiPCPApprovalStatusType;
import gov.va.med.pcmm.model.multiPCP.MultiPCPClinicalApprover;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.InstitutionDAO;
import gov.va.med.pcmm.persistence.dao.MultiPCPDAO;
import gov.va.med.pcmm.persistence.dao.MultiPCPStatusDAO;
import gov.va.med.pcmm.persistence.dao.patient.PatientDAO;
import gov.va.med.pcmm.service.alert.AlertService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.LookupUtil;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MultiPCPService {

	@PersistenceContext
	private EntityManager em;
	@Autowired
	private MultiPCPDAO multiPCPDAO;
	@Autowired
	private MultiPCPStatusDAO multiPCPStatusDAO;
	@Autowired
	private InstitutionDAO institutionDAO;
	@Autowired
	private PatientDAO patientDAO;
	@Autowired
	private AlertService alertService;

	/**
	 * Without an id, creates a PENDING request from the current station to stationId. With one,
	 * changes the PENDING request: withdraws it, records the current station's decision, or updates
	 * its reason, comment, team and destination.
	 * 
	 * @param user the user who saves
	 * @param suppressAlerts no action-needed alert for the destination of a new request
	 */
	@Transactional(rollbackFor = ServiceValidationException.class)
	public MultiPCP saveOrUpdateMultiPCP(Long multiPCPId, Long patientId, Long currentStationId, Long stationId,
			MultiPCPStatusReasonType reasonType, String comment, Long teamId, MultiPCPClinicalApprover clinicalApprover,
			MultiPCPApprovalStatusType approvalStatus, String approvalComments, Boolean withdrawDecision,
			String withdrawReason, String withdrawComment, CISSUser user, boolean suppressAlerts)
			throws ServiceValidationException {
		// Resolved first on every path: creation uses it as the origin, the decision path finds
		// its approval by it, and findDestination compares the destination with it.
		Institution current = institutionDAO.findRequiredByPrimaryKey(currentStationId);
		// A null teamId leaves the request without a team; em.find also yields null for an id with
		// no Team.
		Team team = teamId == null ? null : em.find(Team.class, teamId);
		// No id means create; otherwise the existing request is loaded below and changed.
		if (multiPCPId == null) {
			Patient patient = patientDAO.findByPrimaryKey(patientId);
			if (patient == null) {
				throw new ServiceValidationException("A patient is required.");
			}
			MultiPCP multiPCP = new MultiPCP(patient, current);
			// Throws before anything is persisted when stationId is the current station or finds
			// no institution.
			Institution destination = findDestination(stationId, current);
			// The user's reason must be one of PENDING's manually assignable reasons, or the save
			// fails.
			setStatus(multiPCP, MultiPCPStatusType.PENDING, reasonType, true);
			multiPCP.setDestinationInstitution(destination);
			multiPCP.setComment(comment);
			multiPCP.setTeam(team);
			// The new request starts with a single approval, for the destination.
			multiPCP.getMultiPCPApprovals().add(new MultiPCPApproval(multiPCP, destination, null));
			// Persisted before the alert so the request's id can be handed to it.
			em.persist(multiPCP);
			if (!suppressAlerts) {
				alertService.createAlerts(AlertTemplate.AlertTemplateType.MULTIPCP_REQUEST_ACTION_NEEDED,
						destination.getId(), null, null, patient.getId(), multiPCP.getId(), false, null, null, null, null);
			}
			return multiPCP;
		}

		MultiPCP multiPCP = multiPCPDAO.findRequiredByPrimaryKey(multiPCPId);
		// Any request that is not PENDING is refused before any field changes.
		if (multiPCP.getStatus().getLookupType() != MultiPCPStatusType.PENDING) {
			throw new ServiceValidationException("Only a pending request can be changed.");
		}
		// Withdrawal is checked first and wins over a decision or an update sent in the same call;
		// Boolean.TRUE.equals treats a null flag as false.
		if (Boolean.TRUE.equals(withdrawDecision)) {
			// LookupUtil returns null for a blank or unknown withdrawReason, and setStatus then
			// throws. A withdrawal therefore needs a valid, manually assignable CANCELED reason.
			setStatus(multiPCP, MultiPCPStatusType.CANCELED,
					LookupUtil.getByCode(MultiPCPStatusReasonType.class, withdrawReason), true);
			multiPCP.setComment(withdrawComment);
		} else if (approvalStatus != null) {
			// The current station must own an approval that is still undecided. isApproved() stays
			// null until a decision is made, so a second decision by the same station is refused.
			MultiPCPApproval approval = multiPCP.getApprovalForStation(current);
			if (approval == null || approval.isApproved() != null) {
				throw new ServiceValidationException("The current station has no decision to make on this request.");
			}
			// These changes come before setStatus, which can throw; the rollback on
			// ServiceValidationException then undoes them.
			approval.setApprovalStatus(approvalStatus);
			approval.setApprovalComments(approvalComments);
			approval.setClinicalApprover(clinicalApprover);
			// One denial denies the whole request. Otherwise the request becomes APPROVED only
			// once every approval is TRUE, and while any approval is undecided it stays PENDING.
			// With the single approval made at creation, the destination's approval settles it.
			if (approvalStatus == MultiPCPApprovalStatusType.DENIED) {
				// manual is false, so system reasons such as STATION_DENIED need not be manually
				// assignable.
				setStatus(multiPCP, MultiPCPStatusType.DENIED, MultiPCPStatusReasonType.STATION_DENIED, false);
			} else if (multiPCP.getMultiPCPApprovals().stream().allMatch(a -> Boolean.TRUE.equals(a.isApproved()))) {
				setStatus(multiPCP, MultiPCPStatusType.APPROVED, MultiPCPStatusReasonType.STATION_APPROVED, false);
			}
		} else {
			// Setting PENDING again replaces the reason with the user's, which must be manually
			// assignable.
			setStatus(multiPCP, MultiPCPStatusType.PENDING, reasonType, true);
			// Only a changed destination moves the approval. The existing approval is retargeted
			// to the new station instead of a second one being added. This relies on an approval
			// for the old destination existing, as made at creation.
			if (!multiPCP.getDestinationInstitution().getId().equals(stationId)) {
				Institution destination = findDestination(stationId, current);
				multiPCP.getApprovalForStation(multiPCP.getDestinationInstitution()).setApprovingStation(destination);
				multiPCP.setDestinationInstitution(destination);
			}
			multiPCP.setComment(comment);
			multiPCP.setTeam(team);
		}
		return multiPCP;
	}

	private Institution findDestination(Long stationId, Institution current) throws ServiceValidationException {
		// Equal ids give null without a lookup, so the current station can never be its own
		// destination. A lookup that finds nothing also ends in the exception.
		Institution destination = current.getId().equals(stationId) ? null : institutionDAO.findByPrimaryKey(stationId);
		if (destination == null) {
			throw new ServiceValidationException("A destination station other than the current one is required.");
		}
		return destination;
	}

	/**
	 * @param manual the reason is the user's, so it must be one a user may assign
	 */
	private void setStatus(MultiPCP multiPCP, MultiPCPStatusType type, MultiPCPStatusReasonType reasonType,
			boolean manual) throws ServiceValidationException {
		// Loads the status lookup row, then scans its reasons for the one whose code matches
		// reasonType.
		MultiPCPStatus status = multiPCPStatusDAO.findByLookup(type);
		for (MultiPCPStatusReason reason : status.getReasons()) {
			// A null reasonType matches nothing. With manual true, the reason must also be
			// manually assignable; with manual false, any reason of the status is accepted.
			if (reasonType != null && reason.getCode().equals(reasonType.getCode())
					&& (reason.isManuallyAssignable() || !manual)) {
				// Status and reason are set together only on a match, so a failed call leaves the
				// request's status and reason untouched.
				multiPCP.setStatus(status);
				multiPCP.setReason(reason);
				return;
			}
		}
		// Reached for a null, foreign or non-assignable reason; the message uses the status name
		// from the lookup row.
		throw new ServiceValidationException("A reason for a " + status.getName() + " request is required.");
	}
}
