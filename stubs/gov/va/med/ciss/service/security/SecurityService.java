// Stand-in for the CISS framework's security service.
package gov.va.med.ciss.service.security;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.security.UserPrincipal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

@Service
public class SecurityService {

	@PersistenceContext
	private EntityManager em;

	/**
	 * For each facility, the users with an admin station there and any of the roles; every facility
	 * is a key, with an empty set when nobody matches.
	 */
	public Map<VAFacility, Set<UserPrincipal<?>>> getUsersAssignedToRoles(Set<VAFacility> facilities,
			Set<String> roleNames) {
		Map<VAFacility, Set<UserPrincipal<?>>> result = new HashMap<>();
		for (VAFacility facility : facilities) {
			result.put(facility, new HashSet<UserPrincipal<?>>(em.createQuery("select distinct u from CISSUser u "
					+ "join u.adminStations s join u.roles r where s.facility = :facility and r.role.name in (:roleNames)",
					CISSUser.class).setParameter("facility", facility).setParameter("roleNames", roleNames)
					.getResultList()));
		}
		return result;
	}
}
