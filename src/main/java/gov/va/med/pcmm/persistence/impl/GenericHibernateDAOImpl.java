/*
 * A base for JPA data access objects that finds the entity class from the subclass's type
 * argument, loads entities by key, and builds JPQL queries from optional conditions.
 * findByConditions adds each condition whose value is present and binds that value to the one
 * named parameter found in the condition's text.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.core.GenericTypeResolver;

public abstract class GenericHibernateDAOImpl<T> {

	/**
	 * Captures the name after a colon; only the first match in each condition is used.
	 */
	private static final Pattern PARAMETER = Pattern.compile(":(\\w+)");

	@PersistenceContext
	protected EntityManager em;

	@SuppressWarnings("unchecked")
	protected final Class<T> type = (Class<T>) GenericTypeResolver.resolveTypeArgument(getClass(),
			GenericHibernateDAOImpl.class);

	protected Query query(String query) {
		return em.createQuery(query);
	}

	public T findByPrimaryKey(Long id) {
		// A null id returns null without calling em.find.
		return id == null ? null : em.find(type, id);
	}

	public T findRequiredByPrimaryKey(Long id) {
		T entity = findByPrimaryKey(id);
		if (entity == null) {
			// The message reads, for example, "Institution 7 does not exist".
			throw new EntityNotFoundException(type.getSimpleName() + " " + id + " does not exist");
		}
		return entity;
	}

	/**
	 * Runs the select with each condition whose value is given; a condition names its value as
	 * one :parameter.
	 */
	@SuppressWarnings("unchecked")
	protected List<T> findByConditions(String select, Object... conditionsAndValues) {
		// "where 1 = 1" lets every condition be joined with "and"; with no conditions given, all
		// rows are selected.
		StringBuilder q = new StringBuilder(select).append(" where 1 = 1");
		Map<String, Object> parameters = new HashMap<>();
		// The arguments must come in condition, value pairs.
		for (int i = 0; i < conditionsAndValues.length; i += 2) {
			Object value = conditionsAndValues[i + 1];
			// Criteria objects become their code list or date before the null check, so a criteria
			// object is always applied, while a null criteria skips its condition.
			if (value instanceof LookupCriteria) {
				value = ((LookupCriteria<?>) value).getCodes();
			} else if (value instanceof DateCriteria) {
				value = ((DateCriteria) value).getDate();
			}
			if (value != null) {
				// For the condition "i.stationNumber = :sn" with value "500", this binds sn to
				// "500" and appends " and (i.stationNumber = :sn)".
				Matcher m = PARAMETER.matcher((String) conditionsAndValues[i]);
				m.find();
				parameters.put(m.group(1), value);
				q.append(" and (").append(conditionsAndValues[i]).append(")");
			}
		}
		Query query = query(q.toString());
		// Parameters are bound only after the whole query string has become a Query.
		parameters.forEach(query::setParameter);
		return query.getResultList();
	}
}
