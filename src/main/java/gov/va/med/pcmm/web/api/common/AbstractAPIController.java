/*
 * Shared base for the JSON API controllers. Subclasses fill a result map through addSuccess,
 * addFailure and the addSingleMessage variants, and guard requests with isSessionOk and the
 * station and patient checks. Access checks throw AccessDeniedException, which handleAccessDenied
 * turns into a 403 answer holding a failure map. The user comes from the Spring security context,
 * and the current station from the session's site context, looked up as an Institution on each
 * call. The injected DAOs and services are protected so subclasses can use them directly.
 */
package gov.va.med.pcmm.web.api.common;

import gov.va.med.ciss.model.security.AdminStation;
import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.persistence.security.SecurityDAO;
import gov.va.med.ciss.service.security.SecurityService;
import gov.va.med.ciss.service.terminology.TerminologyService;
import gov.va.med.ciss.web.CISSSession;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.persistence.dao.InstitutionDAO;
import gov.va.med.pcmm.persistence.dao.MultiPCPApprovalDAO;
import gov.va.med.pcmm.persistence.dao.MultiPCPDAO;
import gov.va.med.pcmm.persistence.dao.MultiPCPStatusDAO;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.StaffAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.StaffDAO;
import gov.va.med.pcmm.persistence.dao.patient.PatientDAO;
import gov.va.med.pcmm.service.alert.AlertService;
import gov.va.med.pcmm.service.multiPCP.MultiPCPService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.SecurityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Base of the API controllers. Every answer is a map holding "success", "message" and
 * "messages" (each message a map of "type" and "text").
 */
public abstract class AbstractAPIController {

	@Autowired
	protected CISSSession cissSession;
	@Autowired
	protected MultiPCPStatusDAO multiPCPStatusDAO;
	@Autowired
	protected InstitutionDAO institutionDAO;
	@Autowired
	protected MultiPCPDAO multiPCPDAO;
	@Autowired
	protected MultiPCPApprovalDAO multiPCPApprovalDAO;
	@Autowired
	protected PatientDAO patientDAO;
	@Autowired
	protected StaffDAO staffDAO;
	@Autowired
	protected StaffAssignmentDAO staffAssignmentDAO;
	@Autowired
	protected PatientAssignmentDAO patientAssignmentDAO;
	@Autowired
	protected SecurityDAO securityDAO;
	@Autowired
	protected SecurityService securityService;
	@Autowired
	protected TerminologyService cissTerminologyService;
	@Autowired
	protected AlertService alertService;
	@Autowired
	protected MultiPCPService multiPCPService;
	@Autowired
	protected PlatformTransactionManager tm;
	@Autowired
	private MessageSource messageSource;

	// commands are bound to their fields
	@InitBinder
	public void initBinder(WebDataBinder binder) {
		// Binds request parameters straight to fields rather than through setters, so command
		// classes such as MultiPACTCommand need only getters. Renaming a field changes the
		// parameter name it accepts.
		binder.initDirectFieldAccess();
	}

	/**
	 * Callers must stop when this returns false, because the result already holds the failure. The
	 * site context is needed too, since getCurrentInstitutionWithoutParent reads it.
	 */
	protected boolean isSessionOk(Map<String, Object> result) {
		if (getCISSUserCached() == null || cissSession.getSiteContext() == null) {
			addFailure(result, "No user is signed in.");
			return false;
		}
		return true;
	}

	protected void addSuccess(Map<String, Object> result, String message) {
		setOutcome(result, true, message);
	}

	protected void addFailure(Map<String, Object> result, String message) {
		setOutcome(result, false, message);
	}

	/**
	 * Each call overwrites success and message, so the last outcome set wins. The messages list is
	 * only created when absent, so messages added earlier survive.
	 */
	private void setOutcome(Map<String, Object> result, boolean success, String message) {
		result.put("success", success);
		result.put("message", message);
		result.computeIfAbsent("messages", k -> new ArrayList<>());
	}

