/*
 * A care type lookup entity whose enum lists the codes used.
 */
package gov.va.med.pcmm.model.lookup;

import javax.persistence.Entity;

@Entity
public class CareType extends AbstractLookup {

	public enum CareTypeValue implements LookupType {
		PRIMARY_CARE
	}
}
