package gov.va.med.pcmm.model.lookup;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * The shape of every lookup: a code, which is the name of a constant of the lookup's enum, and a
 * name to show.
 */
@MappedSuperclass
public abstract class AbstractLookup {

	@Id
	private Long id;
	private String code;
	private String name;

	public Long getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
