/*
 * Collects lookup codes, the names of enum constants, for a query to test a lookup's code against.
 */
package gov.va.med.pcmm.persistence.criteria;

import gov.va.med.pcmm.model.lookup.LookupType;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches a lookup against any of the given codes.
 */
public class LookupCriteria<E extends LookupType> {

	private final List<String> codes = new ArrayList<>();

	/**
	 * is(X) is the same as anyOf(X), a one-code list.
	 */
	public static <E extends LookupType> LookupCriteria<E> is(E value) {
		return anyOf(value);
	}

	@SafeVarargs
	public static <E extends LookupType> LookupCriteria<E> anyOf(E... values) {
		LookupCriteria<E> criteria = new LookupCriteria<>();
		// anyOf() with no values yields an empty list, not null, so findByConditions still applies
		// the condition.
		for (E value : values) {
			criteria.codes.add(value.getCode());
		}
		return criteria;
	}

	public List<String> getCodes() {
		return codes;
	}
}
