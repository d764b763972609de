/*
 * Answers preceptor and preceptee questions about staff roles and team roles by running HQL over
 * RolePreceptorRule and TeamRole through the query helper inherited from GenericHibernateDAOImpl.
 * The relation checks return either one flag or a two-slot array, slot 0 for the preceptor
 * relation and slot 1 for the preceptee relation. The two find methods turn selected role pairs
 * into TeamRoleStaffRolePair objects. Every method except
 * getPreceptorPrecepteeRelationForStaffRoles is marked cacheable in
 * "queries.rolePreceptorRuleDAO", so Spring can reuse a stored result for repeated arguments.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.RolePreceptorRule;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.persistence.dao.RolePreceptorRuleDAO;
import gov.va.med.pcmm.util.TeamRoleStaffRolePair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.Query;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Repository
/**
 * 
 * Implementation of the RolePreceptorRuleDAO. This class handles
 * RolePreceptorRule instances.
 * 
 */
public class RolePreceptorRuleDAOImpl extends
		GenericHibernateDAOImpl<RolePreceptorRule> implements
		RolePreceptorRuleDAO {
	
	@Override
	@Cacheable(value = "queries.rolePreceptorRuleDAO")
	public boolean isPreceptorOrPreceptee(long staffRoleId, long teamRoleId) {
		
		// Each role id is matched on either side of the rule, independently, so a rule with the
		// staff role as preceptee and the team role as preceptor also counts.
		Query query = query("from "+ RolePreceptorRule.class.getName() + " ppr "
				+ " where (ppr.precepteeStaffRole.id = :staffRoleId or ppr.preceptorStaffRole.id = :staffRoleId) and (ppr.precepteeTeamRole.id = :teamRoleId or ppr.preceptorTeamRole.id = :teamRoleId)");
		List<RolePreceptorRule> results = query.setParameter("staffRoleId", staffRoleId).setParameter("teamRoleId", teamRoleId).getResultList();
					
		// True as soon as at least one matching rule exists; the rules themselves are not used.
		return !results.isEmpty();
	}
	
	@Cacheable(value = "queries.rolePreceptorRuleDAO")
	public boolean[] hasAnyPreceptorPrecepteeRelation(TeamRole teamRole) {
		// returns {preceptor relation, preceptee relation}
		String q = "select case when size(tr.preceptorRules) = 0 then 0 else 1 end, case when size(tr.precepteeRules) = 0 then 0 else 1 end from "
				+ TeamRole.class.getName() + " tr where " 
				+ "tr.preceptorTeamRole = :teamRole";
		Query qry = query(q);
		qry.setParameter("teamRole", teamRole);
		Object[] queryResults = (Object[])qry.getSingleResult();
		// Each case expression yields 0 or 1, and anything not equal to Integer 0 becomes true.
		// getSingleResult throws when the where clause matches no team role or more than one.
		return new boolean[]{!queryResults[0].equals(0), !queryResults[1].equals(0)};
	}
	
	@Override
	@Cacheable(value = "queries.rolePreceptorRuleDAO")
	public boolean[] getPreceptorPrecepteeRelation(StaffRole staffRole, TeamRole teamRole) {
		
		// MIN collapses all matching rules into one value, which is null when no rule matches, so
		// the id itself is only used as a presence marker.
		String q1 = "select MIN(pt1.precepteeStaffRole.id) from "
				+ RolePreceptorRule.class.getName() + " pt1 where "
				+ "pt1.preceptorStaffRole = :staffRole and pt1.preceptorTeamRole = :teamRole";
		Query qry1 = query(q1);
		qry1.setParameter("teamRole", teamRole);
		qry1.setParameter("staffRole", staffRole);
		List queryResult1 = qry1.getResultList();
		
		String q2 = "select MIN(pt2.preceptorStaffRole.id) from "
				+ RolePreceptorRule.class.getName() + " pt2 where "
				+ "pt2.precepteeStaffRole = :staffRole and pt2.precepteeTeamRole = :teamRole";
		Query qry2 = query(q2);
		qry2.setParameter("teamRole", teamRole);
		qry2.setParameter("staffRole", staffRole);
		List queryResult2 = qry2.getResultList();
		
		// Example: if the staff role is preceptor in two rules for this team role, q1 yields the
		// smaller preceptee id and slot 0 is true. If it is preceptee in none, q2 yields null and
		// slot 1 is false.
		return new boolean[] {queryResult1.isEmpty() || queryResult1.get(0) == null ? false : true, queryResult2.isEmpty() || queryResult2.get(0) == null ? false : true};
		
	}
	
	@Override
	public boolean[] getPreceptorPrecepteeRelationForStaffRoles(
			List<StaffRole> staffRoles, TeamRole teamRole) {
		// result[0]: preceptor relation, result[1]: preceptee relation
		boolean[] result = new boolean[]{false, false};
		// An empty staff role list or a null team role skips both queries and returns {false,
		// false}, which also avoids binding an empty IN list.
		if (!staffRoles.isEmpty() && teamRole != null) {
			
			// The query walks from team role to its staff roles to their preceptor rules, then
			// keeps only rules whose preceptor is one of the given staff roles for the given team
			// role.
			String q1 = "select MIN(pt1.precepteeStaffRole.id) from "
					+ TeamRole.class.getName() + " tr join tr.teamRoleStaffRoles trsr1 " +
							" left join trsr1.staffRole.preceptorRules pt1" +
					" where (pt1.preceptorStaffRole in (:staffRoles) and pt1.preceptorTeamRole = :teamRole)";
			Query qry1 = query(q1);
			qry1.setParameter("teamRole", teamRole);
			qry1.setParameter("staffRoles", staffRoles);
			// An aggregate with no group by returns exactly one row, null when nothing matched, so
			// a null test is enough.
			Long queryResult1 = (Long)qry1.getSingleResult();
			result[0] = queryResult1 != null;
			
			String q2 = "select MIN(pt1.preceptorStaffRole.id) from "
					+ TeamRole.class.getName() + " tr join tr.teamRoleStaffRoles trsr1 " +
							" left join trsr1.staffRole.precepteeRules pt1" +
					" where (pt1.precepteeStaffRole in (:staffRoles) and pt1.precepteeTeamRole = :teamRole)";
			Query qry2 = query(q2);
			qry2.setParameter("teamRole", teamRole);
			qry2.setParameter("staffRoles", staffRoles);
			Long queryResult2 = (Long)qry2.getSingleResult();
			result[1] = queryResult2 != null;
		}

		return result;		
	}

	@SuppressWarnings("unchecked")
	@Cacheable(value = "queries.rolePreceptorRuleDAO")
	@Override
	public Collection<TeamRoleStaffRolePair> findPrecepteesByPreceptor(
			long preceptorStaffRoleId, long preceptorTeamRoleId) {
		// Each result row is an Object[] of {precepteeStaffRole, precepteeTeamRole}.
		Query query = query("select ppr.precepteeStaffRole, ppr.precepteeTeamRole from " + RolePreceptorRule.class.getName() + " ppr "+
				"where ppr.preceptorStaffRole.id = :preceptorStaffRoleId and ppr.preceptorTeamRole.id = :preceptorTeamRoleId");
		query.setParameter("preceptorStaffRoleId", preceptorStaffRoleId);
		query.setParameter("preceptorTeamRoleId", preceptorTeamRoleId);
		List<Object> lst = query.getResultList();
		List<TeamRoleStaffRolePair> result = new ArrayList<TeamRoleStaffRolePair>(lst.size());
		for (Object obj : lst) {
			Object[] arr = (Object[])obj;
			StaffRole sr = (StaffRole) arr[0];
			TeamRole tr = (TeamRole) arr[1];
			// The pair constructor takes the team role first, the reverse of the select order.
			result.add(new TeamRoleStaffRolePair(tr, sr));
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Cacheable(value = "queries.rolePreceptorRuleDAO")
	@Override
	public Collection<TeamRoleStaffRolePair> findPreceptorsByPreceptee(
			long precepteeStaffRoleId, long precepteeTeamRoleId) {
		// Mirror of findPrecepteesByPreceptor with the preceptor and preceptee sides swapped; rows
		// come back as {preceptorStaffRole, preceptorTeamRole}.
		Query query = query("select ppr.preceptorStaffRole, ppr.preceptorTeamRole from " + RolePreceptorRule.class.getName() + " ppr "+
				"where ppr.precepteeStaffRole.id = :precepteeStaffRoleId  and ppr.precepteeTeamRole.id = :precepteeTeamRoleId");
		query.setParameter("precepteeStaffRoleId", precepteeStaffRoleId);
		query.setParameter("precepteeTeamRoleId", precepteeTeamRoleId);
		List<Object> lst = query.getResultList();
		List<TeamRoleStaffRolePair> result = new ArrayList<TeamRoleStaffRolePair>(lst.size());
		for (Object obj : lst) {
			Object[] arr = (Object[])obj;
			StaffRole sr = (StaffRole) arr[0];
			TeamRole tr = (TeamRole) arr[1];
			result.add(new TeamRoleStaffRolePair(tr, sr));
		}
		return result;
	}
}
