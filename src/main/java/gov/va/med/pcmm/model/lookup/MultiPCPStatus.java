/*
 * A Multi PCP status lookup entity that maps its stored code back to its enum constant and holds
 * the reasons that go with the status.
 */
package gov.va.med.pcmm.model.lookup;

import java.util.SortedSet;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

import org.hibernate.annotations.SortNatural;

@Entity
public class MultiPCPStatus extends AbstractLookup {

	public enum MultiPCPStatusType implements LookupType {
		PENDING, APPROVED, DENIED, CANCELED
	}

	@OneToMany
	@JoinColumn(name = "status_id")
	@SortNatural
	private SortedSet<MultiPCPStatusReason> reasons;

	public SortedSet<MultiPCPStatusReason> getReasons() {
		return reasons;
	}

	/**
	 * valueOf throws IllegalArgumentException when the stored code names no constant.
	 */
	public MultiPCPStatusType getLookupType() {
		return MultiPCPStatusType.valueOf(getCode());
	}
}
