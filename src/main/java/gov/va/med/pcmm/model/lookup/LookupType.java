package gov.va.med.pcmm.model.lookup;

/**
 * A lookup's enum of codes: the code stored for a constant is its name.
 */
public interface LookupType {

	String name();

	default String getCode() {
		return name();
	}
}
