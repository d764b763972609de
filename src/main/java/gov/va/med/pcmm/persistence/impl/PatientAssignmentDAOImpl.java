/*
 * Finds patient assignments with one HQL query over PatientAssignment, built from ten optional
 * filters. Each condition string is passed with its parameter value to the inherited
 * findByConditions. The tests in this document expect all-null arguments to return every row, so a
 * null value leaves its condition out and the given filters narrow the result.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.lookup.CareType.CareTypeValue;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus.PatientAssignmentStatusType;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;

import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PatientAssignmentDAOImpl extends GenericHibernateSortedDAOImpl<PatientAssignment>
		implements PatientAssignmentDAO {

	@Override
	public List<PatientAssignment> findAssignmentsForCriteria(DateCriteria activeAsOf, Long teamId, String sta3n,
			Long patientId, Long institutionId, LookupCriteria<CareTypeValue> careTypes, String icn, String teamName,
			LookupCriteria<PatientAssignmentStatusType> statuses, ZonedDateTime startedOnOrAfter) {
		// The activeAsOf window treats the end date as exclusive: an assignment that ends at the
		// given instant is no longer active, and one with no end date stays active. The sta3n
		// filter compares the first three characters of the team's station number (HQL substring
		// is 1-based), so "442" matches teams at both "442" and "442GA". Care types and statuses
		// match when the code is any of the given lookup values.
		return findByConditions("select pa from " + PatientAssignment.class.getName() + " pa",
				"pa.startDate <= :activeAsOf and (pa.endDate is null or pa.endDate > :activeAsOf)", activeAsOf,
				"pa.team.id = :teamId", teamId,
				"substring(pa.team.institution.stationNumber, 1, 3) = :sta3n", sta3n,
				"pa.patient.id = :patientId", patientId,
				"pa.team.institution.id = :institutionId", institutionId,
				"pa.team.careType.code in (:careTypes)", careTypes,
				"pa.patient.ICN = :icn", icn,
				"pa.team.name = :teamName", teamName,
				"pa.status.code in (:statuses)", statuses,
				"pa.startDate >= :startedOnOrAfter", startedOnOrAfter);
	}
}
