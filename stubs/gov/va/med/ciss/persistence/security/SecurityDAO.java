// Stand-in for the CISS framework's security DAO, reading users from the database.
package gov.va.med.ciss.persistence.security;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.fw.model.EntityKey;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

@Repository
public class SecurityDAO {

	@PersistenceContext
	private EntityManager em;

	public CISSUser getUserByKey(EntityKey<CISSUser> key) {
		return em.find(key.getEntityClass(), key.getKeyValue());
	}

	public CISSUser getUserByName(String name) {
		return em.createQuery("from CISSUser u where u.name = :name", CISSUser.class).setParameter("name", name)
				.getResultList().stream().findFirst().orElse(null);
	}
}
