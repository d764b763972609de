/*
 * Serves the /multipact REST endpoints for multi primary care (Multi PCP) requests. They return
 * reason lists, duty stations, care coordinators, request details with the current user's
 * permissions, and approval listings; they also resend alerts and save requests. Each handler
 * builds a result map and returns it unchanged when isSessionOk reports false. Handlers that touch
 * a request or patient first run checkPatientInCurrentStation, then query DAOs and services and
 * place their findings under fixed keys. Permissions come from the request status, the user's
 * station assignment and coordinator roles, and whether the current station is the source or still
 * owes an approval. Saving runs in a new transaction, and errors are reported in the map instead
 * of being thrown.
 */
package gov.va.med.pcmm.web.api.patient;

import gov.va.med.ciss.model.security.AdminStation;
import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.security.UserRole;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.service.security.UserSearchResult;
import gov.va.med.fw.model.EntityKeyFactory;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.model.lookup.CISSRoleType;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.MultiPCPStatus;
import gov.va.med.pcmm.model.lookup.MultiPCPStatusReason;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.multiPCP.MultiPCP;
import gov.va.med.pcmm.model.multiPCP.MultiPCPApproval;
import gov.va.med.pcmm.model.multiPCP.MultiPCPApprovalStatusType;
import gov.va.med.pcmm.model.multiPCP.MultiPCPApprovalTransferObject;
import gov.va.med.pcmm.model.multiPCP.MultiPCPClinicalApprover;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.LookupUtil;
import gov.va.med.pcmm.util.SecurityUtil;
import gov.va.med.pcmm.util.StationsUtil;
import gov.va.med.pcmm.web.api.common.AbstractAPIController;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/multipact")
public class MultiPactAPIController extends AbstractAPIController {

	/**
	 * Fills "approveReasons" from the PENDING status and "cancelReasons" from the CANCELED status,
	 * keeping only reasons flagged as manually assignable.
	 */
	@GetMapping("referenceData/reasons")
	public Map<String, Object> getRequestReasons() {
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}

		MultiPCPStatus status = null;

		status = multiPCPStatusDAO.findByLookup(MultiPCPStatus.MultiPCPStatusType.PENDING);
		result.put("approveReasons", extractManuallyAssignable(status));
		status = multiPCPStatusDAO.findByLookup(MultiPCPStatus.MultiPCPStatusType.CANCELED);
		result.put("cancelReasons", extractManuallyAssignable(status));

