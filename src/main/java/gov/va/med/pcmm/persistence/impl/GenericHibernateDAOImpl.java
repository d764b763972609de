package gov.va.med.pcmm.persistence.impl;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.core.GenericTypeResolver;

public abstract class GenericHibernateDAOImpl<T> {

	@PersistenceContext
	protected EntityManager em;

	@SuppressWarnings("unchecked")
	protected final Class<T> type = (Class<T>) GenericTypeResolver.resolveTypeArgument(getClass(),
			GenericHibernateDAOImpl.class);

	protected Query query(String query) {
		return em.createQuery(query);
	}

	public T findByPrimaryKey(Long id) {
		return id == null ? null : em.find(type, id);
	}

	public T findRequiredByPrimaryKey(Long id) {
		T entity = findByPrimaryKey(id);
		if (entity == null) {
			throw new EntityNotFoundException(type.getSimpleName() + " " + id + " does not exist");
		}
		return entity;
	}
}
