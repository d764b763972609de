/*
 * Declares data access for patient assignments: by key, or by any mix of filters in one call.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.lookup.CareType.CareTypeValue;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus.PatientAssignmentStatusType;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;

import java.time.ZonedDateTime;
import java.util.List;

/**
 * The search takes ten filters in fixed positions, so a caller passes null in each one it does not
 * need, for example giving only a sta3n and an active-as-of date.
 */
public interface PatientAssignmentDAO extends GenericSortedDAO<PatientAssignment> {

	/**
	 * The patient assignments matching every criterion given; a null criterion is not applied.
	 */
	List<PatientAssignment> findAssignmentsForCriteria(DateCriteria activeAsOf, Long teamId, String sta3n,
			Long patientId, Long institutionId, LookupCriteria<CareTypeValue> careTypes, String icn, String teamName,
			LookupCriteria<PatientAssignmentStatusType> statuses, ZonedDateTime startedOnOrAfter);
}
