package gov.va.med.pcmm.persistence.dao;

public interface GenericSortedDAO<T> {

	/**
	 * @return the entity with this id, or null when there is none
	 */
	T findByPrimaryKey(Long id);

	/**
	 * @return the entity with this id
	 * @throws javax.persistence.EntityNotFoundException when there is none
	 */
	T findRequiredByPrimaryKey(Long id);
}
