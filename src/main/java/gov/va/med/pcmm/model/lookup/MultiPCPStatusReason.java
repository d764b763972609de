/*
 * A reason lookup for a Multi PCP status, sorted by code, with a flag for whether a user may pick
 * it by hand.
 */
package gov.va.med.pcmm.model.lookup;

import javax.persistence.Entity;

@Entity
public class MultiPCPStatusReason extends AbstractLookup implements Comparable<MultiPCPStatusReason> {

	public enum MultiPCPStatusReasonType implements LookupType {
		SEASONAL_RESIDENCE, OTHER, STATION_APPROVED, STATION_DENIED, WITHDRAWN, PATIENT_DECEASED
	}

	private boolean manuallyAssignable;

	public boolean isManuallyAssignable() {
		return manuallyAssignable;
	}

	@Override
	public int compareTo(MultiPCPStatusReason o) {
		// Orders by code alone, so in a sorted set two reasons with the same code count as one.
		return getCode().compareTo(o.getCode());
	}
}
