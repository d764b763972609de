/*
 * Finds staff assignments with one HQL query over StaffAssignment, built from six optional
 * filters. Each filter is handed with its value to the inherited findByConditions, and the tests
 * expect all-null arguments to return every assignment.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.lookup.CareType.CareTypeValue;
import gov.va.med.pcmm.model.lookup.TeamRole.TeamRoleType;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.StaffAssignmentDAO;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class StaffAssignmentDAOImpl extends GenericHibernateSortedDAOImpl<StaffAssignment>
		implements StaffAssignmentDAO {

	@Override
	public List<StaffAssignment> findByCriteria(String sta3n, LookupCriteria<TeamRoleType> teamRoles,
			LookupCriteria<CareTypeValue> careTypes, DateCriteria activeAsOf, Long staffId, Long teamId) {
		// Team roles and care types match when the code is any of the given values. activeAsOf
		// keeps assignments that started on or before the date and whose end date is absent or
		// later. sta3n compares the first three characters of the team's station number.
		return findByConditions("select sa from " + StaffAssignment.class.getName() + " sa",
				"substring(sa.team.institution.stationNumber, 1, 3) = :sta3n", sta3n,
				"sa.teamRole.code in (:teamRoles)", teamRoles,
				"sa.team.careType.code in (:careTypes)", careTypes,
				"sa.startDate <= :activeAsOf and (sa.endDate is null or sa.endDate > :activeAsOf)", activeAsOf,
				"sa.staff.id = :staffId", staffId,
				"sa.team.id = :teamId", teamId);
	}
}
