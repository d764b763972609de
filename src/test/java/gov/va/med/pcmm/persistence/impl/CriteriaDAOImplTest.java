/*
 * Checks the criteria queries of StaffAssignmentDAO and PatientAssignmentDAO, and InstitutionDAO's
 * prefix lookup, against rows that patients.sql and assignments.sql load.
 */
package gov.va.med.pcmm.persistence.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gov.va.med.pcmm.model.lookup.CareType.CareTypeValue;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus.PatientAssignmentStatusType;
import gov.va.med.pcmm.model.lookup.TeamRole.TeamRoleType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.InstitutionDAO;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.StaffAssignmentDAO;

import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.transaction.annotation.Transactional;

/**
 * The scripts run before each test inside the test's transaction, which Spring rolls back
 * afterwards, so every test sees the same rows.
 */
@SpringBootTest
@Transactional
@Sql({ "/patients.sql", "/assignments.sql" })
class CriteriaDAOImplTest {

	@Autowired
	private StaffAssignmentDAO staffAssignmentDAO;
	@Autowired
	private PatientAssignmentDAO patientAssignmentDAO;
	@Autowired
	private InstitutionDAO institutionDAO;

	@Test
	void staffAssignmentsByCriteria() {
		// Uses the current time as the active-as-of instant, so the expected results rely on the
		// scripts' dates falling around now.
		DateCriteria now = DateCriteria.activeAsOfDate(ZonedDateTime.now());
		// At sta3n 442, only staff 1 is an active primary care provider on a primary care team.
		List<StaffAssignment> found = staffAssignmentDAO.findByCriteria("442",
				LookupCriteria.anyOf(TeamRoleType.PRIMARY_CARE_PROVIDER), LookupCriteria.anyOf(CareTypeValue.PRIMARY_CARE),
				now, null, null);
		assertEquals(Arrays.asList(1L), found.stream().map(sa -> sa.getStaff().getId()).collect(Collectors.toList()));
		// Adding CARE_MANAGER to the team roles widens the result to two assignments.
		assertEquals(2, staffAssignmentDAO.findByCriteria("442", LookupCriteria.anyOf(TeamRoleType.CARE_MANAGER,
				TeamRoleType.PRIMARY_CARE_PROVIDER), LookupCriteria.anyOf(CareTypeValue.PRIMARY_CARE), now, null, null).size());
		// With every filter null, no condition applies, so all six assignments in the script come
		// back, active or not.
		assertEquals(6, staffAssignmentDAO.findByCriteria(null, null, null, null, null, null).size());
	}

	@Test
	void patientAssignmentsForCriteria() {
		// Patient 1 has active primary care assignments 1 and 7. Filtering on sta3n 500 keeps only
		// 7, so assignment 1 belongs to a team at another sta3n.
		assertEquals(Arrays.asList(1L, 7L), findPatientAssignments(null, 1L));
		assertEquals(Arrays.asList(7L), findPatientAssignments("500", 1L));
		assertEquals(Arrays.asList(5L), findPatientAssignments(null, 2L));
	}

	private List<Long> findPatientAssignments(String sta3n, long patientId) {
		// The ids are sorted because the query's order is not what is being asserted.
		return patientAssignmentDAO.findAssignmentsForCriteria(DateCriteria.activeAsOfDate(ZonedDateTime.now()), null,
				sta3n, patientId, null, LookupCriteria.is(CareTypeValue.PRIMARY_CARE), null, null,
				LookupCriteria.is(PatientAssignmentStatusType.ACTIVE), null).stream().map(PatientAssignment::getId)
				.sorted().collect(Collectors.toList());
	}

	@Test
	void institutionsWithSameCodePrefix() {
		// The prefix 442 matches both the parent 442 and its division 442GA.
		assertEquals(Arrays.asList("442", "442GA"), institutionDAO.getInstitutionsWithSameCodePrefix("442").stream()
				.map(Institution::getStationNumber).sorted().collect(Collectors.toList()));
	}
}
