/*
 * Declares data access for staff assignments: by key, or by any mix of filters in one call.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.lookup.CareType.CareTypeValue;
import gov.va.med.pcmm.model.lookup.TeamRole.TeamRoleType;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;

import java.util.List;

/**
 * Six filters in fixed positions; pass null for each one not wanted, for example only a team id.
 */
public interface StaffAssignmentDAO extends GenericSortedDAO<StaffAssignment> {

	/**
	 * The staff assignments matching every criterion given; a null criterion is not applied.
	 */
	List<StaffAssignment> findByCriteria(String sta3n, LookupCriteria<TeamRoleType> teamRoles,
			LookupCriteria<CareTypeValue> careTypes, DateCriteria activeAsOf, Long staffId, Long teamId);
}