		return result;
	}
	
	@GetMapping("/{patientId}/dutyStation")
	public Map<String, Object> getDutyStations(@PathVariable long patientId) {
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}
		// The TreeSet orders institutions by their natural ordering and keeps only one of any
		// entries that compare equal.
		SortedSet<Institution> institutions = new TreeSet<>();
		// Candidates are institutions whose station code shares the three-character prefix (sta3n)
		// of the current institution, so sibling divisions of the same parent station appear
		// together.
		List<Institution> institutionList = institutionDAO
				.getInstitutionsWithSameCodePrefix(getCurrentInstitutionWithoutParent().getSta3n());
		institutions.addAll(institutionList);

		result.put("dutyStations", institutions);

		return result;
	}
	
    @GetMapping("/{stationNumber}/careCoordinator")
    public Map<String, Object> getCareCoordinator(@PathVariable String stationNumber) throws ServiceException {
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}
		// The user must belong to the requested station before its coordinators are listed; an
		// unknown station code leaves null under "careCoordinators".
		checkUserIsInStation(stationNumber);
		List<UserSearchResult> careCoordinators = getCareCoordinatorInternal(stationNumber);
		
		result.put("careCoordinators", careCoordinators);

		return result;
	}


	@GetMapping("/{multiPCPId}")
	public Map<String, Object> getMultiPCP(@PathVariable long multiPCPId) throws ServiceException {
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}

		// Failure is reported in the map, not thrown, when no request has this id.
		MultiPCP multiPCP = multiPCPDAO.findByPrimaryKey(multiPCPId);
		if (multiPCP == null) {
			addFailure(result, "Multi PCP request does not exist.");
			return result;
		}

		checkPatientInCurrentStation(multiPCP.getPatient());
		// The current institution comes from the session's site code and drives both the
		// permission flags and the clinical approver list below.
		Institution currentInstitution = institutionDAO
				.findByStationNumber(cissSession.getSiteContext().getCode());
		MultiPactPermissions permissions = checkMultiPactPermissions(multiPCP, currentInstitution);

		result.put("multiPCP", multiPCP);
		Map<String, Object> careCoordinatorsMap = new HashMap<>();
		// Coordinators are keyed by approving station number, so two approvals for the same
		// station share one entry.
		for (MultiPCPApproval a : multiPCP.getMultiPCPApprovals()) {
			String stationNumber = a.getApprovingStation().getStationNumber();
			List<UserSearchResult> careCoordinators = getCareCoordinatorInternal(stationNumber);
			careCoordinatorsMap.put(stationNumber, careCoordinators);
		}
		result.put("careCoordinators", careCoordinatorsMap);
		result.put("canApprove", permissions.canApprove);
		result.put("canDeny", permissions.canDeny);
		result.put("canUpdate", permissions.canUpdate);
		result.put("canWithdraw", permissions.canWithdraw);

		// get clinical approvers - use the current station, whether it is approved or not
		SortedSet<MultiPCPClinicalApprover> clinicalApprovers = getClinicalApprovers(currentInstitution.getId());
		result.put("clinicalApprovers", clinicalApprovers);


		return result;
	}
	
    
    /**
     * Re-sends the action-needed alert for the approval's station, tied to the request's patient
     * and request id; any exception from the alert service becomes a failure message carrying the
     * exception text.
     */
    @GetMapping("/approval/{multiPCPApprovalId}/resendAlerts")
    public Map<String, Object> resendPCPAlertsURL(@PathVariable long multiPCPApprovalId) throws ServiceException {

		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}
		
		MultiPCPApproval multiPcpApproval = multiPCPApprovalDAO.findByPrimaryKey(multiPCPApprovalId);
		if (multiPcpApproval == null) {
			addFailure(result, "MultiPACT Approval does not exist.");
			return result;
		}
		MultiPCP multiPcp = multiPcpApproval.getMultiPCP();
		checkPatientInCurrentStation(multiPcp.getPatient());
		
		try {			
			alertService.createAlerts(AlertTemplate.AlertTemplateType.MULTIPCP_REQUEST_ACTION_NEEDED,
					multiPcpApproval.getApprovingStation().getId(), null, null, multiPcp.getPatient().getId(), multiPcp.getId(), false,
					null, null, null, null);

			addSingleMessage(null, result, "multipcp.resend.alerts.success", null);
		} catch (Exception e) {
			addFailure(result, e.getMessage());
		}
		return result;
	}
	
    /**
     * Has two modes: with multiPCPId it lists the request's submitted approvals, and with only
     * patientId it lists unsubmitted entries built from active assignments. multiPCPId wins when
     * both are given, and a failure is returned when neither is.
     */
    @GetMapping("/approval")
	public Map<String, Object> getMultiPCPApprovals(@RequestParam(required = false) Long patientId,
			@RequestParam(required = false) Long multiPCPId) throws ServiceException {
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}
		
		// Order and duplicates follow the transfer object's ordering; if two entries compare
		// equal, the one added first (a submitted approval) stays, because addAll does not replace
		// existing elements.
		SortedSet<MultiPCPApprovalTransferObject> retSet = new TreeSet<>();
		// is a Multi PCP request exists for this patient?
		if (multiPCPId != null) {
			MultiPCP multiPCP = multiPCPDAO.findByPrimaryKey(multiPCPId);
			if (multiPCP == null) {
				addFailure(result, "Multi PCP request does not exist.");
				return result;
			}
			checkPatientInCurrentStation(multiPCP.getPatient());
			// patientId is replaced by the request's own patient, so a patientId sent alongside
			// multiPCPId is ignored.
			patientId = multiPCP.getPatient().getId();

			List<MultiPCPApproval> approvals = multiPCP.getMultiPCPApprovals();
			for (MultiPCPApproval approval : approvals) {
				MultiPCPApprovalTransferObject mto = new MultiPCPApprovalTransferObject();
				mto.setMultiPCPApproval(approval);
				mto.setTvcs(getCareCoordinatorInternal(approval.getApprovingStation().getStationNumber()));
				mto.setSubmitted(true);
				retSet.add(mto);
			}
			// If the request is pending and has only one approval, also list the
			// patient's other active primary care assignments.
			boolean mpcpPending = multiPCP.getStatus().getLookupType() == MultiPCPStatus.MultiPCPStatusType.PENDING;
			// Extra unsubmitted entries are added only while the request is pending and holds
			// exactly one approval; the destination station is excluded from them.
			if (mpcpPending && (approvals.size() == 1)) {
				String excludeSta3n = StationsUtil
						.getThreeDigitStationNumber(multiPCP.getDestinationInstitution().getStationNumber());
				retSet.addAll(populateActiveAssignmentsBasedApprovalListing(patientId, excludeSta3n));
			}
			addSuccess(result, "");
			result.put("approvals", retSet);
		} else if (patientId != null) {
			Patient patient = patientDAO.findByPrimaryKey(patientId);
			checkPatientInCurrentStation(patient);

			// the source for the current request is the current station - set it to a
			// three-character station number, if needed
			String excludeSta3n = StationsUtil.getThreeDigitStationNumber(cissSession.getSiteContext().getCode());
			// Here the current station is the prospective source, so it is the one excluded from
			// the unsubmitted entries.
			retSet.addAll(populateActiveAssignmentsBasedApprovalListing(patientId, excludeSta3n));
			addSuccess(result, "");
			result.put("approvals", retSet);
		
		} else {
			addFailure(result, "Either patientId or multiPCPId is required.");
		}
		return result;
	}
    
    /**
     * Creates or updates a request from the bound command. It checks the patient's station,
     * reports binding errors, resolves the reason, approval status and clinical approver, then
     * saves inside its own transaction.
     */
    @PostMapping
	public Map<String, Object> submitPCPDetailURL(@ModelAttribute MultiPACTCommand command, BindingResult br)
			throws ServiceException {
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}
		// With a request id the patient is taken from the stored request; otherwise the command's
		// patientId is used.
		if (command.getMultiPCPId() != null) {
			MultiPCP multiPCP = multiPCPDAO.findByPrimaryKey(command.getMultiPCPId());
			if (multiPCP == null) {
				addFailure(result, "Multi PCP request does not exist.");
				return result;
			}
			checkPatientInCurrentStation(multiPCP.getPatient());
		} else {
			Patient patient = patientDAO.findByPrimaryKey(command.getPatientId());

			checkPatientInCurrentStation(patient);
		}

		// Binding errors are only reported after the station check has run, so an out-of-station
		// patient is refused before field errors are shown.
		if (br.hasErrors()) {
			populateErrorMessagesFromValidator(br, result);
			return result;
		}

		CISSUser currentUsr = getCISSUserCached();
		VAFacility currentStation = cissSession.getSiteContext();
		Long currentStationId = currentStation.getIdentifier();

		// Sanitizing happens before any command value is read for the lookups and the save.
		command.sanitize();

		MultiPCPStatusReason.MultiPCPStatusReasonType reasonType = LookupUtil
				.getByCode(MultiPCPStatusReason.MultiPCPStatusReasonType.class, command.getReasonCode());
		MultiPCPApprovalStatusType approvalStatusType = LookupUtil
				.getByCode(MultiPCPApprovalStatusType.class, command.getApprovalStatusTranslated());

		MultiPCPClinicalApprover _clinicalApprover = null;
		// An approver is built only when both the class name and the id are present; Enum.valueOf
		// throws IllegalArgumentException for a name outside the enum, and this happens outside
		// the transaction's try block.
		if (StringUtils.isNotBlank(command.getApprovedByClass()) && command.getApprovedById() != null) {
			MultiPCPClinicalApprover.MultiPCPClinicalApproverType val = Enum.valueOf(MultiPCPClinicalApprover.MultiPCPClinicalApproverType.class,
					command.getApprovedByClass());
			if (val == MultiPCPClinicalApprover.MultiPCPClinicalApproverType.CISS_USER) {
				// here 'approvedById' is the CISSUser id, not a Staff id
				CISSUser	user = securityDAO.getUserByKey(EntityKeyFactory.createEntityKey(command.getApprovedById(), CISSUser.class));
				_clinicalApprover = new MultiPCPClinicalApprover(user);

			} else if (val == MultiPCPClinicalApprover.MultiPCPClinicalApproverType.STAFF) {
				Staff staff = staffDAO.findRequiredByPrimaryKey(command.getApprovedById());
				_clinicalApprover = new MultiPCPClinicalApprover(staff);
			}
		}

		// The anonymous callback can only capture effectively final locals, and _clinicalApprover
		// is assigned in branches, so it is copied into a final variable.
		final MultiPCPClinicalApprover clinicalApprover = _clinicalApprover;

		// start DB transaction
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		// REQUIRES_NEW suspends any surrounding transaction, so this save commits or rolls back on
		// its own.
		transactionTemplate.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRES_NEW);

		try {
			transactionTemplate.execute(new TransactionCallbackWithoutResult() {
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					// Exceptions are caught inside the callback and the status is marked
					// rollback-only. TransactionTemplate then rolls back without rethrowing, and
					// the failure is reported only through the map.
					try {

						multiPCPService.saveOrUpdateMultiPCP(command.getMultiPCPId(), command.getPatientId(),
								currentStationId, command.getStationId(), reasonType, command.getComment(),
								command.getTeamId(), clinicalApprover, approvalStatusType,
								command.getApprovalComments(), command.getWithdrawDecision(), command.getWithdrawReason(),
								command.getWithdrawComment(), currentUsr, false);

						addSingleMessage(null, result, "multipcp.save.success", null);
						addSuccess(result, "");
					} catch (ServiceValidationException e) {
						status.setRollbackOnly();
						populateServiceValidationExceptionInfo(e, result);
						addFailure(result, "");
					} catch (Exception e) {
						status.setRollbackOnly();
						addSingleMessage(result, "ERROR", e.getMessage());
						addFailure(result, "");
					}
				}
			});
		} catch (Exception e) {
			addSingleMessage(result, "ERROR", e.getMessage());
			addFailure(result, "");
		}
		return result;
	}
	
	/**
	 * Copies matching reasons into a new sorted set, leaving the status's own reason set unchanged
	 * and keeping the reasons' natural order.
	 */
	private SortedSet<MultiPCPStatusReason> extractManuallyAssignable(MultiPCPStatus status) {
		SortedSet<MultiPCPStatusReason> reasons = status.getReasons();
		SortedSet<MultiPCPStatusReason> assignable = new TreeSet<>();
		for (MultiPCPStatusReason reason : reasons) {
			if (reason.isManuallyAssignable()) {
				assignable.add(reason);
			}
		}
		return assignable;
	}

	/**
	 * Asks the security service for users holding any of the role names at this one station and
	 * skips disabled users when excludeInactive is true. Each user is then reloaded by name to
	 * fill a search result; an empty mapping gives an empty list.
	 */
	private List<UserSearchResult> getUsersAssignedToRoles(Set<String> appRoleNames, VAFacility station,
			boolean excludeInactive) {
		List<UserSearchResult> users = new ArrayList<>();

		Set<VAFacility> locations = new TreeSet<>();
		locations.add(station);
		Map<VAFacility, Set<UserPrincipal<?>>> facilityUsersMapping = securityService
				.getUsersAssignedToRoles(locations, appRoleNames);
		if (!facilityUsersMapping.isEmpty()) {
			Set<UserPrincipal<?>> usersWithRole = facilityUsersMapping.get(station);
			for (UserPrincipal<?> up : usersWithRole) {
				CISSUser cissUser = (CISSUser) up;
				if (excludeInactive && cissUser.isDisabled()) {
					continue;
				}

				UserSearchResult usr = new UserSearchResult();
				String userName = cissUser.getName();
				// Roles and contact fields come from the reloaded user, while admin stations come
				// from the principal the security service returned.
				CISSUser persistentUserReference = securityDAO.getUserByName(userName);
				Set<UserRole> roles = persistentUserReference.getRoles();
				StringBuilder roleNamesBuf = new StringBuilder("");
				for (UserRole role : roles) {
					roleNamesBuf.append(role.getRole().getName()).append(",");
				}
				// Drops the trailing comma: roles A and B build "A,B," and end as "A,B"; a user
				// with no roles gets "".
				if (roleNamesBuf.length() > 0) {
					roleNamesBuf.deleteCharAt(roleNamesBuf.length() - 1);
				}
				String rolesStr = roleNamesBuf.toString();
				usr.setUserId(persistentUserReference.getName());
				usr.setFirstName(persistentUserReference.getGivenName());
				usr.setMiddleName(persistentUserReference.getMiddleName());
				usr.setLastName(persistentUserReference.getFamilyName());
				usr.setPhone(persistentUserReference.getTelephoneNumber());
				usr.setEmail(persistentUserReference.getEmail());
				usr.setRoles(rolesStr);

				Set<AdminStation> stations = cissUser.getAdminStations();
				StringBuilder stationsBuf = new StringBuilder("");
				for (AdminStation adminStation : stations) {
					stationsBuf.append(adminStation.getFacility().getName()).append(",");
				}
				if (stationsBuf.length() > 0) {
					stationsBuf.deleteCharAt(stationsBuf.length() - 1);
				}
				String stationsStr = stationsBuf.toString();
				usr.setStations(stationsStr);

				users.add(usr);
			}
		}
		return users;
	}

	/**
	 * Does the current request need to be approved by the current station?
	 * 
	 * @param currentInstitution
	 * @param m
	 * @return true if the request needs approval, false otherwise.
	 */
	private boolean currentInstitutionRequiresApproval(Institution currentInstitution, MultiPCP m) {
		boolean requiresApproval = false;
		for (MultiPCPApproval mappr : m.getMultiPCPApprovals()) {
			// Stations are matched by id; an approval whose isApproved is null has no decision
			// yet, so the station still owes one, whereas true or false means it has already
			// decided.
			if (mappr.getApprovingStation().getId().equals(currentInstitution.getId())) {
				if (mappr.isApproved() == null) {
					requiresApproval = true;
					break;
				}
			}
		}
		return requiresApproval;
	}

	/**
	 * Get all users/staff that are able to be clinical approvers at this station <br/>
	 * 1. Any CISS user with role MULTI_PCP_CLINICAL_APPROVER at this station <br/>
	 * 2. Care manager, PCP, WHP, Attending in this station <br/>
	 * 
	 * @param stationId
	 * @return the clinical approvers, sorted
	 */
	private SortedSet<MultiPCPClinicalApprover> getClinicalApprovers(long stationId) {

		// Merges two sources into one sorted set: users holding the clinical approver role at the
		// station, and staff with current primary care assignments in the listed team roles.
		Institution institution = institutionDAO.findRequiredByPrimaryKey(stationId);
		SortedSet<MultiPCPClinicalApprover> sortedUsers = new TreeSet<>();

		Set<String> appRoleNames = new HashSet<>();
		appRoleNames.add(CISSRoleType.MULTI_PCP_CLINICAL_APPROVER.getName());

		// The facility fetched by the same id serves as the lookup key into the returned mapping,
		// so the lookup depends on it matching the service's key.
		VAFacility station = cissTerminologyService.getById(VAFacility.class, stationId);

		Set<VAFacility> locations = new HashSet<>();
		locations.add(station);
		Map<VAFacility, Set<UserPrincipal<?>>> facilityUsersMapping = securityService
				.getUsersAssignedToRoles(locations, appRoleNames);
		Set<UserPrincipal<?>> users = facilityUsersMapping.get(station);
		for (UserPrincipal<?> user : users) {
			// Principals that are not CISSUser instances are skipped.
			if (user instanceof CISSUser) {
				sortedUsers.add(new MultiPCPClinicalApprover((CISSUser) user));
			}
		}

		// get staff with active primary care assignments at this station
		List<StaffAssignment> staffAssignments = staffAssignmentDAO.findByCriteria(institution.getSta3n(),
				LookupCriteria.anyOf(TeamRole.TeamRoleType.CARE_MANAGER,
						TeamRole.TeamRoleType.PRIMARY_CARE_PROVIDER, TeamRole.TeamRoleType.WH_PRIMARY_CARE_PROVIDER, TeamRole.TeamRoleType.PHYSICIAN_ATTENDING),
				LookupCriteria.anyOf(CareType.CareTypeValue.PRIMARY_CARE),
				DateCriteria.activeAsOfDate(ZonedDateTime.now()), null, null);

		for (StaffAssignment sa : staffAssignments) {
			Staff staff = sa.getStaff();
			sortedUsers.add(new MultiPCPClinicalApprover(staff));
		}
		return sortedUsers;
	}
	
	/**
	 * Lists active traveling veteran coordinators and their backups for a station code; it returns
	 * null rather than an empty list when the code does not resolve, and callers store that null
	 * as is.
	 */
	private List<UserSearchResult> getCareCoordinatorInternal(String stationNumber) {
		Set<String> appRoleNames = new TreeSet<>();
		
		VAFacility vaFacility = this.cissTerminologyService.getByCode(VAFacility.class, stationNumber);
		if (vaFacility == null) {
			return null;
		}
				
		appRoleNames.add(CISSRoleType.TRAVELING_VETERAN_COORDINATOR.getName());
		appRoleNames.add(CISSRoleType.TRAVELING_VETERAN_COORDINATOR_BACKUP.getName());

		return getUsersAssignedToRoles(appRoleNames, vaFacility, true);
	}
	
	/**
	 * Builds unsubmitted approval entries from the patient's active primary care
	 * assignments, skipping the excluded station.
	 * 
	 * @param patientId
	 * @param excludeSta3n
	 * @return the approval entries
	 */
	private Set<MultiPCPApprovalTransferObject> populateActiveAssignmentsBasedApprovalListing(long patientId,
			String excludeSta3n) {
		SortedSet<MultiPCPApprovalTransferObject> retSet = new TreeSet<MultiPCPApprovalTransferObject>();
		// Finds the patient's primary care assignments that are active as of now and have ACTIVE
		// status.
		List<PatientAssignment> patAssigns = patientAssignmentDAO.findAssignmentsForCriteria(
				DateCriteria.activeAsOfDate(ZonedDateTime.now()), null, null, patientId, null,
				LookupCriteria.is(CareType.CareTypeValue.PRIMARY_CARE), null, null,
				LookupCriteria.is(PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE), null);

		MultiPCPApprovalTransferObject mto;
		for (PatientAssignment patAssign : patAssigns) {
			// Compared against the assignment's sta3n; a null excludeSta3n disables the exclusion.
			if (excludeSta3n != null && excludeSta3n.equals(patAssign.getSta3n())) {
				// do not allow a request from the source institution to itself.
				continue;
			}
			// Builds an approval in memory only, with a null first argument and the assignment
			// team's institution as approving station; setSubmitted(false) marks it as not yet
			// part of a request.
			MultiPCPApproval mApp = new MultiPCPApproval(null, patAssign.getTeam().getInstitution(), patAssign);
			mto = new MultiPCPApprovalTransferObject();
			mto.setMultiPCPApproval(mApp);
			mto.setTvcs(getCareCoordinatorInternal(mApp.getApprovingStation().getStationNumber()));
			mto.setSubmitted(false);
			retSet.add(mto);
		}
		return retSet;
	}
	
	/**
	 * Computes four flags from the request status, the user's assignment to the current station,
	 * the coordinator roles, and whether the current station is the source. Example: a pending
	 * request, an assigned user with a coordinator role, the current station as source and an
	 * undecided destination approval give canUpdate and canWithdraw true; once the destination
	 * decides, canUpdate turns false while canWithdraw stays true.
	 */
	private MultiPactPermissions checkMultiPactPermissions(MultiPCP multiPCP, Institution currentInstitution) {
		
		Institution sourceInstitution = multiPCP.getSourceInstitution();
		MultiPactPermissions permissions = new MultiPactPermissions();
		
		boolean currentUserIsAssignedToCurrentStation = SecurityUtil
				.isUserAssignedToStation(getCISSUserCached(), currentInstitution, false);
		boolean currentUserHasTVCRole = SecurityUtil.hasRole(CISSRoleType.TRAVELING_VETERAN_COORDINATOR.getName(),
				CISSRoleType.TRAVELING_VETERAN_COORDINATOR_BACKUP.getName());
		boolean currentStationIsSourceStation = StationsUtil.isTestedInstitutionSameOr3DParent(currentInstitution,
				sourceInstitution);

		MultiPCPApproval destApproval = multiPCP.getApprovalForStation(multiPCP.getDestinationInstitution());
		// A missing destination approval counts as not yet obtained, the same as an undecided one.
		boolean destinationStationApprovalNotYetObtained = destApproval == null || destApproval.isApproved() == null;
		// Pending is tested by comparing status codes, not lookup types as in
		// getMultiPCPApprovals.
		boolean currentRequestIsPending = multiPCP.getStatus().getCode()
				.equals(MultiPCPStatus.MultiPCPStatusType.PENDING.getCode());

		// cannot update a request that is not PENDING
		permissions.canUpdate = (currentRequestIsPending && currentUserIsAssignedToCurrentStation && currentUserHasTVCRole
				&& currentStationIsSourceStation && destinationStationApprovalNotYetObtained);
		// cannot withdraw a request that is not PENDING at this source station
		permissions.canWithdraw = (currentRequestIsPending && currentUserIsAssignedToCurrentStation && currentUserHasTVCRole
				&& currentStationIsSourceStation);

		// if this station still has to approve, the current user can approve
		if (currentInstitutionRequiresApproval(currentInstitution, multiPCP) && currentUserHasTVCRole && currentRequestIsPending && currentUserIsAssignedToCurrentStation) {
			permissions.canApprove = true;
			permissions.canDeny = true;
		} else {
			permissions.canApprove = false;
			permissions.canDeny = false;
		}
		
		return permissions;
	}
	
	
}