	/**
	 * Adds the message of a key in messages.properties.
	 */
	protected void addSingleMessage(Locale locale, Map<String, Object> result, String key, Object[] args) {
		// A null locale falls back to the JVM default, and the message is always typed INFO.
		// MessageSource.getMessage throws NoSuchMessageException for an unknown key.
		addSingleMessage(result, "INFO", messageSource.getMessage(key, args, locale == null ? Locale.getDefault() : locale));
	}

	@SuppressWarnings("unchecked")
	protected void addSingleMessage(Map<String, Object> result, String type, String text) {
		// Messages are added in order. The cast below assumes "messages" holds a list of maps,
		// which is how setOutcome and this method create it.
		Map<String, String> message = new HashMap<>();
		message.put("type", type);
		message.put("text", text);
		((List<Map<String, String>>) result.computeIfAbsent("messages", k -> new ArrayList<>())).add(message);
	}

	/**
	 * Adds one ERROR per field error, written as "field: default message", then marks failure with
	 * an empty main message so the client reads the details from messages. For example, an error
	 * on patientId with message "required" yields "patientId: required".
	 */
	protected void populateErrorMessagesFromValidator(BindingResult br, Map<String, Object> result) {
		for (FieldError error : br.getFieldErrors()) {
			addSingleMessage(result, "ERROR", error.getField() + ": " + error.getDefaultMessage());
		}
		addFailure(result, "");
	}

	/**
	 * Only adds ERROR messages; success and message are not set here, so the caller must also call
	 * addFailure.
	 */
	protected void populateServiceValidationExceptionInfo(ServiceValidationException e, Map<String, Object> result) {
		for (String message : e.getMessages()) {
			addSingleMessage(result, "ERROR", message);
		}
	}

	/**
	 * Refuses a missing patient, or one with no VistA record at the current station's sta3n.
	 */
	protected void checkPatientInCurrentStation(Patient patient) {
		// Compares by sta3n, so a VistA record at any institution sharing the current station's
		// sta3n passes. For example, current station 442GA accepts a record at 442 when both
		// report sta3n 442. Needs a non-null site context.
		String sta3n = getCurrentInstitutionWithoutParent().getSta3n();
		// A null patient falls through to the denial.
		if (patient != null) {
			for (VistaPatient vistaPatient : patient.getVistaPatients()) {
				if (sta3n.equals(vistaPatient.getInstitution().getSta3n())) {
					return;
				}
			}
		}
		throw new AccessDeniedException("The patient is not registered at the current station.");
	}

	/**
	 * Requires a signed-in user. Only an exact facility code counts, so a user of 442GA is refused
	 * for 442; SecurityUtil.isUserAssignedToStation with includeChildStations would accept that
	 * user.
	 */
	protected void checkUserIsInStation(String stationNumber) {
		for (AdminStation adminStation : getCISSUserCached().getAdminStations()) {
			if (adminStation.getFacility().getCode().equals(stationNumber)) {
				return;
			}
		}
		throw new AccessDeniedException("The user is not assigned to station " + stationNumber + ".");
	}

	@ExceptionHandler(AccessDeniedException.class)
	@ResponseStatus(HttpStatus.FORBIDDEN)
	public Map<String, Object> handleAccessDenied(AccessDeniedException e) {
		Map<String, Object> result = new HashMap<>();
		addFailure(result, e.getMessage());
		return result;
	}

	protected CISSUser getCISSUserCached() {
		// Reads the user from the Spring security context on every call, giving null when no
		// CISSUser is signed in.
		return SecurityUtil.getCurrentUser();
	}

	protected Institution getCurrentInstitutionWithoutParent() {
		// Looks up the institution whose station number equals the site context's code; needs a
		// non-null site context.
		return institutionDAO.findByStationNumber(cissSession.getSiteContext().getCode());
	}
}
