// Stand-in for the CISS framework's terminology service: coded entities by id or by code.
package gov.va.med.ciss.service.terminology;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

@Service
public class TerminologyService {

	@PersistenceContext
	private EntityManager em;

	public <T> T getById(Class<T> type, long id) {
		return em.find(type, id);
	}

	public <T> T getByCode(Class<T> type, String code) {
		return em.createQuery("from " + type.getName() + " t where t.code = :code", type).setParameter("code", code)
				.getResultList().stream().findFirst().orElse(null);
	}
}
