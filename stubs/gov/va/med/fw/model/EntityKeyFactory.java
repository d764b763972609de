// Stand-in for the FW framework's entity key factory.
package gov.va.med.fw.model;

public class EntityKeyFactory {

	public static <T> EntityKey<T> createEntityKey(Object id, Class<T> entityClass) {
		return new EntityKey<T>(id, entityClass);
	}
}
