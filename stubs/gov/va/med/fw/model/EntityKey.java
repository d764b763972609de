// Stand-in for the FW framework's entity key: an id and the entity class it belongs to.
package gov.va.med.fw.model;

public class EntityKey<T> {

	private final Object keyValue;
	private final Class<T> entityClass;

	EntityKey(Object keyValue, Class<T> entityClass) {
		this.keyValue = keyValue;
		this.entityClass = entityClass;
	}

	public Object getKeyValue() {
		return keyValue;
	}

	public Class<T> getEntityClass() {
		return entityClass;
	}
}
