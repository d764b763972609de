/*
 * Checks RolePreceptorRuleDAOImpl's preceptor rules against the rule data, where an MD as
 * PHYSICIAN_ATTENDING precepts an NP as PRIMARY_CARE_PROVIDER and an RN has no rule. The relation
 * methods answer a two-element array whose first element means preceptor and second means
 * preceptee. The listings confirm this: MD/ATTENDING yields NP/PCP as its preceptee, and its
 * relation is {true, false}.
 */
package gov.va.med.pcmm.persistence.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.util.TeamRoleStaffRolePair;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each test runs in a rolled-back transaction after patients.sql loads the staff roles that the
 * ids below refer to.
 */
@SpringBootTest
@Transactional
@Sql("/patients.sql")
class RolePreceptorRuleDAOImplTest {

	// team roles of data.sql, staff roles of patients.sql
	private static final long CARE_MANAGER = 1, PCP = 2, ATTENDING = 4, MD = 1, NP = 2, RN = 3;

	@Autowired
	private RolePreceptorRuleDAOImpl dao;
	@PersistenceContext
	private EntityManager em;

	/**
	 * Loads roles by id in the test's persistence context, so the DAO receives managed entities.
	 */
	private StaffRole staffRole(long id) {
		return em.find(StaffRole.class, id);
	}

	private TeamRole teamRole(long id) {
		return em.find(TeamRole.class, id);
	}

	@Test
	void isPreceptorOrPreceptee() {
		// Ids go in staff role, team role order. An RN as attending has no rule in either
		// direction.
		assertTrue(dao.isPreceptorOrPreceptee(MD, ATTENDING));
		assertTrue(dao.isPreceptorOrPreceptee(NP, PCP));
		assertFalse(dao.isPreceptorOrPreceptee(RN, ATTENDING));
	}

	@Test
	void relations() {
		// MD/ATTENDING is a preceptor only, NP/PCP a preceptee only, and RN/PCP neither.
		assertArrayEquals(new boolean[] { true, false }, dao.getPreceptorPrecepteeRelation(staffRole(MD), teamRole(ATTENDING)));
		assertArrayEquals(new boolean[] { false, true }, dao.getPreceptorPrecepteeRelation(staffRole(NP), teamRole(PCP)));
		assertArrayEquals(new boolean[] { false, false }, dao.getPreceptorPrecepteeRelation(staffRole(RN), teamRole(PCP)));

		// With several staff roles, one match is enough: MD carries the list even though RN has no
		// rule, while an empty list gives {false, false}.
		assertArrayEquals(new boolean[] { true, false }, dao.getPreceptorPrecepteeRelationForStaffRoles(
				Arrays.asList(staffRole(MD), staffRole(RN)), teamRole(ATTENDING)));
		assertArrayEquals(new boolean[] { false, true },
				dao.getPreceptorPrecepteeRelationForStaffRoles(Arrays.asList(staffRole(NP)), teamRole(PCP)));
		assertArrayEquals(new boolean[] { false, false },
				dao.getPreceptorPrecepteeRelationForStaffRoles(Arrays.asList(staffRole(RN)), teamRole(PCP)));
		assertArrayEquals(new boolean[] { false, false },
				dao.getPreceptorPrecepteeRelationForStaffRoles(Collections.emptyList(), teamRole(PCP)));

		// Given the team role alone, ATTENDING has a rule as preceptor, PCP as preceptee, and
		// CARE_MANAGER none.
		assertArrayEquals(new boolean[] { true, false }, dao.hasAnyPreceptorPrecepteeRelation(teamRole(ATTENDING)));
		assertArrayEquals(new boolean[] { false, true }, dao.hasAnyPreceptorPrecepteeRelation(teamRole(PCP)));
		assertArrayEquals(new boolean[] { false, false }, dao.hasAnyPreceptorPrecepteeRelation(teamRole(CARE_MANAGER)));
	}

	@Test
	void listings() {
		// An MD as ATTENDING precepts exactly one pair, an NP as PRIMARY_CARE_PROVIDER.
		Collection<TeamRoleStaffRolePair> preceptees = dao.findPrecepteesByPreceptor(MD, ATTENDING);
		assertEquals(1, preceptees.size());
		TeamRoleStaffRolePair preceptee = preceptees.iterator().next();
		assertEquals("NP", preceptee.getStaffRole().getCode());
		assertEquals("PRIMARY_CARE_PROVIDER", preceptee.getTeamRole().getCode());

		// The reverse lookup from NP/PCP returns the MD attending pair.
		TeamRoleStaffRolePair preceptor = dao.findPreceptorsByPreceptee(NP, PCP).iterator().next();
		assertEquals("MD", preceptor.getStaffRole().getCode());
		assertEquals("PHYSICIAN_ATTENDING", preceptor.getTeamRole().getCode());
		// An attending MD is never a preceptee, so it has no preceptors.
		assertTrue(dao.findPreceptorsByPreceptee(MD, ATTENDING).isEmpty());
	}
}
