/*
 * Joins the generic JPA base with the GenericSortedDAO interface for the concrete DAOs.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

public abstract class GenericHibernateSortedDAOImpl<T> extends GenericHibernateDAOImpl<T>
		implements GenericSortedDAO<T> {
}
